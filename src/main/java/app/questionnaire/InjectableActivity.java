/*
 * Base activity that wires up Hilt injection. It lazily creates one ActivityComponentManager per
 * instance and exposes that manager's generated component. It sends default view-model creation
 * through Hilt's activity factory and ties a SavedStateHandleHolder to onCreate and onDestroy. Its
 * constructor registers ContextAvailableCallback, which uses the injected flag to act only once.
 */
package app.questionnaire;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseLanguageActivity;

import com.ixvidex.handgun.domain.exceptions.Failure;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends BaseLanguageActivity implements GeneratedComponentManager<Object> {
   /**
    * Being volatile, together with the lock below, makes the lazy creation in getComponentManager
    * double-checked.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object lock;
   /**
    * Set only in onCreate, and only when the application is itself a GeneratedComponentManager.
    * Otherwise it stays null, which onDestroy checks for.
    */
   public SavedStateHandleHolder lifecycleComponent;
   public boolean injected;

   public InjectableActivity() {
      this.lock = new Object();
      this.injected = false;
      this.addOnContextAvailableListener(new ContextAvailableCallback(this));
   }

   /**
    * Shows the failure as a message; the activity adds its own handling on top.
    */
   public void notifyError(Failure failure, View decorView) {
      notifyFailure(failure, decorView);
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final ActivityComponentManager getComponentManager() {
      // The outer check avoids taking the lock once the manager exists. The inner check, made
      // under the lock, stops two threads that both saw null from creating two managers.
      if (this.componentManager == null) {
         synchronized(this.lock) {
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }
      return this.componentManager;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The holder is assigned inside the condition, so it is fetched only when the application
      // check passes. Extras are set only when the holder reports itself invalid.
      if (this.getApplication() instanceof GeneratedComponentManager && (this.lifecycleComponent = this.getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
         this.lifecycleComponent.setExtras(this.getDefaultViewModelCreationExtras());
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder component = this.lifecycleComponent;
      // Null when onCreate skipped the holder, so there is nothing to clear.
      if (component != null) {
         component.clear();
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }
}
