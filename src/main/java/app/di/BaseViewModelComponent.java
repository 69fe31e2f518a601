package app.di;

/**
 * Contract for the view-model scope, exposing the factories entry point.
 */
public abstract class BaseViewModelComponent implements viewmodel.ViewModelFactoryProvider.FactoriesEntry,
        components.ComponentMarker {
}
