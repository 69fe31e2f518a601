/*
 * Builds view models for one SavedStateHandle. The constructor creates thirty SwitchProvider
 * objects, indexed 0 to 29, and getHiltViewModelMap exposes them keyed by view model class name.
 * When a provider's get runs, its index selects a switch case that builds that view model and its
 * use cases from the AppComponent's providers and factory methods. The view models that take a
 * SavedStateHandle also receive the component's shared handle. The create helpers build use cases
 * needed by many cases, and each call to one yields new objects. Nothing is built until get is
 * called.
 */
package app.di;

import app.auth.AuthRepositoryHolder;
import app.auth.AuthStateUseCase;
import app.auth.LoginWithEmailLinkUseCase;
import app.auth.LoginWithGoogleUseCase;
import app.auth.SendEmailLinkToUserUseCase;
import app.auth.ui.AuthViewModel;
import app.base.BaseBookmarkViewModel;
import app.bookmarks.MainBookmarksViewModel;
import androidx.lifecycle.SavedStateHandle;
import app.courses.CoursesViewModel;
import repository.FirebaseRepository;
import app.listeners.DetailsViewModel;
import app.domain.usecase.BillingOrContextHolder;
import app.domain.usecase.BillingRepositoryWrapper;
import app.domain.usecase.FirebaseUseCase;
import app.domain.usecase.GetBaseModelByIdUseCase;
import app.domain.usecase.GetBookmarksCountUseCase;
import app.domain.usecase.GetBookmarksListUseCase;
import app.domain.usecase.GetDrillsInModelUseCase;
import app.domain.usecase.GetHomeDataUseCase;
import app.domain.usecase.GetLanguageUseCase;
import app.domain.usecase.GetParentModelsByIdUseCase;
import app.domain.usecase.GetPartnersListUseCase;
import app.domain.usecase.GetSubscriptionAccessStatusUseCase;
import app.domain.usecase.GetUserEmailUseCase;
import app.domain.usecase.IsFreeLocationUseCase;
import app.domain.usecase.LocalRepositoryWrapper;
import app.domain.usecase.LocalStorageUseCase;
import app.domain.usecase.OnBookmarkChangedUseCase;
import app.domain.usecase.RecommendedListUseCase;
import app.domain.usecase.RemoteConfigUseCase;
import app.domain.usecase.SearchDataUseCase;
import app.domain.usecase.SetVideoProgressUseCase;
import app.domain.usecase.SettingsModelUseCase;
import app.domain.usecase.UpdateProgressListUseCase;
import app.domain.usecase.ValidateModelUseCase;
import drills.DrillsViewModel;
import app.feedback.FeedbackRepositoryWrapper;
import app.feedback.camera.CameraFeedbackViewModel;
import feedback.FeedbackFirebaseHolder;
import feedback.GetAllModelsWithFeedbacksUseCase;
import feedback.GetDetailsDataUseCase;
import feedback.GetFeedbackOffersUseCase;
import feedback.GetFeedbackStateUseCase;
import feedback.LocalUseCase;
import app.feedback.success.SuccessUploadViewModel;
import feedback.RestHolder;
import app.feedback.item.ItemFeedbacksViewModel;
import app.feedback.list.AllFeedbacksViewModel;
import app.feedback.payment.PaymentFeedbackViewModel;
import app.feedback.purchase.FeedbackViewModel;
import ui.goodjob.GoodJobViewModel;
import app.home.HomeViewModel;
import com.google.common.collect.ImmutableMap;
import dagger.internal.LazyClassKeyMap;
import javax.inject.Provider;
import app.lessons.LessonsViewModel;
import app.main.helpers.BookmarkEventViewModel;
import app.main.helpers.MainViewModel;
import app.main.helpers.SearchViewModel;
import app.payment.PaymentViewModel;
import app.player.PlayerSessionState;
import app.player.feedback.PlayerFeedbackViewModel;
import app.questionnaire.QuestionnaireAnswersUseCase;
import app.questionnaire.QuestionnaireStateUseCase;
import app.questionnaire.QuestionnaireUseCase;
import app.questionnaire.QuestionnaireViewModel;
import app.search.SearchResultsViewModel;
import app.settings.LanguagesViewModel;
import app.settings.ProfileViewModel;
import app.settings.SettingsViewModel;
import app.paywall.handlers.SoftPaywallViewModel;
import app.splash.SplashViewModel;
import app.sync.SyncViewModel;
import app.tasks.TasksViewModel;
import com.ixvidex.handgun.app.deeplink.DeepLinkViewModel;

