/*
 * Checks how BaseViewModel turns exceptions thrown in coroutines on its dispatcher or launch
 * context into values of its failure LiveData.
 */
package app.base

import androidx.lifecycle.viewModelScope
import com.google.firebase.FirebaseApp
import com.ixvidex.handgun.domain.exceptions.Failure
import java.io.IOException
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    private val viewModel = object : BaseViewModel() {}

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
    }

    @Test
    fun anExceptionInALaunchBecomesANotRecognizedFailure() {
        // The exception goes to the view model's handler instead of crashing the test, and the
        // failure is read right after the launch, with no waiting.
        viewModel.viewModelScope.launch(viewModel.dispatcher) { throw IOException("timeout") }
        val failure = viewModel.failure.value
        assertEquals(Failure.NotRecognizedException::class.java, failure?.javaClass)
        // The expected message shows the wrapping: the exception's simple class name and message,
        // then " - null".
        assertEquals("IOException: timeout - null", failure?.message)
    }

    @Test
    fun aFailureIsPassedOnAsItIs() {
        viewModel.viewModelScope.launch(viewModel.launchContext) { throw Failure.ConnectionException }
        assertSame(Failure.ConnectionException, viewModel.failureEvent.value)
    }
}
