package app.feedback.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment;

import f1.U_2;
import N9.i_2;
import N9.f_2;
import K9.a_2;

/**
 * Base for the payment feedback fragment. It wraps the host context and injects the fragment once
 * through the component.
 */
public abstract class PaymentFeedbackFragmentBase extends Fragment implements Q9.b_2 {
    public i_2 componentContext;
    public boolean disableGetContextFix;
    public volatile f_2 componentImpl;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public PaymentFeedbackFragmentBase() {
    }

    public PaymentFeedbackFragmentBase(int i) {
        super(i);
    }

    @Override // androidx.fragment.app.Fragment
    public final U_2.b_2 H() {
        return M9.a_2.b(this, super.H());
    }

    @Override // androidx.fragment.app.Fragment
    public final void J0(Activity activity) {
        U = true;
        i_2 context = this.componentContext;
        // Fails if the fragment is attached again to a different activity, because the wrapped
        // context would still point at the first one.
        F0.o_2.a(context == null || f_2.b(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Inject only once, on the first attach.
        if (!this.injected) {
            this.injected = true;
            ((PaymentFeedbackFragmentCallback) z()).inject((PaymentFeedbackFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void K0(Context context) {
        super.K0(context);
        ensureComponentContext();
        // The flag is shared with the other attach callback, so inject runs once even when both
        // callbacks fire.
        if (!this.injected) {
            this.injected = true;
            ((PaymentFeedbackFragmentCallback) z()).inject((PaymentFeedbackFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater Q0(Bundle bundle) {
        LayoutInflater inflater = super.Q0(bundle);
        // The inflater is cloned over the wrapped context, so inflated views see that context.
        return inflater.cloneInContext(new i_2(inflater, this));
    }

    /**
     * Wraps the host context once. Later calls keep the first wrapper and the flag read at that
     * time.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new i_2(super.v0(), this);
            this.disableGetContextFix = a_2.a(super.v0());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context v0() {
        // With no host context this returns null, unless the stored flag says to keep returning
        // the wrapper.
        if (super.v0() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final Object z() {
        // Double-checked locking. componentImpl is volatile, so the unlocked read sees a fully
        // built instance.
        if (this.componentImpl == null) {
            synchronized (this.componentLock) {
                if (this.componentImpl == null) {
                    this.componentImpl = new f_2(this);
                }
            }
        }
        return this.componentImpl.z();
    }
}