public final class ViewModelComponent extends BaseViewModelComponent {

  /**
   * Source of every dependency. The same instance is handed to each SwitchProvider, so component
   * and owner.appComponent inside SwitchProvider.get refer to one object.
   */
  public final AppComponent appComponent;

  /**
   * Saved state for this component's view models. It is passed as-is to the cases that take a
   * SavedStateHandle, so those view models share one handle.
   */
  public final SavedStateHandle owner;

  /**
   * Provider N builds the view model of switch case N. Each field must keep the index that matches
   * its key in getHiltViewModelMap.
   */
  public final SwitchProvider provider0;

  public final SwitchProvider provider1;

  public final SwitchProvider provider2;

  public final SwitchProvider provider3;

  public final SwitchProvider provider4;

  public final SwitchProvider provider5;

  public final SwitchProvider provider6;

  public final SwitchProvider provider7;

  public final SwitchProvider provider8;

  public final SwitchProvider provider9;

  public final SwitchProvider provider10;

  public final SwitchProvider provider11;

  public final SwitchProvider provider12;

  public final SwitchProvider provider13;

  public final SwitchProvider provider14;

  public final SwitchProvider provider15;

  public final SwitchProvider provider16;

  public final SwitchProvider provider17;

  public final SwitchProvider provider18;

  public final SwitchProvider provider19;

  public final SwitchProvider provider20;

  public final SwitchProvider provider21;

  public final SwitchProvider provider22;

  public final SwitchProvider provider23;

  public final SwitchProvider provider24;

  public final SwitchProvider provider25;

  public final SwitchProvider provider26;

  public final SwitchProvider provider27;

  public final SwitchProvider provider28;

  public final SwitchProvider provider29;

  /**
   * Only creates the thirty providers; no view model or use case is built here. The indexes are
   * plain literals, so a provider field, its number, its switch case and its map entry must change
   * together.
   */
  public ViewModelComponent(AppComponent appComponent,
      SessionComponentImpl sessionComponent, SavedStateHandle owner) {
    this.appComponent = appComponent;
    this.owner = owner;
    // INITIAL_INDEX is 0, so provider0 runs case 0 and builds an AllFeedbacksViewModel.
    this.provider0 = new SwitchProvider<>(appComponent, this, ViewModelComponent.ProviderIds.INITIAL_INDEX);
    this.provider1 = new SwitchProvider<>(appComponent, this, 1);
    this.provider2 = new SwitchProvider<>(appComponent, this, 2);
    this.provider3 = new SwitchProvider<>(appComponent, this, 3);
    this.provider4 = new SwitchProvider<>(appComponent, this, 4);
    this.provider5 = new SwitchProvider<>(appComponent, this, 5);
    this.provider6 = new SwitchProvider<>(appComponent, this, 6);
    this.provider7 = new SwitchProvider<>(appComponent, this, 7);
    this.provider8 = new SwitchProvider<>(appComponent, this, 8);
    this.provider9 = new SwitchProvider<>(appComponent, this, 9);
    this.provider10 = new SwitchProvider<>(appComponent, this, 10);
    this.provider11 = new SwitchProvider<>(appComponent, this, 11);
    this.provider12 = new SwitchProvider<>(appComponent, this, 12);
    this.provider13 = new SwitchProvider<>(appComponent, this, 13);
    this.provider14 = new SwitchProvider<>(appComponent, this, 14);
    this.provider15 = new SwitchProvider<>(appComponent, this, 15);
    this.provider16 = new SwitchProvider<>(appComponent, this, 16);
    this.provider17 = new SwitchProvider<>(appComponent, this, 17);
    this.provider18 = new SwitchProvider<>(appComponent, this, 18);
    this.provider19 = new SwitchProvider<>(appComponent, this, 19);
    this.provider20 = new SwitchProvider<>(appComponent, this, 20);
    this.provider21 = new SwitchProvider<>(appComponent, this, 21);
    this.provider22 = new SwitchProvider<>(appComponent, this, 22);
    this.provider23 = new SwitchProvider<>(appComponent, this, 23);
    this.provider24 = new SwitchProvider<>(appComponent, this, 24);
    this.provider25 = new SwitchProvider<>(appComponent, this, 25);
    this.provider26 = new SwitchProvider<>(appComponent, this, 26);
    this.provider27 = new SwitchProvider<>(appComponent, this, 27);
    this.provider28 = new SwitchProvider<>(appComponent, this, 28);
    this.provider29 = new SwitchProvider<>(appComponent, this, 29);
  }

