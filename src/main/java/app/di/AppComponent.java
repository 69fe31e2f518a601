/*
 * Builds the application-wide object graph on demand: each provider field wraps a
 * ComponentProvider whose numeric id picks, in ComponentProvider.get, which object to construct,
 * and that object's constructor arguments are pulled from other provider fields. DoubleCheck
 * wrappers give most bindings one instance per component, created on the first get(). The
 * worker-factory fields use SingleCheck, while the create methods build new, uncached use-case
 * trees on every call. inject gives the application a WorkerFactory keyed by worker class name
 * plus the remote-config repository, and injectTimeChangeReceiver fills a receiver's two fields.
 * Nothing is built in the constructor, so the module it receives is first read when a
 * Context-based binding is resolved.
 */
package app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.ixvidex.handgun.app.AndroidApplication;
import com.ixvidex.handgun.data.repository.ContentRepository;
import com.ixvidex.handgun.data.repository.DownloadContentRepository;
import com.ixvidex.handgun.data.worker.DownloadContentWorker;
import com.ixvidex.handgun.data.worker.UploadFeedbackWorker;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;

import app.data.firebase.AuthRepository;
import app.data.firebase.BillingRepository;
import app.data.firebase.DownloadCacheRepository;
import app.data.firebase.DownloadCallbackImpl;
import app.data.firebase.FirebaseRepository;
import app.data.firebase.LocalEmailStore;
import app.data.firebase.PurchaseRepository;
import app.data.firebase.QuestionnaireRepository;
import app.data.firebase.RecommendedRepository;
import app.data.firebase.RemoteConfigRepositoryImpl;
import app.data.firebase.RestRepository;

import app.data.datasource.AuthDataSource;
import app.data.datasource.BillingDataSource;
import app.data.datasource.ContentDownloader;
import app.data.datasource.ContextHolder;
import app.data.datasource.FirebaseDataSource;
import app.data.datasource.FunctionsDataSource;
import app.data.datasource.PurchaseDataSource;
import app.data.datasource.PushScheduler;
import app.data.datasource.QuestionnaireDataSource;
import app.data.datasource.RecommendedDataSource;
import app.data.datasource.RemoteConfigHolder;
import app.data.datasource.RestDataSource;
import app.data.datasource.UserProfileDataSource;

import app.telemetry.ScopeHolder;
import app.reminder.VisitCounter;
import app.telemetry.EventLogger;

import app.domain.usecase.GetBaseModelByIdUseCase;
import app.domain.usecase.GetCourseByIdUseCase;
import app.domain.usecase.GetLessonByIdUseCase;
import app.domain.usecase.GetTaskByIdUseCase;
import app.domain.usecase.GetDrillByIdUseCase;
import app.domain.usecase.GetCoursesListUseCase;
import app.domain.usecase.GetDrillsListUseCase;
import app.domain.usecase.GetLessonsListUseCase;
import app.domain.usecase.GetProgressInfoMapUseCase;
import app.domain.usecase.GetTasksListUseCase;
import app.domain.usecase.GetUserBookmarksUseCase;
import app.domain.usecase.GetLanguageUseCase;
import app.domain.usecase.GetDrillsInModelUseCase;
import com.ixvidex.handgun.app.base.receivers.ResetPushNotificationsUseCase;
import com.ixvidex.handgun.app.base.receivers.TimeChangeReceiver;

/**
 * Root of the graph: the retained and service sub-builders are made from it, and the Application
 * and TimeChangeReceiver are injected through it. Every provider field below is created by a field
 * initializer, but none runs its factory until get() is called.
 */
public final class AppComponent extends BaseActivityComponent {

