package app.ui3

import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import app.base.BaseLanguageActivity
import app.base.FragmentViewBindingProperty
import app.compat.insets.DecorViewInsetsHelper
import app.compat.insets.InsetsControllerFactory
import app.messaging.MessageViewBinding

fun BaseLanguageActivity.configureSystemBars() {
    val window = window
    val insetsHelper = DecorViewInsetsHelper(window.decorView)
    // API 30 and later use the window's own insets controller; older versions drive the window
    // directly.
    val controller: InsetsControllerFactory.Controller =
        if (Build.VERSION.SDK_INT >= 30) {
            // Api30 gets the window assigned after it is built, before apply runs.
            InsetsControllerFactory.Api30(window.insetsController, insetsHelper).also { it.window = window }
        } else {
            InsetsControllerFactory.Legacy(window, insetsHelper)
        }
    controller.apply()
}

fun <T : MessageViewBinding> Fragment.viewBinding(viewBinder: View.() -> T) =
    FragmentViewBindingProperty(this, viewBinder)
