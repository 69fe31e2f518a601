package app.bridge

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import app.ui3.getDimensionPixels as dimensionPixels
import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState as ViewPadding

/**
 * The insets callback of the questionnaire's start page, moved out of [BoundCallback] (an R8 merge of
 * five callbacks whose other parts read library internals and stay out of the build): keeps the next
 * and back buttons above the keyboard or the navigation bar.
 */
class NextButtonInsets(val target: Any) : OnApplyInsetsListener {

    // ============================================================
    // =============== Insets ======================================
    // ============================================================
    override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialPadding: ViewPadding) {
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

}

private fun getDimensionPixels(activity: QuestionnaireActivity, id: Int) = activity.dimensionPixels(id)
