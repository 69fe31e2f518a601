/*
 * Static helpers: a quirk-aware coordinate pair, a non-negative argument check, a Firebase
 * Messaging lookup made under a lock, a search below a view by id, and view tagging. The class
 * also implements ValueSupplier.
 */
package app.messaging;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.measurement.zzps;
import com.google.firebase.messaging.FirebaseMessaging;

import owner.ViewTreeOwner;

import quirk.NegativeCoordinateQuirk;
import quirk.QuirkHolder;

import session.SessionEventQueue;

import supplier.ValueSupplier;

public final class MessagingHelper implements ValueSupplier {
    /**
     * With the quirk registered, a left value of -0.5 becomes (-5000 - 1) / 10000 = -0.5001, while
     * 0.0 and positive values pass unchanged. NaN also enters the branch and stays NaN.
     */
    public static Pair<Double, Double> createCoordinatePair(double left, double right) {
        if (QuirkHolder.quirks.get(NegativeCoordinateQuirk.class) != null) {
            // Moves values that are not at or above zero 0.0001 further down
            if (!(left >= 0.0)) {
                left = (left * 10000.0 - 1.0) / 10000.0;
            }

            if (!(right >= 0.0)) {
                right = (right * 10000.0 - 1.0) / 10000.0;
            }
        }

        return Pair.create(left, right);
    }

    /**
     * Zero passes. The message includes the name and the bad value, for example "count cannot be
     * negative but was: -1".
     */
    public static void checkNonNegative(int value, String name) {
        if (value < 0)
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }

    public static final FirebaseMessaging getMessagingInstance() {
        FirebaseMessaging instance;
        // The getInstance call runs while holding the lock on the FirebaseMessaging class object.
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance(SessionEventQueue.getDefaultInstance());
        }
        return instance;
    }

    /**
     * Searches only below the given view, in child order, and returns the first match. Each
     * child's findViewById checks that child and its descendants, but the view itself is never
     * matched, and a view that is not a ViewGroup yields null.
     */
    public static View findViewByIdRecursive(View view, int id) {
        if (!(view instanceof ViewGroup))
            return null;

        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View result = viewGroup.getChildAt(i).findViewById(id);
            if (result != null)
                return result;
        }

        return null;
    }

    @Override
    public Object provideValue() {
        return zzps.zzb();
    }

    /**
     * Stores the owner under the epoxy_model_tag id, so getTag must use that same id to read it
     * back.
     */
    public static final void setViewTag(View view, ViewTreeOwner owner) {
        view.setTag(R.id.epoxy_model_tag, owner);
    }
}
