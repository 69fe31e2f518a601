/*
 * Extends DescriptionModel with value equality over one description string, and adds setters that
 * return the model itself so a controller can build it in one chained expression. The c method
 * registers the model through addInternal and then calls d with the same controller. equals and
 * hashCode both start from the superclass result, so two models match only when the inherited
 * state and the description both agree.
 */
package app.ui.model;

import com.airbnb.epoxy.q_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.z_2;

@SuppressWarnings("unchecked")
public final class DescriptionModel2 extends DescriptionModel implements z_2<DescriptionModel.DescriptionHolder> {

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
    if (!(o instanceof DescriptionModel2)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DescriptionModel2 that = (DescriptionModel2) o;
    // Null-safe check: a null description equals only another null description.
    if (description != null ? !description.equals(that.description) : that.description != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The super hash is spread by 31^4 before the first field is mixed in.
    int result = 31 * 31 * 31 * 31 * super.hashCode();
    // Example: a superclass hash of 1 and a null description give 923521 * 31 = 28629151; int
    // multiplication wraps silently on overflow.
    result = 31 * result + (description != null ? description.hashCode() : 0);
    return result;
  }

  @Override
  public int i() {
    return 2131558468;
  }

  @Override
  public v_2 l(long id) {
    super.l(id);
    return this;
  }

  public DescriptionModel2 setDescription(String description) {
    o();
    this.description = description;
    return this;
  }

  public DescriptionModel2 withDefaultId() {
    super.l(0);
    return this;
  }

  @Override
  public void a(DescriptionModel.DescriptionHolder object, int index) {
    s(index, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public void b(int index, DescriptionModel.DescriptionHolder object) {
    s(index, "The model was changed during the bind call.");
  }

  @Override
  public void r(DescriptionModel.DescriptionHolder object) {
  }

  @Override
  public String toString() {
    // For description "Hi" this yields DescriptionEpoxyModel_{description=Hi}, with the superclass
    // string appended straight after the brace.
    return "DescriptionEpoxyModel_{"
        + "description=" + description
        + "}"
        + super.toString();
  }

  @Override
  public t_2 u() {
    return new DescriptionModel.DescriptionHolder();
  }

}
