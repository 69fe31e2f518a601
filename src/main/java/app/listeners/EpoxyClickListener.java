/*
 * Click handler shared by two Epoxy controllers: action 0 treats the controller as a
 * DetailsRecyclerController and the model as a LessonDomainModel for onLessonClicked, and any
 * other action treats them as a HomeRecyclerController and a Bookmark for onBookmarkClicked.
 */
package app.listeners;

import android.view.View;

import com.airbnb.epoxy.TypedEpoxyController;
import com.ixvidex.handgun.app.details.DetailsRecyclerController;
import com.ixvidex.handgun.app.home.HomeRecyclerController;

import domain.models.Bookmark;
import domain.models.LessonDomainModel;

import domain.base.BaseModel;

public final class EpoxyClickListener implements View.OnClickListener {
    public final int action;
    public final TypedEpoxyController controller;
    public final BaseModel model;

    /**
     * Controller and model are held as base types, so their concrete types must agree with action;
     * a mismatched pairing fails only at click time with a ClassCastException.
     */
    public EpoxyClickListener(TypedEpoxyController controller, BaseModel model, int action) {
        this.action = action;
        this.controller = controller;
        this.model = model;

    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DetailsRecyclerController controller = (DetailsRecyclerController) this.controller;
                LessonDomainModel lesson = (LessonDomainModel) this.model;
                DetailsRecyclerController.onLessonClicked(controller, lesson, view);
                return;
            default:
                HomeRecyclerController controller1 = ((HomeRecyclerController) this.controller);
                Bookmark bookmark = ((Bookmark) model);
                HomeRecyclerController.onBookmarkClicked(controller1, bookmark, view);
                return;

        }

    }

}
