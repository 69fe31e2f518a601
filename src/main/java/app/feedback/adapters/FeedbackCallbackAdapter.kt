/*
 * Keeps the feedback screen clear of the system bars by turning window insets into margins. The
 * app bar gets the status bar height as its top margin, and the root view gets the navigation bar
 * height as its bottom margin. The target object is cast to FeedbackActivity on each call, so any
 * other target throws ClassCastException.
 */
package app.feedback.adapters

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat as WindowInsetsState
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState as InitialPadding

/**
 * Applies the system bar insets to the feedback screen.
 */
class FeedbackCallbackAdapter(private val target: Any) : OnApplyInsetsListener {

    override fun onApplyInsets(view: View, windowInsets: WindowInsetsState, initialPadding: InitialPadding) {
        val activity = target as FeedbackActivity
        // Type 1 holds the status bar insets, type 2 the navigation bar insets
        val statusBarInsets = windowInsets.getInsets(WindowInsetsState.Type.statusBars())
        val navigationBarInsets = windowInsets.getInsets(WindowInsetsState.Type.navigationBars())
        
        val appBar = activity.binding.appBar
        val appBarParams = appBar.layoutParams as ViewGroup.MarginLayoutParams
        appBarParams.topMargin = statusBarInsets.top
        // Reassigning layoutParams makes the view request a layout, so the new margin takes
        // effect.
        appBar.layoutParams = appBarParams
        
        val root = activity.binding.root
        val rootParams = root.layoutParams as ViewGroup.MarginLayoutParams
        rootParams.bottomMargin = navigationBarInsets.bottom
        root.layoutParams = rootParams
    }
    }
