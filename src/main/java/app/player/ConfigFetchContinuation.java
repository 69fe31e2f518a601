/*
 * Serves several callback roles from one owner object, and each method casts owner to the type it
 * expects: PlayerActivity in onResult, PendingFuture in attachCompleter and RemoteConfig in then.
 * An instance therefore works only through the method that matches its owner. onResult logs the
 * chooser result code and, after a cancellation, calls f() on the activity's player.
 * attachCompleter forwards the future into the completer. then, after a successful fetch, clears
 * the cached configs in memory and on disk, replaces the A/B experiments and publishes a rollouts
 * state to every subscriber.
 */
package app.player;

import android.app.Activity;
import android.util.Log;

import activity.result.ResultCallback;
import androidx.activity.result.ActivityResult;

import com.ixvidex.handgun.app.player.PlayerActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.AbtException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import org.json.JSONArray;
import org.json.JSONException;

import abtesting.AbTesting;
import callback.CallbackAdapter;
import concurrent.PendingFuture;
import configcache.ConfigCache;
import configcache.ConfigStorage;
import futures.FutureForwarding;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import remoteconfig.RemoteConfig;
import rollouts.RolloutsPublisher;
import rolloutstate.RolloutsState;
import rolloutstate.RolloutsSubscriber;
import tasks.IndexedRunnable;

public final class ConfigFetchContinuation implements ResultCallback, Continuation, events.EventRegistry.Listener, CallbackAdapter.Resolver {

    public final Object owner;

    public ConfigFetchContinuation(Object owner) { this.owner = owner; }

    @Override
    public void onResult(Object res) {
        PlayerActivity playerActivity = ((PlayerActivity) this.owner);
        ActivityResult result = (ActivityResult) res;
        int initialWindow = PlayerActivity.INITIAL_WINDOW;

        Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");

        AppLogger.Logger logger = AppLogger.LOGGER;

        int resultCode = result.getResultCode();
        logger.log("startForResultChooser: resultCode " + resultCode);

        // Only a cancelled result touches the player; other result codes are just logged, and a
        // null player is skipped.
        if (resultCode == Activity.RESULT_CANCELED) {
            com.google.android.exoplayer2.d_2 player = playerActivity.player;
            if (player != null) {
                player.f();
            }
        }
    }

    @Override
    public Object attachCompleter(CallbackAdapter.Completer completer) {
        PendingFuture future = (PendingFuture) this.owner;
        boolean mayInterruptIfRunning = false;

        FutureForwarding.forward(mayInterruptIfRunning, future, completer, com.google.android.play.core.appupdate.d_2.b());

        // The returned value is only a description string that names the forwarded future.
        return "nonCancellationPropagating[" + future + ']';
    }

    @Override
    public Object then(Task task) {
        RemoteConfig remoteConfig = (RemoteConfig) this.owner;
        RolloutsState rolloutsState;
        boolean isSuccessful = task.isSuccessful();

        // A failed task skips all cache, experiment and rollout work and yields false.
        if (isSuccessful) {

            ConfigCache fetchedConfigsCache = remoteConfig.fetchedConfigsCache;
            synchronized (fetchedConfigsCache) {
                // The in-memory cached task is replaced by a completed null result under the
                // cache's lock, before the file is deleted.
                fetchedConfigsCache.cachedConfigs = Tasks.forResult(null);
            }
            ConfigStorage cacheClient = fetchedConfigsCache.storage;
            synchronized (cacheClient) {
                // The on-disk copy is deleted under the storage object's own lock, which is
                // separate from the cache lock above.
                cacheClient.context.deleteFile(cacheClient.fileName);
            }

            com.google.firebase.remoteconfig.internal.b_2 fetchedConfigs = (com.google.firebase.remoteconfig.internal.b_2) task.getResult();
            // A successful task can still give a null result; that case only logs an error and
            // skips experiments and rollouts.
            if (fetchedConfigs != null) {

                JSONArray jsonArray = fetchedConfigs.d;
                AbTesting abtExperiments = remoteConfig.abTesting;
                // Without an AbTesting instance, experiments are skipped but rollouts are still
                // published.
                if (abtExperiments != null) {

                    try {
                        // Parse and update failures are logged rather than rethrown, so rollouts
                        // are published either way.
                        abtExperiments.replaceExperiments(RemoteConfig.toExperimentList(jsonArray));

                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);

                    } catch (AbtException e2) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2);
                    }

                }

                RolloutsPublisher configUpdateBroadcaster = remoteConfig.rolloutsPublisher;
                try {
                    // One state object is built and handed to each subscriber through the
                    // publisher's executor. If the factory throws, a warning is logged and no
                    // subscriber is notified.
                    rolloutsState = configUpdateBroadcaster.stateFactory.create(fetchedConfigs);
                    for (RolloutsSubscriber subscriber : configUpdateBroadcaster.subscribers) {
                        configUpdateBroadcaster.executor.execute(new IndexedRunnable(2, subscriber, rolloutsState));
                    }

                } catch (FirebaseRemoteConfigException e3) {
                    Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e3);
                }

            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
        }

        // The result is the task's success flag, boxed, not the fetched configs.
        return isSuccessful;
    }
}
