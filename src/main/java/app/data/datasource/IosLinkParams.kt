/*
 * Sets the App Store id and the fallback URI on an iOS Dynamic Link parameters builder.
 */
package app.data.datasource

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink.IosParameters.Builder

object IosLinkParams : Function1<Builder, Unit> {
    override fun invoke(params: Builder) {
        params.appStoreId = "APP_STORE_ID"
        params.fallbackUrl = Uri.parse("https://fallback.example")
    }
}
