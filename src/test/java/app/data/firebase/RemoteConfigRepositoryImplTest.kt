/*
 * Checks that RemoteConfigRepositoryImpl serves its defaults before any fetch: the free-location
 * flag is off and both update versions read "0".
 */
package app.data.firebase

import app.data.datasource.RemoteConfigHolder
import com.google.firebase.FirebaseApp
import com.ixvidex.handgun.app.Screen.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigRepositoryImplTest {

    @Test
    fun defaultsAreReadUntilFetchedValuesArrive() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val repository = RemoteConfigRepositoryImpl(RemoteConfigHolder())
        repository.init()
        // The defaults are stored in the background; wait for them as a later screen would.
        idleUntil { repository.getUpdateVersions().softVersion.isNotEmpty() }
        // The flag is read only after the wait, since an unset boolean would also read false and
        // prove nothing.
        assertFalse(repository.isRemoteFreeLocationEnabled())
        assertEquals("0", repository.getUpdateVersions().softVersion)
        assertEquals("0", repository.getUpdateVersions().hardVersion)
    }
}
