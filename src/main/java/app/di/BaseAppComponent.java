package app.di;

import app.listeners.DetailsCallback;

/**
 * Activity-level contract made up of the activity injectors, entry points and fragment-scope
 * builder access that MainComponentImpl implements.
 */
public abstract class BaseAppComponent implements
        app.auth.ui.ActivityInjector,
        app.questionnaire.ActivityInjector,
        C2.ActivityInjector,
        H2.ActivityInjector,
        I2.ActivityInjector,
        M2.ActivityInjector,
        Z2.ActivityInjector,
        app.payment.ActivityInjector,
        app.paywall.handlers.ActivityInjector,
        app.player.PlayerAttachListener,
        ui.goodjob.ActivityInjector,
        h3.ActivityInjector,
        DetailsCallback,
        viewmodel.ViewModelFactories.ActivityEntry,
        managers.FragmentScopeManager.BuilderAccess,
        components.ComponentMarker {
}
