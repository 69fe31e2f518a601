/*
 * Starts the sign-in pending intent it receives from the hidden activity under the stored request
 * code, and first sets the activity's b flag. A SendIntentException becomes a GET_UNKNOWN error,
 * passed with the exception message to the activity's a method. The activity's a property must be
 * non-null then, or the !! throws instead.
 */
package credentials

import android.app.PendingIntent
import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity
import kotlin.jvm.internal.Lambda

internal class GetSignInIntentHandler(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : Lambda<Unit>(1), Function1<PendingIntent, Unit> {
    override fun invoke(pendingIntent: PendingIntent) {
        try {
            val intentSender = pendingIntent.intentSender
            activity.b = true
            activity.startIntentSenderForResult(
                intentSender,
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
                "GET_UNKNOWN",
                "During get sign-in intent, one tap ui intent sender failure: " + e.message
            )
        }
    }
}
