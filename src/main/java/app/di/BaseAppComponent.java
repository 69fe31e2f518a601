/*
 * Collects the activity injectors and callbacks, plus Hilt's view-model factory and
 * fragment-builder entry points, into one abstract type marked as an activity component.
 * MainComponentImpl extends it and supplies the implementations.
 */
package app.di;

import app.listeners.DetailsCallback;

public abstract class BaseAppComponent implements
        app.auth.ui.ActivityInjector,
        app.questionnaire.ActivityInjector,
        com.ixvidex.handgun.app.main.MainActivityInjector,
        app.settings.SettingsActivityInjector,
        app.payment.ActivityInjector,
        app.paywall.handlers.ActivityInjector,
        app.player.PlayerAttachListener,
        ui.goodjob.ActivityInjector,
        DetailsCallback,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.internal.GeneratedComponent {
}
