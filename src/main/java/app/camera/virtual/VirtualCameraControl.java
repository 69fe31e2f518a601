/*
 * Capture control for the virtual camera. A single capture request becomes a picture taken by the
 * capture node of the pipeline, which is reached through the handler's owning PipelineController.
 * All other control behaviour is inherited from the superclass, which receives the delegate
 * camera's control.
 */
package app.camera.virtual;

import checks.Checks;

import concurrent.ResultFuture;

import futures.FutureUtils;
import futures.ImmediateFuture;

import processing.CapturePipeline;
import processing.DefaultCaptureHandler;

import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.k_2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class VirtualCameraControl extends k_2 {

    public final PipelineController.CaptureHandler controller;

    public VirtualCameraControl(CameraControlInternal cameraControlDelegate, DefaultCaptureHandler controller) {
        super(cameraControlDelegate);
        this.controller = controller;
    }

    @Override
    public final ResultFuture e(int templateType, int timeoutMillis, List captureConfigs) {
        // Exactly one capture config is accepted. An empty or longer list fails the argument
        // check.
        Checks.requireArgument("Only support one capture config.", captureConfigs.size() == 1);

        androidx.camera.core.impl.g_2 captureConfig = (androidx.camera.core.impl.g_2) captureConfigs.get(0);

        // Quality defaults to 100 and rotation to 0 when the config's options lack them.
        Integer quality = captureConfig.b.g(androidx.camera.core.impl.g_2.j, 100);
        Objects.requireNonNull(quality);

        Integer rotation = captureConfig.b.g(androidx.camera.core.impl.g_2.i, 0);
        Objects.requireNonNull(rotation);

        DefaultCaptureHandler pictureController = (DefaultCaptureHandler) controller;
        PipelineController pipelineController = (PipelineController) pictureController.owner;

        CapturePipeline pipeline = pipelineController.pipeline;
        ResultFuture future;

        // If the pipeline is not yet set, the caller gets an already-failed future instead of an
        // exception.
        if (pipeline != null) {
            future = pipeline.captureNode.takePicture(quality, rotation);
        } else {
            Exception exception = new Exception("Failed to take picture: pipeline is not ready.");
            future = new ImmediateFuture.Failed<>(exception);
        }

        return FutureUtils.allOf((List) Collections.singletonList(future));
    }

}
