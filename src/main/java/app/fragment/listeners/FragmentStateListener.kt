/*
 * Declares callbacks that receive a z_2 instance when it starts and when it stops.
 */
package app.fragment.listeners

import androidx.fragment.app.z_2

interface FragmentStateListener {

    fun onFragmentStarted(fragment: z_2)

    fun onFragmentStopped(fragment: z_2)
}
