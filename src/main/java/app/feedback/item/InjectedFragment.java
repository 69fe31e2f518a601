/*
 * Supplies Hilt component plumbing for a fragment: a lazily created FragmentComponentManager, a
 * context wrapper built around the fragment's base context, and a one-time inject step run on
 * attach. getContext and onGetLayoutInflater both hand out component-wrapped contexts, so callers
 * and inflated views see the wrapper rather than the raw host context. The inject step casts this
 * to ItemFeedbacksFragment, so attaching any other subclass throws ClassCastException.
 */
package app.feedback.item;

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

import com.ixvidex.handgun.app.feedback.item.ItemFeedbacksFragment;

public abstract class InjectedFragment extends Fragment implements GeneratedComponentManagerHolder {
    
    public ContextWrapper componentContext;
    /**
     * Holds the FragmentGetContextFix flag; when true, getContext keeps returning the wrapper
     * built earlier even after the base context becomes null.
     */
    public boolean hasBaseContext;
    /**
     * Volatile so the unlocked first check in componentManager sees a fully built manager
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Fragment.onAttach(Context) also calls onAttach(Activity) when hosted by an activity, so both
     * overloads reach inject, and this flag keeps the work to the first call.
     */
    public boolean injected = false;

    public InjectedFragment() {
        super();
    }

    public InjectedFragment(int layoutResId) {
        super(layoutResId);
    }

    // Wraps the default view model factory.
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A retained fragment reattached to a new activity would keep a wrapper over the old one,
        // so a different activity is rejected here.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        // Does nothing when a wrapper already exists, so reattaching to the same activity keeps
        // the first wrapper.
        initComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    private void inject() {
        if (!injected) {
            injected = true;
            // Only checks the component and fragment types; no members are injected.
            Object injector = generatedComponent();
            ItemFeedbacksFragment fragment = (ItemFeedbacksFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater in the component context gives inflated views that wrapper as their
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read once, together with creating the wrapper, and is not refreshed on
            // later attaches.
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, null is returned unless the flag is set; otherwise the wrapper is created
        // on demand.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            // Double-checked locking: the lock is taken only while no manager exists, and the
            // field is checked again inside so just one manager is created.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }
}
