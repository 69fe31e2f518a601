/*
 * One click handler shared by three screens, with the action code choosing both the behaviour and
 * the cast of the held activity. Action 0 on AuthActivity builds Google sign-in options from the
 * defaults plus the app's server client id. It wraps them in a SignInClient and launches the
 * sign-in intent that suits the client's mode through the activity's signInLauncher. If the
 * session is not ready, it shows an error snackbar instead. Action 1 forwards to DetailsActivity's
 * view model, and any other action leaves GoodJobActivity for MainActivity.
 */
package app.auth.ui;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import alerts.AlertType;
import analytics.Analytics;
import authapi.AuthApis;
import app.base.BaseLanguageActivity;
import intents.SignInIntents;
import logging.AppLogger;
import signin.SignInClient;
import app.ui2.CustomSnackbar;

import com.ixvidex.handgun.app.auth.AuthActivity;
import com.ixvidex.handgun.app.details.DetailsActivity;
import com.ixvidex.handgun.app.main.MainActivity;
import com.ixvidex.handgun.app.player.goodjob.GoodJobActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class GoogleSignInClickListener implements View.OnClickListener {
    /**
     * Must match the activity's runtime type: 0 needs AuthActivity, 1 needs DetailsActivity and
     * anything else needs GoodJobActivity, or the cast in onClick throws ClassCastException.
     */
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
                int requestCode = AuthActivity.SKIP_ON_BOARDING_REQUEST_CODE;
                // Sign-in only starts once the view model's session state reports ready; otherwise
                // the else branch shows an error snackbar and nothing is launched.
                if (authActivity.getViewModel().session.state.isReady()) {
                    Analytics.getInstance().logEvent(new Bundle(), "sign_in_google_tapped");
                    AppLogger.INSTANCE.debug("startGoogleSignIn: ");
                    GoogleSignInOptions defaultOptions = GoogleSignInOptions.A;
                    new HashSet<>();
                    new HashMap<>();
                    com.google.android.gms.common.internal.n_2.i(defaultOptions);
                    // Copies the default scopes into a new set, so the edits below do not touch
                    // the shared default options.
                    HashSet scopes = new HashSet<>(defaultOptions.b);
                    String previousServerClientId = defaultOptions.v;
                    Account account = defaultOptions.c;
                    String optionalDomain = defaultOptions.w;
                    HashMap extensions = GoogleSignInOptions.Q2(defaultOptions.x);
                    String optionalTag = defaultOptions.y;
                    String serverClientId = authActivity.getString(2132017598);
                    com.google.android.gms.common.internal.n_2.e(serverClientId);
                    // The check's condition passes only when the defaults carry no server client
                    // id or the same one read from resources.
                    com.google.android.gms.common.internal.n_2.a("two different server client ids provided",
                            previousServerClientId == null || previousServerClientId.equals(serverClientId));
                    scopes.add(GoogleSignInOptions.B);
                    // When E is present, D is removed if it is there as well, so E and D never
                    // both remain in the set.
                    if (scopes.contains(GoogleSignInOptions.E)) {
                        Scope scope = GoogleSignInOptions.D;
                        if (scopes.contains(scope)) {
                            scopes.remove(scope);
                        }
                    }
                    if (account == null || !scopes.isEmpty()) {
                        scopes.add(GoogleSignInOptions.C);
                    }
                    // Rebuilds the options with the adjusted scope list and the resource's server
                    // client id in place of the default one, keeping the default account, domain,
                    // extensions and tag.
                    GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                            defaultOptions.e, defaultOptions.f, serverClientId, optionalDomain, extensions, optionalTag);
                    SignInClient signInClient = new SignInClient(authActivity, AuthApis.GOOGLE_SIGN_IN, googleSignInOptions,
                            new com.google.android.gms.common.api.internal.a_2());
                    Context context = signInClient.getApplicationContext();
                    int mode = signInClient.signInMode();
                    // modeIndex is mode minus one: mode 3 gives index 2 and the fallback intent,
                    // mode 4 gives index 3 and the plain intent, and any other non-zero mode gives
                    // the no-implementation intent.
                    int modeIndex = mode - 1;
                    // The sign-in intent depends on which implementation is available.
                    if (mode != 0) {
                        if (modeIndex == 2) {
                            GoogleSignInOptions options = signInClient.getApiOptions();
                            SignInIntents.LOGGER.debug("getFallbackSignInIntent()", new Object[0]);
                            Intent intent = SignInIntents.create(context, options);
                            // The intent is built the same way as in the other branches; only the
                            // action string set here differs.
                            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                            authActivity.signInLauncher.launch(intent);
                            return;
                        } else if (modeIndex != 3) {
                            GoogleSignInOptions options2 = signInClient.getApiOptions();
                            SignInIntents.LOGGER.debug("getNoImplementationSignInIntent()", new Object[0]);
                            Intent intent2 = SignInIntents.create(context, options2);
                            intent2.setAction("com.google.android.gms.auth.NO_IMPL");
                            authActivity.signInLauncher.launch(intent2);
                            return;
                        } else {
                            authActivity.signInLauncher.launch(SignInIntents.create(context, signInClient.getApiOptions()));
                            return;
                        }
                    } else {
                        throw null;
                    }
                } else {
                    ConstraintLayout root = authActivity.getRootBinding().rootView;
                    String string = authActivity.getString(2132017588);
                    CustomSnackbar.SnackbarFactory.make(root, string, AlertType.ERROR, null, null, null).show();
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
                Intent intent3 = new Intent(goodJobActivity, MainActivity.class);
                intent3.addFlags(67108864 | 268435456);
                // Any code reading this boolean extra must use the key exactly as written here.
                intent3.putExtra("is_from_good_joob", true);
                goodJobActivity.startActivity(intent3);
                // finishAfterTransition lets any exit transition play before this screen finishes,
                // after MainActivity has been started.
                goodJobActivity.finishAfterTransition();
                return;
        }
    }
}
