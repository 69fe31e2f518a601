/*
 * Reads the camera provider from the future (get() blocks until it completes) and stores it on the
 * fragment. It then builds a one-quality selector from the fragment's static quality and picks a
 * camera selector by cycling through the fragment's selector array with stateCode. Next it shows
 * the switch, retake and record controls, builds a recorder-backed video capture and a preview
 * whose aspect ratio follows that quality, and keeps both on the fragment. Finally it resolves a
 * camera, finds or creates the lifecycle camera keyed by the fragment and that camera set, binds
 * both use cases to it and re-enables the camera buttons; any throwable leaves run() unchanged.
 */
package app.feedback.camera;

import A.X_2;
import A.q0_2;

import F0.C_2;

import T.N_2;
import T.f0_2;
import T.t0_2;

import binding.CameraFeedbackBinding;
import app.ui3.ViewExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.core.internal.CameraUseCaseAdapter;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Future;

public final class BindCaptureRunnable implements Runnable {
    public final CameraFeedbackFragment fragment;
    /**
     * Future read in run(); the value from get() is cast and stored as the fragment's
     * cameraProvider.
     */
    public final M7.c_2 cameraProviderFuture;
    /**
     * Only handed to RecordButtonPreDrawAction when the record button root has to be revealed.
     */
    public final Context context;

