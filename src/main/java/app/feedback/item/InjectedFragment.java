package app.feedback.item;

import checks.AppEventsConfig;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import component.ComponentProvider;

import fixes.ContextFix;

import lifecycle.ModelProvider;

import managers.ComponentManager;
import managers.FragmentContextWrapper;

import viewmodel.ViewModelFactoryHelper;

import com.ixvidex.handgun.app.feedback.item.ItemFeedbacksFragment;

/**
 * Base fragment that builds its component lazily and wraps its context so that lookups reach that
 * component.
 */
public abstract class InjectedFragment extends Fragment implements ComponentProvider {
    
    public FragmentContextWrapper componentContext;
    public boolean hasBaseContext;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectedFragment() {
        super();
    }

    public InjectedFragment(int layoutResId) {
        super(layoutResId);
    }

    // Wraps the default view model factory.
    @Override
    public final ModelProvider.ViewModelFactoryBuilder H() {
        return ViewModelFactoryHelper.wrapFactory(this, super.H());
    }

    @Override
    public final void J0(Activity activity) {
        U = true;
        FragmentContextWrapper contextWrapper = componentContext;
        // The wrapper is built only once. Attaching again to a different activity fails this check
        // instead of keeping a context tied to the old activity.
        AppEventsConfig.checkState(
                contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        initComponentContext();
        inject();
    }

    @Override
    public final void K0(Context context) {
        super.K0(context);
        initComponentContext();
        inject();
    }

    private void inject() {
        // Both attach overloads call this, and the flag keeps it to a single run per instance.
        if (!injected) {
            injected = true;
            // Only checks the component and fragment types; no members are injected.
            ItemFeedbacksFragment_GeneratedInjector injector = (ItemFeedbacksFragment_GeneratedInjector) component();
            ItemFeedbacksFragment fragment = (ItemFeedbacksFragment) this;
        }
    }

    @Override
    public final LayoutInflater Q0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.Q0(savedInstanceState);
        // Views inflated through the cloned inflater see the wrapper context instead of the plain
        // one.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public final void initComponentContext() {
        // Later attaches reuse the first wrapper and do not rebuild it.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.v0(), this);
            hasBaseContext = ContextFix.isFixDisabled(super.v0());
        }
    }

    @Override
    public final Context v0() {
        // With no base context, the method returns null unless hasBaseContext was set when the
        // wrapper was created.
        if (super.v0() == null && !hasBaseContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final Object component() {
        // Double-checked locking. The volatile field makes a published manager visible to other
        // threads, and at most one is ever created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.component();
    }
}
