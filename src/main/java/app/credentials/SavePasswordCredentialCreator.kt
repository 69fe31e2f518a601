/*
 * Fixes CredentialRequestBase's five type arguments, using SavePasswordRequest as the request and
 * CreateCredentialException as the error, and exposes one constant.
 */
package app.credentials

import androidx.credentials.exceptions.CreateCredentialException
import app.common.CredentialRequestBase
import com.google.android.gms.auth.api.identity.SavePasswordRequest

class SavePasswordCredentialCreator : CredentialRequestBase<Any, SavePasswordRequest, Unit, Any, CreateCredentialException>() {

    companion object {

        @JvmField
        val DEFAULT_CODE = 0
    }
}
