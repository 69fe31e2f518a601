/*
 * Next-button handler for kind 0; any other kind goes to SearchRecyclerController.onToggleIClick.
 * For kind 0 it either advances the pager one page or, on the last page, shows a non-cancelable
 * loading dialog and starts sending the answers in the view model's scope. Then it logs an
 * analytics event for the page that was current at the click. The button's tag picks the event:
 * Next on an answered page logs the selected option ids and any typed text, Skip logs a skip, and
 * any other tag logs nothing.
 */
package app.questionnaire;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity;
import com.ixvidex.handgun.app.search.SearchRecyclerController;

import app.ui.dialog.CenteredDialog;

import domain.models.QuestionnaireAnswerDomainModel;

import app.telemetry.EventLogger;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import logging.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NextClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public NextClickListener(Object target, int kind) {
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
            // Read before any page change, so the event below describes the page being left, not
            // the next one.
            int currentItem = activity.getBinding().viewPager.getCurrentItem();
            QuestionnairePageAdapter adapter = activity.getAdapter();
            // Without an adapter this is -1, which matches no pager position, so the click just
            // advances. Example: 5 pages give lastIndex 4.
            int lastIndex = adapter != null ? adapter.getPages().size() - 1 : -1;
            // Counts option positions in the answer-id loop below.
            int index = 0;
            // After a successful dialog setup, break showDialog skips the page advance; in every
            // other case control falls through to it.
            showDialog: {
               // On the last page, show a loading dialog and send the answers.
               if (currentItem == lastIndex) {
                  AppLogger.log("showLoadingDialog: ");
                  CenteredDialog dialog = new CenteredDialog(activity);
                  View dialogView = LayoutInflater.from(activity).inflate(2131558479, null, false);
                  int viewId = 2131362084;
                  // The three required child views are checked in turn. viewId keeps the id of the
                  // first one missing so the exception below can name it, and the dialog is shown
                  // only when all three exist.
                  if ((TextView) ViewBindings.findChildViewById(dialogView, 2131362084) != null) {
                     viewId = 2131362085;
                     if ((TextView) ViewBindings.findChildViewById(dialogView, 2131362085) != null) {
                        viewId = 2131362311;
                        if ((LottieAnimationView) ViewBindings.findChildViewById(dialogView, 2131362311) != null) {
                           dialog.setContentView((ConstraintLayout) dialogView);
                           // The user cannot dismiss the dialog while the answers are sent, and
                           // the activity receives it through setLoadingDialog.
                           dialog.setCancelable(false);
                           dialog.show();
                           activity.setLoadingDialog(dialog);
                           QuestionnaireViewModel viewModel = activity.getViewModel();
                           LinkedHashMap<String, QuestionnaireAnswerDomainModel> answerMap = new LinkedHashMap<>();
                           // The send runs in viewModelScope on the view model's dispatcher, so
                           // its lifetime follows the view model, not this click or the dialog.
                           BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.getDispatcher(), CoroutineStart.DEFAULT,
                                   (scope, continuation) -> SendQuestionnaireDataContinuationKt.sendUserQuestionnaireData(viewModel, answerMap, continuation));
                           break showDialog;
                        }
                     }
                  }
                  // Reached only when a required child view is missing; getResourceName turns
                  // viewId into a readable name for the message.
                  String resourceName = dialogView.getResources().getResourceName(viewId);
                  throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
               }

               activity.getBinding().viewPager.setCurrentItem(activity.getBinding().viewPager.getCurrentItem() + 1);
            }

            // Report the confirmed answer or the skip for the current page.
            QuestionnaireModel questionnaire = activity.getViewModel().getModel();
            // If the model, the pages list, the page or a NextButtonState tag is missing, no event
            // is logged.
            if (questionnaire != null) {
               List<QuestionnairePageModel> pages = questionnaire.pages;
               if (pages != null) {
                  QuestionnairePageModel page = pages.get(currentItem);
                  if (page != null && activity.getBinding().next.getTag() instanceof QuestionnaireActivity.NextButtonState) {
                     Object tag = activity.getBinding().next.getTag();
                     if (tag == QuestionnaireActivity.NextButtonState.Next) {
                        // A Next tag on a page with isAnySelected false logs no event.
                        if (page.isAnySelected) {
                           Pair[] pairs = new Pair[2];
                           // Both id and position carry the page index as a string, for example
                           // "2" for the third page.
                           pairs[0] = new Pair<>("id", String.valueOf(currentItem));
                           pairs[1] = new Pair<>("position", String.valueOf(currentItem));
                           Map map = MapsKt.mutableMapOf(pairs);
                           Iterable<QuestionnairePageContentModel> contents = (Iterable) page.content;
                           Iterator<QuestionnairePageContentModel> iterator = contents.iterator();
                           QuestionnairePageContentModel withData;
                           // Finds the first option whose text is non-null. An empty string
                           // counts, so "other" can be logged as empty.
                           do {
                              if (!iterator.hasNext()) {
                                 withData = null;
                                 break;
                              }
                              withData = iterator.next();
                           } while (withData.data == null);
                           String other = withData != null ? withData.data : null;
                           if (other != null) {
                              map.put("other", other);
                           }
                           ArrayList<String> answerIds = new ArrayList<>();
                           for (QuestionnairePageContentModel content : contents) {
                              int nextIndex = index + 1;
                              // index can only go negative after int overflow, and
                              // throwIndexOverflow reports that instead of producing wrong ids.
                              if (index < 0) {
                                 CollectionsKt.throwIndexOverflow();
                              }
                              if (content.isSelected) {
                                 // Ids are option positions in page order. Example: options 0 and
                                 // 2 selected give answer_id "0,2", and no option selected gives
                                 // an empty string.
                                 answerIds.add(String.valueOf(index));
                              }
                              index = nextIndex;
                           }
                           map.put("answer_id", String.join(",", answerIds));
                           EventLogger.INSTANCE.logEvent("profiling_answer_confirmed", map);
                           return;
                        }
                     } else if (tag == QuestionnaireActivity.NextButtonState.Skip) {
                        Pair[] pairs = new Pair[2];
                        pairs[0] = new Pair<>("id", String.valueOf(currentItem));
                        pairs[1] = new Pair<>("position", String.valueOf(currentItem));
                        // The skip event carries only id and position, so a read-only map is
                        // enough; the confirmed path needs a mutable map to add keys.
                        EventLogger.INSTANCE.logEvent("profiling_skipped", MapsKt.mapOf(pairs));
                     }
                  }
               }
            }

            return;
         default:
            SearchRecyclerController.onToggleIClick((SearchRecyclerController) target, view);
      }
   }
}
