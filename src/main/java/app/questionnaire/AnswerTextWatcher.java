/*
 * Stores the text typed for an answer in its content model and calls the owning adapter's
 * item-click callback only when the text changes from empty to non-empty or back. Edits inside
 * text that is already non-empty do not call it, and the page's isAnySelected flag is never
 * changed here.
 */
package app.questionnaire;

import kotlin.jvm.internal.Intrinsics;

import app.questionnaire2.TextChangeListener;
import logging.AppLogger;

public final class AnswerTextWatcher implements TextChangeListener {
   public final QuestionnairePageContentModel model;
   public final QuestionnairePageAdapter owner;
   public final QuestionnairePageModel pageModel;
   public final int index;

   public AnswerTextWatcher(int index, QuestionnairePageContentModel model, QuestionnairePageModel pageModel, QuestionnairePageAdapter owner) {
      this.model = model;
      this.owner = owner;
      this.pageModel = pageModel;
      this.index = index;
   }

   @Override
   public final void onTextChanged(final String data) {
      Intrinsics.checkNotNullParameter(this.model, "$model");
      Intrinsics.checkNotNullParameter(this.owner, "this$0");
      Intrinsics.checkNotNullParameter(this.pageModel, "$pageModel");
      // The old value is read before the field is overwritten, because the test below compares old
      // text with new. data is dereferenced there, so it must be non-null.
      String prevData = this.model.data;
      this.model.data = data;
      AppLogger.log("onBindViewHolder: prevData = " + prevData + ", model.data = " + data);
      // Notify only when the text switches between empty and non-empty.
      if ((prevData == null || prevData.length() == 0) && data.length() > 0
            || prevData != null && prevData.length() > 0 && data.length() == 0) {
         // Example: null to "a" calls back, "a" to "ab" does not, and "ab" to "" calls back.
         this.owner.getOnItemClick().invoke(this.pageModel, this.index);
      }
   }
}
