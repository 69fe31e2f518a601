/*
 * Makes one option on a single-choice page the only selected one. Clicking an unselected option
 * clears every selected option, selects this one, rebuilds the list, marks the page answered and
 * reports it to the adapter's callback. Clicking an option that is already selected does nothing,
 * so it cannot be cleared by tapping it again. For RadioWithText options, a scroll to
 * scrollPosition is posted to run 50 ms later.
 */
package app.questionnaire;

import kotlin.jvm.internal.Intrinsics;

import databinding.RecyclerHolderBinding;

import android.view.View;


import java.util.ArrayList;
import java.util.Iterator;

public final class OptionClickListener implements View.OnClickListener {
   public final QuestionnairePageContentModel model;
   public final QuestionnairePageModel pageModel;
   public final QuestionnairePageAdapter.QuestionnaireViewHolder holder;
   public final QuestionnairePageAdapter owner;
   public final int index;
   public final int scrollPosition;

   public OptionClickListener(int index, int scrollPosition, QuestionnairePageContentModel model, QuestionnairePageModel pageModel, QuestionnairePageAdapter.QuestionnaireViewHolder holder, QuestionnairePageAdapter owner) {
      this.model = model;
      this.pageModel = pageModel;
      this.holder = holder;
      this.owner = owner;
      this.index = index;
      this.scrollPosition = scrollPosition;
   }

   @Override
   public final void onClick(View view) {
      Intrinsics.checkNotNullParameter(this.model, "$model");
      Intrinsics.checkNotNullParameter(this.pageModel, "$pageModel");
      Intrinsics.checkNotNullParameter(this.holder, "$holder");
      Intrinsics.checkNotNullParameter(this.owner, "this$0");
      if (!this.model.isSelected) {
         // Deselect every other option of the page.
         Iterable contents = (Iterable) this.pageModel.content;
         // The selected options are gathered first and cleared in a second pass.
         ArrayList selected = new ArrayList<>();
         for (Object element : contents) {
            if (((QuestionnairePageContentModel) element).isSelected) {
               selected.add(element);
            }
         }

         ArrayList cleared = new ArrayList<>(selected.size());
         Iterator iterator = selected.iterator();
         while (iterator.hasNext()) {
            ((QuestionnairePageContentModel) iterator.next()).isSelected = false;
            cleared.add(kotlin.Unit.INSTANCE);
         }

         // Set after the clearing pass, so this option ends as the only selected one on the page.
         this.model.isSelected = true;
         RecyclerHolderBinding binding = this.holder.getBinding();
         binding.recycler.requestModelBuild();
         // Always true here because an option was just selected, so this path needs no scan like
         // the one in ToggleClickListener.
         this.pageModel.isAnySelected = true;
         this.owner.getOnItemClick().invoke(this.pageModel, this.index);
         if (this.model.type == QuestionType.RadioWithText) {
            byte delayMillis = 50;
            ScrollRunnable scroll = new ScrollRunnable(this.holder, this.scrollPosition);
            binding.root.postDelayed(scroll, (long) delayMillis);
         }
      }
   }
}
