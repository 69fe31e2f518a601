package app.feedback.adapters

import android.view.View
import android.view.ViewGroup
import camera.CameraSession
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import futures.CallbackFuture
import queryresults.QueryResult
import queryviews.ViewResult
import viewcompat.WindowInsetsState
import windowinsets.InitialPadding
import windowinsets.OnApplyInsetsListener

/**
 * Shared callback whose behaviour depends on the type of [target]. It can switch the torch on,
 * apply the system bar insets to the feedback screen, or wrap the result of a finished query task.
 */
class FeedbackCallbackAdapter(private val target: Any) :    CallbackFuture.Resolver , OnApplyInsetsListener , Continuation<Any?, Any?> {
    
    /**
     * Only valid when target is a CameraSession; any other target throws ClassCastException. The
     * completer is handed to enableTorch, and a fixed string is returned.
     */
    override fun attachCompleter(completer: CallbackFuture.Completer): Any {
        (target as CameraSession).cameraControl.torchControl.enableTorch(completer, true)
        return "TorchOn"
    }
    
    /**
     * Requires target to be a FeedbackActivity, and both appBar and root to have
     * MarginLayoutParams, or the casts throw.
     */
    override fun onApplyInsets(view: View, windowInsets: WindowInsetsState, initialPadding: InitialPadding) {
        val activity = target as FeedbackActivity
        // Type 1 holds the status bar insets, type 2 the navigation bar insets
        val statusBarInsets = windowInsets.impl.getInsets(1)
        val navigationBarInsets = windowInsets.impl.getInsets(2)
        
        val appBar = activity.binding.appBar
        val appBarParams = appBar.layoutParams as ViewGroup.MarginLayoutParams
        appBarParams.topMargin = statusBarInsets.top
        // Reassigning layoutParams makes the view request a new layout; changing the margin on the
        // params object alone does not.
        appBar.layoutParams = appBarParams
        
        val root = activity.binding.root
        val rootParams = root.layoutParams as ViewGroup.MarginLayoutParams
        rootParams.bottomMargin = navigationBarInsets.bottom
        root.layoutParams = rootParams
    }
    
    /**
     * target must be a d_2, and task.result must be a ViewResult, or the casts throw.
     */
    override fun then(task: Task<Any?>): Any? {
        val query = target as com.google.firebase.firestore.d_2
        val firestore = query.b
        return QueryResult(com.google.firebase.firestore.d_2(query.a, firestore), task.result as ViewResult, firestore)
    }
    }
