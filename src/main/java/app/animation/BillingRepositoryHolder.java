/*
 * Wraps one source object and serves it through two interfaces: as a keyframe list for animation
 * and as a measurement context. Each method casts source to the type it needs. createAnimator,
 * getKeyframes and isStatic cast to List, and the context getters cast to MeasurementService. Only
 * the methods that match the constructor used will work; the others throw ClassCastException.
 */
package app.animation;

import measurement.LogFormatter;
import measurement.MeasurementConfig;
import measurement.MeasurementContext;
import measurement.MeasurementLogger;
import measurement.MeasurementPreferences;
import measurement.MeasurementScheduler;
import measurement.MeasurementService;
import measurement.MeasurementUtils;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class BillingRepositoryHolder implements AnimatableValue, MeasurementContext {

    /**
     * Set once by one of three constructors to a MeasurementService, a billing repository or a
     * keyframe list.
     */
    public final Object source;

    @Override
    public final Context getContext() {
        Context context = ((MeasurementService) this.source).context;
        return context;
    }

    @Override
    public time.Clock getClock() {
        time.Clock clock = ((MeasurementService) this.source).clock;
        return clock;
    }

    @Override
    public keyframe.KeyframeAnimation createAnimator() {
        // The animation type is chosen from the first keyframe alone, and an empty list throws
        // IndexOutOfBoundsException.
        if (((frame.Keyframe) ((List) this.source).get(0)).isStatic()) {
            return new keyframe.PointKeyframeAnimation((List) source);
        }
        return new keyframe.PathKeyframeAnimation((List) this.source);
    }

    @Override
    public List getKeyframes() {
        return (List) source;
    }

    @Override
    public boolean isStatic() {
        // Requires exactly one keyframe, so an empty list is not static here, unlike in
        // BaseKeyframeAnimatableValue.
        return ((List) this.source).size() == 1 && ((frame.Keyframe) ((List) this.source).get(0)).isStatic();
    }

    @Override
    public final core.CoreSettings getCoreSettings() {
        return ((MeasurementService) this.source).coreSettings;
    }

    public final MeasurementConfig getConfig() {
        return ((MeasurementService) this.source).config;
    }

    public final MeasurementPreferences getPreferences() {
        MeasurementPreferences preferences = ((MeasurementService) this.source).preferences;
        // Preferences and utilities pass through requireInitialized, and the logger and scheduler
        // through requireActive, before they are returned. The other getters return their field
        // unchecked.
        MeasurementService.requireInitialized(preferences);
        return preferences;
    }

    @Override
    public MeasurementLogger getLogger() {
        MeasurementLogger logger = ((MeasurementService) this.source).logger;
        MeasurementService.requireActive(logger);
        return logger;
    }

    @Override
    public MeasurementScheduler getScheduler() {
        MeasurementScheduler scheduler = ((MeasurementService) this.source).scheduler;
        MeasurementService.requireActive(scheduler);
        return scheduler;
    }

    public final LogFormatter getFormatter() {
        LogFormatter formatter = ((MeasurementService) this.source).formatter;
        return formatter;
    }

    public final MeasurementUtils getUtilities() {
        MeasurementUtils utilities = ((MeasurementService) this.source).utilities;
        MeasurementService.requireInitialized(utilities);
        return utilities;
    }

    public void checkOnWorkerThread() {
        MeasurementScheduler scheduler = ((MeasurementService) this.source).scheduler;
        MeasurementService.requireActive(scheduler);
        // Applies the same requireActive check as getScheduler before delegating the thread check.
        scheduler.checkOnWorkerThread();
    }

    public BillingRepositoryHolder(MeasurementService service) {
        // A null service is rejected here, before it can reach any cast.
        Preconditions.checkNotNull(service);
        this.source = service;
    }

    public BillingRepositoryHolder(billing.BillingRepository billingRepository) {
        Intrinsics.checkNotNullParameter(billingRepository, "billingRepository");
        this.source = billingRepository;
    }

    public BillingRepositoryHolder(ArrayList list) {
        // This path has no null check, so a null list fails only when a keyframe method
        // dereferences it.
        this.source = list;
    }
}
