/*
 * Adapts one stored object to several callback interfaces: an activity-result lambda, a
 * task-outcome forwarder, a remote-config fetch-and-activate step and a player listener event. The
 * interface method that gets called decides what target must be, because each method casts target
 * to its own type and throws ClassCastException for anything else. The target is the only state,
 * so an instance serves only the role its target fits.
 */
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
        // At runtime this cast checks only that target is a function, so a lambda expecting
        // another parameter type fails when it is invoked.
        @Suppress("UNCHECKED_CAST")
        val callback = target as (ActivityResult) -> Unit
        callback(result)
    }

    // ============================================================
    // ========================= Continuation ==================
    // ============================================================
    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val source = target as TaskCompletionSource<Any?>
        // Copies the task's outcome onto the source. A failed or cancelled task whose exception is
        // null leaves the source unset.
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else {
            val exception = task.exception
            if (exception != null) {
                source.setException(exception)
            }
        }
        // Returns null, so the outcome travels only through the source's task.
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

        // whenAllComplete succeeds once both tasks finish, even if either failed, so the
        // continuation runs either way.
        val allTasks = Tasks.whenAllComplete(*tasks)

        // The activation step runs on remoteConfig.executor, not on the thread that completed the
        // tasks.
        return allTasks.continueWithTask(
            remoteConfig.executor,
            ActivateContinuation(remoteConfig, fetchedTask, activatedTask)
        )
    }

    // ============================================================
    // ======= Listener do ExoPlayer ===============
    // ============================================================
    override fun invoke(listener: w_2.c_2) {
        val player = target as k_2

        // Passes the player's N to the listener's D.
        listener.D(player.N)
    }
}
