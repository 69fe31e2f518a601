package app.data.datasource

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters.Builder as a_2

object AndroidLinkParams : Function1<a_2, Unit> {
    override fun invoke(params: a_2) {
        // The fallback URI goes into the link under the key "afl".
        params.fallbackUrl = Uri.parse("https://fallback.example")
    }
}
