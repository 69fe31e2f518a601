package app.data.firebase

import android.os.Looper.getMainLooper
import app.data.datasource.RemoteConfigHolder
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigRepositoryImplTest {

    @Test
    fun defaultsAreReadUntilFetchedValuesArrive() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val repository = RemoteConfigRepositoryImpl(RemoteConfigHolder())
        repository.init()
        // The defaults are stored in the background; wait for them as a later screen would.
        val deadline = System.currentTimeMillis() + 60_000
        while (repository.getUpdateVersions().softVersion.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(repository.isRemoteFreeLocationEnabled())
        assertEquals("0", repository.getUpdateVersions().softVersion)
        assertEquals("0", repository.getUpdateVersions().hardVersion)
    }
}
