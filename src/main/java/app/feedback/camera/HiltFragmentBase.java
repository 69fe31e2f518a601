package app.feedback.camera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;

import f1.U_2;

/**
 * Hilt-style base for CameraFeedbackFragment. Both onAttach overloads inject the fragment at most
 * once, guarded by the injected flag.
 */
public abstract class HiltFragmentBase extends Fragment implements Q9.b_2 {
    public N9.i_2 hiltContext;

    public boolean contextInjected;

    public volatile N9.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFragmentBase() {
    }

    public HiltFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final U_2.b_2 getDefaultViewModelProviderFactory() {
        return M9.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // A repeat attach must bring the same activity that the wrapped context was built on. A
        // fragment reattached to a different activity fails this check.
        N9.i_2 _context = hiltContext;
        F0.o_2.a(
                _context == null || N9.f_2.b(_context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureHiltContext();
        // Both overloads can run for one attach, so the flag keeps inject from being called twice.
        if (!injected) {
            injected = true;
            ((CameraFeedbackFragmentInjector) z()).inject((CameraFeedbackFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureHiltContext();
        if (!injected) {
            injected = true;
            ((CameraFeedbackFragmentInjector) z()).inject((CameraFeedbackFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around this fragment, not the bare inflater
        // context.
        return inflater.cloneInContext(new N9.i_2(inflater, this));
    }

    // Initialize the context if it has not been initialized yet.
    public final void ensureHiltContext() {
        if (hiltContext == null) {
            hiltContext = new N9.i_2(super.getContext(), this);
            contextInjected = K9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when there is no base context, unless the flag set in ensureHiltContext is
        // true.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureHiltContext();
        return hiltContext;
    }

    @Override
    public final Object z() {
        // Double-checked locking. componentManager is volatile, so the second check sees a fully
        // built instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new N9.f_2(this);
                }
            }
        }
        return componentManager.z();
    }
}
