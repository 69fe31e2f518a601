/*
 * Extends LessonModelBase with equality, hashing and a text dump over twelve fields: title,
 * description, duration, levels, locations, three progress types, order type, a preview image, a
 * listener and a float progress. equals first requires the superclass to agree, then checks the
 * fields in a fixed order and returns false at the first mismatch. hashCode mixes the same fields
 * in the same order, so equal lessons hash alike. The r method resets the holder's icon, secondary
 * view, image and clickable view.
 */
package app.ui.model;

import android.view.View;

import com.airbnb.epoxy.q_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.z_2;

import app.ui3.ViewExtensionsKt;

@SuppressWarnings("unchecked")
public final class LessonModel extends LessonModelBase implements z_2<LessonModelBase.LessonHolder> {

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
    if (!(o instanceof LessonModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LessonModel that = (LessonModel) o;
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (description != null ? !description.equals(that.description) : that.description != null) {
      return false;
    }
    // duration is a primitive, so it is compared by value; the reference fields that follow are
    // compared null-safely through their own equals.
    if (duration != that.duration) {
      return false;
    }
    if (levels != null ? !levels.equals(that.levels) : that.levels != null) {
      return false;
    }
    if (locations != null ? !locations.equals(that.locations) : that.locations != null) {
      return false;
    }
    if (orderType != null ? !orderType.equals(that.orderType) : that.orderType != null) {
      return false;
    }
    if (progressType != null ? !progressType.equals(that.progressType) : that.progressType != null) {
      return false;
    }
    if (previousProgressType != null ? !previousProgressType.equals(that.previousProgressType) : that.previousProgressType != null) {
      return false;
    }
    if (nextProgressType != null ? !nextProgressType.equals(that.nextProgressType) : that.nextProgressType != null) {
      return false;
    }
    if (imagePreview != null ? !imagePreview.equals(that.imagePreview) : that.imagePreview != null) {
      return false;
    }
    // Only presence is compared, as in hashCode, so two lessons with different non-null listeners
    // are not told apart.
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    // Float.compare treats NaN as equal to NaN and separates 0.0f from -0.0f, unlike the ==
    // operator.
    if (Float.compare(that.progress, progress) != 0) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The super hash is spread by 31^4 before the first field is mixed in.
    int result = 31 * 31 * 31 * 31 * super.hashCode();
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    // This is the same folding that Long.hashCode uses: the high and low 32-bit halves are XORed.
    // For example, duration 4294967297 (2^32 + 1) has halves 1 and 1 and contributes 0.
    result = 31 * result + (int) (duration ^ (duration >>> 32));
    result = 31 * result + (levels != null ? levels.hashCode() : 0);
    result = 31 * result + (locations != null ? locations.hashCode() : 0);
    result = 31 * result + (orderType != null ? orderType.hashCode() : 0);
    result = 31 * result + (progressType != null ? progressType.hashCode() : 0);
    result = 31 * result + (previousProgressType != null ? previousProgressType.hashCode() : 0);
    result = 31 * result + (nextProgressType != null ? nextProgressType.hashCode() : 0);
    result = 31 * result + (imagePreview != null ? imagePreview.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    // -0.0f == +0.0f is true in Java, so negative zero also contributes 0 here, even though equals
    // separates the two. Any NaN goes through floatToIntBits, which maps every NaN to one bit
    // pattern.
    result = 31 * result + (progress != +0.0f ? Float.floatToIntBits(progress) : 0);
    return result;
  }

  @Override
  public int i() {
    return 2131558452;
  }

  @Override
  public v_2 l(long id) {
    super.l(id);
    return this;
  }

  @Override
  public void a(LessonModelBase.LessonHolder object, int index) {
    s(index, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public void b(int index, LessonModelBase.LessonHolder object) {
    s(index, "The model was changed during the bind call.");
  }

  @Override
  public void r(LessonModelBase.LessonHolder object) {
    // The tint is removed before the icon is hidden, so no tint is left on the icon view when it
    // is shown again.
    object.getIcon().setImageTintList(null);
    ViewExtensionsKt.hide(object.getIcon());
    ViewExtensionsKt.hide(object.getSecondaryView());
    object.getImage().setColorFilter(null);
    ((View) object.clickableView.getValue()).setOnClickListener(null);
  }

  @Override
  public String toString() {
    // Lists every field, printing the listener through its own toString, then appends the
    // superclass string directly after the closing brace.
    return "LessonEpoxyModel_{"
        + "title=" + title
        + ", description=" + description
        + ", duration=" + duration
        + ", levels=" + levels
        + ", locations=" + locations
        + ", orderType=" + orderType
        + ", progressType=" + progressType
        + ", previousProgressType=" + previousProgressType
        + ", nextProgressType=" + nextProgressType
        + ", imagePreview=" + imagePreview
        + ", listener=" + listener
        + ", progress=" + progress
        + "}"
        + super.toString();
  }

  @Override
  public t_2 u() {
    return new LessonModelBase.LessonHolder();
  }

}
