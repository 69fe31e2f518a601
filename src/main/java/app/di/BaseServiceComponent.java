/*
 * Abstract service-scoped component that carries the messaging service injector.
 */
package app.di;

public abstract class BaseServiceComponent implements messaging.ServiceInjector,
        dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent {
}
