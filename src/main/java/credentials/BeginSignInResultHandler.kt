/*
 * Takes a one-tap sign-in begin result and starts its pending intent from the hidden activity
 * under the given request code, after setting the activity's b flag. If the intent sender fails,
 * it reports a GET_UNKNOWN error through the activity's a method with the exception message
 * appended. The activity's a property must be non-null at that point, or the !! throws.
 */
package credentials

import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.auth.api.identity.BeginSignInResult
import kotlin.jvm.internal.Lambda

internal class BeginSignInResultHandler(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : Lambda<Unit>(1), Function1<BeginSignInResult, Unit> {
    override fun invoke(result: BeginSignInResult) {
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
                "GET_UNKNOWN",
                "During begin sign in, one tap ui intent sender failure: " + e.message
            )
        }
    }
}
