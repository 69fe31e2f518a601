/*
 * Epoxy model for a content tile. It registers itself with a controller, creates a fresh
 * TileHolder on request, and resets that holder's views to a neutral state. equals and hashCode
 * cover the superclass state plus every tile field, in the same order. Both treat the two click
 * listeners only as present or absent, so the two methods agree and listener identity never makes
 * two models differ.
 */
package app.course.epoxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.epoxy.q_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.z_2;

import java.util.List;

import domain.types.PurchaseType;

import app.ui3.ViewExtensionsKt;

public final class CourseEpoxyModel extends ContentTileModel implements z_2<ContentTileModel.TileHolder> {
    /**
     * Passes the position to s with a message naming a change made between adding to the
     * controller and binding.
     */
    @Override
    public final void a(Object obj, int i) {
        s(i, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int i, Object obj) {
        s(i, "The model was changed during the bind call.");
    }

    /**
     * Registers the model through addInternal before calling d, so d runs with the model already
     * in the controller.
     */
    @Override
    public final void c(q_2 controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final String toString() {
        // The subclass fields come first, and the superclass's string is appended after the
        // closing brace.
        return "CourseEpoxyModel_{title=" + title +
                ", description=" + description +
                ", imagePreview=" + imagePreview +
                ", purchaseType=" + purchaseType +
                ", duration=" + duration +
                ", levels=" + levels +
                ", locations=" + locations +
                ", onBookmarkClickListener=" + onBookmarkClickListener +
                ", onTileClickListener=" + onTileClickListener +
                ", isAvailable=" + isAvailable +
                ", isBookmark=" + isBookmark +
                ", wasComplete=" + wasComplete +
                ", progress=" + progress + "}" + super.toString();
    }

    /**
     * Lets super.l record the id, then returns this model so calls can be chained.
     */
    @Override
    public final v_2 l(long id) {
        super.l(id);
        return this;
    }

    /**
     * Checks identity, then type, then the superclass state, then each field. Nullable fields
     * match when both are null or when they are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CourseEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        CourseEpoxyModel other = (CourseEpoxyModel) obj;
        String title = this.title;
        if (!(title != null ? title.equals(other.title) : other.title == null)) {
            return false;
        }
        String description = this.description;
        if (!(description != null ? description.equals(other.description) : other.description == null)) {
            return false;
        }
        String imagePreview = this.imagePreview;
        if (!(imagePreview != null ? imagePreview.equals(other.imagePreview) : other.imagePreview == null)) {
            return false;
        }
        PurchaseType purchaseType = this.purchaseType;
        if (!(purchaseType != null ? purchaseType.equals(other.purchaseType) : other.purchaseType == null)) {
            return false;
        }
        if (duration != other.duration) {
            return false;
        }
        List<Integer> levels = this.levels;
        if (!(levels != null ? levels.equals(other.levels) : other.levels == null)) {
            return false;
        }
        List<Integer> locations = this.locations;
        if (!(locations != null ? locations.equals(other.locations) : other.locations == null)) {
            return false;
        }
        // Listeners are compared only by whether they are null, so two models holding different
        // non-null listeners still count as equal.
        if ((onBookmarkClickListener == null ? 1 : 0) != (other.onBookmarkClickListener == null ? 1 : 0)) {
            return false;
        }
        if ((onTileClickListener == null ? 1 : 0) != (other.onTileClickListener == null ? 1 : 0)) {
            return false;
        }
        if (isAvailable != other.isAvailable) {
            return false;
        }
        if (isBookmark != other.isBookmark) {
            return false;
        }
        if (wasComplete != other.wasComplete) {
            return false;
        }
        return progress == other.progress;
    }

    /**
     * Returns the same constant for every instance, whatever the field values are.
     */
    @Override
    public final int i() {
        return 2131558450;
    }

    /**
     * Starts from the superclass hash and folds in each field with a multiply-by-31 step. It uses
     * the same field order and null rules as equals, so models that are equal also hash equally.
     */
    @Override
    public final int hashCode() {
        // 28629151 is 31 to the fifth power
        int result = super.hashCode() * 28629151;
        String title = this.title;
        result = result + (title != null ? title.hashCode() : 0);
        String description = this.description;
        result = (result * 31) + (description != null ? description.hashCode() : 0);
        String imagePreview = this.imagePreview;
        result = (result * 31) + (imagePreview != null ? imagePreview.hashCode() : 0);
        PurchaseType purchaseType = this.purchaseType;
        result = (result * 31) + (purchaseType != null ? purchaseType.hashCode() : 0);
        long duration = this.duration;
        // Folds the 64-bit duration into an int by xoring its high and low halves. For example, 5
        // contributes 5, and 2^32 gives 2^32 ^ 1, which truncates to 1.
        result = (result * 31) + ((int) (duration ^ (duration >>> 32)));
        List<Integer> levels = this.levels;
        result = (result * 31) + (levels != null ? levels.hashCode() : 0);
        List<Integer> locations = this.locations;
        result = (result * 31) + (locations != null ? locations.hashCode() : 0);
        // Each listener adds 1 when set and 0 when null, matching the null-only comparison in
        // equals.
        result = ((result * 31) + (onBookmarkClickListener != null ? 1 : 0)) * 31;
        // Each boolean adds 1 or 0, and progress is added after the final multiply by 31.
        return (((((((result + (onTileClickListener != null ? 1 : 0)) * 31) + (isAvailable ? 1 : 0)) * 31)
                + (isBookmark ? 1 : 0)) * 31) + (wasComplete ? 1 : 0)) * 31 + progress;
    }

    /**
     * Puts a holder's views back to a neutral state. After this, a reused holder keeps no click
     * handlers, image, progress or incoming indicator from an earlier binding.
     */
    @Override
    public final void r(ContentTileModel.TileHolder holder) {
        View root = (View) holder.root.getValue();

        TextView bottomRightTextView = (TextView) holder.bottomRightText.getValue();

        ProgressBar progressView = (ProgressBar) holder.progress.getValue();

        ImageView bookmarkView = (ImageView) holder.bookmark.getValue();

        View incomingView = (View) holder.incoming.getValue();

        ImageView imageView = (ImageView) holder.imagePreview.getValue();

        // Clearing both listeners keeps a reused holder from firing handlers from an earlier
        // binding.
        bookmarkView.setOnClickListener(null);
        root.setOnClickListener(null);
        ViewExtensionsKt.hide(progressView);
        ViewExtensionsKt.hide(incomingView);

        // Only the bottom-right text is null-checked. The other five views are dereferenced
        // directly, so the holder must supply them.
        if (bottomRightTextView != null) {
            ViewExtensionsKt.show(bottomRightTextView);
        }

        // Drops both the background and the image drawable, so a reused ImageView shows neither
        // until it is bound again.
        imageView.setBackground(null);
        imageView.setImageDrawable(null);
        // Both flags are set back to true whatever a binding may have changed them to.
        root.setFocusable(true);
        root.setClickable(true);
    }

    /**
     * Returns a new, empty TileHolder on every call.
     */
    @Override
    public final t_2 u() {
        return new ContentTileModel.TileHolder();
    }

}
