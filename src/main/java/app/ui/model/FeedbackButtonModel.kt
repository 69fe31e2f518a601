/*
 * Styles a single feedback button by state. For the current FeedbackState, bind picks the text,
 * background tint, text color, icon, icon tint and ripple, then attaches the click listener. For
 * the three non-initial states it chooses a plural string from count. Holders are reused, so every
 * branch sets all six properties; otherwise styling from an earlier state would be left on the
 * button.
 */
package app.ui.model

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ixvidex.handgun.R
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.button.MaterialButton
import feedback.FeedbackState

@EpoxyModelClass(layout = R.layout.model_challenge_feedback)
abstract class FeedbackButtonModel : EpoxyModelWithHolder<FeedbackButtonModel.ButtonHolder>() {

    @EpoxyAttribute
    lateinit var feedbackState: FeedbackState

    /**
     * Read only by the LIKE, DISLIKE and ALREADY_CHANGED branches; INITIAL ignores it.
     */
    @EpoxyAttribute
    var count: Int = 0

    @EpoxyAttribute
    lateinit var listener: View.OnClickListener

    class ButtonHolder : KotlinEpoxyHolder() {
        val button by bindView<MaterialButton>(R.id.button)
    }

    override fun bind(holder: ButtonHolder) {
        val res = holder.button.resources
        when (feedbackState) {
            // INITIAL and ALREADY_CHANGED share the bg_button, white and ic_feedback styling and
            // differ only in text.
            FeedbackState.INITIAL -> {
                holder.button.text = res.getString(R.string.give_feedback)
                holder.button.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, R.color.bg_button, null))
                holder.button.setTextColor(ResourcesCompat.getColor(res, R.color.white, null))
                holder.button.setIconTintResource(R.color.white)
                holder.button.setIconResource(R.drawable.ic_feedback)
                holder.button.setRippleColorResource(R.color.ripple)
            }
            FeedbackState.LIKE -> {
                // Plural form by count: exactly 1 picks the one string and 2 through 4 the two
                // string. Every other value, including 0, 5 and 21, picks the many string. For
                // example, count 3 gives like_plural_two formatted with 3.
                holder.button.text = when(count) {
                    1 -> res.getString(R.string.like_plural_one, count)
                    in 2..4 -> res.getString(R.string.like_plural_two, count)
                    else -> res.getString(R.string.like_plural_many, count)
                }
                // LIKE and DISLIKE differ only in text and background tint; both use
                // feedback_content for text and icon tint.
                holder.button.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, R.color.bg_liked, null))
                holder.button.setTextColor(ResourcesCompat.getColor(res, R.color.feedback_content, null))
                holder.button.setIconTintResource(R.color.feedback_content)
                holder.button.setIconResource(R.drawable.ic_dislike)
                holder.button.setRippleColorResource(R.color.text)
            }
            FeedbackState.DISLIKE -> {
                holder.button.text = when(count) {
                    1 -> res.getString(R.string.dislike_plural_one, count)
                    in 2..4 -> res.getString(R.string.dislike_plural_two, count)
                    else -> res.getString(R.string.dislike_plural_many, count)
                }
                holder.button.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, R.color.bg_disliked, null))
                holder.button.setTextColor(ResourcesCompat.getColor(res, R.color.feedback_content, null))
                holder.button.setIconTintResource(R.color.feedback_content)
                holder.button.setIconResource(R.drawable.ic_dislike)
                holder.button.setRippleColorResource(R.color.text)
            }
            FeedbackState.ALREADY_CHANGED -> {
                // Same count rule as the other states: 1, then 2..4, then all other values.
                holder.button.text = when(count) {
                    1 -> res.getString(R.string.already_changed_plural_one, count)
                    in 2..4 -> res.getString(R.string.already_changed_plural_two, count)
                    else -> res.getString(R.string.already_changed_plural_many, count)
                }
                holder.button.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, R.color.bg_button, null))
                holder.button.setTextColor(ResourcesCompat.getColor(res, R.color.white, null))
                holder.button.setIconTintResource(R.color.white)
                holder.button.setIconResource(R.drawable.ic_feedback)
                holder.button.setRippleColorResource(R.color.ripple)
            }
        }
        // The listener is attached after styling in every state, so a click in INITIAL reaches the
        // same callback as in the others.
        holder.button.setOnClickListener(listener)
    }
}
