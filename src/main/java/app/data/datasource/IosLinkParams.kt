package app.data.datasource

import android.net.Uri
import v8.c_2

object IosLinkParams : Function1<c_2, Unit> {
    override fun invoke(params: c_2) {
        // Writes the store id under "isi" and the fallback URI under "ifl".
        params.a.putString("isi", "APP_STORE_ID")
        params.a.putParcelable("ifl", Uri.parse("https://fallback.example"))
    }
}
