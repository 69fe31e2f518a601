package app.auth.ui;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.snackbar.SnackbarType;
import app.telemetry.EventLogger;
import app.base.BaseLanguageActivity;
import logging.AppLogger;
import app.ui2.CustomSnackbar;

import com.ixvidex.handgun.app.auth.AuthActivity;
import com.ixvidex.handgun.app.details.DetailsActivity;
import com.ixvidex.handgun.app.main.MainActivity;
import com.ixvidex.handgun.app.player.goodjob.GoodJobActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The action picks both the branch and the activity type: 0 is AuthActivity, 1 is DetailsActivity,
 * and any other value is GoodJobActivity. A mismatched pair throws ClassCastException at the cast.
 */
public final class GoogleSignInClickListener implements View.OnClickListener {
    public final int action;
    public final BaseLanguageActivity activity;

    public GoogleSignInClickListener(BaseLanguageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AuthActivity authActivity = (AuthActivity) this.activity;
                // Sign-in starts only when the device is online. Otherwise the user sees an
                // error snackbar instead.
                if (authActivity.getViewModel().getSession().getLocalRepository().isOnline()) {
                    EventLogger.INSTANCE.logEvent("sign_in_google_tapped", new Bundle());
                    AppLogger.INSTANCE.debug("startGoogleSignIn: ");
                    String serverClientId = authActivity.getString(2132017598);
                    // The scopes are copied into a new set, so the additions below leave the
                    // shared default options unchanged.
                    GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(serverClientId)
                            .build();
                    // The sign-in intent depends on which implementation is available.
                    Intent intent = GoogleSignIn.getClient(authActivity, googleSignInOptions).getSignInIntent();
                    authActivity.signInLauncher.launch(intent);
                    return;
                } else {
                    ConstraintLayout root = authActivity.getBinding().root;
                    String string = authActivity.getString(2132017588);
                    CustomSnackbar.SnackbarFactory.make(root, string, SnackbarType.ERROR, null, null, null).show();
                    return;
                }
            case 1:
                DetailsActivity detailsActivity = (DetailsActivity) this.activity;
                int noFlags = DetailsActivity.NO_FLAGS;
                detailsActivity.getViewModel().onActionClick();
                return;
            default:
                GoodJobActivity goodJobActivity = (GoodJobActivity) this.activity;
                int visible = GoodJobActivity.VISIBLE;
                // Returns to MainActivity with the extra set, then closes this screen after its
                // exit transition.
                Intent intent3 = new Intent(goodJobActivity, MainActivity.class);
                intent3.addFlags(67108864 | 268435456);
                intent3.putExtra("is_from_good_joob", true);
                goodJobActivity.startActivity(intent3);
                goodJobActivity.finishAfterTransition();
                return;
        }
    }
}
