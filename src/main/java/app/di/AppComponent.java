package app.di;

import Ca.C_2;
import Ca.U_2;

import Na.x_2;

import android.content.Context;

import androidx.work.WorkerParameters;

import cb.D_2;

import com.ixvidex.handgun.app.AndroidApplication;
import com.ixvidex.handgun.app.base.receivers.TimeChangeReceiver;
import com.ixvidex.handgun.data.worker.DownloadContentWorker;
import com.ixvidex.handgun.data.worker.UploadFeedbackWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.firebase.AuthRepository;
import app.data.firebase.BillingRepository;
import app.data.firebase.ContentRepositoryImpl;
import app.data.firebase.DownloadCacheRepository;
import app.data.firebase.DownloadCallbackImpl;
import app.data.firebase.DownloadRepositoryImpl;
import app.data.firebase.FirebaseRepository;
import app.data.firebase.LocalEmailStore;
import app.data.firebase.PurchaseRepositoryImpl;
import app.data.firebase.QuestionnaireRepositoryImpl;
import app.data.firebase.RecommendedRepositoryImpl;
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
import app.analytics.Analytics;
import app.messaging.MessagingHelper;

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

/**
 * Dependency graph for the application. Each binding field holds a provider whose number picks a
 * case in ComponentProvider.get(); a field and its case must stay paired.
 */
public final class AppComponent extends BaseActivityComponent {

    /**
     * Self alias so that providers and the holders built in a() and e() all reach the same
     * instance.
     */
    public final AppComponent appComponent = this;
    public final O9.a_2 appModule;
    /**
     * Field initializers run before the constructor assigns appModule, so no provider may call
     * get() during construction. Case 3 reads appModule only when get() is called.
     */
    public final R9.c_2<Context> context = R9.a_2.a(new ComponentProvider<>(this, 3));
    public final R9.c_2<C_2> cacheStore = Q7.b_2.a(this, 6);
    public final R9.c_2<PushScheduler> feedbackApi = Q7.b_2.a(this, 8);
    public final R9.c_2<DownloadCacheRepository> httpClient = Q7.b_2.a(this, 7);
    public final R9.c_2<FirebaseDataSource> networkClient = Q7.b_2.a(this, 5);
    public final R9.c_2<ContentDownloader> prefsStore = Q7.b_2.a(this, 2);
    public final R9.c_2<ContentRepositoryImpl> workerPolicy = Q7.b_2.a(this, 1);
    public final R9.c_2<FirebaseRepository> gsonClient = Q7.b_2.a(this, 4);
    public final R9.c_2<ScopeHolder> databaseHelper = Q7.b_2.a(this, 11);
    public final R9.c_2<D_2> retrofit = Q7.b_2.a(this, 14);
    public final R9.c_2<PurchaseDataSource> accountStore = Q7.b_2.a(this, 13);
    public final R9.c_2<AuthDataSource> sessionStore = Q7.b_2.a(this, 15);
    public final R9.c_2<PurchaseRepositoryImpl> storageService = Q7.b_2.a(this, 12);
    public final R9.c_2<Analytics> exoDatabase = Q7.b_2.a(this, 16);
    public final R9.c_2<BillingDataSource> downloadCache = Q7.b_2.a(this, 10);
    public final R9.c_2<BillingRepository> contentRepo = Q7.b_2.a(this, 9);
    /**
     * Worker factories are keyed by worker class name in injectApplication. Ids 0 and 17 to 21
     * must match the cases that build each factory.
     */
    public final R9.c_2<Object> downloadContentWorkerFactory = R9.d_2.a(new ComponentProvider<>(this, 0));
    public final R9.c_2<Object> reminderNotificationWorkerFactory = R9.d_2.a(new ComponentProvider<>(this, 17));
    public final R9.c_2<Object> rtc10AmNotificationWorkerFactory = R9.d_2.a(new ComponentProvider<>(this, 18));
    public final R9.c_2<Object> rtc8PmNotificationWorkerFactory = R9.d_2.a(new ComponentProvider<>(this, 19));
    public final R9.c_2<Object> trialReminderNotificationWorkerFactory = R9.d_2.a(new ComponentProvider<>(this, 20));
    public final R9.c_2<UserProfileDataSource> userProfileDataSource = Q7.b_2.a(this, 23);
    public final R9.c_2<AuthRepository> authRepository = Q7.b_2.a(this, 22);
    public final R9.c_2<RestDataSource> restDataSource = Q7.b_2.a(this, 25);
    public final R9.c_2<RestRepository> restRepository = Q7.b_2.a(this, 24);
    public final R9.c_2<Object> uploadFeedbackWorkerFactory = R9.d_2.a(new ComponentProvider<>(this, 21));
    public final R9.c_2<RemoteConfigHolder> remoteConfigHolder = Q7.b_2.a(this, 27);
    public final R9.c_2<RemoteConfigRepositoryImpl> remoteConfigRepository = Q7.b_2.a(this, 26);
    public final R9.c_2<com.google.android.exoplayer2.upstream.cache.c_2> simpleCache = Q7.b_2.a(this, 29);
    public final R9.c_2<com.google.android.exoplayer2.upstream.cache.a_2.a_3> cacheDataSourceFactory = Q7.b_2.a(this, 28);
    public final R9.c_2<VisitCounter> visitCounter = Q7.b_2.a(this, 30);
    public final R9.c_2<ContextHolder> contextHolder = Q7.b_2.a(this, 32);
    public final R9.c_2<LocalEmailStore> localEmailStore = Q7.b_2.a(this, 31);
    public final R9.c_2<FunctionsDataSource> functionsDataSource = Q7.b_2.a(this, 35);
    public final R9.c_2<DownloadCallbackImpl> downloadCallback = Q7.b_2.a(this, 34);
    public final R9.c_2<DownloadRepositoryImpl> downloadRepository = Q7.b_2.a(this, 33);
    public final R9.c_2<RecommendedDataSource> recommendedDataSource = Q7.b_2.a(this, 37);
    public final R9.c_2<RecommendedRepositoryImpl> recommendedRepository = Q7.b_2.a(this, 36);
    public final R9.c_2<QuestionnaireDataSource> questionnaireDataSource = Q7.b_2.a(this, 39);
    public final R9.c_2<QuestionnaireRepositoryImpl> questionnaireRepository = Q7.b_2.a(this, 38);

