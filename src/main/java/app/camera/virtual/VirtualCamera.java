/*
 * Forwards camera info, state and control to a delegate camera, while routing each session's
 * single surface into that session's SessionController. Enabled flags start false for every
 * session given to the constructor. onSessionActive sets a session's flag and submits its surface.
 * onSessionInactive clears the flag, then disconnects and invalidates the controller.
 * onSessionUpdated and onSessionReset resubmit only for enabled sessions. Controllers are only
 * read from sessionControllers, never added here, so a lookup for a session without an entry
 * throws.
 */
package app.camera.virtual;

import app.bridge.CameraSession;
import app.bridge.ReprocessingSession;

import cameracore.CameraDetails;
import cameracore.CameraInterface;
import cameracore.LiveDataState;

import checks.Checks;

import threading.ThreadChecks;

import processing.ControllerCallback;
import processing.DefaultCaptureHandler;
import processing.SessionController;

import session.StreamingSession;

import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.u_2;
import androidx.camera.core.impl.y_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class VirtualCamera implements CameraInterface {

    public final VirtualCameraControl cameraControl;

// start: sessions

    public final Set<CameraSession> surfaces;
    public final HashMap sessionControllers = new HashMap();
    /**
     * Has an entry only for sessions passed to the constructor, so isEnabled throws for any other
     * session.
     */
    public final HashMap enabledStates = new HashMap();

    public final SessionEventQueue captureCallback = new SessionEventQueue(this);

// end: sessions

    public final CameraInterface delegate;

    public final y_2 config;

    public VirtualCamera(
            CameraInterface delegate,
            HashSet<CameraSession> surfaces,
            y_2 config,
            DefaultCaptureHandler controller
    ) {
        this.delegate = delegate;
        this.config = config;

        this.surfaces = surfaces;

        // Wraps the delegate's control so that capture requests go to the given capture handler
        // instead of the delegate camera.
        cameraControl = new VirtualCameraControl(delegate.getCameraControl(), controller);

        for (CameraSession session: surfaces)
            enabledStates.put(session, Boolean.FALSE);
    }

    @Override
    public final CameraDetails getCameraInfo() {
        return delegate.getCameraInfo();
    }

    @Override
    public final boolean hasTransform() {
        return false;
    }


// start: sessions

    public final SessionController getSessionController(CameraSession session) {
        SessionController controller = (SessionController) sessionControllers.get(session);
        Objects.requireNonNull(controller);
        return controller;
    }

    public final boolean isEnabled(CameraSession session) {
        Boolean enabled = (Boolean) enabledStates.get(session);
        Objects.requireNonNull(enabled);
        return enabled;
    }

    /**
     * resetState runs first, then the previous connection is dropped before the new surface is
     * set. If the surface is already closed, each callback in sessionConfig.e is invoked and the
     * exception is not rethrown.
     */
    public static void submitSurface(SessionController sessionController, DeferrableSurface surface, u_2 sessionConfig) {
        sessionController.resetState();

        try {
            ThreadChecks.checkThread();
            sessionController.disconnect();
            sessionController.output.setSurface(surface, new ControllerCallback(sessionController, 0));
        }
        catch (DeferrableSurface.SurfaceClosedException ignored) {
            for (u_2.c_2 callback: sessionConfig.e)
                callback.a();
        }
    }

    // A session is expected to carry at most one surface.
    public static DeferrableSurface getSingleSurface(CameraSession session) {
        List<DeferrableSurface> surfaces;

        if (session instanceof ReprocessingSession) {
            surfaces = session.sessionConfig.b();
        } else {
            surfaces = Collections.unmodifiableList(session.sessionConfig.f.a);
        }

        // More than one surface fails the state check. Zero surfaces returns null, which callers
        // take as nothing to submit.
        Checks.requireState(null, surfaces.size() <= 1);

        if (surfaces.size() == 1)
            return surfaces.get(0);
        else
            return null;
    }

    @Override
    public final void onSessionUpdated(StreamingSession request) {
        ThreadChecks.checkThread();

        // Updates to a disabled session are ignored; onSessionActive submits the current surface
        // when the session is enabled.
        if (!isEnabled(request))
            return;

        SessionController sessionController = getSessionController(request);
        DeferrableSurface surface = getSingleSurface(request);

        if (surface != null) {
            submitSurface(sessionController, surface, request.sessionConfig);
        }
        else {
            // A session that lost its surface gets the same teardown as onSessionInactive but
            // stays enabled.
            ThreadChecks.checkThread();
            sessionController.disconnect();
            sessionController.invalidate();
        }
    }

    @Override
    public final void onSessionReset(CameraSession session) {
        ThreadChecks.checkThread();

        SessionController sessionController = getSessionController(session);
        // The reset runs even for disabled sessions; only the resubmission depends on the flag.
        // For an enabled session with a surface, submitSurface resets a second time.
        sessionController.resetState();

        if (!isEnabled(session))
            return;

        DeferrableSurface surface = getSingleSurface(session);

        if (surface != null)
            submitSurface(sessionController, surface, session.sessionConfig);
    }

    @Override
    public final void attachSessions(ArrayList sessions) {
        // The session set is fixed at construction, so adding or removing sessions is refused.
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final void onSessionActive(CameraSession session) {
        ThreadChecks.checkThread();

        // Repeated activation does nothing, so a surface is not resubmitted while the session is
        // already enabled.
        if (isEnabled(session))
            return;

        enabledStates.put(session, Boolean.TRUE);

        DeferrableSurface surface = getSingleSurface(session);

        // With no surface, the session still becomes enabled, and a later onSessionUpdated submits
        // the surface once it appears.
        if (surface != null) {
            SessionController controller = getSessionController(session);
            submitSurface(controller, surface, session.sessionConfig);
        }
    }

    @Override
    public final void onSessionInactive(CameraSession session) {
        ThreadChecks.checkThread();

        if (!isEnabled(session))
            return;

        enabledStates.put(session, Boolean.FALSE);

        SessionController sessionController = getSessionController(session);

        ThreadChecks.checkThread();
        sessionController.disconnect();
        sessionController.invalidate();
    }

    @Override
    public final void detachSessions(ArrayList sessions) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

// end: sessions

    @Override
    public final LiveDataState<CameraInterface.State> getCameraState() {
        return delegate.getCameraState();
    }

    @Override
    public final CameraControlInternal getCameraControl() {
        return cameraControl;
    }
}
