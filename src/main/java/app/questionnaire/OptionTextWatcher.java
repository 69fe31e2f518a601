/*
 * Stores the text typed into an option's text field in its content model. It reports the page to
 * the adapter's callback only when the text switches between empty and non-empty, and never
 * changes isAnySelected; the logic is the same as AnswerTextWatcher.
 */
package app.questionnaire;

import kotlin.jvm.internal.Intrinsics;

import app.questionnaire2.TextChangeListener;
import logging.AppLogger;

public final class OptionTextWatcher implements TextChangeListener {
   public final QuestionnairePageContentModel model;
   public final QuestionnairePageAdapter owner;
   public final QuestionnairePageModel pageModel;
   public final int index;

   public OptionTextWatcher(int index, QuestionnairePageContentModel model, QuestionnairePageModel pageModel, QuestionnairePageAdapter owner) {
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
      String prevData = this.model.data;
      this.model.data = data;
      AppLogger.log("onBindViewHolder: prevData = " + prevData + ", model.data = " + data);
      // Notify only when the text switches between empty and non-empty.
      if ((prevData == null || prevData.length() == 0) && data.length() > 0
            || prevData != null && prevData.length() > 0 && data.length() == 0) {
         this.owner.getOnItemClick().invoke(this.pageModel, this.index);
      }
   }
}