    /** Creates the binding that belongs to the given id. */
    public static final class ComponentProvider<T> implements R9.c_2<T> {

        public final AppComponent appComponent;
        public final int id;

        public ComponentProvider(AppComponent appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        /**
         * Dependencies are read through the other fields' get() at call time, so declaration order
         * of the fields does not matter.
         */
        @Override
        public final T get() {
            // Each id maps to exactly one binding. Adding a binding needs a new field, a new case
            // and a matching id.
            switch (id) {
                // The dependencies are fetched inside the lambda, when WorkManager creates the
                // worker. createRepositories builds a new use-case graph for each worker created.
                case 0: {
                    c1.b_2 factory = (context, workerParams) -> new DownloadContentWorker(context, workerParams,
                        appComponent.workerPolicy.get(),
                            AppComponent.createRepositories(appComponent));
                    return (T) factory;
                }
                case 1:
                    return (T) new ContentRepositoryImpl(appComponent.prefsStore.get());
                case 2:
                    return (T) new ContentDownloader(appComponent.context.get());
                // Context comes from the module passed to the constructor; it is not created here.
                case 3: {
                    Context context = appComponent.appModule.a;
                    G.o_2.a(context);
                    return (T) context;
                }
                case 4:
                    return (T) new FirebaseRepository(
                            appComponent.networkClient.get(),
                            appComponent.workerPolicy.get(),
                            appComponent.httpClient.get());
                case 5:
                    return (T) new FirebaseDataSource(appComponent.cacheStore.get());
                case 6: {
                    Ja.c_2 dispatcher = U_2.a;
                    G.o_2.a(dispatcher);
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
                            appComponent.storageService.get(),
                            appComponent.exoDatabase.get());
                case 11:
                    return (T) new ScopeHolder(0);
                case 12:
                    return (T) new PurchaseRepositoryImpl(
                            appComponent.accountStore.get(),
                            appComponent.sessionStore.get(),
                            appComponent.databaseHelper.get());
                case 13:
                    return (T) new PurchaseDataSource(appComponent.retrofit.get());
                case 14: {
                    Za.a_2 loggingInterceptor = new Za.a_2(0);
                    loggingInterceptor.c = Za.a_2.a_3.BODY;
                    x_2.a_2 builder = new x_2.a_2();
                    builder.c.add(loggingInterceptor);
                    x_2 client = new x_2(builder);
                    // Both lists start empty. Only the Gson converter is added below, and no
                    // custom call adapter is added.
                    ArrayList converterFactories = new ArrayList<>();
                    ArrayList callAdapterFactories = new ArrayList<>();
                    Na.t_2.a_2 urlBuilder = new Na.t_2.a_2();
                    urlBuilder.c(null, "https://api.backend.example");
                    Na.t_2 baseUrl = urlBuilder.a();
                    // The base URL's path must end in "/". Only then is its last path segment the
                    // empty string.
                    List<String> pathSegments = baseUrl.f;
                    // Fails while building the client, before any request is made, so a bad base
                    // URL surfaces on first injection.
                    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                        String message = "baseUrl must end in /: " + baseUrl;
                        throw new IllegalArgumentException(message);
                    }
                    com.google.gson.i_2 gson = new com.google.gson.i_2();
                    converterFactories.add(new db.a_2(gson));
                    cb.a_2 callbackExecutor = cb.y_2.a;
                    cb.c_2 builtInFactories = cb.y_2.c;
                    // Custom call adapters, none here, come before the built-in ones in the
                    // combined list.
                    ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
                    List defaultCallAdapterFactories = builtInFactories.a(callbackExecutor);
                    allCallAdapterFactories.addAll(defaultCallAdapterFactories);
                    List defaultConverterFactories = builtInFactories.b();
                    int defaultConverterCount = defaultConverterFactories.size();
                    // Sized as custom converters, plus the one added first, plus the built-ins.
                    // For example, one custom and two built-ins give 4.
                    int capacity = converterFactories.size() + 1 + defaultConverterCount;
                    ArrayList allConverterFactories = new ArrayList<>(capacity);
                    // List order is kept as given: cb.b_2 first, then the Gson factory, then the
                    // built-ins.
                    allConverterFactories.add(new cb.b_2());
                    allConverterFactories.addAll(converterFactories);
                    allConverterFactories.addAll(defaultConverterFactories);
                    // Both lists are handed over as unmodifiable views and cannot be changed
                    // through these references.
                    List converters = Collections.unmodifiableList(allConverterFactories);
                    List callAdapters = Collections.unmodifiableList(allCallAdapterFactories);
                    defaultCallAdapterFactories.size();
                    return (T) new D_2(client, baseUrl, converters, callAdapters, callbackExecutor);
                }
                case 15: {
                    Context context = appComponent.appModule.a;
                    G.o_2.a(context);
                    String packageName = context.getPackageName();
                    return (T) new AuthDataSource(packageName);
                }
                case 16: {
                    Context context = appComponent.appModule.a;
                    G.o_2.a(context);
                    return (T) new Analytics(context);
                }
                case 17:
                    return (T) new ReminderWorkerFactory();
                case 18:
                    return (T) new Rtc10AmWorkerFactory();
                case 19:
                    return (T) new Rtc8PmWorkerFactory();
                case 20:
                    return (T) new TrialReminderWorkerFactory();
                // As in case 0, dependencies are resolved lazily, each time a worker is created.
                case 21: {
                    c1.b_2 factory = (context, workerParams) -> new UploadFeedbackWorker(context, workerParams,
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
                    Context context = appComponent.appModule.a;
                    G.o_2.a(context);
                    com.google.android.exoplayer2.upstream.cache.c_2 cache = appComponent.simpleCache.get();
                    com.google.android.exoplayer2.upstream.cache.a_2.a_3 factory = new com.google.android.exoplayer2.upstream.cache.a_2.a_3();
                    factory.a = cache;
                    factory.e = 3;
                    factory.d = new com.google.android.exoplayer2.upstream.b_2.a_2(context);
                    return (T) factory;
                }
                case 29: {
                    Context context = appComponent.appModule.a;
                    G.o_2.a(context);
                    // Previews live in a sibling of the cache directory, not inside it. When there
                    // is no parent, parentPath is null and the File is built from "/previews/"
                    // alone.
                    File parentFile = context.getCacheDir().getParentFile();
                    String parentPath = parentFile != null ? parentFile.getAbsolutePath() : null;
                    File file = new File(parentPath, "/previews/");
                    // Only creates the last directory level. The return value is not checked.
                    if (!file.exists()) file.mkdir();
                    Object cacheLock = com.google.android.exoplayer2.upstream.cache.c_2.j;
                    // The cache index is kept in its own database, "exoplayer_internal.db", at
                    // version 1.
                    return (T) new com.google.android.exoplayer2.upstream.cache.c_2(
                            file,
                            new P5.k_2(),
                            new d5.b_2(context.getApplicationContext(), "exoplayer_internal.db", null, 1));
                }
                case 30: {
                    Context context = appComponent.appModule.a;
                    G.o_2.a(context);
                    return (T) new VisitCounter(context);
                }
                case 31:
                    return (T) new LocalEmailStore(appComponent.contextHolder.get());
                case 32:
                    return (T) new ContextHolder(appComponent.context.get());
                case 33:
                    return (T) new DownloadRepositoryImpl(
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
                    return (T) new RecommendedRepositoryImpl(
                            appComponent.recommendedDataSource.get(),
                            appComponent.sessionStore.get(),
                            appComponent.databaseHelper.get());
                case 37:
                    return (T) new RecommendedDataSource(appComponent.retrofit.get());
                case 38:
                    return (T) new QuestionnaireRepositoryImpl(
                            appComponent.questionnaireDataSource.get(),
                            appComponent.networkClient.get(),
                            appComponent.sessionStore.get(),
                            appComponent.remoteConfigHolder.get());
                case 39:
                    return (T) new QuestionnaireDataSource(
                            appComponent.cacheStore.get(),
                            appComponent.retrofit.get());
            }
            // Reached only for an id with no case, which means a field and the switch are out of
            // step.
            throw new AssertionError(id);
        }
    }

    @Override
    public final AppEventsConfig a() {
        return new AppEventsConfig(appComponent);
    }

    @Override
    public final AppComponentHolder e() {
        return new AppComponentHolder(appComponent);
    }

    /**
     * The module supplies the application Context read by cases 3, 15, 16, 28, 29 and 30.
     */
    public AppComponent(
            O9.a_2 appModule) {

        this.appModule = appModule;
    }

    /**
     * Builds the four by-id use cases with newly built list and language use cases. Nothing here
     * is reused between calls.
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
     * Each call builds a new chain. The courses list builds the lessons list, which builds the
     * drills list.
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
     * The end of the list chain. It depends on no other list use case.
     */
    public final GetDrillsListUseCase createContentRepository() {
        return new GetDrillsListUseCase(
      			gsonClient.get(),
                httpClient.get(),
                createRetrofitModule(),
                createNetworkModule(),
                createCacheModule());
    }

    public final GetProgressInfoMapUseCase createNetworkModule() {
        return new GetProgressInfoMapUseCase(
                gsonClient.get(),
                httpClient.get());
    }

    /**
     * Like the other list use cases, but it also takes the billing repository binding.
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
     * Called many times per graph, and each call returns a new instance.
     */
    public final GetLanguageUseCase createCacheModule() {
        return new GetLanguageUseCase(
      			httpClient.get());
    }

    @Override
    public final com.google.common.collect.o_2 b() {
        int unusedCount = com.google.common.collect.h_2.c;
        return com.google.common.collect.o_2.y;
    }

    @Override
    public final void injectApplication(AndroidApplication application) {
        // The expected size 6 equals the number of worker entries added below. Keep them equal
        // when adding workers.
        F1.b_2.b(6, "expectedSize");
        com.google.common.collect.f_2.a_2 builder = new com.google.common.collect.f_2.a_2<>(6);
        // Keys must be the exact fully qualified worker class names. A worker whose name is not a
        // key gets no factory from this map.
        builder.b("com.ixvidex.handgun.data.worker.DownloadContentWorker", downloadContentWorkerFactory);
        builder.b("com.ixvidex.handgun.data.worker.ReminderNotificationWorker", reminderNotificationWorkerFactory);
        builder.b("com.ixvidex.handgun.data.worker.Rtc10AMNotificationWorker", rtc10AmNotificationWorkerFactory);
        builder.b("com.ixvidex.handgun.data.worker.Rtc8PMNotificationWorker", rtc8PmNotificationWorkerFactory);
        builder.b("com.ixvidex.handgun.data.worker.TrialReminderNotificationWorker", trialReminderNotificationWorkerFactory);
        builder.b("com.ixvidex.handgun.data.worker.UploadFeedbackWorker", uploadFeedbackWorkerFactory);
        com.google.common.collect.n_2 workerFactories = builder.a();
        // Each worker is created through its entry in this map. The map is built again on each
        // injection.
        application.workerFactory = new c1.a_2(workerFactories);
        application.remoteConfigRepository = remoteConfigRepository.get();
    }

    @Override
    public final void injectTimeChangeReceiver(TimeChangeReceiver timeChangeReceiver) {
        // A new MessagingHelper is created for each receiver injected.
        timeChangeReceiver.resetPushNotifications = new MessagingHelper(
                httpClient.get());
        timeChangeReceiver.settingsStore = gsonClient.get();
    }
}
