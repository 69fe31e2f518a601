/*
 * Value class for one row of a page's study structure, holding a title, a start drawable and an
 * image, with a fixed chevron end drawable. Equality, hash and string form cover all four fields,
 * combined in order with the usual 31 multiplier.
 */
package onboarding

import androidx.annotation.DrawableRes
import com.ixvidex.handgun.R

class OnBoardingSubModel(
  val title: String,
  val startActionDrawable: Int,
  val image: Int,
) {
  /**
   * This is the same for every instance, so it never tells two rows apart in equals.
   */
  @DrawableRes
  val endActionDrawable: Int = R.drawable.ic_chevron_right

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnBoardingSubModel) return false

    if (title != other.title) return false
    if (startActionDrawable != other.startActionDrawable) return false
    if (endActionDrawable != other.endActionDrawable) return false
    if (image != other.image) return false

    return true
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + startActionDrawable
    result = 31 * result + endActionDrawable
    result = 31 * result + image
    return result
  }

  override fun toString(): String {
    return "OnBoardingSubModel(title=$title, startActionDrawable=$startActionDrawable, endActionDrawable=$endActionDrawable, image=$image)"
  }

}
