/*
 * Base fragment that gives the payment feedback fragment its Hilt wiring. On attach it wraps the
 * host context in a component context and then injects the fragment through the generated
 * component. The inflater, getContext and the default ViewModel factory are all routed through
 * Hilt helpers. The component manager is built lazily under a lock and then reused. The wrapper
 * context and the injected flag stay set on the instance, so wrapping and injection happen only on
 * the first attach.
 */
package app.feedback.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment;

import android.content.ContextWrapper;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class PaymentFeedbackFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created once by ensureComponentContext and returned by getContext from then on.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * volatile so the double-checked lazy creation in componentManager publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentImpl;
    public final Object componentLock = new Object();
    /**
     * Guards both onAttach overloads so inject runs once even if both are called.
     */
    public boolean injected = false;

    public PaymentFeedbackFragmentBase() {
    }

    public PaymentFeedbackFragmentBase(int i) {
        super(i);
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels created for this fragment can receive Hilt
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = this.componentContext;
        // A second attach is allowed only for the same activity; reattaching a retained fragment
        // to a new activity fails here with IllegalStateException.
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Inject only once, on the first attach.
        if (!this.injected) {
            this.injected = true;
            ((PaymentFeedbackFragmentCallback) generatedComponent()).inject((PaymentFeedbackFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PaymentFeedbackFragmentCallback) generatedComponent()).inject((PaymentFeedbackFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater onto the wrapper context makes views inflated by this fragment see
        // the Hilt context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // This setting is read once, together with the wrapper, and decides how getContext
            // behaves after a detach.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // When detached, null is returned unless the fix is disabled; in that case the cached
        // wrapper is still returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentImpl == null) {
            // The second null check inside the lock stops two threads from each creating a
            // manager.
            synchronized (this.componentLock) {
                if (this.componentImpl == null) {
                    this.componentImpl = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentImpl;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
