/*
 * Plays one 350 ms entrance animation for the main screen: app bar, content and bottom navigation
 * fade in together, the bar slides down into place, the navigation slides from an offset, and the
 * content grows from 80% to full size.
 */
package app.auth.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

object SceneTransitionAnimator {
    @JvmStatic
    fun animateIn(appBar: AppBarLayout, mainContent: FragmentContainerView, bottomNav: BottomNavigationView) {
        val resources = appBar.getResources();
        val animators = listOf<Animator>(
            ObjectAnimator.ofFloat(mainContent, View.ALPHA, 0.0f, 1.0f),
            ObjectAnimator.ofFloat(appBar, View.ALPHA, 0.0f, 1.0f),
            ObjectAnimator.ofFloat(bottomNav, View.ALPHA, 0.0f, 1.0f),
            ObjectAnimator.ofFloat(bottomNav, View.TRANSLATION_Y, resources.getDimension(2131165270), 0.0f),
            ObjectAnimator.ofFloat(appBar, View.TRANSLATION_Y, -appBar.getHeight().toFloat(), 0.0f),
            ObjectAnimator.ofFloat(mainContent, View.SCALE_X, 0.8f, 1.0f),
            ObjectAnimator.ofFloat(mainContent, View.SCALE_Y, 0.8f, 1.0f)
        )
        val animSet = AnimatorSet();
        // All seven start together, and the set's duration and interpolator are applied to each of
        // them.
        animSet.playTogether(animators);
        animSet.setDuration(350L);
        animSet.setInterpolator(DecelerateInterpolator(1.0f));
        animSet.start();
    }
}
