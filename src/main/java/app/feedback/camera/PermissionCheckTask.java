/*
 * Runnable with two unrelated jobs, picked by type. Type 0 checks the camera fragment's required
 * permissions, first adding WRITE_EXTERNAL_STORAGE to the shared static list on API 28 and below.
 * At the first missing permission it either shows a settings dialog, if a request was made before,
 * or launches a request and records that in default preferences. Only when every permission is
 * granted and the preview is visible does it call initUi(). Any other type starts controller.l and
 * calls f with controller.u and 2000.
 */
package app.feedback.camera;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import app.dialog.ConfirmDialogBuilder;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;

import java.util.ArrayList;

public final class PermissionCheckTask implements Runnable {
    public final int type;
    public final Object target;

    public PermissionCheckTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    CameraFeedbackFragment fragment = (CameraFeedbackFragment) target;
                    AppLogger.bridge.log("checkPermissions: ");
                    // The static list is rewritten in place; the contains check keeps repeated
                    // runs from adding the entry twice.
                    if (Build.VERSION.SDK_INT <= 28) {
                        ArrayList permissionList = ga.j_2.t(CameraFeedbackFragment.REQUIRED_PERMISSIONS);
                        if (!permissionList.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                        CameraFeedbackFragment.REQUIRED_PERMISSIONS = (String[]) permissionList.toArray(new String[0]);
                    }
                    Context context = fragment.c1();
                    String[] permissions = CameraFeedbackFragment.REQUIRED_PERMISSIONS;
                    int length = permissions.length;
                    int i = 0;
                    while (i < length) {
                        // 0 means granted; the loop moves on only while each permission is
                        // granted, and the first missing one ends the method after its branch.
                        if (t0.a_2.checkSelfPermission(context, permissions[i]) == 0) {
                            i++;
                            continue;
                        }
                        AppLogger.bridge.log("checkPermissions: hasPermissions false");
                        Context currentContext = fragment.v0();
                        // A null context or an unset flag falls through to a fresh permission
                        // request.
                        if (currentContext != null
                                && androidx.preference.a_2.a(currentContext).getBoolean("REQUESTED_CAMERA_PERMISSIONS", false)) {
                            // Permissions were already requested once, so point the user to the settings
                            ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(fragment.c1());
                            confirmDialogBuilder.setMessage(2132017400);
                            confirmDialogBuilder.setTitle(2132017401);
                            confirmDialogBuilder.setNegativeButton(2132017780, new OpenSettingsClickListener(fragment));
                            confirmDialogBuilder.setPositiveButton(2132017226, new PermissionDialogClickListener(fragment));
                            Dialog dialog = confirmDialogBuilder.build();
                            // Not cancelable, so the user has to pick one of the two buttons.
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            // The flag is set after launching the request, so the next check that
                            // finds a missing permission shows the settings dialog instead.
                            fragment.recordPermissionRequest.a(CameraFeedbackFragment.REQUIRED_PERMISSIONS);
                            Context prefsContext = fragment.v0();
                            if (prefsContext != null) {
                                SharedPreferences preferences = androidx.preference.a_2.a(prefsContext);
                                Intrinsics.checkNotNull(preferences);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("REQUESTED_CAMERA_PERMISSIONS", true);
                                editor.apply();
                            }
                        }
                        return;
                    }
                    View cameraPreview = fragment.getBinding().cameraPreview;
                    // initUi() runs only when the preview is VISIBLE (0).
                    if (cameraPreview.getVisibility() == 0) {
                        fragment.initUi();
                    }
                    return;
                }
            default:
                {
                    N5.r_2 controller = (N5.r_2) target;
                    controller.l.start();
                    controller.f(controller.u, 2000L);
                    return;
                }
        }
    }
}
