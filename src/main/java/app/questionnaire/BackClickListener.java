/*
 * Shared click handler whose kind picks the action. Kind 0 moves the questionnaire pager back one
 * page, and any other kind passes the click to SearchRecyclerController.onToggleGClick.
 */
package app.questionnaire;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity;
import com.ixvidex.handgun.app.search.SearchRecyclerController;

public final class BackClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public BackClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            QuestionnaireActivity activity = (QuestionnaireActivity) target;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // On the first page (item 0) the guard blocks a request for item -1, so the click does
            // nothing there.
            if (activity.getBinding().viewPager.getCurrentItem() > 0) {
               activity.getBinding().viewPager.setCurrentItem(activity.getBinding().viewPager.getCurrentItem() - 1);
            }
            return;
         default:
            SearchRecyclerController.onToggleGClick((SearchRecyclerController) target, view);
      }
   }
}
