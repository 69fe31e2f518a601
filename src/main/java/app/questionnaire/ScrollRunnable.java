/*
 * Deferred scroll that the checkbox and option click listeners post. When run, it smooth-scrolls
 * the holder's option list to the position fixed when it was built.
 */
package app.questionnaire;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollRunnable implements Runnable {
   public final QuestionnairePageAdapter.QuestionnaireViewHolder holder;
   public final int position;

   public ScrollRunnable(QuestionnairePageAdapter.QuestionnaireViewHolder holder, int position) {
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void run() {
      Intrinsics.checkNotNullParameter(this.holder, "$holder");
      this.holder.getBinding().recycler.smoothScrollToPosition(this.position);
   }
}
