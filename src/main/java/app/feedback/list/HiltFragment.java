package app.feedback.list;

import F0.o_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.ixvidex.handgun.app.feedback.all.AllFeedbacksFragment;

import f1.U_2;

/**
 * Base fragment that builds its component lazily. Subclasses must be AllFeedbacksFragment, and z()
 * must return an AllFeedbacksFragmentInjector, or the casts on attach throw.
 */
public abstract class HiltFragment extends Fragment implements Q9.b_2 {
    public N9.i_2 componentManager;
    public boolean injectContext;
    public final Object componentLock = new Object();

    public volatile N9.f_2 generatedComponent;

    public boolean injected = false;

    public HiltFragment() {}

    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final LayoutInflater Q0(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.Q0(savedInstanceState);
        return layoutInflater.cloneInContext(new N9.i_2(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        N9.i_2 currentContext = componentManager;

        // The check always passes on the first attach, when no manager exists yet.
        o_2.a(currentContext == null || N9.f_2.b(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // The flag keeps this block to one run. androidx calls onAttach(Activity) from
        // onAttach(Context), so both overloads run during one attach.
        if (!injected) {
            injected = true;
            // The component and the fragment are only type- and null-checked; nothing is injected.
            AllFeedbacksFragmentInjector injector = (AllFeedbacksFragmentInjector) z();
            AllFeedbacksFragment fragment = (AllFeedbacksFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureComponentManager();
        if (!injected) {
            injected = true;
            // The component and the fragment are only type- and null-checked; nothing is injected.
            AllFeedbacksFragmentInjector injector = (AllFeedbacksFragmentInjector) z();
            AllFeedbacksFragment fragment = (AllFeedbacksFragment) this;
            injector.getClass();
        }
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = new N9.i_2(super.getContext(), this);
            injectContext = K9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context, null is returned unless injectContext was set when the manager was
        // created.
        if (super.getContext() == null && !injectContext) {
            return null;
        }

        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final Object z() {
        // Double-checked creation under componentLock. generatedComponent is volatile so other
        // threads see a fully built component.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new N9.f_2(this);
                }
            }
        }
        return generatedComponent.z();
    }

    @Override
    public final U_2.b_2 H() {

        return M9.a_2.b(this, super.H());
    }
}
