/*
 * Abstract view-model component bound to Hilt's view-model factories entry point.
 */
package app.di;

public abstract class BaseViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
