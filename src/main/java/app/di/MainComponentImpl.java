/*
 * Activity-scoped component built by ComponentDependencies. Its inject methods fill activity
 * fields from providers on the shared AppComponent, and it hands out both the view-model factory
 * and the fragment-component builder. Each getHiltInternalFactoryFactory call builds a fresh map
 * of view-model class names and pairs it with a ComponentBuilder over the app and session
 * components. Fragment components get this instance through the self field, so their factory
 * requests come back here.
 */
package app.di;

import com.google.common.collect.ImmutableMap;
import com.ixvidex.handgun.app.details.DetailsActivity;
import com.ixvidex.handgun.app.main.MainActivity;
import com.ixvidex.handgun.app.player.PlayerActivity;
import com.ixvidex.handgun.app.player.goodjob.GoodJobActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

public final class MainComponentImpl extends BaseAppComponent {
    public final AppComponent appComponent;
    public final SessionComponentImpl sessionComponent;
    /**
     * Always equals this; it is passed to MainComponentHolder so that the fragment components it
     * builds can delegate back to this instance.
     */
    public final MainComponentImpl self;

    public MainComponentImpl(AppComponent appComponent, SessionComponentImpl sessionComponent) {
        self = this;
        this.appComponent = appComponent;
        this.sessionComponent = sessionComponent;
    }

    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
        mainActivity.sceneVisitCounter = appComponent.visitCounter.get();
    }

    @Override
    public final void injectGoodJobActivity(GoodJobActivity goodJobActivity) {
        goodJobActivity.logger = appComponent.exoDatabase.get();
    }

    @Override
    public final void injectDetailsActivity(DetailsActivity detailsActivity) {
        // DetailsActivity is the one activity here that needs three fields, and each comes from
        // its own app-level provider.
        detailsActivity.cacheFactory = appComponent.cacheDataSourceFactory.get();
        detailsActivity.analyticsLogger = appComponent.exoDatabase.get();
        detailsActivity.sceneVisitCounter = appComponent.visitCounter.get();
    }

    @Override
    public final void injectPlayerActivity(PlayerActivity playerActivity) {
        playerActivity.logger = appComponent.exoDatabase.get();
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // This capacity must match the 30 keys added below; update both together when adding or
        // removing a key.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(30);
        // Every key maps to this same TRUE value, so only the keys matter: the map acts as the set
        // of view-model class names given to Hilt's factory.
        final Boolean enabled = Boolean.TRUE;
        // Keys are fully qualified names from getName(), for example app.home.HomeViewModel, so
        // moving or renaming a class changes its key.
        builder.put(app.feedback.list.AllFeedbacksViewModel.class.getName(), enabled);
        builder.put(app.auth.ui.AuthViewModel.class.getName(), enabled);
        builder.put(app.main.helpers.BookmarkEventViewModel.class.getName(), enabled);
        builder.put(app.bookmarks.MainBookmarksViewModel.class.getName(), enabled);
        builder.put(app.feedback.camera.CameraFeedbackViewModel.class.getName(), enabled);
        builder.put(app.courses.CoursesViewModel.class.getName(), enabled);
        builder.put(app.sync.SyncViewModel.class.getName(), enabled);
        builder.put(app.listeners.DetailsViewModel.class.getName(), enabled);
        builder.put(drills.DrillsViewModel.class.getName(), enabled);
        builder.put(app.feedback.purchase.FeedbackViewModel.class.getName(), enabled);
        builder.put(ui.goodjob.GoodJobViewModel.class.getName(), enabled);
        builder.put(app.home.HomeViewModel.class.getName(), enabled);
        builder.put(app.feedback.item.ItemFeedbacksViewModel.class.getName(), enabled);
        builder.put(app.settings.ProfileViewModel.class.getName(), enabled);
        builder.put(app.lessons.LessonsViewModel.class.getName(), enabled);
        builder.put(app.main.helpers.MainViewModel.class.getName(), enabled);
        builder.put(app.feedback.payment.PaymentFeedbackViewModel.class.getName(), enabled);
        builder.put(app.payment.PaymentViewModel.class.getName(), enabled);
        builder.put(app.player.feedback.PlayerFeedbackViewModel.class.getName(), enabled);
        builder.put(app.player.PlayerSessionState.class.getName(), enabled);
        builder.put(app.questionnaire.QuestionnaireViewModel.class.getName(), enabled);
        builder.put(app.splash.SplashViewModel.class.getName(), enabled);
        builder.put(app.main.helpers.SearchViewModel.class.getName(), enabled);
        builder.put(app.search.SearchResultsViewModel.class.getName(), enabled);
        builder.put(app.settings.SettingsViewModel.class.getName(), enabled);
        builder.put(app.paywall.handlers.SoftPaywallViewModel.class.getName(), enabled);
        builder.put(app.feedback.success.SuccessUploadViewModel.class.getName(), enabled);
        builder.put(app.tasks.TasksViewModel.class.getName(), enabled);
        builder.put(app.settings.LanguagesViewModel.class.getName(), enabled);
        builder.put(com.ixvidex.handgun.app.deeplink.DeepLinkViewModel.class.getName(), enabled);
        // buildOrThrow throws IllegalArgumentException if any key was put twice, so a duplicated
        // line fails here at runtime instead of overwriting an entry.
        ImmutableMap keySet = builder.buildOrThrow();
        // LazyClassKeyMap.of lets the name-keyed map be looked up by class, and the new
        // ComponentBuilder receives the app and session components but not this activity
        // component.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(keySet),
                new ComponentBuilder(appComponent, sessionComponent));
    }

    @Override
    public final MainComponentHolder fragmentComponentBuilder() {
        // Passes self, so every fragment component made from this builder shares this activity
        // component's view-model factory path.
        return new MainComponentHolder(appComponent, sessionComponent, self);
    }

    public static final class Constants {
        public static final int VALUE = 0;
    }
}
