package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * Base fragment that builds its component lazily and hands out a wrapped context; it must stay
 * bound to a single activity.
 */
public abstract class ContactUsFragmentBase extends Fragment implements Q9.b_2 {

    // Context wrapper handed out by getContext(); created once on attach.
    public N9.i_2 viewContextWrapper;
    /**
     * Fixed when the wrapper is first built; if true, getContext() keeps returning the wrapper
     * after detach.
     */
    public boolean contextRetained;

    // Lazily initialized in z().
    public volatile N9.f_2 generatedComponentManager;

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
    public ContactUsFragmentBase() {
        super();
    }

    /**
     * @see Fragment#Fragment(int)
     */
    public ContactUsFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        U = true;
        N9.i_2 viewContext = viewContextWrapper;
        // Fails if the fragment is reattached to a different activity from the one the existing
        // wrapper was built for.
        F0.o_2.a(viewContext == null || N9.f_2.b(viewContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // Resolves (and so creates) the generated component.
            AccessTokenAppId injector = (AccessTokenAppId) z();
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
            AccessTokenAppId injector = (AccessTokenAppId) z();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Make sure that the cloned inflater uses the viewComponentManager's context.
        return inflater.cloneInContext(new N9.i_2(inflater, this));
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
            viewContextWrapper = new N9.i_2(super.getContext(), this);
            contextRetained = K9.a_2.a(super.getContext());
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return The component managed by this class.
     */
    @Override
    public final Object z() {
        // Double-checked locking: the volatile field makes the manager visible to other threads,
        // and the second check stops a racing thread from creating another one.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new N9.f_2(this);
                }
            }
        }
        return generatedComponentManager.z();
    }

    @Override
    public final f1.U_2.b_2 H() {
        return M9.a_2.b(this, super.H());
    }
}
