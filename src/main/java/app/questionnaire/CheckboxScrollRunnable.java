/*
 * Runnable that holds a view holder and a target position and, when run, passes that position to a
 * call on the holder's recyclerView binding.
 */
package app.questionnaire;

public final class CheckboxScrollRunnable implements Runnable {
   public final QuestionnairePageAdapter.QuestionnaireViewHolder holder;
   public final int position;

   public CheckboxScrollRunnable(QuestionnairePageAdapter.QuestionnaireViewHolder holder, int position) {
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void run() {
      ta.m_2.e(this.holder, "$holder");
      this.holder.binding.recyclerView.n0(this.position);
   }
}
