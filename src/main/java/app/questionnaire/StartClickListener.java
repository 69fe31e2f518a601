package app.questionnaire;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.bridge.BoundCallback;

import app.ui3.SystemBarsInsetsApplyLambda;
import app.ui3.ViewExtensionsKt;

import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity;
import com.ixvidex.handgun.app.search.SearchRecyclerController;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import databinding.ActivityQuestionnaireBinding;

import java.util.ArrayList;

import t6.a_2;

/**
 * Shared listener. Kind 0 expects a QuestionnaireActivity and handles the start button. Any other
 * kind expects a SearchRecyclerController. If target does not match kind, the cast throws.
 */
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
            ta.m_2.e(activity, "this$0");
            // Switches from the intro screen to the questionnaire: the pager, progress and back
            // button are shown, and the intro image, texts and start button are hidden.
            ActivityQuestionnaireBinding binding = activity.getBinding();
            LinearProgressIndicator progress = binding.progress;
            ta.m_2.d(progress, "progress");
            ViewExtensionsKt.show(progress);
            ViewPager2 viewPager = binding.viewPager;
            ta.m_2.d(viewPager, "viewPager");
            ViewExtensionsKt.show(viewPager);
            MaterialButton back = binding.back;
            ta.m_2.d(back, "back");
            ViewExtensionsKt.show(back);
            AppCompatImageView rootBg = binding.rootBg;
            ta.m_2.d(rootBg, "rootBg");
            ViewExtensionsKt.hide(rootBg);
            TextView title = binding.title;
            ta.m_2.d(title, "title");
            ViewExtensionsKt.hide(title);
            TextView description = binding.description;
            ta.m_2.d(description, "description");
            ViewExtensionsKt.hide(description);
            MaterialButton getStarted = binding.getStarted;
            ta.m_2.d(getStarted, "getStarted");
            ViewExtensionsKt.hide(getStarted);
            // The system-bar insets builder is applied to the progress bar only after it has
            // become visible.
            LinearProgressIndicator progressView = activity.getBinding().progress;
            ta.m_2.d(progressView, "progress");
            SystemBarsInsetsApplyLambda applyInsets = SystemBarsInsetsApplyLambda.instance;
            ta.m_2.e(applyInsets, "build");
            S9.e_2 builder = new S9.e_2();
            applyInsets.invoke(builder);
            builder.a.a(progressView);
            S9.a_2.a_3 configuratorBuilder = new S9.a_2.a_3();
            configuratorBuilder.b = new S9.g_2();
            configuratorBuilder.c = new S9.g_2();
            configuratorBuilder.f = new ArrayList<>();
            // The builder's fields must be set before the callback is bound and the builder is
            // applied to the root layout.
            S9.a_2.a_3.c(configuratorBuilder, a_2.j(true, true, false, 252), 8, 4);
            configuratorBuilder.a = new BoundCallback(activity);
            ConstraintLayout root = activity.getBinding().root;
            ta.m_2.d(root, "getRoot(...)");
            configuratorBuilder.a(root);
            return;
         // Any kind other than 0 goes to the search screen handler.
         default:
            SearchRecyclerController.onToggleFClick((SearchRecyclerController) target, view);
      }
   }
}
