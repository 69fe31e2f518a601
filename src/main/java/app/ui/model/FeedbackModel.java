/*
 * Extends FeedbackButtonModel with a feedback state, a count and a click listener, each set
 * through a chainable setter that calls o() before it assigns the field. Equality and hashing
 * start from the superclass and then cover the three fields, with the listener counted only by
 * whether it is present. The r method detaches the click listener from the holder's button.
 */
package app.ui.model;

import app.feedback.FeedbackState;
import app.listeners.DetailsItemClickListener;

import com.airbnb.epoxy.q_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.z_2;

@SuppressWarnings("unchecked")
public final class FeedbackModel extends FeedbackButtonModel implements z_2<FeedbackButtonModel.ButtonHolder> {

  @Override
  public void c(q_2 epoxyController) {
    epoxyController.addInternal(this);
    d(epoxyController);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FeedbackModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FeedbackModel that = (FeedbackModel) o;
    if (feedbackState != null ? !feedbackState.equals(that.feedbackState) : that.feedbackState != null) {
      return false;
    }
    if (feedbackCount != that.feedbackCount) {
      return false;
    }
    // Listeners are compared only by presence, so two models with different non-null listeners
    // still count as equal, and replacing the listener alone does not make them differ.
    if ((listener == null) != (that.listener == null)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The super hash is spread by 31^4 before the first field is mixed in.
    int result = 31 * 31 * 31 * 31 * super.hashCode();
    result = 31 * result + (feedbackState != null ? feedbackState.hashCode() : 0);
    result = 31 * result + feedbackCount;
    // Mixes in 1 or 0 for the listener, so the hash stays consistent with equals, which ignores
    // which listener is set.
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public int i() {
    return 2131558469;
  }

  @Override
  public v_2 l(long id) {
    super.l(id);
    return this;
  }

  public FeedbackModel setFeedbackState(FeedbackState feedbackState) {
    o();
    this.feedbackState = feedbackState;
    return this;
  }

  public FeedbackModel setFeedbackCount(int feedbackCount) {
    o();
    this.feedbackCount = feedbackCount;
    return this;
  }

  public FeedbackModel setListener(DetailsItemClickListener listener) {
    o();
    this.listener = listener;
    return this;
  }

  public FeedbackModel withFixedId() {
    // Passes the constant 101 instead of a caller's value, so every model built this way hands the
    // same argument to l.
    super.l(101);
    return this;
  }

  @Override
  public void a(FeedbackButtonModel.ButtonHolder object, int index) {
    s(index, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public void b(int index, FeedbackButtonModel.ButtonHolder object) {
    s(index, "The model was changed during the bind call.");
  }

  @Override
  public void r(FeedbackButtonModel.ButtonHolder object) {
    // After r runs, a tap on the button no longer reaches the listener that was set on it.
    object.getButton().setOnClickListener(null);
  }

  @Override
  public String toString() {
    return "FeedbackEpoxyModel_{"
        + "feedbackState=" + feedbackState
        + ", feedbackCount=" + feedbackCount
        + ", listener=" + listener
        + "}"
        + super.toString();
  }

  @Override
  public t_2 u() {
    return new FeedbackButtonModel.ButtonHolder();
  }

}
