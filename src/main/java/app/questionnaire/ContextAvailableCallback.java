package app.questionnaire;

import android.content.Context;

import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity;

/**
 * Registered from InjectableActivity's constructor. Keeps the activity so the callback can set its
 * injected flag.
 */
public final class ContextAvailableCallback implements e.b_2 {
   public final InjectableActivity activity;

   public ContextAvailableCallback(InjectableActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void a(Context context) {
      InjectableActivity owner = this.activity;
      // Runs once, when the first context becomes available.
      if (!owner.injected) {
         // The flag is set before the injector is fetched, so any later context callback skips
         // this block.
         owner.injected = true;
         QuestionnaireActivity_GeneratedInjector injector = (QuestionnaireActivity_GeneratedInjector) owner.z();
         QuestionnaireActivity questionnaireActivity = (QuestionnaireActivity) owner;
         injector.getClass();
      }
   }
}
