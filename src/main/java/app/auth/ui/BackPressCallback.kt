/*
 * Decides what back does in AuthActivity: return to the login scene while the check-email scene is
 * attached and visible, otherwise finish the activity.
 */
package app.auth.ui

import androidx.activity.OnBackPressedCallback
import com.ixvidex.handgun.app.auth.AuthActivity

class BackPressCallback(val activity: AuthActivity) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(addCallback: OnBackPressedCallback) {
        val binding = activity.binding.root
        val scene = activity.checkEmailSceneBinding.root;
        // indexOfChild returns -1 when the scene is not a direct child of the root.
        if (-1 == binding.indexOfChild(scene)) {
            activity.finish()
        } else {
            val scene = activity.checkEmailSceneBinding.root;
            if (scene.visibility == 0) {
                activity.backToLoginScene()
            } else {
                activity.finish()
            }
        }
    }
}
