/*
 * Creates and reads share links for items through Firebase Dynamic Links. createDynamicLink logs
 * an "item_shared" analytics event carrying the id. It then requests a short link whose target is
 * deepLinkDomain/?id=<id>, built by ShareLinkConfigurer. parseDynamicLink resolves an incoming
 * link and returns the text after "/?id=". Both use the same "/?id=" form, so an id written by one
 * is read back by the other.
 */
package app.data.datasource

import android.net.Uri
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await
import logging.AppLogger

private const val deepLinkDomain = "https://share.example"

class FirebaseDataSource(val defaultDispatcher: CoroutineDispatcher) {

    val firestore = FirebaseFirestore.getInstance()
    val auth = FirebaseAuth.getInstance()
    private val dynamicLinks = FirebaseDynamicLinks.getInstance()

    suspend fun createDynamicLink(id: String): String {
        val analytics = Firebase.analytics
        val bundle = Bundle()
        bundle.putString("id", id)
        analytics.logEvent("item_shared", bundle)

        // await suspends until the short link request finishes and throws if that request fails.
        val shortLink: Uri? = dynamicLinks.shortLinkAsync(ShareLinkConfigurer(id)).await().shortLink
        return shortLink.toString()
    }

    suspend fun parseDynamicLink(uri: String): String? {
        val pendingDynamicLinkData = dynamicLinks.getDynamicLink(Uri.parse(uri)).await()
        // A missing link becomes the text "null", which has no "/?id=" and so makes the method
        // return null.
        val deepLink = (pendingDynamicLinkData?.link as Uri?).toString()
        AppLogger.log("parseDynamicLink: link $deepLink")
        if (!deepLink.contains("/?id=")) return null
        // Everything after the first "/?id=" is kept, including any later parameters: ".../?id=42"
        // gives "42".
        val id = deepLink.substringAfter("/?id=")
        AppLogger.log("parseDynamicLink: id $id")
        return id
    }

    // Configures the share link that points to the item with the given id.
    class ShareLinkConfigurer(
        private val id: String
    ) : (DynamicLink.Builder) -> Unit {

        /**
         * Runs inside shortLinkAsync on the builder it supplies.
         */
        override fun invoke(builder: DynamicLink.Builder) {
            val link = Uri.parse("$deepLinkDomain/?id=$id")
            builder.run {
                setLink(link)
                // The prefix is the same domain as the target link.
                setDomainUriPrefix(deepLinkDomain)
                setAndroidParameters(DynamicLink.AndroidParameters.Builder().apply(AndroidLinkParams).build())
                setIosParameters(DynamicLink.IosParameters.Builder().apply(IosLinkParams).build())
            }
        }
    }
}
