/*
 * Base fragment that plugs the camera feedback fragment into Hilt dependency injection. On attach
 * it builds a wrapped context once, then injects the fragment at most once per instance through
 * the generated component. getContext and the layout inflater both hand out Hilt-aware wrappers,
 * and the default ViewModel factory is routed through Hilt. The component manager is created
 * lazily on first use and then reused.
 */
package app.feedback.camera;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Wraps the base context on first attach and is reused afterwards; stays null until
     * ensureHiltContext runs.
     */
    public ContextWrapper hiltContext;

    /**
     * Holds the result of isFragmentGetContextFixDisabled; when true, getContext keeps returning
     * the wrapper even after the base context becomes null.
     */
    public boolean contextInjected;

    /**
     * volatile so the unlocked first null check in componentManager sees a fully built instance.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads can run for a single attach, and this flag makes only the first one
     * inject.
     */
    public boolean injected = false;

    public HiltFragmentBase() {
    }

    public HiltFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper _context = hiltContext;
        // Fails fast if the fragment is re-attached to a different activity, because the cached
        // wrapper would still wrap the old context.
        Preconditions.checkState(
                _context == null || FragmentComponentManager.findActivity(_context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureHiltContext();
        // The cast to CameraFeedbackFragment means only that subclass can use this base; any other
        // subclass would throw ClassCastException on attach.
        if (!injected) {
            injected = true;
            ((CameraFeedbackFragmentInjector) generatedComponent()).injectCameraFeedbackFragment((CameraFeedbackFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureHiltContext();
        if (!injected) {
            injected = true;
            ((CameraFeedbackFragmentInjector) generatedComponent()).injectCameraFeedbackFragment((CameraFeedbackFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a Hilt context wrapper so views inflated for this fragment see
        // the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Initialize the context if it has not been initialized yet.
    public final void ensureHiltContext() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached unless the fix flag is set; otherwise it makes sure the
        // wrapper exists and returns it.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureHiltContext();
        return hiltContext;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner one stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }
}
