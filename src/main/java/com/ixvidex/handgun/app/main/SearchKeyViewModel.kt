/*
 * Publishes a nullable search key through LiveData to its observers.
 */
package com.ixvidex.handgun.app.main

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel

class SearchKeyViewModel : BaseViewModel() {

    val searchKey: MutableLiveData<String?> = MutableLiveData()
}
