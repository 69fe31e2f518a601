/*
 * Runnable with a kind selector and three untyped arguments: kind 0 refreshes a home carousel, and
 * any other kind records a one-time install event per application id, using a SharedPreferences
 * file as the record. Each tracker step is skipped when FensaTixRegistry reports its class as
 * shielded, and errors thrown inside a step go to FensaTixRegistry.reportCrash instead of leaving
 * run.
 */
package app.ui;

import domain.models.ModelsHolderDomainModel;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvidex.handgun.app.base.recyclerview.CustomCarousel;
import com.ixvidex.handgun.app.home.HomeRecyclerController;

import localization.EntityLocalizationPair;

import app.fensatix.FensaTixRegistry;

import v4.AppEventsTracker;
import v4.InstallEventLogger;

import params.EmptyParams;

import java.io.Serializable;

public final class InstallPingRunnable implements Runnable {
    public final int kind;
    public final Object context;
    public final Serializable prefsName;
    public final Object appId;

    /**
     * Argument order differs from field order: kind comes last here.
     */
    public InstallPingRunnable(Object context, Serializable prefsName, Object appId, int kind) {
        this.kind = kind;
        this.context = context;
        this.prefsName = prefsName;
        this.appId = appId;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object appIdValue = this.appId;
        Serializable prefsNameValue = this.prefsName;
        Object contextValue = this.context;
        switch (kind) {
            case 0: {
                HomeRecyclerController.refreshCarousel((CustomCarousel) contextValue, (EntityLocalizationPair) prefsNameValue, (ModelsHolderDomainModel) appIdValue);
                return;
            }
            default: {
                Context context = (Context) contextValue;
                String fileName = (String) prefsNameValue;
                String applicationId = (String) appIdValue;
                AppEventsTracker tracker = AppEventsTracker.INSTANCE;
                if (!FensaTixRegistry.isShielded(AppEventsTracker.class)) {
                    try {
                        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this
                        // app.
                        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
                        // The key embeds the application id, so each id keeps its own timestamp;
                        // for id 123 the key is pingForOnDevice123.
                        String pingKey = "pingForOnDevice" + applicationId;
                        // Only the first run per application id logs the install event.
                        if (sharedPreferences.getLong(pingKey, 0L) == 0L) {
                            InstallEventLogger logger = InstallEventLogger.INSTANCE;
                            if (!FensaTixRegistry.isShielded(InstallEventLogger.class)) {
                                try {
                                    InstallEventLogger.INSTANCE.logEvent(InstallEventLogger.EventType.MOBILE_APP_INSTALL, applicationId, EmptyParams.INSTANCE);
                                } catch (Throwable throwable) {
                                    FensaTixRegistry.reportCrash(InstallEventLogger.class, throwable);
                                }
                            }
                            // The timestamp is written even when logging was shielded or threw, so
                            // the event is not attempted again on later runs; apply writes it
                            // asynchronously.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putLong(pingKey, System.currentTimeMillis());
                            editor.apply();
                        }
                    } catch (Throwable throwable) {
                        FensaTixRegistry.reportCrash(AppEventsTracker.class, throwable);
                    }
                }
                return;
            }
        }
    }
}
