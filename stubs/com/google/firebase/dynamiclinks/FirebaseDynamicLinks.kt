/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links); the service is
 * shut down. A long link is <domainUriPrefix>/?link=<deep link>&<platform parameters>; its short
 * link <domainUriPrefix>/<code> is kept in memory, so getDynamicLink reads the deep link back from
 * either form. Any other link gives data without a link.
 */
package com.google.firebase.dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    private val shortLinks = LinkedHashMap<String, Uri>()

    fun createDynamicLink() = DynamicLink.Builder(this)

    fun getDynamicLink(uri: Uri): Task<PendingDynamicLinkData> {
        // Short links resolve only from this in-memory map, so only those shortened in this
        // process work; the library asks the Dynamic Links service.
        val longLink = synchronized(shortLinks) { shortLinks[uri.toString()] } ?: uri
        val deepLink = if (longLink.isHierarchical) longLink.getQueryParameter("link")?.let(Uri::parse) else null
        return Tasks.forResult(PendingDynamicLinkData(deepLink))
    }

    internal fun shorten(domainUriPrefix: String, longLink: Uri): Uri = synchronized(shortLinks) {
        // Codes count up in base 36 (the first short link ends "/1", the 36th "/10"), and a
        // repeated long link gets its old short link back.
        val shortLink = shortLinks.entries.firstOrNull { it.value == longLink }?.key
            ?: "$domainUriPrefix/${(shortLinks.size + 1).toString(36)}".also { shortLinks[it] = longLink }
        Uri.parse(shortLink)
    }

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}

class DynamicLink private constructor(val uri: Uri) {

    class Builder internal constructor(private val links: FirebaseDynamicLinks) {
        private var link: Uri? = null
        private var domainUriPrefix = ""
        private val parameters = LinkedHashMap<String, String>()

        fun setLink(link: Uri) = apply { this.link = link }

        fun setDomainUriPrefix(domainUriPrefix: String) = apply { this.domainUriPrefix = domainUriPrefix.trimEnd('/') }

        fun setAndroidParameters(parameters: AndroidParameters) = apply { this.parameters += parameters.query }

        fun setIosParameters(parameters: IosParameters) = apply { this.parameters += parameters.query }

        fun buildDynamicLink(): DynamicLink {
            val builder = Uri.parse("$domainUriPrefix/").buildUpon().appendQueryParameter("link", link.toString())
            parameters.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
            return DynamicLink(builder.build())
        }

        fun buildShortDynamicLink(): Task<ShortDynamicLink> =
            Tasks.forResult(ShortDynamicLink(links.shorten(domainUriPrefix, buildDynamicLink().uri)))
    }

    class AndroidParameters private constructor(internal val query: Map<String, String>) {
        class Builder {
            var fallbackUrl: Uri? = null

            /**
             * Unlike the library's no-argument builder, which adds the calling app's package name
             * as apn, this adds only afl.
             */
            fun build() = AndroidParameters(listOfNotNull(fallbackUrl?.let { "afl" to it.toString() }).toMap())
        }
    }

    class IosParameters private constructor(internal val query: Map<String, String>) {
        class Builder(private val bundleId: String? = null) {
            var appStoreId: String? = null
            var fallbackUrl: Uri? = null

            fun build() = IosParameters(
                listOfNotNull(bundleId?.let { "ibi" to it }, appStoreId?.let { "isi" to it }, fallbackUrl?.let { "ifl" to it.toString() }).toMap()
            )
        }
    }
}

class ShortDynamicLink internal constructor(val shortLink: Uri?)

class PendingDynamicLinkData internal constructor(val link: Uri?)
