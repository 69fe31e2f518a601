package app.di;

import checks.Arguments;
import com.ixvidex.handgun.app.details.DetailsActivity;
import com.ixvidex.handgun.app.main.MainActivity;
import com.ixvidex.handgun.app.player.PlayerActivity;
import com.ixvidex.handgun.app.player.goodjob.GoodJobActivity;
import providers.ClassKeyMap;
import viewmodel.ViewModelFactories;

/**
 * Activity-scope component that injects activities from app-level providers and builds the
 * view-model and fragment scopes from its parent components.
 */
public final class MainComponentImpl extends BaseAppComponent {
    public final AppComponent appComponent;
    public final SessionComponentImpl sessionComponent;
    public final MainComponentImpl self;

    public MainComponentImpl(AppComponent appComponent, SessionComponentImpl sessionComponent) {
        // self is the reference handed to child holders.
        self = this;
        this.appComponent = appComponent;
        this.sessionComponent = sessionComponent;
    }

    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
        mainActivity.sceneVisitCounter = appComponent.sceneVisitCounterProvider.get();
    }

    @Override
    public final void injectGoodJobActivity(GoodJobActivity goodJobActivity) {
        goodJobActivity.logger = appComponent.analyticsLoggerProvider.get();
    }

    @Override
    public final void injectDetailsActivity(DetailsActivity detailsActivity) {
        detailsActivity.cacheFactory = appComponent.cacheFactoryProvider.get();
        detailsActivity.analyticsLogger = appComponent.analyticsLoggerProvider.get();
        detailsActivity.sceneVisitCounter = appComponent.sceneVisitCounterProvider.get();
    }

    @Override
    public final void injectPlayerActivity(PlayerActivity playerActivity) {
        playerActivity.logger = appComponent.analyticsLoggerProvider.get();
    }

    @Override
    public final ViewModelFactories.FactorySource getViewModelFactories() {
        // This capacity must match the 28 keys added below; update both together when adding or
        // removing a key.
        Arguments.checkNonNegative(28, "expectedSize");
        com.google.common.collect.f_2.a_2 builder = new com.google.common.collect.f_2.a_2<>(28);
        // Every key maps to TRUE, and only the resulting key set is used afterwards.
        final Boolean enabled = Boolean.TRUE;
        builder.b("N2.i", enabled);
        builder.b("q2.u", enabled);
        builder.b("Z2.b", enabled);
        builder.b("C2.f", enabled);
        builder.b("O2.A", enabled);
        builder.b("E2.e", enabled);
        builder.b("H2.c", enabled);
        builder.b("I2.D", enabled);
        builder.b("K2.e", enabled);
        builder.b("M2.g", enabled);
        builder.b("e3.f", enabled);
        builder.b("V2.r", enabled);
        builder.b("R2.j", enabled);
        builder.b("l3.g", enabled);
        builder.b("X2.e", enabled);
        builder.b("Z2.u", enabled);
        builder.b("S2.p", enabled);
        builder.b("a3.l", enabled);
        builder.b("Q2.m", enabled);
        builder.b("d3.y", enabled);
        builder.b("s2.z", enabled);
        builder.b("h3.f", enabled);
        builder.b("Z2.v", enabled);
        builder.b("j3.f", enabled);
        builder.b("l3.F", enabled);
        builder.b("c3.j", enabled);
        builder.b("P2.f", enabled);
        builder.b("m3.e", enabled);
        // The builder, the key set and the factory source are all created fresh on each call, so
        // callers get a new object every time.
        com.google.common.collect.n_2 keySet = builder.a();
        // The view-model scope builder gets this component's own app and session components.
        return new ViewModelFactories.FactorySource(new ClassKeyMap<>(keySet),
                new ViewModelScopeBuilder(appComponent, sessionComponent));
    }

    @Override
    public final MainComponentHolder createFragmentComponentHolder() {
        // The holder receives self so fragment components can reach this activity component.
        return new MainComponentHolder(appComponent, sessionComponent, self);
    }

    public static final class Constants {
        public static final int VALUE = 0;
    }
}
