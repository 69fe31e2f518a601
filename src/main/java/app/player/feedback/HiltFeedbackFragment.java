package app.player.feedback;

import validation.ConditionChecks;

import factories.ViewModelFactoryHelper;

import fragmentcomponents.FragmentContextWrapper;
import fragmentcomponents.GeneratedComponentManager;

import contexts.ContextHelper;

import components.ComponentProvider;

import viewmodels.ViewModelFactoryProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.ixvidex.handgun.app.feedback.details.PlayerFeedbackFragment;

/**
 * Lazily builds its component and injects the PlayerFeedbackFragment subclass exactly once. Any
 * other subclass fails the casts with ClassCastException.
 */
public abstract class HiltFeedbackFragment extends Fragment implements ComponentProvider {
    public FragmentContextWrapper componentManager;
    public boolean hasHiltContext;
    public volatile GeneratedComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFeedbackFragment() {}

    public HiltFeedbackFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final Object getComponent() {
        // Double-checked locking. The volatile field ensures other threads see a fully built
        // manager, and the lock ensures only one is created.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new GeneratedComponentManager(this);
                }
            }
        }
        return generatedComponentManager.getComponent();
    }

    @Override
    public final ViewModelFactoryProvider.ViewModelFactoryBuilder H() {
        return ViewModelFactoryHelper.wrap(this, super.H());
    }

    @Override
    public final void J0(Activity activity) {
        U = true;
        FragmentContextWrapper componentManager = this.componentManager;

        // If a wrapper already exists, it must belong to this same activity. Attaching to a
        // different one fails here.
        ConditionChecks.checkState(
                componentManager == null || GeneratedComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // The injected flag is shared with K0, so injection runs once no matter which path arrives
        // first.
        if (!injected) {
            injected = true;
            PlayerFeedbackInjector injector = ((PlayerFeedbackInjector) getComponent());
            injector.injectFragment(((PlayerFeedbackFragment) this));
        }
    }

    @Override
    public final void K0(Context context) {
        super.K0(context);
        ensureComponentManager();
        if (!injected) {
            injected = true;
            PlayerFeedbackInjector injector = ((PlayerFeedbackInjector) getComponent());
            injector.injectFragment(((PlayerFeedbackFragment) this));
        }
    }

    @Override
    public final LayoutInflater Q0(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.Q0(savedInstanceState);
        // Inflated views get a context wrapper tied to this fragment.
        return localInflater.cloneInContext(new FragmentContextWrapper(localInflater, this));
    }

    @Override
    public final Context v0() {
        // Returns null only when there is no base context and none was captured earlier.
        if (super.v0() == null && !hasHiltContext) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            // Built once. hasHiltContext reflects the base context present at that moment and is
            // not recomputed later.
            componentManager = new FragmentContextWrapper(super.v0(), this);
            hasHiltContext = ContextHelper.hasComponent(super.v0());
        }
    }
}
