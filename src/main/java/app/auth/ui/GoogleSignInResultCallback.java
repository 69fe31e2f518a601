package app.auth.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;

import alerts.AlertType;
import intents.SignInIntents;
import lifecycle.ViewModelFactoryCreator;
import listeners.ListenerGroup;
import logging.AppLogger;
import logs.SignInLogger;
import player.PlayerInfo;
import activity.result.ResultCallback;
import signin.SignInResult;
import app.ui2.CustomSnackbar;
import util.CoroutineBuilders;
import util.StatusExceptions;

import com.ixvidex.handgun.app.auth.AuthActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Objects;

/**
 * The type of target depends on the role. It is a PlayerInfo for listener events and an
 * AuthActivity for activity results. The wrong pairing throws ClassCastException.
 */
public final class GoogleSignInResultCallback implements ResultCallback, ListenerGroup.Event {
    public final Object target;

    public GoogleSignInResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void invoke(Object listenerObject) {
        PlayerInfo playerInfo = (PlayerInfo) this.target;
        com.google.android.exoplayer2.w_2.c_2 listener = (com.google.android.exoplayer2.w_2.c_2) listenerObject;
        int ignored = com.google.android.exoplayer2.k_2.k0;
        listener.J(playerInfo.state);
    }

    @Override
    public final void onResult(Object activityResult) {
        AuthActivity authActivity = (AuthActivity) this.target;
        ActivityResult result = (ActivityResult) activityResult;
        int requestCode = AuthActivity.SKIP_ON_BOARDING_REQUEST_CODE;
        AppLogger.Delegate logger = AppLogger.INSTANCE;
        int resultCode = result.a;
        logger.debug("startForResult: result.resultCode " + resultCode);
        // Any result code other than -1 stops here. Only 0 shows the attention snackbar; other
        // codes end silently.
        if (resultCode != -1) {
            if (resultCode == 0) {
                ConstraintLayout root = authActivity.getRootBinding().rootView;
                String string = authActivity.getString(2132017905);
                CustomSnackbar.SnackbarFactory.make(root, string, AlertType.ATTENTION, null, null, null).show();
                return;
            }
            return;
        }
        SignInLogger signInLogger = SignInIntents.LOGGER;
        Intent intent = result.b;
        SignInResult signInResult;
        Status status;
        // Missing intent data, or a missing status extra, maps to Status.v. A present account
        // always wins over the status extra and maps to Status.e.
        if (intent == null) {
            signInResult = new SignInResult(null, Status.v);
        } else {
            Status status2 = (Status) intent.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
            if (googleSignInAccount != null) {
                signInResult = new SignInResult(googleSignInAccount, Status.e);
            } else {
                if (status2 == null) {
                    status = Status.v;
                } else {
                    status = status2;
                }
                signInResult = new SignInResult(null, status);
            }
        }
        Status status3 = signInResult.status;
        GoogleSignInAccount signedInAccount;
        Task<GoogleSignInAccount> task;
        // The task succeeds only when P2() holds and an account is present. Otherwise it fails
        // with an exception built from the status, which getResult rethrows if it is an
        // ApiException.
        if (status3.P2() && (signedInAccount = signInResult.account) != null) {
            task = Tasks.forResult(signedInAccount);
        } else {
            task = Tasks.forException(StatusExceptions.fromStatus(status3));
        }
        try {
            GoogleSignInAccount account = (GoogleSignInAccount) task.getResult(ApiException.class);
            Objects.requireNonNull(account);
            logger.debug("firebaseAuthWithGoogle:" + account.b);
            String str = account.c;
            // Without account.c nothing further happens: no loading dialog, no login and no
            // message.
            if (str != null) {
                // The loading dialog is shown before the login coroutine is launched.
                authActivity.showLoadingDialog();
                AuthViewModel viewModel = authActivity.getViewModel();
                logger.debug("loginWithGoogle: ".concat(str));
                CoroutineBuilders.launch(ViewModelFactoryCreator.scopeOf(viewModel), viewModel.dispatcher, new LoginWithGoogleCoroutine(viewModel, str, null), 2);
            }
        } catch (ApiException e) {
            // A failure is only logged, and the user gets no message.
            logger.error("Google sign in failed", new Object[]{e});
        }
    }
}
