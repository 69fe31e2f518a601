/*
 * Handles the result of a multi-permission request on the camera feedback screen. It receives a
 * map from permission name to grant flag and decides whether the required permissions were
 * granted. It then either builds the camera UI or shows a toast and calls into navigation.
 */
package app.feedback.camera;

import android.widget.Toast;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;

import java.util.Map;

import C1.StringFormatUtils;
import D7.p_2;

public final class CameraPermissionCallback implements f.a_2 {
    public final CameraFeedbackFragment fragment;

    public CameraPermissionCallback(CameraFeedbackFragment cameraFeedbackFragment) {
        this.fragment = cameraFeedbackFragment;
    }

    @Override
    public final void a(Object obj) {
        ya.f_2<Object>[] properties = CameraFeedbackFragment.PROPERTIES;
        CameraFeedbackFragment this$0 = this.fragment;
        ta.m_2.e(this$0, "this$0");
        ta.m_2.e((Map) obj, "permissions");
        fb.a_2.b_2 logger = fb.a_2.a;
        logger.f("requestPermissionLauncher() called with: permissions = [" + ((Map) obj) + "]");
        // Starts true, and the loop can only clear it: an entry clears it when it passes the check
        // against REQUIRED_PERMISSIONS and its value is false.
        boolean granted = true;
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
            if (ga.j_2.k(entry.getKey(), CameraFeedbackFragment.REQUIRED_PERMISSIONS) && !((Boolean) entry.getValue()).booleanValue()) {
                granted = false;
            }
        }
        fb.a_2.a.f(StringFormatUtils.d("requestPermissionLauncher() permissionGranted: ", granted));
        // An empty map leaves granted true but skips initUi, so neither branch runs and the screen
        // is left as it is.
        if (granted && (!((Map) obj).isEmpty())) {
            this$0.initUi();
        }
        // Any refused required permission shows a long toast (length 1) and then leaves through
        // the navigation call.
        if (!granted) {
            Toast.makeText(this$0.requireContext(), this$0.getString(2132017617), 1).show();
            p_2.a(this$0).q();
        }
    }
}
