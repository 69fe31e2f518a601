/*
 * Takes a save-password result and starts its pending intent from the hidden activity under the
 * given request code, having first set the activity's b flag. A failing intent sender is turned
 * into a CREATE_UNKNOWN error with the exception message, reported through the activity's a
 * method. The activity's a property must be non-null then, or the !! throws.
 */
package credentials

import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.auth.api.identity.SavePasswordResult
import kotlin.jvm.internal.Lambda

class SavePasswordResultHandler(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : Lambda<Unit>(1), Function1<SavePasswordResult, Unit> {
    override fun invoke(result: SavePasswordResult) {
        try {
            val pendingIntent = result.a
            activity.b = true
            activity.startIntentSenderForResult(
                pendingIntent.intentSender,
                requestCode, /* fillInIntent= */
                null,  /* flagsMask= */
                0,
                /* flagsValues= */
                0,  /* extraFlags= */
                0,  /* options= */
                null
            )
        } catch (e: IntentSender.SendIntentException) {
            activity.a(
                activity.a!!,
                "CREATE_UNKNOWN",
                "During save password, found UI intent sender failure: " + e.message
            )
        }
    }
}
