/*
 * Base fragment that supplies a Hilt component and injects PlayerFeedbackFragment members on
 * attach. componentManager() lazily builds one FragmentComponentManager with double-checked
 * locking, and generatedComponent() reads the component from it. Both onAttach overloads first
 * create the wrapped context, then inject once, guarded by the shared injected flag. getContext
 * and onGetLayoutInflater hand out Hilt's wrapped context in place of the plain one. The instance
 * must be a PlayerFeedbackFragment and the component must implement PlayerFeedbackInjector,
 * because both casts run at attach time.
 */
package app.player.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import com.ixvidex.handgun.app.feedback.details.PlayerFeedbackFragment;

public abstract class HiltFeedbackFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentManager;
    public boolean hasHiltContext;
    /**
     * Declared volatile so that the double-checked creation in componentManager() publishes a
     * fully built manager to other threads.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFeedbackFragment() {}

    public HiltFeedbackFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;

        // A second attach passes only if it resolves to the same Activity. A fragment kept across
        // a new Activity fails this check.
        Preconditions.checkState(
                componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // The injected flag is shared with onAttach(Context), so injection runs once no matter which path arrives
        // first.
        if (!injected) {
            injected = true;
            PlayerFeedbackInjector injector = ((PlayerFeedbackInjector) generatedComponent());
            injector.injectPlayerFeedbackFragment(((PlayerFeedbackFragment) this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injected) {
            injected = true;
            PlayerFeedbackInjector injector = ((PlayerFeedbackInjector) generatedComponent());
            injector.injectPlayerFeedbackFragment(((PlayerFeedbackFragment) this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the Hilt wrapper gives views inflated by this fragment the
        // wrapped context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base fragment has no context and the flag recorded by
        // ensureComponentManager is false. With the flag true, the wrapper built earlier is
        // returned even when the base context is gone.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            // Built only once, so later attaches reuse the first wrapper, which is why
            // onAttach(Activity) checks that the Activity matches.
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
