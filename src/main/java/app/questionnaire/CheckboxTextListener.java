/*
 * Stores the text typed into a checkbox's text field. When the text switches between empty and
 * non-empty, it sets the page's isAnySelected flag to whether the text is now non-empty and
 * reports the page to the adapter's callback. Unlike the other text listeners in this package, it
 * sets isAnySelected from the text alone, without looking at the page's options.
 */
package app.questionnaire;

import kotlin.jvm.internal.Intrinsics;

import app.questionnaire2.TextChangeListener;
import logging.AppLogger;

public final class CheckboxTextListener implements TextChangeListener {
   public final QuestionnairePageContentModel model;
   public final QuestionnairePageModel pageModel;
   public final QuestionnairePageAdapter owner;
   public final int index;

   public CheckboxTextListener(int index, QuestionnairePageContentModel model, QuestionnairePageModel pageModel, QuestionnairePageAdapter owner) {
      this.model = model;
      this.pageModel = pageModel;
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void onTextChanged(final String data) {
      Intrinsics.checkNotNullParameter(this.model, "$model");
      Intrinsics.checkNotNullParameter(this.pageModel, "$pageModel");
      Intrinsics.checkNotNullParameter(this.owner, "this$0");
      // data is dereferenced below, so it must be non-null; prevData may be null.
      String prevData = this.model.data;
      this.model.data = data;
      AppLogger.log("onBindViewHolder: prevData = " + prevData + ", model.data = " + data);
      // Update the page state only when the text switches between empty and non-empty.
      if ((prevData == null || prevData.length() == 0) && data.length() > 0
            || prevData != null && prevData.length() > 0 && data.length() == 0) {
         // Example: "" to "x" sets true, and "x" to "" sets false, even if an option on the page
         // is still selected.
         this.pageModel.isAnySelected = data.length() > 0;
         this.owner.getOnItemClick().invoke(this.pageModel, this.index);
      }
   }
}
