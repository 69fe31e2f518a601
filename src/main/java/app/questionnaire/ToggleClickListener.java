/*
 * Toggles one option on a multi-select page, rebuilds the option list, sets the page's
 * isAnySelected from whether any option is still selected and reports the page to the adapter's
 * callback. It works like CheckboxClickListener but never posts a scroll.
 */
package app.questionnaire;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import java.util.Iterator;

public final class ToggleClickListener implements View.OnClickListener {
   public final QuestionnairePageContentModel model;
   public final QuestionnairePageAdapter.QuestionnaireViewHolder holder;
   public final QuestionnairePageModel pageModel;
   public final QuestionnairePageAdapter owner;
   public final int index;

   public ToggleClickListener(QuestionnairePageContentModel model, QuestionnairePageAdapter.QuestionnaireViewHolder holder, QuestionnairePageModel pageModel, QuestionnairePageAdapter owner, int index) {
      this.model = model;
      this.holder = holder;
      this.pageModel = pageModel;
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void onClick(View view) {
      Intrinsics.checkNotNullParameter(this.model, "$model");
      Intrinsics.checkNotNullParameter(this.holder, "$holder");
      Intrinsics.checkNotNullParameter(this.pageModel, "$pageModel");
      Intrinsics.checkNotNullParameter(this.owner, "this$0");
      // The toggle runs before the scan, so the flag reflects the new state. Example: unchecking
      // the only selected option leaves found null and sets isAnySelected to false.
      this.model.isSelected = !this.model.isSelected;
      this.holder.getBinding().recycler.requestModelBuild();
      // The page counts as answered while any option is selected.
      Iterator iterator = ((Iterable) this.pageModel.content).iterator();
      Object found;
      do {
         if (!iterator.hasNext()) {
            found = null;
            break;
         }
         found = iterator.next();
      } while (!((QuestionnairePageContentModel) found).isSelected);

      this.pageModel.isAnySelected = found != null;
      this.owner.getOnItemClick().invoke(this.pageModel, this.index);
   }
}
