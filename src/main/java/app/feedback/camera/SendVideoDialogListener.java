/*
 * Positive-button handler of the send-video dialog. It closes the dialog and stops the hide-tips
 * timer. It then asks the repository to upload the recorded video for the current model and posts
 * the outcome to the view model's sendResult. The analytics event is logged on every click, even
 * when nothing is sent.
 */
package app.feedback.camera;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;

import feedback.LocalUseCase;
import app.analytics.Analytics;
import repository.LocalRepository;
import app.result.DownloadResult;
import app.result.UploadType;

public final class SendVideoDialogListener implements DialogInterface.OnClickListener {
    public final CameraFeedbackFragment fragment;

    public SendVideoDialogListener(CameraFeedbackFragment cameraFeedbackFragment) {
        this.fragment = cameraFeedbackFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        ya.f_2<Object>[] properties = CameraFeedbackFragment.PROPERTIES;
        CameraFeedbackFragment this$0 = this.fragment;
        ta.m_2.e(this$0, "this$0");
        dialog.dismiss();
        this$0.cancelHideTipsTimer();
        CameraFeedbackViewModel viewModel = this$0.getViewModel();
        fb.a_2.b_2 logger = fb.a_2.a;
        String uriText = String.valueOf(viewModel.videoUri);
        String modelId = viewModel.modelId;
        logger.a("sendVideoToBackend: " + uriText + " modelId " + modelId);
        // Without both a model id and a video URI nothing is sent and sendResult is not updated.
        if (modelId != null) {
            Uri videoUri = viewModel.videoUri;
            if (videoUri != null) {
                f1.y_2<DownloadResult> sendResult = viewModel.sendResult;
                String videoPath = String.valueOf(videoUri);
                LocalUseCase useCase = viewModel.localUseCase;
                LocalRepository repository = useCase.repository;
                DownloadResult result;
                // The checks run in order: offline gives NoInternet before isRunning is consulted,
                // and a running job gives AlreadyRun without calling sendVideo again. Only the
                // last branch uploads, and it reports Success as soon as sendVideo returns.
                if (!repository.isOnline()) {
                    result = DownloadResult.NoInternet;
                } else if (repository.isRunning()) {
                    result = DownloadResult.AlreadyRun;
                } else {
                    UploadType type = UploadType.Feedback;
                    repository.sendVideo(modelId, videoPath);
                    result = DownloadResult.Success;
                }
                sendResult.j(result);
            }
        }
        Analytics.getInstance().a(new Bundle(), "feedback_send_video");
    }
}
