/*
 * Launches the pending intent for public key credential creation from the hidden activity with the
 * stored request code, after setting the activity's b flag. When the intent sender throws, a
 * CREATE_UNKNOWN error carrying the exception message is reported through the activity's a method.
 * The activity's a property must be non-null there, or the !! throws.
 */
package credentials

import android.app.PendingIntent
import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity
import kotlin.jvm.internal.Lambda

internal class PublicKeyCreateHandler(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : Lambda<Unit>(1), Function1<PendingIntent, Unit> {
    override fun invoke(result: PendingIntent) {
        try {
            val intentSender = result.intentSender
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
                "CREATE_UNKNOWN",
                "During public key credential, found IntentSender failure on public key creation: " + e.message
            )
        }
    }
}
