/*
 * Binds each onboarding page model into an inflated item holding an image, a study structure list,
 * a title, a subtitle and a description. A page with hideContent set fades and slides its texts
 * and blurs its image, either stepwise through a ValueAnimator and BlurUpdateListener or in one
 * pass at half size. Any other page shows its image plain or blurred by the model's radius and
 * fills its texts, and the first page slides them in. The adapter keeps that slide-in AnimatorSet
 * so a later hide can cancel it first.
 */
package onboarding

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.widgets.studyStructure.StudyStructureView
import com.google.android.renderscript.Toolkit
import logging.AppLogger
import databinding.OnBoardingItemBinding
import kotlin.jvm.internal.Ref
import onboarding.OnBoardingModel.Blur
import app.ui3.show

class OnBoardingAdapter(
  private val context: Context,
) : RecyclerView.Adapter<ViewHolder>() {

  /**
   * Holds the slide-in set started for position 0, so that binding a hiding page can cancel it
   * while it still runs.
   */
  var blurAnimatorSet: AnimatorSet? = null

  /**
   * Read by position; assigning it does not notify the adapter.
   */
  var models: List<OnBoardingModel> = emptyList()


  override fun getItemCount(): Int = models.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder only ever returns OnBoardingViewHolder.
    val viewHolder: OnBoardingViewHolder = holder as OnBoardingViewHolder
    val pageModel = models[position]
    AppLogger.log("onBindViewHolder: position $position pageModel $pageModel hideContent ${pageModel.hideContent}")
    val hideContent: Boolean = pageModel.hideContent
    val binding: OnBoardingItemBinding = viewHolder.binding
    val image = pageModel.image

    if (hideContent) {
      if (blurAnimatorSet?.isRunning == true) {
        blurAnimatorSet?.cancel()
      }
      val resource: AppCompatImageView = binding.image
      val res = resource.resources

      val set = AnimatorSet().apply {

        // Each text view is passed to fadeSlide with a negative slide of the top-margin dimension
        // and a start alpha of 1, and all four run together for 150 ms.
        val startMargin =
          res.getDimensionPixelSize(R.dimen.onBoardingItemMarginTop).toFloat()

        playTogether(
          AnimationHelper.fadeSlide(
            binding.studyStructure,
            0f, slidePx = -startMargin, startAlpha = 1f
          ),
          AnimationHelper.fadeSlide(
            binding.title,
            0f,
            slidePx = -startMargin,
            startAlpha = 1f
          ),
          AnimationHelper.fadeSlide(
            binding.subtitle,
            0f,
            slidePx = -startMargin,
            startAlpha = 1f
          ),
          AnimationHelper.fadeSlide(
            binding.description,
            0f,
            slidePx = -startMargin,
            startAlpha = 1f
          ),
        )
        duration = 150
      }
      set.start()

      if (image != null) {
        val decodedResource = BitmapFactory.decodeResource(res, image)
        // The Ref holder lets BlurUpdateListener swap the shown bitmap across frames; it starts as
        // a mutable ARGB_8888 copy of the decoded resource.
        val resizeBitmap: Ref.ObjectRef<Bitmap> = Ref.ObjectRef<Bitmap>()
        resizeBitmap.element = decodedResource.copy(Bitmap.Config.ARGB_8888, true)


        if (pageModel.blurWithAnimation) {
          // The unblurred copy is shown first, while the listener downscales from the original
          // decoded bitmap, not from the copy.
          resource.setImageBitmap(resizeBitmap.element)
          val animator = ValueAnimator.ofInt(0, 18)
          animator.duration = 250
          // A new IntRef holds 0, so the first frame's value 0 matches and is skipped; blurring
          // starts at value 1.
          val prevBlurFactor = Ref.IntRef()
          val prevResizeFactor = Ref.IntRef()
          animator.addUpdateListener(
            BlurUpdateListener(
              prevBlurFactor = prevBlurFactor,
              prevResizeFactor = prevResizeFactor,
              resizeBitmap = resizeBitmap,
              bitmap = decodedResource,
              image = resource
            )
          )
          animator.start()
        } else {
          try {
            // The one-pass path halves the size (1080x1920 becomes 540x960) and then blurs at 18,
            // the animation's final radius.
            resizeBitmap.element = Toolkit.resize(
              decodedResource,
              decodedResource.width / 2,
              decodedResource.height / 2,
            )
            resizeBitmap.element =
              Toolkit.blur(resizeBitmap.element, 18)
            resource.setImageBitmap(resizeBitmap.element)
          } catch (e: LinkageError) {
            AppLogger.logError("resizeBitmap resize: blurWithAnimation false", e)
            // This shows whatever the holder has reached, which is the copy if the resize failed
            // or the resized bitmap if only the blur failed, under a flat dark filter.
            resource.setImageBitmap(resizeBitmap.element)
            resource.setColorFilter(Color.argb(200, 0, 0, 0))
          }
        }
      }
    } else {
      if (image != null) {
        // NoBlur sets the resource directly, while Enabled decodes it and blurs it at full size
        // with the model's radius.
        when (val blur = pageModel.blur) {
          Blur.NoBlur -> {
            binding.image.setImageResource(image)
          }

          is Blur.Enabled -> {
            val resources = binding.image.context.resources
            val decodedResource = BitmapFactory.decodeResource(resources, image)
            val resizeBitmap: Bitmap?
            try {
              resizeBitmap = Toolkit.blur(decodedResource, blur.radius)
              binding.image.setImageBitmap(resizeBitmap)
            } catch (e: LinkageError) {
              // A full-strength gradient (percent 1) stands in for the blur when the toolkit is
              // unavailable.
              val percent = 1.0f
              binding.image.setColorFilter(
                ColorFilterHelper.createGradientFilter(
                  percent = percent,
                  colorOne = Color.argb(0,0,0,0),
                  colorTow = Color.argb(200,0,0,0),
                )
              )
            }
          }
        }
      }
      val title = binding.title
      val subtitle = binding.subtitle
      val description = binding.description
      val studyStructure = binding.studyStructure

      val subModels: List<OnBoardingSubModel>? = pageModel.subModels
      // The study structure is hidden when the model has no sub-models, and items is assigned
      // either way, null included.
      studyStructure.visibility = if (subModels != null) View.VISIBLE else View.GONE
      studyStructure.items = subModels

      title.text = pageModel.title

      subtitle.text = pageModel.subtitle
      subtitle.visibility = if (pageModel.subtitle != null) View.VISIBLE else View.GONE

      description.text = pageModel.description

      // The slide-in runs only for position 0 while the title is not VISIBLE; otherwise the texts
      // are made fully opaque directly.
      if (position == 0 && title.visibility != View.VISIBLE) {
        val resources = binding.image.resources
        blurAnimatorSet = AnimatorSet()
        // The offset uses the doubled top-margin dimension, and the description slides over 550 ms
        // against 450 ms for the others, so it settles last.
        val startMargin =
          resources.getDimensionPixelSize(R.dimen.onBoardingItemMarginTopX2).toFloat()
        blurAnimatorSet?.apply {
          playTogether(
            AnimationHelper.slideIn(
              studyStructure,
              startMargin,
              durationMs = 450
            ),
            AnimationHelper.slideIn(
              title,
              startMargin,
              durationMs = 450
            ),
            AnimationHelper.slideIn(
              subtitle,
              startMargin,
              durationMs = 450
            ),
            AnimationHelper.slideIn(
              description,
              startMargin,
              durationMs = 550
            )
          )
        }

        blurAnimatorSet?.start()

      } else {
        studyStructure.alpha = 1f
        title.alpha = 1f
        subtitle.alpha = 1f
        description.alpha = 1f
      }

      title.show()
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.on_boarding_item, parent, false)
    // Lookups go in the order description, image, study structure, subtitle, title, and
    // missingViewId is advanced before each one, so the error names the first view absent.
    var missingViewId = R.id.description
    val description = view.findViewById(R.id.description) as TextView?
    if (description != null) {
      missingViewId = R.id.image
      if (view.findViewById(R.id.image) as AppCompatImageView? != null) {
        // The root view is cast to ConstraintLayout and passed into the binding.
        val container = view as ConstraintLayout
        missingViewId = R.id.studyStructure
        val studyStructureView = view.findViewById(R.id.studyStructure) as StudyStructureView?
        if (studyStructureView != null) {
          missingViewId = R.id.subtitle
          val subtitle = view.findViewById(R.id.subtitle) as TextView?
          if (subtitle != null) {
            missingViewId = R.id.title
            val title = view.findViewById(R.id.title) as TextView?
            if (title != null)
              return OnBoardingViewHolder(
                OnBoardingItemBinding(
                  description,
                  view.findViewById(R.id.image) as AppCompatImageView,
                  container,
                  studyStructureView,
                  subtitle,
                  title
                )
              )
          }
        }
      }
    }

    // This is reached only when a lookup returned null, and getResourceName turns the id into its
    // resource name for the message.
    val missingId = view.resources.getResourceName(missingViewId)
    throw NullPointerException("Missing required view with ID: $missingId")
  }

  /**
   * Keeps the binding so onBindViewHolder reaches the item's views without further lookups.
   */
  class OnBoardingViewHolder(
    val binding: OnBoardingItemBinding
  ) : ViewHolder(binding.root)

}
