/*
 * Counts visits per preferences key and runs a callback once the count reaches a limit, then
 * starts counting again.
 */
package app.reminder

import android.content.Context
import androidx.preference.PreferenceManager
import logging.AppLogger

class VisitCounter(val context: Context) {

    fun countVisit(
        prefName: String,
        hound: Int,
        dialogOnFirstTriger: Boolean,
        lambda: () -> Unit
    ) {

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // -100 marks a key that has never been counted
        val count = sharedPreferences.getInt(prefName, -100)

        AppLogger.logger.log("onNewVisit: key=$prefName, count=$count")

        // With hound 3, the first visit stores 0 and calls lambda only if dialogOnFirstTriger;
        // later visits store 1, 2 and 3, and the next resets to 0 and calls lambda, so it fires
        // every fourth visit.
        if (count != -100 && count < hound) {
            val editor = sharedPreferences.edit()
            val v = count + 1
            editor.putInt(prefName, v)
            editor.apply()
        } else {

            val editor = sharedPreferences.edit()
            editor.putInt(prefName, 0)
            editor.apply()

            if (count == -100 && !dialogOnFirstTriger) {
                return
            }
            lambda()
        }
    }
}
