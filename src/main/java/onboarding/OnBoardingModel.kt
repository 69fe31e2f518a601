package onboarding

/**
 * Equality and hashing use title, subtitle, description, image, blur and subModels only, so
 * toggling hideContent or blurWithAnimation never changes equals or hashCode.
 */
class OnBoardingModel(
  val title: String?,
  val subtitle: String? = null,
  val description: String?,
  val image: Int?,
  val subModels: List<OnBoardingSubModel>? = null,
) {

  /**
   * When set, the texts are slid out and the image is decoded with [BitmapFactory.decodeResource],
   * copied with [Bitmap.copy] and blurred before it is passed to [ImageView.setImageBitmap];
   * without blur support a dark [Color.argb] filter is set with [ImageView.setColorFilter].
   */
  var hideContent: Boolean = false

  /**
   * Read only while hideContent is set. True animates the blur radius from 0 to 18; false blurs a
   * half-size copy once at radius 18.
   */
  var blurWithAnimation: Boolean = true

  /**
   * Blur applied to the image before it is passed to [ImageView.setImageBitmap],
   * using [Blur.Enabled.radius].
   */
  val blur: Blur = Blur.NoBlur

  /**
   * NoBlur shows the drawable unchanged, while Enabled decodes it and blurs it by radius.
   */
  sealed interface Blur {
    object NoBlur : Blur
    data class Enabled(val radius: Int = 0) : Blur
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnBoardingModel) return false

    if (title != other.title) return false
    if (subtitle != other.subtitle) return false
    if (description != other.description) return false
    if (image != other.image) return false
    if (blur != other.blur) return false
    if (subModels != other.subModels) return false

    return true
  }

  override fun hashCode(): Int {
    var result = title?.hashCode() ?: 0
    result = 31 * result + (subtitle?.hashCode() ?: 0)
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (image?.hashCode() ?: 0)
    result = 31 * result + blur.hashCode()
    result = 31 * result + (subModels?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "OnBoardingModel(title=$title, subtitle=$subtitle, description=$description, image=$image, blur=$blur, subModels=$subModels)"
  }

}
