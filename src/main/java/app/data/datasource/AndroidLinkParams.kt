package app.data.datasource

import android.net.Uri
import v8.a_2

object AndroidLinkParams : Function1<a_2, Unit> {
    override fun invoke(params: a_2) {
        // Puts the fallback URI into params.a under the key "afl".
        params.a.putParcelable("afl", Uri.parse("https://fallback.example"))
    }
}
