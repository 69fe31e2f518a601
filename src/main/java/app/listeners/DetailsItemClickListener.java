/*
 * Click handler bound to one item: it passes its controller, its BaseModel and the clicked view to
 * DetailsRecyclerController.onCourseItemClicked, a static method that takes the controller
 * explicitly.
 */
package app.listeners;

import android.view.View;

import com.ixvidex.handgun.app.details.DetailsRecyclerController;

import domain.base.BaseModel;

public final class DetailsItemClickListener implements View.OnClickListener {
    public final DetailsRecyclerController controller;
    public final BaseModel model;

    public DetailsItemClickListener(DetailsRecyclerController course, BaseModel item) {
        controller = course;
        model = item;
    }

    @Override
    public final void onClick(View view) {
        DetailsRecyclerController.onCourseItemClicked(controller, model, view);
    }
}
