/*
 * Gives an Epoxy feedback list item model value semantics and holder handling. equals and hashCode
 * cover date, imagePreview, feedbackAnswer, isAnswered, isViewed and whether a root click listener
 * is set, on top of the superclass's own comparison. c registers the model with the q_2 controller
 * and then calls d. u creates a fresh FeedbackItemModel.Holder, and both r overloads clear the
 * click listener on the holder's root view. a and b pass the position to s with messages naming
 * the phase where a change was detected.
 */
package app.feedback.item;

import android.view.View;

import com.airbnb.epoxy.q_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.z_2;

public final class ItemFeedbackEpoxyModel extends FeedbackItemModel implements z_2<FeedbackItemModel.Holder> {
    @Override
    public void c(q_2 controller) {
        // The model is added to the controller before d runs.
        controller.addInternal(this);
        d(controller);
    }

    @Override 
    public int i() {
        return 2131558496;
    }

    @Override 
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ItemFeedbackEpoxyModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        // Fields are read through the FeedbackItemModel type because that is where they are
        // declared.
        FeedbackItemModel that = (ItemFeedbackEpoxyModel) other;
        if (date != null ? !date.equals(that.date) : that.date != null) {
            return false;
        }
        if (imagePreview != null ? !imagePreview.equals(that.imagePreview) : that.imagePreview != null) {
            return false;
        }
        if (feedbackAnswer != null ? !feedbackAnswer.equals(that.feedbackAnswer) : that.feedbackAnswer != null) {
            return false;
        }
        if (isAnswered != that.isAnswered) {
            return false;
        }
        if (isViewed != that.isViewed) {
            return false;
        }
        // Only the presence of the listener is compared.
        return (onRootClickListener == null) == (that.onRootClickListener == null);
    }

    @Override 
    public int hashCode() {
        // Each field is folded in as result = (result + fieldHash) * 31, and the listener adds
        // only 0 or 1, matching equals. Example: with a super hash of 0, null fields and false
        // flags, the result is 0, or 1 when a listener is set.
        int result = super.hashCode() * 28629151;
        result = (result + (date != null ? date.hashCode() : 0)) * 31;
        result = (result + (imagePreview != null ? imagePreview.hashCode() : 0)) * 31;
        result = (result + (feedbackAnswer != null ? feedbackAnswer.hashCode() : 0)) * 31;
        result = (result + (isAnswered ? 1 : 0)) * 31;
        result = (result + (isViewed ? 1 : 0)) * 31;
        return result + (onRootClickListener != null ? 1 : 0);
    }

    @Override 
    public void r(Object obj) {
        FeedbackItemModel.Holder holder = (FeedbackItemModel.Holder) obj;
        ((View) holder.rootView.getValue()).setOnClickListener(null);
    }

    @Override 
    public void r(t_2 holderBase) {
        FeedbackItemModel.Holder holder = (FeedbackItemModel.Holder) holderBase;
        ((View) holder.rootView.getValue()).setOnClickListener(null);
    }

    @Override 
    public t_2 u() {
        return new FeedbackItemModel.Holder();
    }

    @Override 
    public String toString() {
        // Lists the model's own fields, followed by the superclass's string.
        return "ItemFeedbackEpoxyModel_{" + ("date=" + date + ", imagePreview=" + imagePreview + ", feedbackAnswer=" + feedbackAnswer + ", isAnswered=" + isAnswered + ", isViewed=" + isViewed + ", onRootClickListener=" + onRootClickListener) + "}" + super.toString();
    }

    @Override // com.airbnb.epoxy.z_2
    public void a(Object obj, int i) {
        s(i, "The model was changed between being added to the controller and being bound.");
    }

    @Override // com.airbnb.epoxy.z_2
    public void b(int i, Object obj) {
        s(i, "The model was changed during the bind call.");
    }

    @Override // com.airbnb.epoxy.v_2
    public v_2 l(long j) {
        // Returns this, so chained calls keep the ItemFeedbackEpoxyModel type.
        super.l(j);
        return this;
    }
}
