/*
 * Toggles one option on a multi-select page, rebuilds the option list, checks again whether the
 * page has any selected option and reports the page to the adapter's item-click callback. When a
 * CheckboxWithText option becomes selected, a ScrollRunnable is posted on the holder's root view
 * to run 50 ms later and smooth-scroll the option list to scrollPosition.
 */
package app.questionnaire;

import kotlin.jvm.internal.Intrinsics;

import databinding.RecyclerHolderBinding;

import android.view.View;

import java.util.Iterator;

public final class CheckboxClickListener implements View.OnClickListener {
   public final QuestionnairePageContentModel model;
   public final QuestionnairePageAdapter.QuestionnaireViewHolder holder;
   public final QuestionnairePageModel pageModel;
   public final QuestionnairePageAdapter owner;
   public final int index;
   public final int scrollPosition;

   public CheckboxClickListener(int index, int scrollPosition, QuestionnairePageContentModel model, QuestionnairePageModel pageModel, QuestionnairePageAdapter.QuestionnaireViewHolder holder, QuestionnairePageAdapter owner) {
      this.model = model;
      this.holder = holder;
      this.pageModel = pageModel;
      this.owner = owner;
      this.index = index;
      this.scrollPosition = scrollPosition;
   }

   @Override
   public final void onClick(View view) {
      Intrinsics.checkNotNullParameter(this.model, "$model");
      Intrinsics.checkNotNullParameter(this.holder, "$holder");
      Intrinsics.checkNotNullParameter(this.pageModel, "$pageModel");
      Intrinsics.checkNotNullParameter(this.owner, "this$0");
      // The toggle runs before the scan below, so the scan sees the new state.
      this.model.isSelected = !this.model.isSelected;
      RecyclerHolderBinding binding = this.holder.getBinding();
      binding.recycler.requestModelBuild();
      // The page counts as answered while any option is selected.
      Iterator iterator = ((Iterable) this.pageModel.content).iterator();
      Object found;
      // Stops at the first selected option. found stays null only when no option is selected, for
      // example after the last checked box is unchecked.
      do {
         if (!iterator.hasNext()) {
            found = null;
            break;
         }
         found = iterator.next();
      } while (!((QuestionnairePageContentModel) found).isSelected);

      // Set from the scan, not from this option alone, so unchecking one box keeps the page
      // answered while another stays checked.
      this.pageModel.isAnySelected = found != null;
      this.owner.getOnItemClick().invoke(this.pageModel, this.index);
      // Only selecting starts the scroll; deselecting does not. Because the scroll is posted, it
      // runs after this click handler has returned.
      if (this.model.isSelected) {
         if (this.model.type == QuestionType.CheckboxWithText) {
            byte delayMillis = 50;
            ScrollRunnable scroll = new ScrollRunnable(this.holder, this.scrollPosition);
            binding.root.postDelayed(scroll, (long) delayMillis);
         }
      }
   }
}
