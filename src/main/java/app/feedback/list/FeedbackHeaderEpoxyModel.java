/*
 * Epoxy model for a header of three chips (pistol, carbine and medicine), built on
 * SearchChipsModel; each chip has a count, a checked flag and a click listener. Chainable setters
 * call o() before writing one field and return this, so a controller can configure the model in
 * one expression. It then registers the model through c, which passes it to addInternal and then
 * to d. equals and hashCode cover all nine fields but compare listeners only by presence, and r
 * clears the three chip listeners.
 */
package app.feedback.list;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import ta.m_2;

public final class FeedbackHeaderEpoxyModel extends SearchChipsModel implements GeneratedModel<SearchChipsModel.SearchChipsHolder> {

    /**
     * Like every setter in this class, calls o() before the write and returns this for chaining.
     */
    public final FeedbackHeaderEpoxyModel isCarbineChecked(boolean isCarbineChecked) {
        o();
        this.isCarbineChecked = isCarbineChecked;
        return this;
    }

    public final FeedbackHeaderEpoxyModel isMedicineChecked(boolean isMedicineChecked) {
        o();
        this.isMedicineChecked = isMedicineChecked;
        return this;
    }

    public final FeedbackHeaderEpoxyModel isPistolChecked(boolean isPistolChecked) {
        o();
        this.isPistolChecked = isPistolChecked;
        return this;
    }

    public final FeedbackHeaderEpoxyModel medicineCount(int medicineCount) {
        o();
        this.medicineCount = medicineCount;
        return this;
    }

    /**
     * Each chip takes a different listener class: medicine a PlayerClickListener, pistol a
     * MainMenuClickListener, carbine a MultiActionClickListener. Each listener's kind value picks
     * the action it runs.
     */
    public final FeedbackHeaderEpoxyModel medicineListener(PlayerClickListener medicineListener) {
        o();
        this.medicineListener = medicineListener;
        return this;
    }

    public final FeedbackHeaderEpoxyModel pistolCount(int pistolCount) {
        o();
        this.pistolCount = pistolCount;
        return this;
    }

    public final FeedbackHeaderEpoxyModel pistolListener(MainMenuClickListener pistolListener) {
        o();
        this.pistolListener = pistolListener;
        return this;
    }

    @Override
    public final void a(SearchChipsModel.SearchChipsHolder holder, int position) {
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, SearchChipsModel.SearchChipsHolder holder) {
        s(position, "The model was changed during the bind call.");
    }

    @Override
    public final void c(EpoxyController controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FeedbackHeaderEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FeedbackHeaderEpoxyModel that = (FeedbackHeaderEpoxyModel) o;
        // Counts and checked flags are compared by value, so any change to a chip's count or
        // checked state makes the models unequal.
        if (pistolCount != that.pistolCount) {
            return false;
        }
        if (carbineCount != that.carbineCount) {
            return false;
        }
        if (medicineCount != that.medicineCount) {
            return false;
        }
        if (isPistolChecked != that.isPistolChecked) {
            return false;
        }
        if (isCarbineChecked != that.isCarbineChecked) {
            return false;
        }
        if (isMedicineChecked != that.isMedicineChecked) {
            return false;
        }
        // Listeners count only as set or unset, so two headers holding different non-null listener
        // instances are equal here.
        if ((pistolListener == null) != (that.pistolListener == null)) {
            return false;
        }
        if ((carbineListener == null) != (that.carbineListener == null)) {
            return false;
        }
        return (medicineListener == null) == (that.medicineListener == null);
    }

    @Override
    public final int hashCode() {
        // Starts from super.hashCode() and folds in nine fields with a factor of 31 per step. Each
        // boolean and each listener presence adds 1 or 0; for example, a checked pistol chip with
        // a listener contributes 1 for both, matching equals.
        return ((((((((super.hashCode() * 28629151 + pistolCount) * 31 + carbineCount) * 31 + medicineCount) * 31
                + (isPistolChecked ? 1 : 0)) * 31 + (isCarbineChecked ? 1 : 0)) * 31 + (isMedicineChecked ? 1 : 0)) * 31
                + (pistolListener != null ? 1 : 0)) * 31 + (carbineListener != null ? 1 : 0)) * 31
                + (medicineListener != null ? 1 : 0);
    }

    @Override
    public final int i() {
        return 2131558495;
    }

    @Override
    public final EpoxyModel l(long id) {
        super.l(id);
        return this;
    }

    @Override
    public final void r(SearchChipsModel.SearchChipsHolder holder) {
        m_2.e(holder, "holder");

        // Clears the listener on all three chips whatever was set, so none stays on the holder
        // after r.
        holder.getPistolChip().setChipClickListener(null);
        holder.getCarbineChip().setChipClickListener(null);
        holder.getMedicineChip().setChipClickListener(null);
    }

    @Override
    public final String toString() {
        return "FeedbackHeaderEpoxyModel_{pistolCount=" + pistolCount + ", carbineCount=" + carbineCount
                + ", medicineCount=" + medicineCount + ", isPistolChecked=" + isPistolChecked
                + ", isCarbineChecked=" + isCarbineChecked + ", isMedicineChecked=" + isMedicineChecked
                + ", pistolListener=" + pistolListener + ", carbineListener=" + carbineListener
                + ", medicineListener=" + medicineListener + "}" + super.toString();
    }

    @Override
    public final SearchChipsModel.SearchChipsHolder u() {
        // Returns a new holder on each call.
        return new SearchChipsModel.SearchChipsHolder();
    }

    /**
     * carbineCount and carbineListener follow the same call-o()-then-assign pattern as the setters
     * above.
     */
    public final FeedbackHeaderEpoxyModel carbineCount(int carbineCount) {
        o();
        this.carbineCount = carbineCount;
        return this;
    }

    public final FeedbackHeaderEpoxyModel carbineListener(MultiActionClickListener carbineListener) {
        o();
        this.carbineListener = carbineListener;
        return this;
    }

    public final FeedbackHeaderEpoxyModel withDefaultId() {
        // Sets id 0 through the parent's l and returns this, so every header built this way shares
        // id 0.
        super.l(0L);
        return this;
    }
}