    /**
     * Self-reference; retainedComponentBuilder and serviceComponentBuilder pass it on to the
     * objects they create.
     */
    public final AppComponent appComponent = this;
    /**
     * Assigned in the constructor body, which runs after every field initializer, so it may only
     * be read from a provider's get() once construction has finished; a get() made during field
     * initialization would see null here.
     */
    public final ApplicationContextModule appModule;
    /**
     * DoubleCheck caches the first value and locks, so only one instance is made even when several
     * threads call get() at once. The id is only a switch key in ComponentProvider.get and does
     * not follow declaration order: this field uses 3, the next uses 6.
     */
    public final Provider<Context> context = DoubleCheck.provider(new ComponentProvider<>(this, 3));
    public final Provider<CoroutineDispatcher> cacheStore = DoubleCheck.provider(new ComponentProvider<>(this, 6));
    public final Provider<PushScheduler> feedbackApi = DoubleCheck.provider(new ComponentProvider<>(this, 8));
    /**
     * Holds the DownloadCacheRepository, the most widely shared binding: it goes to
     * FirebaseRepository, to every use case built by the create methods and createRepositories, to
     * both lambda worker factories, to DownloadContentRepository and to the time-change receiver's
     * use case.
     */
    public final Provider<DownloadCacheRepository> httpClient = DoubleCheck.provider(new ComponentProvider<>(this, 7));
    public final Provider<FirebaseDataSource> networkClient = DoubleCheck.provider(new ComponentProvider<>(this, 5));
    public final Provider<ContentDownloader> prefsStore = DoubleCheck.provider(new ComponentProvider<>(this, 2));
    /**
     * Holds the ContentRepository built on the ContentDownloader in prefsStore;
     * FirebaseRepository, both lambda worker factories and DownloadContentRepository all share
     * this one instance.
     */
    public final Provider<ContentRepository> workerPolicy = DoubleCheck.provider(new ComponentProvider<>(this, 1));
    /**
     * Holds the FirebaseRepository; every create method except createCacheModule passes it to its
     * use case, and injectTimeChangeReceiver assigns it to settingsStore.
     */
    public final Provider<FirebaseRepository> gsonClient = DoubleCheck.provider(new ComponentProvider<>(this, 4));
    public final Provider<ScopeHolder> databaseHelper = DoubleCheck.provider(new ComponentProvider<>(this, 11));
    /**
     * One Retrofit shared by PurchaseDataSource, UserProfileDataSource, RestDataSource,
     * RecommendedDataSource and QuestionnaireDataSource, so all of them use the same OkHttpClient,
     * base URL and converter.
     */
    public final Provider<Retrofit> retrofit = DoubleCheck.provider(new ComponentProvider<>(this, 14));
    public final Provider<PurchaseDataSource> accountStore = DoubleCheck.provider(new ComponentProvider<>(this, 13));
    /**
     * The one AuthDataSource, shared by PurchaseRepository, AuthRepository, RestRepository,
     * RecommendedRepository and QuestionnaireRepository.
     */
    public final Provider<AuthDataSource> sessionStore = DoubleCheck.provider(new ComponentProvider<>(this, 15));
    public final Provider<PurchaseRepository> storageService = DoubleCheck.provider(new ComponentProvider<>(this, 12));
    public final Provider<EventLogger> exoDatabase = DoubleCheck.provider(new ComponentProvider<>(this, 16));
    public final Provider<BillingDataSource> downloadCache = DoubleCheck.provider(new ComponentProvider<>(this, 10));
    public final Provider<BillingRepository> contentRepo = DoubleCheck.provider(new ComponentProvider<>(this, 9));
    /**
     * SingleCheck also caches the first value but takes no lock, so two threads racing on the
     * first get() may each run the factory; later calls return the cached one. Typed as Object
     * because inject only puts these six providers into a raw map.
     */
    public final Provider<Object> downloadContentWorkerFactory = SingleCheck.provider(new ComponentProvider<>(this, 0));
    public final Provider<Object> reminderNotificationWorkerFactory = SingleCheck.provider(new ComponentProvider<>(this, 17));
    public final Provider<Object> rtc10AmNotificationWorkerFactory = SingleCheck.provider(new ComponentProvider<>(this, 18));
    public final Provider<Object> rtc8PmNotificationWorkerFactory = SingleCheck.provider(new ComponentProvider<>(this, 19));
    public final Provider<Object> trialReminderNotificationWorkerFactory = SingleCheck.provider(new ComponentProvider<>(this, 20));
    public final Provider<UserProfileDataSource> userProfileDataSource = DoubleCheck.provider(new ComponentProvider<>(this, 23));
    public final Provider<AuthRepository> authRepository = DoubleCheck.provider(new ComponentProvider<>(this, 22));
    public final Provider<RestDataSource> restDataSource = DoubleCheck.provider(new ComponentProvider<>(this, 25));
    public final Provider<RestRepository> restRepository = DoubleCheck.provider(new ComponentProvider<>(this, 24));
    public final Provider<Object> uploadFeedbackWorkerFactory = SingleCheck.provider(new ComponentProvider<>(this, 21));
    public final Provider<RemoteConfigHolder> remoteConfigHolder = DoubleCheck.provider(new ComponentProvider<>(this, 27));
    public final Provider<RemoteConfigRepositoryImpl> remoteConfigRepository = DoubleCheck.provider(new ComponentProvider<>(this, 26));
    /**
     * Must stay one instance: an ExoPlayer SimpleCache locks its folder, and building a second one
     * on the same folder in the process throws IllegalStateException; the DoubleCheck wrapper
     * keeps it to one.
     */
    public final Provider<SimpleCache> simpleCache = DoubleCheck.provider(new ComponentProvider<>(this, 29));
    public final Provider<CacheDataSource.Factory> cacheDataSourceFactory = DoubleCheck.provider(new ComponentProvider<>(this, 28));
    public final Provider<VisitCounter> visitCounter = DoubleCheck.provider(new ComponentProvider<>(this, 30));
    public final Provider<ContextHolder> contextHolder = DoubleCheck.provider(new ComponentProvider<>(this, 32));
    public final Provider<LocalEmailStore> localEmailStore = DoubleCheck.provider(new ComponentProvider<>(this, 31));
    public final Provider<FunctionsDataSource> functionsDataSource = DoubleCheck.provider(new ComponentProvider<>(this, 35));
    public final Provider<DownloadCallbackImpl> downloadCallback = DoubleCheck.provider(new ComponentProvider<>(this, 34));
    public final Provider<DownloadContentRepository> downloadRepository = DoubleCheck.provider(new ComponentProvider<>(this, 33));
    public final Provider<RecommendedDataSource> recommendedDataSource = DoubleCheck.provider(new ComponentProvider<>(this, 37));
    public final Provider<RecommendedRepository> recommendedRepository = DoubleCheck.provider(new ComponentProvider<>(this, 36));
    public final Provider<QuestionnaireDataSource> questionnaireDataSource = DoubleCheck.provider(new ComponentProvider<>(this, 39));
    public final Provider<QuestionnaireRepository> questionnaireRepository = DoubleCheck.provider(new ComponentProvider<>(this, 38));

