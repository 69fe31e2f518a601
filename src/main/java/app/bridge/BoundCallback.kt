package app.bridge

import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.WindowInsetsCompat
import app.insets.ViewPadding
import app.insets.WindowInsetsCallback
import app.listeners.ListenerList
import app.remoteconfig.ActivateContinuation
import app.remoteconfig.RemoteConfig
import app.ui3.getDimensionPixels
import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.w_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

/**
 * Callback bound to a single [target]; each interface method casts the target
 * to the type it works on.
 */
class BoundCallback(val target: Any) :
    ActivityResultCallback<ActivityResult>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Void?, Any?>,
    WindowInsetsCallback,
    ListenerList.Event<w_2.c_2> {

    // ============================================================
    // =============== ActivityResult ==============================
    // ============================================================
    override fun onActivityResult(result: ActivityResult) {
        // A target that is not a function taking an ActivityResult fails here with
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val callback = target as (ActivityResult) -> Unit
        callback(result)
    }

    // ============================================================
    // ========================= Continuation ==================
    // ============================================================
    override fun then(task: Task<Any?>): Any? {
        // The task's outcome is copied into the target source, and the continuation's own return
        // value is unused.
        @Suppress("UNCHECKED_CAST")
        val source = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else {
            // A task that was cancelled or failed without an exception leaves the source
            // untouched.
            val exception = task.exception
            if (exception != null) {
                source.setException(exception)
            }
        }
        return null
    }

    // ============================================================
    // ======================= SuccessContinuation =================
    // ============================================================
    override fun then(result: Void?): Task<Any?> {
        val remoteConfig = target as RemoteConfig
        val fetchedTask = remoteConfig.fetchedCache.get()
        val activatedTask = remoteConfig.activatedCache.get()
        val tasks = arrayOf<Task<*>>(fetchedTask, activatedTask)

        // Waits for both cached tasks whether they succeed or fail, so the activation step always
        // runs.
        val allTasks = Tasks.whenAllComplete(*tasks)

        // The activation step runs on the config's executor and is given both original tasks so it
        // can check each one.
        return allTasks.continueWithTask(
            remoteConfig.executor,
            ActivateContinuation(remoteConfig, fetchedTask, activatedTask)
        )
    }

    // ============================================================
    // =============== Insets ======================================
    // ============================================================
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, initialPadding: ViewPadding) {
        val activity = target as QuestionnaireActivity

        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        // Margem inferior: teclado se visível, senão barra de navegação
        val next = activity.binding.next
        val nextParams = next.layoutParams as ViewGroup.MarginLayoutParams
        // If the keyboard is showing, its inset replaces the navigation bar inset. With a 16 px
        // dimension, the margin is 16 + 800 with an 800 px keyboard, or 16 + 48 with no keyboard
        // and a 48 px bar.
        nextParams.bottomMargin = getDimensionPixels(activity, 2131166091) +
            (if (imeInsets.bottom > 0) imeInsets.bottom else navigationBarsInsets.bottom)
        // Assigning the params back is what requests a new layout; changing the margin alone does
        // not.
        next.layoutParams = nextParams

        val back = activity.binding.back
        val backParams = back.layoutParams as ViewGroup.MarginLayoutParams
        // Same rule as for next, so both buttons stay level.
        backParams.bottomMargin = getDimensionPixels(activity, 2131166091) +
            (if (imeInsets.bottom > 0) imeInsets.bottom else navigationBarsInsets.bottom)
        back.layoutParams = backParams
    }

    // ============================================================
    // ======= Listener do ExoPlayer ===============
    // ============================================================
    override fun invoke(listener: w_2.c_2) {
        // A target of another type fails here with ClassCastException.
        val player = target as k_2

        listener.D(player.N)
    }
}
