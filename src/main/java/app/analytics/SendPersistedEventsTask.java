/*
 * Collects the distinct application ids among the shared event queue's keys and refreshes
 * PushTokenStore once per id with a true flag.
 */
package app.analytics;

import app.fensatix.FensaTixRegistry;
import internal.PushTokenStore;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class SendPersistedEventsTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        Set set;
        HashSet hashSet = new HashSet();
        String str = AppEventsLogger.TAG;
        if (!FensaTixRegistry.isShielded(AppEventsLogger.class)) {
            try {
                set = AppEventsLogger.eventQueue.keySet();
            } catch (Throwable th) {
                FensaTixRegistry.reportCrash(AppEventsLogger.class, th);
                set = null;
            }
        } else {
            set = null;
        }
        // A shielded logger or a failed key read leaves set null, and then nothing is refreshed.
        if (set == null) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            // The HashSet removes duplicates, so two keys sharing one application id cause only a
            // single refresh.
            hashSet.add(((AccessTokenAppId) it.next()).applicationId);
        }
        Iterator it2 = hashSet.iterator();
        while (it2.hasNext()) {
            PushTokenStore.refresh((String) it2.next(), true);
        }
    }
}
