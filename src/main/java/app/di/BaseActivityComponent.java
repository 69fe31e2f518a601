package app.di;

/**
 * Application-level contract: application injection plus builders for the retained and service
 * scopes.
 */
public abstract class BaseActivityComponent implements ApplicationInjector,
        appinit.StartupEntry,
        hooks.AppHooks.Entry,
        managers.RetainedScopeManager.BuilderAccess,
        managers.ServiceScopeManager.BuilderAccess,
        components.ComponentMarker {
}
