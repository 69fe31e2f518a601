package app.feedback.purchase;

import W6.n0_2;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.j_2;

import app.event.AppEvent;
import logging.AppLogger;
import app.ui2.CustomSnackbar;
import app.ui3.ViewExtensionsKt;

import com.ixvidex.handgun.app.feedback.FeedbackActivity;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import f1.S_2;

import h1.a_2;

public final class FeedbackDestinationListener implements androidx.navigation.c_2.b_2 {
    public final FeedbackActivity activity;

    public FeedbackDestinationListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.navigation.c_2.b_2
    public final void a(androidx.navigation.c_2 controller, j_2 destination, Bundle bundle) {
        String string;
        FeedbackActivity activity = this.activity;
        // The title depends on the destination id, and any id not listed here gives a null title.
        switch (destination.w) {
            case 2131362055:
                string = activity.getString(2132017729);
                break;
            case 2131362057:
                Object[] objArr = new Object[1];
                objArr[0] = bundle != null ? bundle.getString("model_title") : null;
                // The title argument comes from the destination's own arguments first and falls
                // back to the activity intent extra when there is no bundle or no value.
                objArr[0] = objArr[0] != null ? bundle.getString("model_title") : activity.getIntent().getStringExtra("model_title");
                string = activity.getString(2132017730, objArr);
                break;
            case 2131362058:
                Object[] objArr2 = new Object[1];
                objArr2[0] = bundle != null ? bundle.getString("model_title") : null;
                objArr2[0] = objArr2[0] != null ? bundle.getString("model_title") : activity.getIntent().getStringExtra("model_title");
                string = activity.getString(2132017730, objArr2);
                break;
            default:
                string = null;
                break;
        }
        // Destination 2131362059 keeps the previous title and also skips both count branches
        // below, so it leaves the count views as they were.
        if (destination.w != 2131362059) {
            activity.getBinding().appBarTitle.setText(string);
        }
        int i2 = destination.w;
        if (i2 == 2131362056 || i2 == 2131362060) {
            AppCompatImageView btnBack = activity.getBinding().btnBack;
            ViewExtensionsKt.hide(btnBack);
            TextView appBarTitle = activity.getBinding().appBarTitle;
            ViewExtensionsKt.hide(appBarTitle);
        } else {
            AppCompatImageView btnBack2 = activity.getBinding().btnBack;
            ViewExtensionsKt.show(btnBack2);
            TextView appBarTitle2 = activity.getBinding().appBarTitle;
            ViewExtensionsKt.show(appBarTitle2);
        }
        // A snackbar still showing from the previous destination is dismissed.
        BaseTransientBottomBar<?> baseTransientBottomBar = activity.snackbar;
        // The snackbar is dismissed only while the manager still reports its callback as active,
        // and that check runs under the manager's lock.
        if (baseTransientBottomBar != null) {
            com.google.android.material.snackbar.g_2 manager = com.google.android.material.snackbar.g_2.b();
            BaseTransientBottomBar.c callback = baseTransientBottomBar.u;
            boolean active;
            synchronized (manager.a) {
                active = manager.c(callback);
            }
            if (active) {
                BaseTransientBottomBar<?> baseTransientBottomBar2 = activity.snackbar;
                if (baseTransientBottomBar2 != null) {
                    baseTransientBottomBar2.a(3);
                }
            }
        }
        int i3 = destination.w;
        // An empty valueOf means the count has not loaded yet, so the spinner is shown alongside
        // the placeholder text.
        if (i3 == 2131362055 || i3 == 2131362058) {
            Integer count = activity.getViewModel().feedbacksCount.d();
            String valueOf;
            if (count != null) {
                valueOf = String.valueOf(count);
            } else {
                valueOf = "";
            }
            String string2 = activity.getString(2132017421, valueOf);
            activity.setFeedbacksCountText(string2, valueOf);
            if (valueOf.length() == 0) {
                CircularProgressIndicator progress = activity.getBinding().progress;
                ViewExtensionsKt.show(progress);
            }
            TextView feedbacksCount = activity.getBinding().feedbacksCount;
            ViewExtensionsKt.show(feedbacksCount);
            // When online, loading starts in the view model's scope on its dispatcher, and the
            // result is not applied here.
            if (activity.getViewModel().networkManager.connectivity.isConnected()) {
                FeedbackViewModel viewModel = activity.getViewModel();
                AppLogger.Companion.log("getFeedbacksCount: ");
                a_2 scope = S_2.a(viewModel);
                FeedbackCountLoader feedbackCountLoader = new FeedbackCountLoader(viewModel, null);
                n0_2.q(scope, viewModel.dispatcher, feedbackCountLoader, 2);
            } else {
                CircularProgressIndicator progress2 = activity.getBinding().progress;
                ViewExtensionsKt.hide(progress2);
                String string3 = activity.getString(2132017421, "n/a");
                activity.setFeedbacksCountText(string3, "n/a");
                if (destination.w == 2131362055) {
                    ConstraintLayout root = activity.getBinding().getRoot();
                    String string4 = activity.getString(2132017588);
                    CustomSnackbar make = CustomSnackbar.SnackbarFactory.make(root, string4, AppEvent.ERROR, null, null, null);
                    make.e();
                    activity.snackbar = make;
                }
            }
        } else if (i3 != 2131362059) {
            AppLogger.Companion.log("onCreate: hide feedbacksCount");
            TextView feedbacksCount2 = activity.getBinding().feedbacksCount;
            ViewExtensionsKt.hide(feedbacksCount2);
            CircularProgressIndicator progress3 = activity.getBinding().progress;
            ViewExtensionsKt.hide(progress3);
        }
        // Destination 2131362056 gets its own status bar colour, and every other destination
        // resets to the default.
        if (destination.w == 2131362056) {
            activity.getWindow().setStatusBarColor(activity.getColor(2131099737));
        } else {
            activity.getWindow().setStatusBarColor(activity.getColor(2131100511));
        }
        AppLogger.Companion.log("onCreate: title " + string + " dest.id " + destination.w);
    }
}
