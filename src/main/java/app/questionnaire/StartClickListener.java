/*
 * Start-button handler for kind 0, which switches the questionnaire from its intro screen to its
 * question screen; any other kind goes to SearchRecyclerController.onToggleFClick. It shows the
 * progress bar, pager and back button and hides the background image, title, description and start
 * button. Only after that does it install window-inset handling: system-bar insets on the progress
 * bar and a NextButtonInsets listener on the root layout.
 */
package app.questionnaire;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.bridge.NextButtonInsets;

import app.ui3.InsetsExtensionsKt;
import app.ui3.ViewExtensionsKt;

import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity;
import com.ixvidex.handgun.app.search.SearchRecyclerController;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import databinding.ActivityQuestionnaireBinding;

import dev.chrisbanes.insetter.Insetter;

public final class StartClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public StartClickListener(Object target, int kind) {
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
            // The binding is read once for the visibility changes; the inset steps further down
            // fetch it again from the activity.
            ActivityQuestionnaireBinding binding = activity.getBinding();
            LinearProgressIndicator progress = binding.progress;
            Intrinsics.checkNotNullExpressionValue(progress, "progress");
            // The three views shown and the four hidden are switched as one set, so the intro and
            // question views never appear together.
            ViewExtensionsKt.show(progress);
            ViewPager2 viewPager = binding.viewPager;
            Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
            ViewExtensionsKt.show(viewPager);
            MaterialButton back = binding.back;
            Intrinsics.checkNotNullExpressionValue(back, "back");
            ViewExtensionsKt.show(back);
            AppCompatImageView rootBg = binding.rootBg;
            Intrinsics.checkNotNullExpressionValue(rootBg, "rootBg");
            ViewExtensionsKt.hide(rootBg);
            TextView title = binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            ViewExtensionsKt.hide(title);
            TextView description = binding.description;
            Intrinsics.checkNotNullExpressionValue(description, "description");
            ViewExtensionsKt.hide(description);
            MaterialButton getStarted = binding.getStarted;
            Intrinsics.checkNotNullExpressionValue(getStarted, "getStarted");
            // Hiding the start button means this handler normally cannot run again once the screen
            // has switched.
            ViewExtensionsKt.hide(getStarted);
            // The system-bar insets are applied to the progress bar only after it has become
            // visible.
            LinearProgressIndicator progressView = activity.getBinding().progress;
            Intrinsics.checkNotNullExpressionValue(progressView, "progress");
            InsetsExtensionsKt.applySystemBarsInsets(progressView);
            // The root's insets go to the activity's callback, which keeps the next button above
            // the keyboard or the navigation bar.
            ConstraintLayout root = activity.getBinding().root;
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            // Insetter attaches a listener to root that hands each inset change to
            // NextButtonInsets.
            Insetter.builder().setOnApplyInsetsListener(new NextButtonInsets(activity)).applyToView(root);
            return;
         default:
            SearchRecyclerController.onToggleFClick((SearchRecyclerController) target, view);
      }
   }
}
