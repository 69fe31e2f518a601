package app.di;

/**
 * Fragment-level contract made up of the fragment injectors and the view-model factory entry;
 * FeedbackComponentImpl implements it.
 */
public abstract class BaseFeedbackComponent implements E2.FragmentInjector,
        K2.FragmentInjector,
        N2.PlayerFeedbackInjector,
        O2.FragmentInjector,
        P2.FragmentInjector,
        Q2.FragmentInjector,
        R2.FragmentInjector,
        S2.FragmentInjector,
        V2.FragmentInjector,
        X2.FragmentInjector,
        j3.FragmentInjector,
        app.settings.FragmentInjector,
        app.settings.FragmentEntryPoint,
        app.settings.FragmentDependencies,
        m3.FragmentInjector,
        viewmodel.ViewModelFactories.FragmentEntry,
        components.ComponentMarker {
}
