package app.questionnaire;

import android.os.Bundle;

import app.base.BaseLanguageActivity;

import f1.U_2;

/**
 * Base for the questionnaire screen. Injection is triggered by the context callback registered in
 * the constructor, before onCreate runs.
 */
public abstract class InjectableActivity extends BaseLanguageActivity implements Q9.b_2 {
   public volatile N9.a_2 componentManager;
   public final Object lock;
   public N9.g_2 lifecycleComponent;
   public boolean injected;

   public InjectableActivity() {
      this.lock = new Object();
      this.injected = false;
      this.t(new ContextAvailableCallback(this));
   }

   @Override
   public final U_2.b_2 H() {
      return M9.a_2.a(this, super.H());
   }

   /**
    * Double-checked locking: the volatile field plus the lock mean only one component manager is
    * ever created, even with concurrent callers.
    */
   public final N9.a_2 getComponentManager() {
      if (this.componentManager == null) {
         synchronized(this.lock) {
            if (this.componentManager == null) {
               this.componentManager = new N9.a_2(this);
            }
         }
      }
      return this.componentManager;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // lifecycleComponent is assigned only when the application implements the same interface as
      // this activity. Otherwise it stays null.
      if (this.getApplication() instanceof Q9.b_2 && (this.lifecycleComponent = this.getComponentManager().b()).a()) {
         this.lifecycleComponent.a = this.I();
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      N9.g_2 component = this.lifecycleComponent;
      // Null when onCreate skipped the assignment. The value set there is cleared on destroy.
      if (component != null) {
         component.a = null;
      }
   }

   @Override
   public final Object z() {
      return this.getComponentManager().z();
   }
}
