/*
 * Connects to the games service over a binder and turns each request into a numbered call carrying
 * a Parcel. Construction records the package name, a popup manager and an instance id. connect
 * clears the cached player and game, and getGetServiceRequestExtraArgs builds the connect bundle
 * from the options. onPostInitHandler caches the welcome-popup flag, player and game from the
 * reply, then onConnectedLocked shows that popup once and registers a popup callback. Request
 * methods wrap the caller's holder or task in an adapter and turn a SecurityException into a
 * failed result or task.
 */
package games.callback;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.games.FriendsResolutionRequiredException;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.internal.games.zza;
import com.google.android.gms.internal.games.zzc;
import com.google.android.gms.internal.games.zzfq;
import com.google.android.gms.internal.games.zzfr;
import com.google.android.gms.internal.games.zzft;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Set;

import signin.ClientSettingsBundler;
import tasks.TaskUtils;
import gamesapi.GamesClientOptions;
import gamesapi.GamesFeatures;
import gamesapi.StatusMessages;

public final class GamesClient extends com.google.android.gms.common.internal.e_2 {
    /**
     * Created with this client; its zzb() is invoked before both the disconnect notification and
     * the sign-out request.
     */
    public final ProviderFactory delegate = new ProviderFactory(this);
    /**
     * Set from the init reply and consumed and reset in onConnectedLocked. It is also cleared by
     * disconnect and by a failed connect, so a popup requested during one connect never carries
     * into the next.
     */
    public boolean showWelcomePopup = false;
    public final ClientListener connectionCallbacks;
    public final GamesClientOptions.ConnectOptions connectOptions;

    /**
     * Both stay null until a successful init reply supplies them and are reset to null at each
     * connect, so readers must handle null.
     */
    public GameEntity currentGame;
    public PlayerEntity currentPlayer;
    public final String gamePackageName;
    /**
     * Taken from hashCode() at construction; the same value is written into the popup registration
     * call and the disconnect notification.
     */
    public final long instanceId;
    public final PopupManager popupManager;

    /**
     * Used where a RemoteException is only logged and the operation is abandoned.
     */
    public static void logServiceDeath(RemoteException remoteException) {
        zzft.zze("GamesGmsClientImpl", "service died", remoteException);
    }

    /**
     * Null holders are skipped; otherwise the holder receives a failed Status with code 4 and the
     * message StatusMessages gives for it. Every holder-based request path uses this on
     * SecurityException.
     */
    public static void notifyFailure(com.google.android.gms.common.api.internal.e_2 remoteOrNull) {
        if (remoteOrNull != null) {
            remoteOrNull.setFailedResult(new Status(4, StatusMessages.getStatusString(4), null, null));
        }
    }

    public GamesClient(Context context, Looper looper, com.google.android.gms.common.internal.d_2 clientSettings,
            GamesClientOptions.ConnectOptions connectOptions, com.google.android.gms.common.api.internal.f_2 connectedListener,
            com.google.android.gms.common.api.internal.n_2 failedListener, ClientListener connectionCallbacks) {
        super(context, looper, 1, clientSettings, connectedListener, failedListener);
        this.gamePackageName = clientSettings.g;
        com.google.android.gms.common.internal.n_2.i(connectionCallbacks);
        this.connectionCallbacks = connectionCallbacks;
        this.popupManager = new PopupManager(this, clientSettings.e);
        this.instanceId = hashCode();
        this.connectOptions = connectOptions;

        View popupView = clientSettings.f;
        // The view is applied when it exists or when the context is an Activity. For example, an
        // Activity with no view still calls setPopupView(null), while a non-Activity context with
        // no view skips the call.
        if (popupView != null || (context instanceof Activity)) {
            this.popupManager.setPopupView(popupView);
        }
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }

    @Override
    public final void connect(com.google.android.gms.common.internal.c_2.c_3 callbacks) {
        // Results cached from a previous session are dropped before connecting, so they cannot
        // outlive that session while the new init reply is pending.
        this.currentPlayer = null;
        this.currentGame = null;
        super.connect(callbacks);
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // A null binder yields no interface at all rather than a proxy around nothing.
        if (binder == null) {
            return null;
        }

        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.games.internal.IGamesService");
        // When the binder lives in this process, queryLocalInterface returns the local object,
        // which is reused if it is already a proxy; otherwise a new proxy wraps the binder.
        if (localInterface instanceof GamesServiceProxy) {
            return (GamesServiceProxy) localInterface;
        }

        return new GamesServiceProxy(binder, "com.google.android.gms.games.internal.IGamesService");
    }

