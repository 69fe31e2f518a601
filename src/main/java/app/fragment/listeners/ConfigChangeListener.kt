/*
 * Declares callbacks for an attached y_2 instance and for a Consumer of Configuration on
 * configuration changes.
 */
package app.fragment.listeners

import android.content.res.Configuration
import androidx.fragment.app.y_2
import util.Consumer

interface ConfigChangeListener {

    fun onFragmentAttached(fragmentInstance: y_2)


    fun onConfigurationChanged(configuration: Consumer<Configuration>)
}
