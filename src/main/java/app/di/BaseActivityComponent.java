/*
 * Gathers the application injector, the receiver injector and Hilt's retained-builder and
 * service-builder entry points into one abstract component type with no members of its own.
 */
package app.di;

public abstract class BaseActivityComponent implements ApplicationInjector,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        com.ixvidex.handgun.app.base.receivers.BaseReceiver.Injector,
        dagger.hilt.internal.GeneratedComponent {
}
