/*
 * Extends EquipmentModel with equality and hashing over an equipment value and an integer count,
 * both taken from the inherited fields and layered on the superclass result. Unlike the other
 * models here, it declares no setters of its own. Its r method hides the holder's count view and
 * changes nothing else on the holder.
 */
package app.ui.model;

import android.widget.TextView;

import com.airbnb.epoxy.q_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.z_2;

import app.ui3.ViewExtensionsKt;

@SuppressWarnings("unchecked")
public final class GearModel extends EquipmentModel implements z_2<EquipmentModel.EquipmentHolder> {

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
    if (!(o instanceof GearModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GearModel that = (GearModel) o;
    if (equipment != null ? !equipment.equals(that.equipment) : that.equipment != null) {
      return false;
    }
    // count is a primitive int, so it is compared by value rather than through equals.
    if (count != that.count) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The super hash is spread by 31^4 before the first field is mixed in.
    int result = 31 * 31 * 31 * 31 * super.hashCode();
    result = 31 * result + (equipment != null ? equipment.hashCode() : 0);
    // Example: if the equipment step leaves r, a count of 4 makes the result 31 * r + 4.
    result = 31 * result + count;
    return result;
  }

  @Override
  public int i() {
    return 2131558470;
  }

  @Override
  public v_2 l(long id) {
    super.l(id);
    return this;
  }

  @Override
  public void a(EquipmentModel.EquipmentHolder object, int index) {
    s(index, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public void b(int index, EquipmentModel.EquipmentHolder object) {
    s(index, "The model was changed during the bind call.");
  }

  @Override
  public void r(EquipmentModel.EquipmentHolder object) {
    // The view held by countView is reached through getValue() and cast to TextView before it is
    // hidden. Other views in the holder keep whatever state they had.
    ViewExtensionsKt.hide((TextView) object.countView.getValue());
  }

  @Override
  public String toString() {
    return "GearEpoxyModel_{"
        + "equipment=" + equipment
        + ", count=" + count
        + "}"
        + super.toString();
  }

  @Override
  public t_2 u() {
    return new EquipmentModel.EquipmentHolder();
  }

}
