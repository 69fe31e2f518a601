/*
 * Builds a mailto URI from three insertion-ordered, duplicate-free recipient sets and hands it to
 * an email app through an ACTION_SENDTO intent. Only the to set is filled here, by
 * addSupportAddress. send joins the addresses with the companion helpers, and appendAddressParam
 * reports whether a '?' has already been written so a later parameter starts with '&'.
 */
package app.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns

import java.util.LinkedHashSet

@SuppressLint("QueryPermissionsNeeded")
class EmailComposer(private val context: Context) {

    /**
     * Duplicate adds are ignored, and addresses appear in the URI in the order they were added.
     */
    private val toRecipients: LinkedHashSet<String> = LinkedHashSet()
    private val ccRecipients: LinkedHashSet<String> = LinkedHashSet()
    private val bccRecipients: LinkedHashSet<String> = LinkedHashSet()

    fun addSupportAddress() {
        require(Patterns.EMAIL_ADDRESS.matcher("support@mail.example").matches()) {
            "Argument is not a valid email address (according to Patterns.EMAIL_ADDRESS)"
        }
        toRecipients.add("support@mail.example")
    }

    fun send(): Boolean {
        val emailUriBuilder = StringBuilder(1024)
            .append("mailto:")
            .apply { appendEncodedAddresses(this, toRecipients) }
        val hasParams = appendAddressParam(emailUriBuilder, "cc", ccRecipients, false)
        appendAddressParam(emailUriBuilder, "bcc", bccRecipients, hasParams)
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(emailUriBuilder.toString()))
        try {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(emailIntent)
            return true
        } catch (e: ActivityNotFoundException) {
            // No installed app handles the mailto intent.
            return false
        }
    }


    private companion object {
        private fun appendAddressParam(
            builder: StringBuilder,
            name: String,
            addresses: LinkedHashSet<String>,
            hasParams: Boolean,
        ): Boolean {
            var hasParams = hasParams
            if (addresses.isNotEmpty()) {
                builder.append(if (hasParams) '&' else '?')
                builder.append(name)
                builder.append('=')
                appendEncodedAddresses(builder, addresses)
                hasParams = true
            }
            return hasParams
        }

        private fun appendEncodedAddresses(
            builder: StringBuilder,
            addresses: LinkedHashSet<String>,
        ) {
            // The early return matters, because without it the trim below would cut the last
            // character already in the builder, such as the colon of mailto:.
            if (addresses.isEmpty()) return
            for (email in addresses) {
                val emailSplitterIndex = email.indexOf('@')
                val user = email.substring(0, emailSplitterIndex)
                val host = email.substring(emailSplitterIndex + 1)
                // User and host are encoded separately, so the '@' between them is appended
                // literally instead of being escaped.
                builder.append(Uri.encode(user))
                    .append("@")
                    .append(Uri.encode(host))
                    .append(',')
            }
            // Drops the comma appended after the last address.
            builder.setLength(builder.length - 1)
        }
    }
}