  /**
   * Static, so the switch cases can call it with the owning component. Each call builds a new
   * LocalStorageUseCase around httpClient.get().
   */
  public static LocalStorageUseCase createLocalStorageUseCase(ViewModelComponent component) {
    return new LocalStorageUseCase(component.appComponent.httpClient.get());
  }

  /**
   * No view model here uses assisted creation, so this map is always empty.
   */
  @Override
  public final ImmutableMap getHiltViewModelAssistedMap() {
    return ImmutableMap.of();
  }

  /**
   * Builds a new map on each call, but the values are the same provider fields, so repeated calls
   * hand out the same providers. Keys are Class.getName strings: HomeViewModel's fully qualified
   * name maps to provider11, whose get runs case 11 and builds a HomeViewModel.
   */
  @Override
  public final java.util.Map getHiltViewModelMap() {
    // The expected size of 30 matches the thirty put calls below.
    ImmutableMap.Builder resultBuilder = ImmutableMap.builderWithExpectedSize(30);
    // If a key were paired with the wrong provider, get would still return the other view model,
    // because the (T) casts are unchecked. The error would only surface as a ClassCastException
    // where the caller uses the result.
    resultBuilder.put(AllFeedbacksViewModel.class.getName(), provider0);
    resultBuilder.put(AuthViewModel.class.getName(), provider1);
    resultBuilder.put(BookmarkEventViewModel.class.getName(), provider2);
    resultBuilder.put(MainBookmarksViewModel.class.getName(), provider3);
    resultBuilder.put(CameraFeedbackViewModel.class.getName(), provider4);
    resultBuilder.put(CoursesViewModel.class.getName(), provider5);
    resultBuilder.put(SyncViewModel.class.getName(), provider6);
    resultBuilder.put(DetailsViewModel.class.getName(), provider7);
    resultBuilder.put(DrillsViewModel.class.getName(), provider8);
    resultBuilder.put(FeedbackViewModel.class.getName(), provider9);
    resultBuilder.put(GoodJobViewModel.class.getName(), provider10);
    resultBuilder.put(HomeViewModel.class.getName(), provider11);
    resultBuilder.put(ItemFeedbacksViewModel.class.getName(), provider12);
    resultBuilder.put(ProfileViewModel.class.getName(), provider13);
    resultBuilder.put(LessonsViewModel.class.getName(), provider14);
    resultBuilder.put(MainViewModel.class.getName(), provider15);
    resultBuilder.put(PaymentFeedbackViewModel.class.getName(), provider16);
    resultBuilder.put(PaymentViewModel.class.getName(), provider17);
    resultBuilder.put(PlayerFeedbackViewModel.class.getName(), provider18);
    resultBuilder.put(PlayerSessionState.class.getName(), provider19);
    resultBuilder.put(QuestionnaireViewModel.class.getName(), provider20);
    resultBuilder.put(SplashViewModel.class.getName(), provider21);
    resultBuilder.put(SearchViewModel.class.getName(), provider22);
    resultBuilder.put(SearchResultsViewModel.class.getName(), provider23);
    resultBuilder.put(SettingsViewModel.class.getName(), provider24);
    resultBuilder.put(SoftPaywallViewModel.class.getName(), provider25);
    resultBuilder.put(SuccessUploadViewModel.class.getName(), provider26);
    resultBuilder.put(TasksViewModel.class.getName(), provider27);
    resultBuilder.put(LanguagesViewModel.class.getName(), provider28);
    resultBuilder.put(DeepLinkViewModel.class.getName(), provider29);
    // buildOrThrow throws IllegalArgumentException if two puts used the same class name. The
    // finished map is then wrapped as a LazyClassKeyMap.
    return LazyClassKeyMap.of(resultBuilder.buildOrThrow());
  }

