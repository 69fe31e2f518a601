package app.data.datasource

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters.Builder

object AndroidLinkParams : Function1<Builder, Unit> {
    override fun invoke(params: Builder) {
        // The fallback URI goes into the link under the key "afl".
        params.fallbackUrl = Uri.parse("https://fallback.example")
    }
}