    public BindCaptureRunnable(CameraFeedbackFragment fragment, I.b_2 cameraProviderFuture, Context context) {
        this.fragment = fragment;
        this.cameraProviderFuture = cameraProviderFuture;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            CameraFeedbackFragment fragment = this.fragment;
            Future providerFuture = cameraProviderFuture;
            Context context = this.context;
            // get() blocks until the future completes and can throw checked exceptions, which the
            // catch at the end passes on unwrapped; the cast assumes the future's value type.
            fragment.cameraProvider = (S.h_2) providerFuture.get();
            T.j_2 quality = CameraFeedbackFragment.MAIN_DISPATCHER;
            T.e_2 fallbackStrategy = T.o_2.a;
            // Per the messages given to these checks, quality and fallback must be non-null and
            // the quality must be a member of T.v_2.h.
            E0.g_2.e(quality, "quality cannot be null");
            E0.g_2.e(fallbackStrategy, "fallbackStrategy cannot be null");
            boolean supported = T.v_2.h.contains(quality);
            E0.g_2.a("Invalid quality: " + quality, supported);
            // The selector holds exactly this one quality plus the fallback strategy.
            List qualities = Collections.singletonList(quality);
            T.y_2 qualitySelector = new T.y_2(qualities, fallbackStrategy);
            int stateCode = fragment.stateCode;
            A.r_2[] cameraSelectors = fragment.cameraSelectors;
            // The modulo wraps stateCode around the array, e.g. stateCode 3 with 2 selectors picks
            // index 1; stateCode must be non-negative and the array non-empty, since % keeps the
            // sign and a length of 0 throws ArithmeticException.
            A.r_2 cameraSelector = cameraSelectors[stateCode % cameraSelectors.length];
            AppLogger.bridge.log("bindCaptureUseCase: qualitySelector=" + qualitySelector + " cameraSelector=" + cameraSelector);
            AppCompatImageView switchCameraBtn = fragment.getBinding().switchCameraBtn;
            ViewExtensionsKt.show(switchCameraBtn);
            MaterialButton retakeBtn = fragment.getBinding().retakeBtn;
            ViewExtensionsKt.show(retakeBtn);
            View recordButtonRoot = fragment.getBinding().recordButton.root;
            // Only when the record button root is not VISIBLE (0): it is shown and passed to C_2.a
            // with a RecordButtonPreDrawAction built from the root, the binding and the context.
            if (recordButtonRoot.getVisibility() != 0) {
                FrameLayout hiddenRoot = fragment.getBinding().recordButton.root;
                ViewExtensionsKt.show(hiddenRoot);
                CameraFeedbackBinding recordButton = fragment.getBinding().recordButton;
                FrameLayout root = recordButton.root;
                C_2.a(root, new RecordButtonPreDrawAction(root, recordButton, context));
            }
            T.z_2 encoderFactory = N_2.f0;
            T.g_2.a_2 mediaSpecBuilder = T.r_2.a();
            t0_2 videoSpec = mediaSpecBuilder.a_5;
            // The media spec builder must already carry a video spec; otherwise binding stops
            // here, before any use case is created.
            if (videoSpec == null) {
                throw new IllegalStateException("Property \"videoSpec\" has not been set");
            }
            // The video spec is turned into a builder, given the quality selector and written
            // back, so the media spec the recorder gets carries that selector.
            T.n_2.a_2 videoSpecBuilder = videoSpec.f();
            videoSpecBuilder.c(qualitySelector);
            mediaSpecBuilder.b(videoSpecBuilder.a());
            T.g_2 mediaSpec = mediaSpecBuilder.a();
            // The same encoder factory is passed for both factory parameters.
            N_2 recorder = new N_2(mediaSpec, encoderFactory, encoderFactory);
            f0_2.c_2 defaultConfig = f0_2.A_3;
            f0_2.b_2 videoCaptureBuilder = new f0_2.b_2<>(recorder);
            androidx.camera.core.impl.y_2.b_2 captureType = androidx.camera.core.impl.y_2.b_2.VIDEO_CAPTURE;
            androidx.camera.core.impl.c_2 captureTypeOption = androidx.camera.core.impl.x_2.D;
            // Tags the builder's options with the VIDEO_CAPTURE capture type before the config is
            // built from them.
            videoCaptureBuilder.a.T(captureTypeOption, captureType);
            U.a_2 videoCaptureConfig = new U.a_2<>(androidx.camera.core.impl.r_2.P(videoCaptureBuilder.a));
            // Stored on the fragment and read back below as the first use case to bind.
            fragment.videoCapture = new f0_2<>(videoCaptureConfig);
            X_2.a_2 previewBuilder = new X_2.a_2();
            int aspectRatio;
            // Aspect ratio follows the quality: d_4, c and b map to 1, a maps to 0, and any other
            // quality throws UnsupportedOperationException.
            if (ga.j_2.k(quality, new T.v_2[]{T.v_2.d_4, T.v_2.c, T.v_2.b})) {
                aspectRatio = 1;
            } else {
                if (!Intrinsics.areEqual(quality, T.v_2.a)) {
                    throw new UnsupportedOperationException();
                }
                aspectRatio = 0;
            }
            // Neither branch yields -1, so the value passes through unchanged; a -1 would be
            // replaced by 0.
            int targetAspectRatio = aspectRatio == -1 ? 0 : aspectRatio;
            androidx.camera.core.impl.c_2 aspectRatioOption = androidx.camera.core.impl.o_2.k;
            Integer aspectRatioValue = targetAspectRatio;
            previewBuilder.a.T(aspectRatioOption, aspectRatioValue);
            androidx.camera.core.impl.s_2 previewConfig = new androidx.camera.core.impl.s_2(androidx.camera.core.impl.r_2.P(previewBuilder.a));
            androidx.camera.core.impl.o_2.z(previewConfig);
            X_2 preview = new X_2(previewConfig);
            preview.o = X_2.u;
            // Connects the preview to the fragment's PreviewView surface provider.
            preview.E(fragment.getBinding().cameraPreview.getSurfaceProvider());
            fragment.previewUseCase = preview;
            S.h_2 currentProvider = fragment.cameraProvider;
            // Calls c() on any existing provider before binding; the same call is made in
            // CaptureEventConsumer after a recording is finalized.
            if (currentProvider != null) {
                currentProvider.c();
            }
            S.h_2 cameraProvider = fragment.cameraProvider;
            // With no provider nothing is bound, but the buttons are still re-enabled after this
            // block.
            if (cameraProvider != null) {
                // Index 0 is the video capture and index 1 the preview; both loops below walk
                // exactly these two entries.
                q0_2[] useCases = new q0_2[2];
                f0_2<N_2> videoCapture = fragment.videoCapture;
                useCases[0] = videoCapture;
                useCases[1] = fragment.previewUseCase;
                A.x_2 cameraX = cameraProvider.e;
                if (cameraX != null) {
                    D.t_2 cameraFactory = cameraX.f;
                    if (cameraFactory == null) {
                        throw new IllegalStateException("CameraX not initialized yet.");
                    }
                    // Throws when the coordinator's mode e is 2, the case the message calls
                    // concurrent camera mode; a null cameraX skips this check.
                    if (cameraFactory.d().e == 2) {
                        throw new UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first");
                    }
                }
                cameraProvider.b(1);
                List effects = Collections.emptyList();
                G.p_2.a();
                LinkedHashSet selectorFilters = cameraSelector.a;
                // Starts from the chosen selector's filters and adds any selector each use case
                // carries; the LinkedHashSet drops duplicates and keeps insertion order.
                LinkedHashSet combinedFilters = new LinkedHashSet<>(selectorFilters);
                for (int useCaseIndex = 0; useCaseIndex < 2; useCaseIndex++) {
                    A.r_2 useCaseSelector = useCases[useCaseIndex].f.D();
                    if (useCaseSelector != null) {
                        Iterator<A.o_2> iterator = useCaseSelector.a.iterator();
                        while (iterator.hasNext()) {
                            combinedFilters.add((A.o_2) iterator.next());
                        }
                    }
                }
                A.r_2 combinedSelector = new A.r_2(0);
                combinedSelector.a = combinedFilters;
                // Filters the known cameras through the combined selector; an empty result means
                // no camera matches, and binding stops with IllegalArgumentException.
                LinkedHashSet<D.v_2> cameras = combinedSelector.a(cameraProvider.e.a.a());
                if (cameras.isEmpty()) {
                    throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
                }
                CameraUseCaseAdapter.a_2 cameraId = new CameraUseCaseAdapter.a_2(cameras);
                S.c_2 repository = cameraProvider.d;
                S.b_2 lifecycleCamera;
                synchronized (repository.a) {
                    // The lookup key pairs the fragment as lifecycle owner with the resolved
                    // camera set and is read under the repository lock.
                    lifecycleCamera = (S.b_2) repository.b.get(new S.a_2(fragment, cameraId));
                }
                S.c_2 cameraRepository = cameraProvider.d;
                Collection lifecycleCameras;
                int index;
                synchronized (cameraRepository.a) {
                    // A read-only view of every registered lifecycle camera, which the loop below
                    // walks outside the lock.
                    lifecycleCameras = Collections.unmodifiableCollection(cameraRepository.b.values());
                    index = 0;
                }
                // For each of the two use cases, any registered lifecycle camera other than the
                // one found above that already holds it raises IllegalStateException, so this path
                // refuses to attach a use case to a second lifecycle.
                for (; index < 2; index++) {
                    q0_2 useCase = useCases[index];
                    for (S.b_2 boundCamera : (Collection<S.b_2>) lifecycleCameras) {
                        boolean alreadyBound;
                        synchronized (boundCamera.a) {
                            alreadyBound = ((ArrayList) boundCamera.c.u()).contains(useCase);
                        }
                        if (alreadyBound && boundCamera != lifecycleCamera) {
                            String message = String.format("Use case %s already bound to a different lifecycle.", useCase);
                            throw new IllegalStateException(message);
                        }
                    }
                }
                // No camera registered for this key: an adapter is built over the resolved cameras
                // and a new lifecycle camera registered, each dependency checked for
                // initialization first.
                if (lifecycleCamera == null) {
                    S.c_2 newCameraRepository = cameraProvider.d;
                    D.t_2 cameraFactory = cameraProvider.e.f;
                    if (cameraFactory == null) {
                        throw new IllegalStateException("CameraX not initialized yet.");
                    }
                    y.a_2 cameraCoordinator = cameraFactory.d();
                    A.x_2 initializedCameraX = cameraProvider.e;
                    D.s_2 surfaceManager = initializedCameraX.g;
                    if (surfaceManager == null) {
                        throw new IllegalStateException("CameraX not initialized yet.");
                    }
                    androidx.camera.core.impl.y_2 configFactory = initializedCameraX.h;
                    if (configFactory == null) {
                        throw new IllegalStateException("CameraX not initialized yet.");
                    }
                    CameraUseCaseAdapter adapter = new CameraUseCaseAdapter(cameras, cameraCoordinator, surfaceManager, configFactory);
                    Object lock;
                    lock = newCameraRepository.a;
                    synchronized (lock) {
                        CameraUseCaseAdapter.a_2 adapterId = adapter.d;
                        S.a_2 key = new S.a_2(fragment, adapterId);
                        E0.g_2.a("LifecycleCamera already exists for the given LifecycleOwner and set of cameras",
                                newCameraRepository.b.get(key) == null);
                        // A fragment lifecycle already in DESTROYED stops creation with
                        // IllegalArgumentException.
                        if (fragment.e0.d == f1.k_2.b_2.DESTROYED) {
                            throw new IllegalArgumentException("Trying to create LifecycleCamera with destroyed lifecycle.");
                        }
                        lifecycleCamera = new S.b_2(fragment, adapter);
                        // A new camera whose adapter holds no use cases gets p() before it is
                        // registered.
                        if (((ArrayList) adapter.u()).isEmpty()) {
                            lifecycleCamera.p();
                        }
                        newCameraRepository.d(lifecycleCamera);
                    }
                }
                // Walks the selector's filters, touching each one and reading A.o_2.a without
                // keeping any value.
                Iterator<A.o_2> filterIterator = cameraSelector.a.iterator();
                while (filterIterator.hasNext()) {
                    filterIterator.next().getClass();
                    int identifier = A.o_2.a;
                }
                // lifecycleCamera is non-null here, either found in the repository or created
                // above.
                lifecycleCamera.e(null);
                S.c_2 bindRepository = cameraProvider.d;
                List useCaseList = Arrays.asList(useCases);
                D.t_2 bindCameraFactory = cameraProvider.e.f;
                if (bindCameraFactory == null) {
                    throw new IllegalStateException("CameraX not initialized yet.");
                }
                y.a_2 bindCoordinator = bindCameraFactory.d();
                // Binds both use cases to the lifecycle camera with an empty effects list and the
                // factory's coordinator.
                bindRepository.a(lifecycleCamera, effects, (List) useCaseList, bindCoordinator);
            }
            // Runs whether or not a provider was present.
            fragment.enableCameraButtonsUI(true);
        } catch (Throwable throwable) {
            // Passes the original throwable on without wrapping, so checked exceptions from get()
            // reach the caller as they are.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
