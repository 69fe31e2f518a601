package app.ui3

import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.base.BaseLanguageActivity
import app.base.FragmentViewBindingProperty
import androidx.viewbinding.ViewBinding

/**
 * Hides the keyboard through the window's insets controller (the API 30 controller, or the
 * decor-view path on older versions).
 */
fun BaseLanguageActivity.configureSystemBars() {
    WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
}

fun <T : ViewBinding> Fragment.viewBinding(viewBinder: View.() -> T) =
    FragmentViewBindingProperty(this, viewBinder)
