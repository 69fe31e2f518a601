/*
 * Extends StatsModel with a duration and two lists, levels and locations, set through setters that
 * call o() first and return the model for chaining. equals and hashCode build on the superclass
 * result and then cover these three fields. The r method leaves the holder untouched.
 */
package app.ui.model;

import com.airbnb.epoxy.q_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.z_2;

import java.util.List;

@SuppressWarnings("unchecked")
public final class MetadataModel extends StatsModel implements z_2<StatsModel.StatsHolder> {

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
    if (!(o instanceof MetadataModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MetadataModel that = (MetadataModel) o;
    if (duration != that.duration) {
      return false;
    }
    // A null list equals only a null list; otherwise the list's own equals decides.
    if (levels != null ? !levels.equals(that.levels) : that.levels != null) {
      return false;
    }
    if (locations != null ? !locations.equals(that.locations) : that.locations != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The super hash is spread by 31^4 before the first field is mixed in.
    int result = 31 * 31 * 31 * 31 * super.hashCode();
    // Folds the 64-bit duration into an int the way Long.hashCode does; for example, 90000 has a
    // zero high half and contributes 90000 unchanged.
    result = 31 * result + (int) (duration ^ (duration >>> 32));
    result = 31 * result + (levels != null ? levels.hashCode() : 0);
    result = 31 * result + (locations != null ? locations.hashCode() : 0);
    return result;
  }

  @Override
  public int i() {
    return 2131558471;
  }

  @Override
  public v_2 l(long id) {
    super.l(id);
    return this;
  }

  public MetadataModel setDuration(long duration) {
    o();
    this.duration = duration;
    return this;
  }

  /**
   * Takes a raw List, so the compiler accepts elements of any type here.
   */
  public MetadataModel setLevels(List levels) {
    o();
    this.levels = levels;
    return this;
  }

  public MetadataModel setLocations(List locations) {
    o();
    this.locations = locations;
    return this;
  }

  public MetadataModel withDefaultId() {
    // Passes the constant 1 to the superclass l, where DescriptionModel2 passes 0 and
    // FeedbackModel passes 101.
    super.l(1);
    return this;
  }

  @Override
  public void a(StatsModel.StatsHolder object, int index) {
    s(index, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public void b(int index, StatsModel.StatsHolder object) {
    s(index, "The model was changed during the bind call.");
  }

  @Override
  public void r(StatsModel.StatsHolder object) {
  }

  @Override
  public String toString() {
    // For duration 5 and null lists this yields MetadataEpoxyModel_{duration=5, levels=null,
    // locations=null}, followed by the superclass string.
    return "MetadataEpoxyModel_{"
        + "duration=" + duration
        + ", levels=" + levels
        + ", locations=" + locations
        + "}"
        + super.toString();
  }

  @Override
  public t_2 u() {
    return new StatsModel.StatsHolder();
  }

}
