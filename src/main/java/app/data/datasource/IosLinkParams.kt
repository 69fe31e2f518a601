package app.data.datasource

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink.IosParameters.Builder as c_2

object IosLinkParams : Function1<c_2, Unit> {
    override fun invoke(params: c_2) {
        // Writes the store id under "isi" and the fallback URI under "ifl".
        params.appStoreId = "APP_STORE_ID"
        params.fallbackUrl = Uri.parse("https://fallback.example")
    }
}