    /** Creates the binding that belongs to the given id. */
    public static final class ComponentProvider<T> implements Provider<T> {

        public final AppComponent appComponent;
        public final int id;

        public ComponentProvider(AppComponent appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        /**
         * Builds a new object for the id on every call; caching comes only from the DoubleCheck or
         * SingleCheck wrapper around this provider. The (T) casts are unchecked, so an id whose
         * case returns the wrong type shows up as a ClassCastException where the caller uses the
         * value.
         */
        @Override
        public final T get() {
            switch (id) {
                // The lambda captures the component, not the dependencies: workerPolicy is
                // resolved on each create call, and createRepositories builds a fresh tree of 37
                // use-case objects for every DownloadContentWorker.
                case 0: {
                    WorkerAssistedFactory factory = (context, workerParams) -> new DownloadContentWorker(context, workerParams,
                        appComponent.workerPolicy.get(),
                            AppComponent.createRepositories(appComponent));
                    return (T) factory;
                }
                case 1:
                    return (T) new ContentRepository(appComponent.prefsStore.get());
                case 2:
                    return (T) new ContentDownloader(appComponent.context.get());
                // checkNotNullFromProvides throws NullPointerException if the module yields null,
                // so whoever reads the context field always gets a non-null Context.
                case 3: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) context;
                }
                case 4:
                    return (T) new FirebaseRepository(
                            appComponent.networkClient.get(),
                            appComponent.workerPolicy.get(),
                            appComponent.httpClient.get());
                case 5:
                    return (T) new FirebaseDataSource(appComponent.cacheStore.get());
                // The default coroutine dispatcher, handed to FirebaseDataSource, RestDataSource,
                // FunctionsDataSource and QuestionnaireDataSource.
                case 6: {
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    Preconditions.checkNotNullFromProvides(dispatcher);
                    return (T) dispatcher;
                }
                case 7:
                    return (T) new DownloadCacheRepository(appComponent.feedbackApi.get());
                case 8:
                    return (T) new PushScheduler(appComponent.context.get());
                case 9:
                    return (T) new BillingRepository(appComponent.downloadCache.get());
                case 10:
                    return (T) new BillingDataSource(
                            appComponent.context.get(),
                            appComponent.databaseHelper.get(),
                            appComponent.storageService.get());
                case 11:
                    return (T) new ScopeHolder();
                case 12:
                    return (T) new PurchaseRepository(
                            appComponent.accountStore.get(),
                            appComponent.sessionStore.get(),
                            appComponent.databaseHelper.get());
                case 13:
                    return (T) new PurchaseDataSource(appComponent.retrofit.get());
                case 14: {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    // FLAG_DEBUGGABLE is one bit of ApplicationInfo.flags: a debuggable build has
                    // it set, the masked value is non-zero, and the interceptor logs headers and
                    // full bodies; otherwise level NONE logs nothing, though the interceptor stays
                    // in the chain.
                    boolean debuggable = (appComponent.context.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
                    // Apart from this interceptor the client keeps OkHttp's default settings.
                    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
                    // The base URL's path must end in "/"; Retrofit checks it while building the
                    // client, before any request is made, so a bad base URL surfaces on first
                    // injection. The REST stand-in points it at this machine (stub.backend.url).
                    // Only the Gson converter is added, after Retrofit's built-in ones, and no
                    // custom call adapter.
                    return (T) new Retrofit.Builder()
                            .client(client)
                            .baseUrl(System.getProperty("stub.backend.url", "https://api.backend.example/"))
                            .addConverterFactory(GsonConverterFactory.create(new Gson()))
                            .build();
                }
                // Reads the Context straight from the module rather than through the context
                // field; only its package name string reaches AuthDataSource.
                case 15: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
                    Preconditions.checkNotNullFromProvides(context);
                    String packageName = context.getPackageName();
                    return (T) new AuthDataSource(packageName);
                }
                // Returns the existing EventLogger.INSTANCE rather than constructing one, so the
                // wrapper only memoizes that reference.
                case 16:
                    return (T) EventLogger.INSTANCE;
                // Cases 17 to 20 return factories that take nothing from the graph; their workers
                // get only the Context and WorkerParameters.
                case 17:
                    return (T) new ReminderWorkerFactory();
                case 18:
                    return (T) new Rtc10AmWorkerFactory();
                case 19:
                    return (T) new Rtc8PmWorkerFactory();
                case 20:
                    return (T) new TrialReminderWorkerFactory();
                // As in case 0, the four dependencies are read when each worker is created; all
                // four are DoubleCheck singletons, so every UploadFeedbackWorker shares the same
                // instances.
                case 21: {
                    WorkerAssistedFactory factory = (context, workerParams) -> new UploadFeedbackWorker(context, workerParams,
                            appComponent.workerPolicy.get(),
                            appComponent.authRepository.get(),
                            appComponent.restRepository.get(),
                            appComponent.httpClient.get());
                    return (T) factory;
                }
                case 22:
                    return (T) new AuthRepository(
                            appComponent.sessionStore.get(),
                            appComponent.userProfileDataSource.get(),
                            appComponent.exoDatabase.get());
                case 23:
                    return (T) new UserProfileDataSource(
                            appComponent.context.get(),
                            appComponent.retrofit.get());
                case 24:
                    return (T) new RestRepository(
                            appComponent.restDataSource.get(),
                            appComponent.sessionStore.get(),
                            appComponent.databaseHelper.get());
                case 25:
                    return (T) new RestDataSource(
                            appComponent.cacheStore.get(),
                            appComponent.retrofit.get());
                case 26:
                    return (T) new RemoteConfigRepositoryImpl(appComponent.remoteConfigHolder.get());
                case 27:
                    return (T) new RemoteConfigHolder();
                case 28: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
                    Preconditions.checkNotNullFromProvides(context);
                    // Resolving simpleCache here creates the previews directory and the cache on
                    // first use.
                    SimpleCache cache = appComponent.simpleCache.get();
                    CacheDataSource.Factory factory = new CacheDataSource.Factory();
                    factory.setCache(cache);
                    // With FLAG_BLOCK_ON_CACHE a read waits while the cache key is locked by
                    // another source instead of going upstream; with FLAG_IGNORE_CACHE_ON_ERROR,
                    // after a cache error the source may fail for one open/read/close cycle and
                    // then bypasses the cache.
                    factory.setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                    // Cache misses go through DefaultDataSource, which picks the transport by URI
                    // scheme, such as network, file, asset or content.
                    factory.setUpstreamDataSourceFactory(new DefaultDataSource.Factory(context));
                    return (T) factory;
                }
                case 29: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
                    Preconditions.checkNotNullFromProvides(context);
                    // The cache directory's parent holds it, so previews sits next to the cache
                    // directory rather than inside it: for example .../cache gives .../previews.
                    File parentFile = context.getCacheDir().getParentFile();
                    String parentPath = parentFile != null ? parentFile.getAbsolutePath() : null;
                    File file = new File(parentPath, "/previews/");
                    // mkdir creates only the final previews segment; that is enough because the
                    // cache directory's parent already exists.
                    if (!file.exists()) file.mkdir();
                    // NoOpCacheEvictor never removes content, so cached spans stay until something
                    // deletes them; StandaloneDatabaseProvider keeps the cache index in an SQLite
                    // database.
                    return (T) new SimpleCache(
                            file,
                            new NoOpCacheEvictor(),
                            new StandaloneDatabaseProvider(context.getApplicationContext()));
                }
                case 30: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new VisitCounter(context);
                }
                case 31:
                    return (T) new LocalEmailStore(appComponent.contextHolder.get());
                case 32:
                    return (T) new ContextHolder(appComponent.context.get());
                // The GetDrillsInModelUseCase is built only once because this repository is a
                // DoubleCheck singleton; its three arguments bring 12, 8 and 4 new objects, as
                // counted on the create methods.
                case 33:
                    return (T) new DownloadContentRepository(
                            appComponent.httpClient.get(),
                            appComponent.workerPolicy.get(),
                            appComponent.downloadCallback.get(),
                            appComponent.authRepository.get(),
                            new GetDrillsInModelUseCase(appComponent.createUserRepository(), appComponent.createAccountRepository(), appComponent.createContentRepository()));
                case 34:
                    return (T) new DownloadCallbackImpl(appComponent.functionsDataSource.get());
                case 35:
                    return (T) new FunctionsDataSource(
                            appComponent.cacheStore.get(),
                            appComponent.exoDatabase.get());
                case 36:
                    return (T) new RecommendedRepository(
                            appComponent.recommendedDataSource.get(),
                            appComponent.sessionStore.get(),
                            appComponent.databaseHelper.get());
                case 37:
                    return (T) new RecommendedDataSource(appComponent.retrofit.get());
                case 38:
                    return (T) new QuestionnaireRepository(
                            appComponent.questionnaireDataSource.get(),
                            appComponent.networkClient.get(),
                            appComponent.sessionStore.get(),
                            appComponent.remoteConfigHolder.get());
                case 39:
                    return (T) new QuestionnaireDataSource(
                            appComponent.cacheStore.get(),
                            appComponent.retrofit.get());
            }
            // Reached only for an id with no case, i.e. outside 0 to 39; for example id 40 throws
            // AssertionError(40) on the first get().
            throw new AssertionError(id);
        }
    }

    /**
     * Each call returns a new AppEventsConfig bound to this same component.
     */
    @Override
    public final AppEventsConfig retainedComponentBuilder() {
        return new AppEventsConfig(appComponent);
    }

    /**
     * Each call returns a new AppComponentHolder bound to this same component.
     */
    @Override
    public final AppComponentHolder serviceComponentBuilder() {
        return new AppComponentHolder(appComponent);
    }

    /**
     * The module supplies the application Context read by cases 3, 15, 28, 29 and 30.
     */
    public AppComponent(
            ApplicationContextModule appModule) {

        this.appModule = appModule;
    }

    /**
     * Builds one GetBaseModelByIdUseCase from four by-id use cases, each given a list use case,
     * its own GetLanguageUseCase and the shared DownloadCacheRepository. Nothing is cached, so one
     * call creates 37 objects: 1 here, 14 for courses (1 + 12 + 1), 10 for lessons (1 + 8 + 1), 6
     * for tasks (1 + 4 + 1) and 6 for drills (1 + 4 + 1).
     */
    public static GetBaseModelByIdUseCase createRepositories(AppComponent appComponent) {
        return new GetBaseModelByIdUseCase(
                new GetCourseByIdUseCase(
                        appComponent.createUserRepository(),
                        appComponent.createCacheModule(),
                        appComponent.httpClient.get()),
                new GetLessonByIdUseCase(
                        appComponent.createAccountRepository(),
                        appComponent.createCacheModule(),
                        appComponent.httpClient.get()),
                new GetTaskByIdUseCase(
                        appComponent.createPreviewRepository(),
                        appComponent.createCacheModule(),
                        appComponent.httpClient.get()),
                new GetDrillByIdUseCase(
                        appComponent.createContentRepository(),
                        appComponent.createCacheModule(),
                        appComponent.httpClient.get()));
    }

    /**
     * Nests createAccountRepository, which nests createContentRepository, making 12 new objects
     * per call: this one, a bookmarks, a progress and a language use case, plus 8 from
     * createAccountRepository.
     */
    public final GetCoursesListUseCase createUserRepository() {
        return new GetCoursesListUseCase(
      			gsonClient.get(),
                httpClient.get(),
                createRetrofitModule(),
                createNetworkModule(),
                createAccountRepository(),
                createCacheModule());
    }

    /**
     * Creates 8 objects per call: itself, bookmarks, progress and language use cases, plus 4 from
     * createContentRepository.
     */
    public final GetLessonsListUseCase createAccountRepository() {
        return new GetLessonsListUseCase(
                gsonClient.get(),
                httpClient.get(),
                createRetrofitModule(),
                createNetworkModule(),
                createContentRepository(),
                createCacheModule());
    }

    /**
     * The innermost list use case: 4 new objects per call, namely itself plus one bookmarks, one
     * progress and one language use case.
     */
    public final GetDrillsListUseCase createContentRepository() {
        return new GetDrillsListUseCase(
      			gsonClient.get(),
                httpClient.get(),
                createRetrofitModule(),
                createNetworkModule(),
                createCacheModule());
    }

    /**
     * A leaf like createRetrofitModule and createCacheModule: one new object whose inputs are
     * DoubleCheck singletons only.
     */
    public final GetProgressInfoMapUseCase createNetworkModule() {
        return new GetProgressInfoMapUseCase(
                gsonClient.get(),
                httpClient.get());
    }

    /**
     * 4 new objects per call; among the create methods it alone also takes the BillingRepository
     * in contentRepo.
     */
    public final GetTasksListUseCase createPreviewRepository() {
        return new GetTasksListUseCase(
      			gsonClient.get(),
                httpClient.get(),
                contentRepo.get(),
                createRetrofitModule(),
                createNetworkModule(),
                createCacheModule());
    }

    public final GetUserBookmarksUseCase createRetrofitModule() {
        return new GetUserBookmarksUseCase(
                gsonClient.get(),
                httpClient.get());
    }

    /**
     * Called by every composite create method and by createRepositories, each time making a
     * separate instance over the same DownloadCacheRepository.
     */
    public final GetLanguageUseCase createCacheModule() {
        return new GetLanguageUseCase(
      			httpClient.get());
    }

    /**
     * Returns an empty set, so this component supplies no value for that flag.
     */
    @Override
    public final ImmutableSet<Boolean> getDisableFragmentGetContextFix() {
        return ImmutableSet.of();
    }

    @Override
    public final void inject(AndroidApplication application) {
        // The keys are each worker's fully qualified class name, which the Hilt worker factory
        // looks up when WorkManager asks for a worker. The values are providers, so a factory is
        // created only when its worker is first requested; the expected size 6 matches the six
        // puts.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(6);
        builder.put("com.ixvidex.handgun.data.worker.DownloadContentWorker", downloadContentWorkerFactory);
        builder.put("com.ixvidex.handgun.data.worker.ReminderNotificationWorker", reminderNotificationWorkerFactory);
        builder.put("com.ixvidex.handgun.data.worker.Rtc10AMNotificationWorker", rtc10AmNotificationWorkerFactory);
        builder.put("com.ixvidex.handgun.data.worker.Rtc8PMNotificationWorker", rtc8PmNotificationWorkerFactory);
        builder.put("com.ixvidex.handgun.data.worker.TrialReminderNotificationWorker", trialReminderNotificationWorkerFactory);
        builder.put("com.ixvidex.handgun.data.worker.UploadFeedbackWorker", uploadFeedbackWorkerFactory);
        // buildOrThrow throws IllegalArgumentException if two puts share a key; the six names here
        // differ, so it succeeds.
        ImmutableMap workerFactories = builder.buildOrThrow();
        application.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories);
        // This get() builds RemoteConfigRepositoryImpl and its RemoteConfigHolder during injection
        // rather than on first use.
        application.remoteConfigRepository = remoteConfigRepository.get();
    }

    @Override
    public final void injectTimeChangeReceiver(TimeChangeReceiver timeChangeReceiver) {
        // A new use case is created for each receiver injected.
        timeChangeReceiver.resetPushNotificationsUseCase = new ResetPushNotificationsUseCase(
                httpClient.get());
        // Gets the same FirebaseRepository instance that the list use cases receive.
        timeChangeReceiver.settingsStore = gsonClient.get();
    }
}
