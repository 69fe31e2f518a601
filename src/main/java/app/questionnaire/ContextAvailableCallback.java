/*
 * Listener that InjectableActivity's constructor registers. On the first context-available event
 * it sets the activity's injected flag and fetches the generated component; later events find the
 * flag set and do nothing.
 */
package app.questionnaire;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity;

public final class ContextAvailableCallback implements OnContextAvailableListener {
   public final InjectableActivity activity;

   public ContextAvailableCallback(InjectableActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      InjectableActivity owner = this.activity;
      // Runs once, when the first context becomes available.
      if (!owner.injected) {
         owner.injected = true;
         ActivityInjector injector = (ActivityInjector) owner.generatedComponent();
         // This cast requires the owner to be a QuestionnaireActivity; any other
         // InjectableActivity subclass would throw ClassCastException here.
         QuestionnaireActivity questionnaireActivity = (QuestionnaireActivity) owner;
         injector.getClass();
      }
   }
}
