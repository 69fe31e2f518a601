package app.settings;

import android.app.Activity;
import android.content.Context;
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
 * Base fragment that builds its component lazily and hands out a wrapped context; it must stay
 * bound to a single activity.
 */
public abstract class LanguagesFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

    // Context wrapper handed out by getContext(); created once on attach.
    public android.content.ContextWrapper viewContextWrapper;
    /**
     * Fixed when the wrapper is first built; if true, getContext() keeps returning the wrapper
     * after detach.
     */
    public boolean contextRetained;

    // Lazily initialized in componentManager().
    public volatile FragmentComponentManager generatedComponentManager;

    // This is a guarantee that we only attempt to create the generated component manager
    // exactly once, which prevents double-wrapping in cases of illegal subclassing.
    public final Object componentLock = new Object();

    /**
     * Set once; both onAttach overloads check it, so the component is resolved only on the first
     * attach.
     */
    public boolean injected = false;

    /**
     * @see Fragment#Fragment()
     */
    public LanguagesFragmentBase() {
        super();
    }

    /**
     * @see Fragment#Fragment(int)
     */
    public LanguagesFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper viewContext = viewContextWrapper;
        // Fails if the fragment is reattached to a different activity from the one the existing
        // wrapper was built for.
        Preconditions.checkState(viewContext == null || FragmentComponentManager.findActivity(viewContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // Resolves (and so creates) the generated component.
            FragmentEntryPoint injector = (FragmentEntryPoint) generatedComponent();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // getContext() also calls this, so whichever runs first builds the wrapper and later calls
        // do nothing.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // Resolves (and so creates) the generated component.
            FragmentEntryPoint injector = (FragmentEntryPoint) generatedComponent();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Make sure that the cloned inflater uses the viewComponentManager's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * {@inheritDoc}
     *
     * @return The Fragment's parent Activity or, if it is being retained, the original Context the
     * Fragment was injected with.
     */
    @Override
    public final Context getContext() {
        // Returns null when detached and not retained; otherwise it returns the same wrapper every
        // time.
        if (super.getContext() == null && !contextRetained) {
            return null;
        }
        initializeComponentContext();
        return viewContextWrapper;
    }

    public final void initializeComponentContext() {
        // Built once from the first context; retention is decided then and never checked again.
        if (viewContextWrapper == null) {
            viewContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return The component managed by this class.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field makes the manager visible to other threads,
        // and the second check stops a racing thread from creating another one.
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
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