  /**
   * Holds the starting index used for provider0; changing it makes provider0 build a different
   * case.
   */
  public static final class ProviderIds {
    public static final int INITIAL_INDEX = 0;
  }

  /**
   * Wraps contentRepo.get(). The bookmark view models store one as
   * isAnySubscriptionPurchasedUseCase, and AuthViewModel, MainViewModel and RecommendedListUseCase
   * each take one as a constructor argument.
   */
  public final BillingOrContextHolder createDataSource() {
    return new BillingOrContextHolder(appComponent.contentRepo.get());
  }

  /**
   * Combines the content, http client and remote config sources. It is passed to
   * DetailsViewModel's subscription access use case, to PaymentViewModel and to
   * SoftPaywallViewModel.
   */
  public final IsFreeLocationUseCase createRemoteHelper() {
    return new IsFreeLocationUseCase(appComponent.contentRepo.get(), appComponent.httpClient.get(), appComponent.remoteConfigRepository.get());
  }

  /**
   * Each call builds a fresh OnBookmarkChangedUseCase with its own GetBookmarksCountUseCase and a
   * GetBaseModelByIdUseCase from AppComponent.createRepositories. As a result,
   * BookmarkEventViewModel and every bookmark view model get separate instances.
   */
  public final OnBookmarkChangedUseCase createSyncManager() {
    return new OnBookmarkChangedUseCase(appComponent.gsonClient.get(), appComponent.httpClient.get(), new GetBookmarksCountUseCase(appComponent.gsonClient.get(), appComponent.httpClient.get()), AppComponent.createRepositories(appComponent));
  }

  /**
   * Chooses what to build by index, so one class serves every view model. It holds no cache, so
   * each get constructs a new object graph.
   */
  public static final class SwitchProvider<T> implements Provider<T> {
    public final AppComponent component;

    public final ViewModelComponent owner;

    public final int index;

    /**
     * The index is not checked here. A value outside 0 to 29 only fails later, when get throws
     * AssertionError.
     */
    public SwitchProvider(AppComponent component, ViewModelComponent owner, int index) {
      this.component = component;
      this.owner = owner;
      this.index = index;
    }

