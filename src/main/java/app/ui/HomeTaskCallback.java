/*
 * Multi-role callback that casts its one constructor argument to whatever the invoked method
 * needs: a player activity-result handler, a guarded store operation, a carousel change hook, a
 * buffer acquisition attacher, and a success continuation that installs a new access token. The
 * token path persists the token in the background, makes it current, schedules the next refresh,
 * then notifies change listeners before result listeners and returns an already completed task.
 */
package app.ui;

import domain.models.ModelsHolderDomainModel;

import androidx.activity.result.ActivityResult;

import auth.AccessToken;
import auth.TokenSource;

import buffers.AcquireBufferTask;
import buffers.BufferProducer;

import carousel.CarouselModel;

import com.airbnb.epoxy.H_2;
import com.airbnb.epoxy.v_2;
import com.ixvidex.handgun.app.base.recyclerview.CustomCarousel;
import com.ixvidex.handgun.app.home.HomeRecyclerController;
import com.ixvidex.handgun.app.player.PlayerActivity;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import futures.FutureAdapter;

import guards.SyncGuard;

import logging.AppLogger;

import observers.TokenResultListener;

import store.StoreOperations;

import tokens.DefaultAccessToken;
import tokens.RefreshScheduler;
import tokens.StoreTokenTask;
import tokens.TokenController;
import tokens.TokenRefresher;
import tokens.TokenResult;

import activity.result.ResultCallback;

import java.util.ArrayList;

public final class HomeTaskCallback implements H_2, SyncGuard.GuardedBlock, SuccessContinuation, FutureAdapter.Attacher, ResultCallback {
    public final Object target;

    public HomeTaskCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(Object object) {
        PlayerActivity activity = (PlayerActivity) this.target;
        ActivityResult result = (ActivityResult) object;
        int state = PlayerActivity.STATE;
        AppLogger.Channel channel = AppLogger.MAIN;
        int resultCode = result.mResultCode;
        // Every result is logged with its code, whether or not it triggers a restart.
        channel.log("startForResultGoodJob: resultCode " + resultCode);
        // Result code 106 restarts playback from the beginning.
        if (resultCode == 106) {
            com.google.android.exoplayer2.d_2 player = activity.player;
            if (player != null) {
                player.c(0, 0L, false);
                player.f();
            }
        }
    }

    @Override
    public Object execute() {
        return ((StoreOperations) this.target).runPending();
    }

    @Override
    public void c(v_2 model, Object view, int position) {
        HomeRecyclerController.onCarouselChanged((ModelsHolderDomainModel) this.target, (CarouselModel) model, (CustomCarousel) view, position);
    }

    @Override
    public Object attachCompleter(FutureAdapter.CompletionHandle completer) {
        BufferProducer.BufferRequest request = (BufferProducer.BufferRequest) this.target;
        // Buffer acquisition runs on the owning producer's executor; the completer handed to the
        // task is what finishes the future, and this method returns right after queueing it.
        request.outer.executor.execute(new AcquireBufferTask(request, completer));
        return "acquireBuffer";
    }

    @Override
    public Task then(Object object) {
        TokenController controller = (TokenController) this.target;
        AccessToken token = (AccessToken) object;
        // Persisting runs off the calling thread, so currentToken is set below without waiting for
        // the store to finish.
        controller.backgroundExecutor.execute(new StoreTokenTask(controller, token));
        controller.currentToken = token;
        TokenRefresher refresher = controller.refresher;
        DefaultAccessToken defaultToken;
        if (token instanceof DefaultAccessToken) {
            defaultToken = (DefaultAccessToken) token;
        } else {
            // Tokens of any other type are parsed from their string value to get issue time and
            // validity.
            defaultToken = DefaultAccessToken.parse(token.getValue());
        }
        // Next refresh: halfway through the validity plus five minutes, at most one minute before expiry.
        refresher.nextRefreshTime = defaultToken.issuedAt + (long) (defaultToken.validity * 0.5) + 300000L;
        // Example: issuedAt 0 and validity 600,000 give 300,000 + 300,000 = 600,000; if
        // expiresAt() is 500,000 that is past it, so the time becomes 440,000.
        if (refresher.nextRefreshTime > defaultToken.expiresAt()) {
            refresher.nextRefreshTime = defaultToken.expiresAt() - 60000L;
        }
        if (refresher.shouldSchedule()) {
            RefreshScheduler scheduler = refresher.scheduler;
            long nextRefreshTime = refresher.nextRefreshTime;
            // The scheduler gets a delay relative to now, not the absolute time; a refresh time
            // already past gives a negative delay.
            scheduler.schedule(nextRefreshTime - System.currentTimeMillis());
        }
        // Change listeners all run before any result listener, on the calling thread, before the
        // task is returned.
        for (TokenSource.ChangeListener listener : (ArrayList<TokenSource.ChangeListener>) controller.tokenListeners) {
            listener.onChanged();
        }
        TokenResult tokenResult = TokenResult.of(token);
        for (TokenResultListener listener : (ArrayList<TokenResultListener>) controller.resultListeners) {
            listener.onTokenResult(tokenResult);
        }
        // Returns a task already completed with the same token, so chained continuations proceed
        // without waiting for the background store.
        return Tasks.forResult(token);
    }
}
