package app.auth.ui;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseLanguageActivity;
import compat.InsetsController;
import compat.KeyboardController;
import app.ui3.InsetsExtensionsKt;
import logging.AppLogger;

import com.ixvidex.handgun.app.auth.AuthActivity;
import com.ixvidex.handgun.app.details.DetailsActivity;

import java.util.Objects;

/**
 * Action 0 expects an AuthActivity, and any other value expects a DetailsActivity.
 */
public final class LoginSceneClickListener implements View.OnClickListener {
    public final int action;
    public final BaseLanguageActivity activity;

    public LoginSceneClickListener(BaseLanguageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CharSequence text;
        switch (this.action) {
            case 0:
                AuthActivity authActivity = (AuthActivity) this.activity;
                int requestCode = AuthActivity.SKIP_ON_BOARDING_REQUEST_CODE;
                ConstraintLayout root = authActivity.getRootBinding().rootView;
                // Open the keyboard only while it is hidden and the email field is empty.
                if (Objects.equals(InsetsExtensionsKt.isImeVisible(root), Boolean.FALSE) && (text = authActivity.getEmailBinding().emailInput.getText()) != null && text.length() == 0) {
                    AppLogger.INSTANCE.debug("showLoginScene: showKeyboard");
                    Window window = authActivity.getWindow();
                    View decorView = authActivity.getWindow().getDecorView();
                    KeyboardController keyboardController = new KeyboardController(decorView);
                    InsetsController.Impl controller;
                    // Window.getInsetsController exists only from API 30. Older versions go
                    // through the legacy implementation instead.
                    if (Build.VERSION.SDK_INT >= 30) {
                        InsetsController.Api30Impl api30Impl = new InsetsController.Api30Impl(window.getInsetsController(), keyboardController);
                        api30Impl.window = window;
                        controller = api30Impl;
                    } else {
                        controller = new InsetsController.LegacyImpl(window, keyboardController);
                    }
                    controller.showIme();
                }
                // The email-link login starts whether or not the keyboard was shown.
                authActivity.startEmailLinkLogin();
                return;
            default:
                DetailsActivity detailsActivity = (DetailsActivity) this.activity;
                int noFlags = DetailsActivity.NO_FLAGS;
                detailsActivity.startDownload();
                return;
        }
    }
}