    @Override
    public final void disconnect() {
        // Cleared first so a pending welcome popup is dropped even if the notification below
        // fails.
        this.showWelcomePopup = false;
        if (isConnected()) {
            try {
                this.delegate.zzb();
                zza gamesServiceProxy = (GamesServiceProxy) getService();
                long id = this.instanceId;
                // Call 5001 carries only the instance id. A RemoteException is logged and
                // super.disconnect still runs, so local teardown does not depend on the service
                // being alive.
                Parcel parcel = gamesServiceProxy.zza();
                parcel.writeLong(id);
                gamesServiceProxy.zzc(5001, parcel);
            } catch (RemoteException e) {
                zzft.zzd("GamesGmsClientImpl", "Failed to notify client disconnect.");
            }
        }
        super.disconnect();
    }

    @Override
    public final void onConnectedLocked(IInterface iInterface) {
        zza serviceProxy = (GamesServiceProxy) iInterface;
        super.onConnectedLocked(serviceProxy);
        PopupManager popupManager = this.popupManager;
        // The welcome popup is shown at most once per init reply, because the flag is cleared
        // right after showing it.
        if (this.showWelcomePopup) {
            popupManager.showWelcomePopup();
            this.showWelcomePopup = false;
        }
        // getClass() on a null connectOptions throws NullPointerException, so the method stops
        // here before the registration call.
        this.connectOptions.getClass();
        try {
            // Registers a callback built from the popup manager's popup info under call 15501 with
            // the instance id. A RemoteException is only logged, and the connection is left in
            // place.
            zzfr popupLocation = new zzfr(popupManager.popupInfo);
            PopupCallbackStub callbackStub = new PopupCallbackStub(popupLocation);
            long id = this.instanceId;
            Parcel parcel = serviceProxy.zza();
            zzc.zzf(parcel, callbackStub);
            parcel.writeLong(id);
            serviceProxy.zzc(15501, parcel);
        } catch (RemoteException e) {
            logServiceDeath(e);
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        super.onConnectionFailed(connectionResult);
        // Reset after the base handling so a popup requested during a failed attempt is not shown
        // on a later connect.
        this.showWelcomePopup = false;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.games.internal.IGamesService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.games.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        // The locale string comes from the current configuration, for example en_US, and is sent
        // as desiredLocale.
        String locale = getContext().getResources().getConfiguration().locale.toString();
        GamesClientOptions.ConnectOptions connectOptions = this.connectOptions;
        // Throws NullPointerException before any key is written if no connect options were given.
        connectOptions.getClass();
        Bundle bundle = new Bundle();
        // Only showConnectingPopup, connectingPopupGravity, sdkVariant, proxyApis,
        // googleSignInAccount and apiVersion come from the options. The remaining flags and
        // strings are fixed false or null for every connection.
        bundle.putBoolean("com.google.android.gms.games.key.isHeadless", false);
        bundle.putBoolean("com.google.android.gms.games.key.showConnectingPopup", connectOptions.showConnectingPopup);
        bundle.putInt("com.google.android.gms.games.key.connectingPopupGravity", connectOptions.connectingPopupGravity);
        bundle.putBoolean("com.google.android.gms.games.key.retryingSignIn", false);
        bundle.putInt("com.google.android.gms.games.key.sdkVariant", connectOptions.sdkVariant);
        bundle.putString("com.google.android.gms.games.key.forceResolveAccountKey", null);
        bundle.putStringArrayList("com.google.android.gms.games.key.proxyApis", connectOptions.proxyApis);
        bundle.putBoolean("com.google.android.gms.games.key.unauthenticated", false);
        bundle.putBoolean("com.google.android.gms.games.key.skipPgaCheck", false);
        bundle.putBoolean("com.google.android.gms.games.key.skipWelcomePopup", false);
        bundle.putParcelable("com.google.android.gms.games.key.googleSignInAccount", connectOptions.googleSignInAccount);
        bundle.putString("com.google.android.gms.games.key.realClientPackageName", null);
        bundle.putInt("com.google.android.gms.games.key.API_VERSION", connectOptions.apiVersion);
        bundle.putString("com.google.android.gms.games.key.gameRunToken", null);
        bundle.putString("com.google.android.gms.games.key.gamePackageName", this.gamePackageName);
        bundle.putString("com.google.android.gms.games.key.desiredLocale", locale);
        // The popup info's binder is wrapped so it can travel as a Parcelable value inside the
        // bundle.
        bundle.putParcelable("com.google.android.gms.games.key.popupWindowToken", new BinderWrapper(this.popupManager.popupInfo.zza));
        if (!bundle.containsKey("com.google.android.gms.games.key.API_VERSION")) {
            bundle.putInt("com.google.android.gms.games.key.API_VERSION", 9);
        }
        // The client settings are converted to a nested bundle under signInOptions, written last.
        bundle.putBundle("com.google.android.gms.games.key.signInOptions", ClientSettingsBundler.toBundle(getClientSettings()));
        return bundle;
    }

    @Override
    public final Bundle getConnectionHint() {
        return null;
    }

    @Override
    public final void onPostInitHandler(int statusCode, IBinder binder, Bundle bundle, int requestId) {
        // Only a successful status with a bundle updates the cached state; after any failure the
        // values cleared in connect remain null.
        if (statusCode == 0 && bundle != null) {
            // The class loader must be set before getParcelable, or the bundle cannot instantiate
            // PlayerEntity and GameEntity while unparceling. A missing show_welcome_popup key
            // reads as false.
            bundle.setClassLoader(GamesClient.class.getClassLoader());
            this.showWelcomePopup = bundle.getBoolean("show_welcome_popup");
            this.currentPlayer = (PlayerEntity) bundle.getParcelable("com.google.android.gms.games.current_player");
            this.currentGame = (GameEntity) bundle.getParcelable("com.google.android.gms.games.current_game");
        }
        super.onPostInitHandler(statusCode, binder, bundle, requestId);
    }

    @Override
    public final boolean requiresAccount() {
        return true;
    }

    @Override
    public final boolean requiresSignIn() {
        SignInRequirement signInRequirement = this.connectOptions.signInRequirement;
        return true;
    }

    @Override
    public final Set getScopesForConnectionlessNonSignIn() {
        return getScopes();
    }

    @Override
    public final Feature[] getApiFeatures() {
        return GamesFeatures.ALL_FEATURES;
    }

    /**
     * Uses the reply-returning call 25015, reads a PendingIntent from the reply, and recycles the
     * parcel only after reading. The task is always completed with an exception: either a
     * FriendsResolutionRequiredException whose status 26703 carries that intent, or the
     * RemoteException itself.
     */
    public static void resolveFriendsRequest(GamesClient client, TaskCompletionSource taskCompletionSource) {
        try {
            zza gamesServiceProxy = (GamesServiceProxy) client.getService();
            Parcel reply = gamesServiceProxy.zzb(25015, gamesServiceProxy.zza());
            PendingIntent pendingIntent = (PendingIntent) zzc.zza(reply, PendingIntent.CREATOR);
            reply.recycle();
            Status status = new Status(26703, StatusMessages.getStatusString(26703), pendingIntent, null);
            taskCompletionSource.setException(new FriendsResolutionRequiredException(status));
        } catch (RemoteException remoteException) {
            taskCompletionSource.setException(remoteException);
        }
    }

    /**
     * Sends call 5006 with an empty parcel only while connected; a RemoteException is logged and
     * otherwise ignored.
     */
    public final void sendClientEvent() {
        if (isConnected()) {
            try {
                zza gamesServiceProxy = (GamesServiceProxy) getService();
                gamesServiceProxy.zzc(5006, gamesServiceProxy.zza());
            } catch (RemoteException e) {
                logServiceDeath(e);
            }
        }
    }

    @Override
    public final void onUserSignOut(com.google.android.gms.common.internal.c_2.e_2 signOutCallbacks) {
        // A SecurityException from getService or the call fails the adapter with status 4 through
        // notifyFailure. A RemoteException instead goes to the original callbacks, which must be
        // an H_2 instance or the cast throws ClassCastException.
        try {
            SignOutCallbackAdapter signOutCallbackAdapter = new SignOutCallbackAdapter(signOutCallbacks);
            // delegate.zzb() runs before the sign-out call, in the same position as in disconnect.
            this.delegate.zzb();
            try {
                zza serviceProxy = (GamesServiceProxy) getService();
                SignOutStub signOutStub = new SignOutStub(signOutCallbackAdapter);
                Parcel parcel = serviceProxy.zza();
                zzc.zzf(parcel, signOutStub);
                serviceProxy.zzc(5002, parcel);
            } catch (SecurityException e) {
                notifyFailure(signOutCallbackAdapter);
            }
        } catch (RemoteException e) {
            com.google.android.gms.common.api.internal.H_2 signOutHandler = (com.google.android.gms.common.api.internal.H_2) signOutCallbacks;
            signOutHandler.a();
        }
    }

    /**
     * A null holder produces a null adapter, which is still written as the callback argument. The
     * SecurityException path then sends no notice, because notifyFailure ignores null.
     */
    public final void loadGame(com.google.android.gms.common.api.internal.e_2 remoteOrNull, String id) {
        ResultHolderAdapter resultHolderAdapter = remoteOrNull == null ? null : new ResultHolderAdapter(remoteOrNull);
        try {
            zza serviceProxy = (GamesServiceProxy) getService();
            zzfq popup = this.popupManager.popupInfo;
            IBinder binder = popup.zza;
            Bundle bundle = popup.zza();
            // The layout for call 5023 is callback, id, popup binder, then popup bundle. Parcels
            // are read sequentially, so this order must stay identical to loadGameTask, which
            // sends the same call.
            Parcel parcel = serviceProxy.zza();
            zzc.zzf(parcel, resultHolderAdapter);
            parcel.writeString(id);
            parcel.writeStrongBinder(binder);
            zzc.zzd(parcel, bundle);
            serviceProxy.zzc(5023, parcel);
        } catch (SecurityException e) {
            notifyFailure(remoteOrNull);
        }
    }

    /**
     * Same call and layout as loadGame, but the result goes to a VoidTaskCallback and a
     * SecurityException fails the task through TaskUtils.
     */
    public final void loadGameTask(TaskCompletionSource taskCompletionSource, String id) {
        VoidTaskCallback voidTaskCallback = taskCompletionSource == null ? null : new VoidTaskCallback(taskCompletionSource);
        try {
            zza serviceProxy = (GamesServiceProxy) getService();
            zzfq popup = this.popupManager.popupInfo;
            IBinder binder = popup.zza;
            Bundle bundle = popup.zza();
            Parcel parcel = serviceProxy.zza();
            zzc.zzf(parcel, voidTaskCallback);
            parcel.writeString(id);
            parcel.writeStrongBinder(binder);
            zzc.zzd(parcel, bundle);
            serviceProxy.zzc(5023, parcel);
        } catch (SecurityException e) {
            TaskUtils.failTask(taskCompletionSource);
        }
    }

    /**
     * Adds an int position between the id and the popup binder and sends call 7003. The order must
     * stay as written so the position is read right after the id.
     */
    public final void loadGameWithIndex(com.google.android.gms.common.api.internal.e_2 remoteOrNull, String id, int position) {
        ResultHolderAdapter resultHolderAdapter = remoteOrNull == null ? null : new ResultHolderAdapter(remoteOrNull);
        try {
            zza serviceProxy = (GamesServiceProxy) getService();
            zzfq popup = this.popupManager.popupInfo;
            IBinder binder = popup.zza;
            Bundle bundle = popup.zza();
            Parcel parcel = serviceProxy.zza();
            zzc.zzf(parcel, resultHolderAdapter);
            parcel.writeString(id);
            parcel.writeInt(position);
            parcel.writeStrongBinder(binder);
            zzc.zzd(parcel, bundle);
            serviceProxy.zzc(7003, parcel);
        } catch (SecurityException e) {
            notifyFailure(remoteOrNull);
        }
    }

    /**
     * Task form of call 7003 with the identical layout; unlike loadGameTask, the task is wrapped
     * in TaskDataCallbackAdapter.
     */
    public final void loadGameWithIndexTask(TaskCompletionSource taskCompletionSource, String id, int position) {
        TaskDataCallbackAdapter taskDataCallbackAdapter = taskCompletionSource == null ? null : new TaskDataCallbackAdapter(taskCompletionSource);
        try {
            zza serviceProxy = (GamesServiceProxy) getService();
            zzfq popup = this.popupManager.popupInfo;
            IBinder binder = popup.zza;
            Bundle bundle = popup.zza();
            Parcel parcel = serviceProxy.zza();
            zzc.zzf(parcel, taskDataCallbackAdapter);
            parcel.writeString(id);
            parcel.writeInt(position);
            parcel.writeStrongBinder(binder);
            zzc.zzd(parcel, bundle);
            serviceProxy.zzc(7003, parcel);
        } catch (SecurityException e) {
            TaskUtils.failTask(taskCompletionSource);
        }
    }

    /**
     * Call 5024 with callback, name, popup binder and bundle. loadPlayerPageTask sends the same
     * call and layout with a VoidTaskCallback.
     */
    public final void loadGameByName(com.google.android.gms.common.api.internal.e_2 remoteOrNull, String name) {
        ResultHolderAdapter resultHolderAdapter = remoteOrNull == null ? null : new ResultHolderAdapter(remoteOrNull);
        try {
            zza gamesServiceProxy = (GamesServiceProxy) getService();
            zzfq popup = this.popupManager.popupInfo;
            IBinder binder = popup.zza;
            Bundle bundle = popup.zza();
            Parcel parcel = gamesServiceProxy.zza();
            zzc.zzf(parcel, resultHolderAdapter);
            parcel.writeString(name);
            parcel.writeStrongBinder(binder);
            zzc.zzd(parcel, bundle);
            gamesServiceProxy.zzc(5024, parcel);
        } catch (SecurityException e) {
            notifyFailure(remoteOrNull);
        }
    }

    /**
     * Call 5025 with an int written after the name. showPopup sends the same call and layout
     * through a ResultHolderAdapter instead.
     */
    public final void loadGameByNameTask(TaskCompletionSource taskCompletionSource, String name, int requestCode) {
        TaskDataCallbackAdapter taskDataCallbackAdapter = taskCompletionSource == null ? null : new TaskDataCallbackAdapter(taskCompletionSource);

        try {
            zza serviceProxy = (GamesServiceProxy) getService();
            zzfq popup = this.popupManager.popupInfo;
            IBinder binder = popup.zza;
            Bundle bundle = popup.zza();
            Parcel parcel = serviceProxy.zza();
            zzc.zzf(parcel, taskDataCallbackAdapter);
            parcel.writeString(name);
            parcel.writeInt(requestCode);
            parcel.writeStrongBinder(binder);
            zzc.zzd(parcel, bundle);
            serviceProxy.zzc(5025, parcel);
        } catch (SecurityException e) {
            TaskUtils.failTask(taskCompletionSource);
        }

    }

    /**
     * The adapter is built even for a null holder. The collection is fixed to "played_with", so
     * loadRecentPlayers(h, 25, false, true) sends the same 9020 layout as loadPlayerCollection
     * with that collection: callback, collection, page size, then the two booleans in that order.
     */
    public final void loadRecentPlayers(com.google.android.gms.common.api.internal.e_2 resultHolder, int pageSize, boolean forceReload, boolean expandCached) {
        try {
            zza serviceProxy = (GamesServiceProxy) getService();
            ResultCallbackAdapter resultCallbackAdapter = new ResultCallbackAdapter(resultHolder);
            Parcel parcel = serviceProxy.zza();
            zzc.zzf(parcel, resultCallbackAdapter);
            parcel.writeString("played_with");
            parcel.writeInt(pageSize);
            zzc.zzc(parcel, forceReload);
            zzc.zzc(parcel, expandCached);
            serviceProxy.zzc(9020, parcel);
        } catch (SecurityException e) {
            notifyFailure(resultHolder);
        }
    }

    /**
     * Call 5015 with callback, page size and the two booleans; no collection string and no popup
     * data are sent.
     */
    public final void loadPlayerPage(com.google.android.gms.common.api.internal.e_2 resultHolder, int pageSize, boolean forceReload, boolean expandCached) {
        try {
            zza gamesServiceProxy = (GamesServiceProxy) getService();
            ResultCallbackAdapter resultCallbackAdapter = new ResultCallbackAdapter(resultHolder);
            Parcel parcel = gamesServiceProxy.zza();
            zzc.zzf(parcel, resultCallbackAdapter);
            parcel.writeInt(pageSize);
            zzc.zzc(parcel, forceReload);
            zzc.zzc(parcel, expandCached);
            gamesServiceProxy.zzc(5015, parcel);
        } catch (SecurityException e) {
            notifyFailure(resultHolder);
        }
    }

    /**
     * No int is written after the name, unlike loadGameByNameTask.
     */
    public final void loadPlayerPageTask(TaskCompletionSource taskCompletionSource, String name) {
        VoidTaskCallback voidTaskCallback = taskCompletionSource == null ? null : new VoidTaskCallback(taskCompletionSource);
        try {
            zza serviceProxy = (GamesServiceProxy) getService();
            zzfq popup = this.popupManager.popupInfo;
            IBinder binder = popup.zza;
            Bundle bundle = popup.zza();
            Parcel parcel = serviceProxy.zza();
            zzc.zzf(parcel, voidTaskCallback);
            parcel.writeString(name);
            parcel.writeStrongBinder(binder);
            zzc.zzd(parcel, bundle);
            serviceProxy.zzc(5024, parcel);
        } catch (SecurityException e) {
            TaskUtils.failTask(taskCompletionSource);
        }
    }

    /**
     * A SecurityException fails remoteOrNull with status 4; a null holder gets no notice.
     */
    public final void showPopup(com.google.android.gms.common.api.internal.e_2 remoteOrNull, String name, int requestCode) {
        ResultHolderAdapter resultHolderAdapter = remoteOrNull == null ? null : new ResultHolderAdapter(remoteOrNull);
        try {
            zza serviceProxy = (GamesServiceProxy) getService();
            zzfq popup = this.popupManager.popupInfo;
            IBinder binder = popup.zza;
            Bundle bundle = popup.zza();
            Parcel parcel = serviceProxy.zza();
            zzc.zzf(parcel, resultHolderAdapter);
            parcel.writeString(name);
            parcel.writeInt(requestCode);
            parcel.writeStrongBinder(binder);
            zzc.zzd(parcel, bundle);
            serviceProxy.zzc(5025, parcel);
        } catch (SecurityException e) {
            notifyFailure(remoteOrNull);
        }
    }

    public final void loadPlayerCollection(TaskCompletionSource taskCompletionSource, String collection, int pageSize, boolean forceReload, boolean expandCached) {
        // The collection is checked before any service access. "played_with" and "friends_all"
        // pass, "friends" throws IllegalArgumentException, and a null collection throws
        // NullPointerException from equals.
        if (!collection.equals("played_with") && !collection.equals("friends_all")) {
            throw new IllegalArgumentException("Invalid player collection: ".concat(collection));
        }
        try {
            zza serviceProxy = (GamesServiceProxy) getService();
            // The callback receives this client as well as the task source.
            PlayerCollectionTaskCallback playerCollectionTaskCallback = new PlayerCollectionTaskCallback(this, taskCompletionSource);
            Parcel parcel = serviceProxy.zza();
            zzc.zzf(parcel, playerCollectionTaskCallback);
            parcel.writeString(collection);
            parcel.writeInt(pageSize);
            zzc.zzc(parcel, forceReload);
            zzc.zzc(parcel, expandCached);
            serviceProxy.zzc(9020, parcel);
        } catch (SecurityException e) {
            // A SecurityException fails the task here. The IllegalArgumentException from the check
            // above reaches the caller instead, because it is thrown outside the try.
            TaskUtils.failTask(taskCompletionSource);
        }
    }
}
