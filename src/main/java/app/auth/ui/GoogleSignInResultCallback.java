/*
 * Receives the sign-in activity's result for AuthActivity. A cancelled result shows an attention
 * snackbar. A successful one is turned into a Google account whose ID token starts a login
 * coroutine on AuthActivity's view model, behind a loading dialog. A failed account lookup is only
 * logged.
 */
package app.auth.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;

import app.snackbar.SnackbarType;
import logging.AppLogger;
import app.ui2.CustomSnackbar;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.ixvidex.handgun.app.auth.AuthActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

/**
 * Hands the Google sign-in result of AuthActivity's launcher to the login.
 */
public final class GoogleSignInResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * Held as Object but cast to AuthActivity on every result, so it must be an AuthActivity.
     */
    public final Object target;

    public GoogleSignInResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        AuthActivity authActivity = (AuthActivity) this.target;
        ActivityResult result = activityResult;
        int resultCode = result.getResultCode();
        AppLogger.debug("startForResult: result.resultCode " + resultCode);
        // Result code -1 continues to the account lookup; 0 shows the snackbar, and any other code
        // returns with no feedback.
        if (resultCode != -1) {
            if (resultCode == 0) {
                ConstraintLayout root = authActivity.getBinding().root;
                String string = authActivity.getString(2132017905);
                CustomSnackbar.SnackbarFactory.make(root, string, SnackbarType.ATTENTION, null, null, null).show();
                return;
            }
            return;
        }
        // A missing account fails the task with the status the intent carries.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
        try {
            // Throws ApiException when the task failed, which the catch below logs; no snackbar is
            // shown in that case.
            GoogleSignInAccount account = (GoogleSignInAccount) task.getResult(ApiException.class);
            // A null result would throw NullPointerException here, which the catch does not
            // handle.
            Objects.requireNonNull(account);
            AppLogger.debug("firebaseAuthWithGoogle:" + account.getEmail());
            String str = account.getIdToken();
            // Without an ID token nothing further happens: no loading dialog, no login and no
            // message.
            if (str != null) {
                authActivity.showLoadingDialog();
                AuthViewModel viewModel = authActivity.getViewModel();
                AppLogger.debug("loginWithGoogle: ".concat(str));
                // The coroutine runs in the view model's scope on its dispatcher, so it outlives
                // this callback but not the view model.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.getDispatcher(), CoroutineStart.DEFAULT, new LoginWithGoogleCoroutine(viewModel, str));
            }
        } catch (ApiException e) {
            AppLogger.error("Google sign in failed", e);
        }
    }
}
