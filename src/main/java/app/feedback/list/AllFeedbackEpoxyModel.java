/*
 * Epoxy model for a feedback item, built on FeedbackItemModel, holding a type resource, title,
 * image preview, duration, levels, locations, click listener, state and count. It registers with a
 * controller through addInternal, and its equals and hashCode cover every displayed field so
 * Epoxy's diff can tell when an item changed. It also creates a fresh Holder for each call and
 * clears the root click listener in r. Methods a and b each pass the position to s with a message
 * saying whether the change was seen before binding or during it.
 */
package app.feedback.list;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import ta.m_2;

public final class AllFeedbackEpoxyModel extends FeedbackItemModel implements GeneratedModel<FeedbackItemModel.Holder> {

    @Override
    public final void a(FeedbackItemModel.Holder holder, int position) {
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, FeedbackItemModel.Holder holder) {
        s(position, "The model was changed during the bind call.");
    }

    @Override
    public final void c(EpoxyController controller) {
        // The model goes to the controller through addInternal first; only then is the same
        // controller handed to d.
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AllFeedbackEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AllFeedbackEpoxyModel that = (AllFeedbackEpoxyModel) o;
        if (typeRes != that.typeRes) {
            return false;
        }
        // Null-safe comparison: two null titles are equal, and null against non-null is not. The
        // same pattern covers imagePreview, levels, locations and feedbackState.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (imagePreview != null ? !imagePreview.equals(that.imagePreview) : that.imagePreview != null) {
            return false;
        }
        if (duration != that.duration) {
            return false;
        }
        if (levels != null ? !levels.equals(that.levels) : that.levels != null) {
            return false;
        }
        if (locations != null ? !locations.equals(that.locations) : that.locations != null) {
            return false;
        }
        // The listener is compared only by presence, so two items that differ only in which
        // non-null listener they hold count as equal.
        if ((onRootClickListener == null) != (that.onRootClickListener == null)) {
            return false;
        }
        if (feedbackState != null ? !feedbackState.equals(that.feedbackState) : that.feedbackState != null) {
            return false;
        }
        return feedbackCount == that.feedbackCount;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a factor of 31, mirroring equals, so equal models produce
        // equal hashes.
        int result = (super.hashCode() * 28629151 + typeRes) * 31;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        result = (result + (imagePreview != null ? imagePreview.hashCode() : 0)) * 31;
        // The long duration is folded into an int by XORing it with its upper 32 bits; for
        // duration 5 the upper half is 0, so the term is 5.
        result = ((result + (int) (duration ^ duration >>> 32)) * 31 + (levels != null ? levels.hashCode() : 0)) * 31;
        // Only whether a listener is set enters the hash, as 1 or 0, matching the presence check
        // in equals.
        result = ((result + (locations != null ? locations.hashCode() : 0)) * 31 + (onRootClickListener != null ? 1 : 0)) * 31;
        return (result + (feedbackState != null ? feedbackState.hashCode() : 0)) * 31 + feedbackCount;
    }

    @Override
    public final int i() {
        return 2131558494;
    }

    @Override
    public final EpoxyModel l(long id) {
        super.l(id);
        return this;
    }

    @Override
    public final void r(FeedbackItemModel.Holder holder) {
        // Clears the root view's click listener, so the holder's view has none once r returns.
        m_2.e(holder, "holder");
        ((View) holder.root.getValue()).setOnClickListener(null);
    }

    @Override
    public final String toString() {
        return "AllFeedbackEpoxyModel_{typeRes=" + typeRes + ", title=" + title + ", imagePreview=" + imagePreview
                + ", duration=" + duration + ", levels=" + levels + ", locations=" + locations
                + ", onRootClickListener=" + onRootClickListener + ", feedbackState=" + feedbackState
                + ", feedbackCount=" + feedbackCount + "}" + super.toString();
    }

    @Override
    public final FeedbackItemModel.Holder u() {
        // Every call returns a new, separate Holder.
        return new FeedbackItemModel.Holder();
    }
}
