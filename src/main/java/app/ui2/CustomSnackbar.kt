/*
 * Builds a Material transient bottom bar around an inflated CustomSnackbarView.
 * SnackbarFactory.make walks up from the given view to choose a host, then inflates the
 * custom_snackbar layout against it. It styles the background, icon, text color and optional
 * action button to match the SnackbarType. It then wraps the view in CustomSnackbar, with a
 * transparent, unpadded outer view and the requested anchor. The same CustomSnackbarView serves as
 * both content and content-view callback, and the caller still has to show the returned bar.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import logging.AppLogger
import app.snackbar.SnackbarType
import app.ui3.hide
import app.ui3.show
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.widgets.CustomSnackbarView
import com.google.android.material.snackbar.BaseTransientBottomBar

class CustomSnackbar(
    parent: ViewGroup,
    content: CustomSnackbarView,
    contentViewCallback: CustomSnackbarView
) : BaseTransientBottomBar<CustomSnackbar>(parent, content, contentViewCallback) {

    companion object {
        const val TYPE_DEFAULT = 0
    }

    object SnackbarFactory {
        @JvmStatic
        @JvmOverloads
        fun make(
            parent: ViewGroup,
            message: String,
            type: SnackbarType,
            anchorView: View? = null,
            actionCallback: (() -> Unit)? = null,
            buttonText: String? = ""
        ): CustomSnackbar {
            // Find a suitable parent view to host the snackbar
            var parentView: ViewGroup? = null

            // The walk starts with the given view itself. It stops at the first CoordinatorLayout,
            // or at the FrameLayout whose id is android.R.id.content. Any other FrameLayout is
            // remembered and replaced by later ones, so when nothing stops the walk the outermost
            // FrameLayout wins. Example: a button inside FrameLayout A, inside a LinearLayout,
            // inside FrameLayout B that is not content, ends with B as host.
            var currentParent: View? = parent

            while (currentParent != null) {
                when (currentParent) {
                    is CoordinatorLayout -> {
                        parentView = currentParent
                        break
                    }

                    is FrameLayout -> {
                        if (currentParent.id == android.R.id.content) {
                            parentView = currentParent
                            break
                        }
                        // Keep as potential fallback but continue searching for better option
                        parentView = currentParent
                    }
                }
                // The top of the hierarchy has a parent that is not a View; the safe cast turns it
                // into null, which ends the loop.
                currentParent = currentParent.parent as? View
            }

            // Reached only when no CoordinatorLayout or FrameLayout lies on the path.
            if (parentView == null) {
                throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
            }

            AppLogger.instance.log("make: parent $parentView")

            // Inflating with parentView as root but attachToRoot false resolves the layout params
            // against the host without adding the view to it. The inflater uses the original
            // view's context, not the host's.
            val snackbarView =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.custom_snackbar,
                    parentView,
                    false
                ) as CustomSnackbarView

            snackbarView.binding.message.text = message
            val resources = parent.resources

            // SUCCESS and ERROR set their own icon and ERROR_WITH_ACTION hides it. Every branch
            // except SUCCESS switches the message to font_color, and any type not listed keeps the
            // layout's defaults.
            when (type) {
                SnackbarType.SUCCESS -> {
                    snackbarView.binding.container.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.bg_limegreen_rect_10_stroke, null)
                    snackbarView.binding.ivSnackBar.setImageResource(R.drawable.ic_check)
                }

                SnackbarType.ERROR -> {
                    snackbarView.binding.container.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.bg_red_rect_10, null)
                    snackbarView.binding.ivSnackBar.setImageResource(R.drawable.ic_close_circle)
                    snackbarView.binding.message.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.font_color,
                            null
                        )
                    )
                }

                SnackbarType.ERROR_WITH_ACTION -> {
                    snackbarView.binding.ivSnackBar.hide()
                    snackbarView.binding.container.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.bg_error, null)
                    snackbarView.binding.message.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.font_color,
                            null
                        )
                    )

                    // Without a callback the button keeps its layout visibility and buttonText is
                    // not used.
                    if (actionCallback != null) {
                        snackbarView.binding.button.show()
                        snackbarView.binding.button.text = buttonText
                        snackbarView.binding.button.setOnClickListener {
                            actionCallback()
                        }
                    }
                }

                // Same action-button handling as ERROR_WITH_ACTION, but the icon stays visible and
                // shows the refresh image.
                SnackbarType.RETRY -> {
                    snackbarView.binding.ivSnackBar.setImageResource(R.drawable.refresh_outline)
                    snackbarView.binding.container.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.bg_red_rect_10_stroke, null)
                    snackbarView.binding.message.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.font_color,
                            null
                        )
                    )

                    if (actionCallback != null) {
                        snackbarView.binding.button.show()
                        snackbarView.binding.button.text = buttonText
                        snackbarView.binding.button.setOnClickListener {
                            actionCallback()
                        }
                    }
                }
                else -> {}
            }

            val snackbar = CustomSnackbar(parentView, snackbarView, snackbarView)
            // Clearing the outer view's background and padding leaves only the inflated
            // container's drawable visible.
            snackbar.view.apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                setPadding(0, 0, 0, 0)
            }

            // Passing null leaves the bar with no anchor view.
            snackbar.setAnchorView(anchorView)

            return snackbar
        }

    }
}
