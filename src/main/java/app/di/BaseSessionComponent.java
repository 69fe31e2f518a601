/*
 * Abstract activity-retained component exposing the activity-builder and retained-lifecycle entry
 * points that SessionComponentImpl implements.
 */
package app.di;

public abstract class BaseSessionComponent implements dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
