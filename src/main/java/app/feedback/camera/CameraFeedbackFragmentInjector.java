package app.feedback.camera;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;

/**
 * generatedComponent()'s result is cast to this type, so the feedback fragment component must
 * implement it.
 */
public interface CameraFeedbackFragmentInjector {
    void injectCameraFeedbackFragment(CameraFeedbackFragment fragment);
}
