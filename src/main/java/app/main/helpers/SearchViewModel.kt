/*
 * Shares the current search query between the text watcher and its observers.
 */
package app.main.helpers

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

class SearchViewModel : BaseViewModel() {

    val query = MutableLiveData<String?>()

}
