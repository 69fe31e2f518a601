/*
 * Click handler whose action code picks the screen: action 0 on AuthActivity may raise the
 * keyboard and then starts email-link login, and any other action starts a download on
 * DetailsActivity. The held activity must match the action, or the cast throws ClassCastException.
 */
package app.auth.ui;

import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseLanguageActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import app.ui3.InsetsExtensionsKt;
import logging.AppLogger;

import com.ixvidex.handgun.app.auth.AuthActivity;
import com.ixvidex.handgun.app.details.DetailsActivity;

import java.util.Objects;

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
                ConstraintLayout root = authActivity.getBinding().root;
                // Open the keyboard only while it is hidden and the email field is empty.
                if (Objects.equals(InsetsExtensionsKt.isImeVisible(root), Boolean.FALSE) && (text = authActivity.getEmailBinding().emailEditText.getText()) != null && text.length() == 0) {
                    AppLogger.debug("showLoginScene: showKeyboard");
                    Window window = authActivity.getWindow();
                    View decorView = authActivity.getWindow().getDecorView();
                    WindowCompat.getInsetsController(window, decorView).show(WindowInsetsCompat.Type.ime());
                }
                // Runs whether or not the keyboard was shown.
                authActivity.startEmailLinkLogin();
                return;
            default:
                DetailsActivity detailsActivity = (DetailsActivity) this.activity;
                int noFlags = DetailsActivity.NO_FLAGS;
                // Every action other than 0 lands here.
                detailsActivity.startDownload();
                return;
        }
    }
}