    @Override
    public final T get() {
      // Each case constructs its view model and use cases anew. Whether shared services are reused
      // is decided by the AppComponent providers' own get calls.
      switch (index) {
        case 0:
        return (T) new AllFeedbacksViewModel(new GetAllModelsWithFeedbacksUseCase(owner.appComponent.gsonClient.get(), AppComponent.createRepositories(owner.appComponent)), createLocalStorageUseCase(owner));

        case 1:
        return (T) new AuthViewModel(new SendEmailLinkToUserUseCase(owner.appComponent.authRepository.get(), owner.appComponent.httpClient.get(), owner.appComponent.localEmailStore.get()), new AuthRepositoryHolder(owner.appComponent.authRepository.get()), new LoginWithGoogleUseCase(owner.appComponent.authRepository.get(), owner.appComponent.httpClient.get()), new LoginWithEmailLinkUseCase(owner.appComponent.authRepository.get(), owner.appComponent.httpClient.get(), owner.appComponent.localEmailStore.get()), createLocalStorageUseCase(owner), new FirebaseUseCase(owner.appComponent.gsonClient.get()), owner.createDataSource());

        case 2:
        return (T) new BookmarkEventViewModel(owner.createSyncManager());

        // Cases 3, 5, 7, 8, 10, 11, 14, 23 and 27 share one pattern: they construct a
        // BaseBookmarkViewModel subclass, then assign onBookmarkChangedUseCase and
        // isAnySubscriptionPurchasedUseCase as fields. These fields are set after the constructor
        // returns, so the view model's constructor cannot read them.
        case 3:
        {
        BaseBookmarkViewModel instance = new MainBookmarksViewModel(new GetBookmarksListUseCase(owner.appComponent.createRetrofitModule(), owner.appComponent.createUserRepository(), owner.appComponent.createAccountRepository(), owner.appComponent.createContentRepository(), owner.appComponent.createPreviewRepository()));
        instance.onBookmarkChangedUseCase = owner.createSyncManager();
        // built but not kept
        owner.createRemoteHelper();
        instance.isAnySubscriptionPurchasedUseCase = owner.createDataSource();
        return (T) instance;
        }

        case 4:
        // owner.owner is the component's SavedStateHandle. Cases 4, 12, 16, 18 and 26 receive it.
        return (T) new CameraFeedbackViewModel(new LocalUseCase(owner.appComponent.httpClient.get()), createLocalStorageUseCase(owner), owner.owner);

        case 5:
        {
        // component and owner.appComponent are the same AppComponent, so either form draws from
        // the same graph.
        BaseBookmarkViewModel instance = new CoursesViewModel(component.createUserRepository());
        instance.onBookmarkChangedUseCase = owner.createSyncManager();
        owner.createRemoteHelper();
        instance.isAnySubscriptionPurchasedUseCase = owner.createDataSource();
        return (T) instance;
        }

        case 6:
        return (T) new SyncViewModel(new FirebaseUseCase(owner.appComponent.gsonClient.get()), new AuthStateUseCase(owner.appComponent.authRepository.get()), new AuthRepositoryHolder(owner.appComponent.authRepository.get()));

        case 7:
        {
        // contentRepo.get() is passed twice, and GetFeedbackStateUseCase is built twice, once
        // inside GetDetailsDataUseCase and once directly, giving two separate objects.
        BaseBookmarkViewModel instance = new DetailsViewModel(new GetDetailsDataUseCase(AppComponent.createRepositories(owner.appComponent), new GetFeedbackStateUseCase(owner.appComponent.gsonClient.get())), owner.appComponent.gsonClient.get(), new GetSubscriptionAccessStatusUseCase(owner.appComponent.contentRepo.get(), AppComponent.createRepositories(owner.appComponent), owner.createRemoteHelper()), new ValidateModelUseCase(new GetDrillsInModelUseCase(owner.appComponent.createUserRepository(), owner.appComponent.createAccountRepository(), owner.appComponent.createContentRepository()), owner.appComponent.httpClient.get()), owner.appComponent.downloadRepository.get(), owner.appComponent.contentRepo.get(), owner.appComponent.contentRepo.get(), new GetFeedbackStateUseCase(owner.appComponent.gsonClient.get()));
        instance.onBookmarkChangedUseCase = owner.createSyncManager();
        owner.createRemoteHelper();
        instance.isAnySubscriptionPurchasedUseCase = owner.createDataSource();
        return (T) instance;
        }

        case 8:
        {
        BaseBookmarkViewModel instance = new DrillsViewModel(component.createContentRepository());
        instance.onBookmarkChangedUseCase = owner.createSyncManager();
        owner.createRemoteHelper();
        instance.isAnySubscriptionPurchasedUseCase = owner.createDataSource();
        return (T) instance;
        }

        case 9:
        return (T) new FeedbackViewModel(new FeedbackRepositoryWrapper(owner.appComponent.restRepository.get()), createLocalStorageUseCase(owner));

        case 10:
        {
        // The RecommendedListUseCase gets its own createDataSource result, separate from the one
        // assigned to isAnySubscriptionPurchasedUseCase below.
        BaseBookmarkViewModel instance = new GoodJobViewModel(new RecommendedListUseCase(owner.appComponent.recommendedRepository.get(), owner.appComponent.createRetrofitModule(), owner.appComponent.createCacheModule(), owner.createDataSource()));
        instance.onBookmarkChangedUseCase = owner.createSyncManager();
        owner.createRemoteHelper();
        instance.isAnySubscriptionPurchasedUseCase = owner.createDataSource();
        return (T) instance;
        }

        case 11:
        {
        BaseBookmarkViewModel instance = new HomeViewModel(new GetHomeDataUseCase(owner.appComponent.createUserRepository(), owner.appComponent.createAccountRepository(), owner.appComponent.createContentRepository(), owner.appComponent.createPreviewRepository(), new GetPartnersListUseCase(owner.appComponent.gsonClient.get(), owner.appComponent.httpClient.get())));
        instance.onBookmarkChangedUseCase = owner.createSyncManager();
        owner.createRemoteHelper();
        instance.isAnySubscriptionPurchasedUseCase = owner.createDataSource();
        return (T) instance;
        }

        case 12:
        return (T) new ItemFeedbacksViewModel(new FeedbackFirebaseHolder(owner.appComponent.gsonClient.get()), new RestHolder(owner.appComponent.restRepository.get()), createLocalStorageUseCase(owner), owner.owner);

        case 13:
        return (T) new ProfileViewModel(new GetLanguageUseCase(owner.appComponent.httpClient.get()));

        case 14:
        {
        BaseBookmarkViewModel instance = new LessonsViewModel(component.createAccountRepository());
        instance.onBookmarkChangedUseCase = owner.createSyncManager();
        owner.createRemoteHelper();
        instance.isAnySubscriptionPurchasedUseCase = owner.createDataSource();
        return (T) instance;
        }

        case 15:
        // Combines bookmark count, auth state, remote config and questionnaire use cases. Both
        // questionnaire use cases are built from questionnaireRepository.get().
        return (T) new MainViewModel(new GetBookmarksCountUseCase(owner.appComponent.gsonClient.get(), owner.appComponent.httpClient.get()), new AuthStateUseCase(owner.appComponent.authRepository.get()), new LocalRepositoryWrapper(owner.appComponent.httpClient.get()), new RemoteConfigUseCase(owner.appComponent.remoteConfigRepository.get()), owner.createDataSource(), new QuestionnaireStateUseCase(owner.appComponent.questionnaireRepository.get()), new QuestionnaireUseCase(owner.appComponent.questionnaireRepository.get()));

        case 16:
        return (T) new PaymentFeedbackViewModel(new GetFeedbackOffersUseCase(owner.appComponent.contentRepo.get()), new BillingRepositoryWrapper(owner.appComponent.contentRepo.get()), owner.appComponent.restRepository.get(), owner.appComponent.createCacheModule(), createLocalStorageUseCase(owner), owner.owner);

        case 17:
        // Creates two separate BillingRepositoryWrapper objects, each over its own
        // contentRepo.get() call.
        return (T) new PaymentViewModel(new BillingRepositoryWrapper(owner.appComponent.contentRepo.get()), new BillingRepositoryWrapper(owner.appComponent.contentRepo.get()), createLocalStorageUseCase(owner), owner.createRemoteHelper());

        case 18:
        return (T) new PlayerFeedbackViewModel(new FeedbackFirebaseHolder(owner.appComponent.gsonClient.get()), new RestHolder(owner.appComponent.restRepository.get()), createLocalStorageUseCase(owner), owner.owner);

        case 19:
        {
        // The two progress use cases have no-argument constructors, so their dependencies are set
        // as fields before PlayerSessionState receives them. Each of the five createRepositories
        // calls in this case yields its own GetBaseModelByIdUseCase.
        GetBaseModelByIdUseCase getBaseModelByIdUseCase = AppComponent.createRepositories(component);
        SetVideoProgressUseCase setVideoProgressUseCase = new SetVideoProgressUseCase();
        setVideoProgressUseCase.firebaseRepository = owner.appComponent.gsonClient.get();
        setVideoProgressUseCase.getBaseModelByIdUseCase = AppComponent.createRepositories(owner.appComponent);
        setVideoProgressUseCase.getParentModelsByIdUseCase = new GetParentModelsByIdUseCase(AppComponent.createRepositories(owner.appComponent));
        GetDrillsInModelUseCase getDrillsInModelUseCase = new GetDrillsInModelUseCase(owner.appComponent.createUserRepository(), owner.appComponent.createAccountRepository(), owner.appComponent.createContentRepository());
        UpdateProgressListUseCase updateProgressListUseCase = new UpdateProgressListUseCase();
        updateProgressListUseCase.firebaseRepository = owner.appComponent.gsonClient.get();
        updateProgressListUseCase.getBaseModelByIdUseCase = AppComponent.createRepositories(owner.appComponent);
        updateProgressListUseCase.getParentModelsByIdUseCase = new GetParentModelsByIdUseCase(AppComponent.createRepositories(owner.appComponent));
        // databaseHelper is read through component, which is the same AppComponent as
        // owner.appComponent.
        return (T) new PlayerSessionState(getBaseModelByIdUseCase, setVideoProgressUseCase, getDrillsInModelUseCase, updateProgressListUseCase, component.databaseHelper.get());
        }

        case 20:
        return (T) new QuestionnaireViewModel(new QuestionnaireUseCase(owner.appComponent.questionnaireRepository.get()), new QuestionnaireAnswersUseCase(owner.appComponent.questionnaireRepository.get()));

        case 21:
        // SplashViewModel and SearchViewModel take no dependencies.
        return (T) new SplashViewModel();

        case 22:
        return (T) new SearchViewModel();

        case 23:
        {
        BaseBookmarkViewModel instance = new SearchResultsViewModel(new SearchDataUseCase(owner.appComponent.createUserRepository(), owner.appComponent.createAccountRepository(), owner.appComponent.createContentRepository(), owner.appComponent.createPreviewRepository()));
        instance.onBookmarkChangedUseCase = owner.createSyncManager();
        owner.createRemoteHelper();
        instance.isAnySubscriptionPurchasedUseCase = owner.createDataSource();
        return (T) instance;
        }

        case 24:
        // GetUserEmailUseCase is nested inside SettingsModelUseCase, while httpClient.get() and
        // authRepository.get() are also passed to the view model directly.
        return (T) new SettingsViewModel(new SettingsModelUseCase(owner.appComponent.contentRepo.get(), owner.appComponent.httpClient.get(), owner.appComponent.createCacheModule(), new GetUserEmailUseCase(owner.appComponent.authRepository.get(), owner.appComponent.httpClient.get())), owner.appComponent.httpClient.get(), owner.appComponent.authRepository.get());

        case 25:
        return (T) new SoftPaywallViewModel(new BillingRepositoryWrapper(owner.appComponent.contentRepo.get()), owner.appComponent.httpClient.get(), owner.createRemoteHelper());

        case 26:
        return (T) new SuccessUploadViewModel(new FeedbackRepositoryWrapper(owner.appComponent.restRepository.get()), owner.owner);

        case 27:
        {
        BaseBookmarkViewModel instance = new TasksViewModel(component.createPreviewRepository());
        instance.onBookmarkChangedUseCase = owner.createSyncManager();
        owner.createRemoteHelper();
        instance.isAnySubscriptionPurchasedUseCase = owner.createDataSource();
        return (T) instance;
        }

        case 28:
        // LanguagesViewModel receives the http client directly, with no use case around it.
        return (T) new LanguagesViewModel(owner.appComponent.httpClient.get());

        case 29:
        // DeepLinkViewModel takes the auth repository and gsonClient directly, with no use case
        // around them.
        return (T) new DeepLinkViewModel(owner.appComponent.authRepository.get(), owner.appComponent.gsonClient.get());

        // Reached only for indexes outside 0 to 29. The offending index becomes the
        // AssertionError's message.
        default:
        throw new AssertionError(index);
      }
    }
  }
}
