/*
 * Gives the upload-done screen's fragment a component manager built on first use and a wrapped
 * context. Either onAttach overload creates the context wrapper once and fetches the component on
 * the first attach; getContext and onGetLayoutInflater both hand out that wrapper. The manager is
 * created under componentLock, and view models come from a factory that DefaultViewModelFactories
 * wraps around the fragment's own default.
 */
package app.feedback.success;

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

/**
 * Base fragment that builds its component lazily. Used by the upload-done screen; generatedComponent()
 * must return a component, or the checks on attach throw.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * The wrapper is made once by ensureComponentManager and then reused; it stays null until the
     * first attach or getContext call.
     */
    public ContextWrapper componentManager;
    /**
     * True when the context fix is disabled; getContext then keeps returning the wrapper even
     * while super.getContext() is null.
     */
    public boolean injectContext;
    public final Object componentLock = new Object();

    /**
     * Volatile so the unlocked first check in componentManager() sees a fully built manager.
     */
    public volatile FragmentComponentManager generatedComponent;

    /**
     * Limits the component fetch to the first attach; later attaches skip it.
     */
    public boolean injected = false;

    public BaseFragment() {}

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone makes views inflated for this fragment receive the wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper currentContext = componentManager;

        // On a second attach the wrapper must belong to the same activity, so a retained fragment
        // reattached to a new activity fails here.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!injected) {
            injected = true;
            // The component is only null-checked; nothing is injected.
            Object injector = generatedComponent();
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureComponentManager();
        if (!injected) {
            injected = true;
            // The component is only null-checked; nothing is injected.
            Object injector = generatedComponent();
            injector.getClass();
        }
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While detached, null is returned unless the fix is disabled.
        if (super.getContext() == null && !injectContext) {
            return null;
        }

        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Checked again inside the lock so two threads racing here still build only one manager.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponent;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
