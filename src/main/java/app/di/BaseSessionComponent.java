package app.di;

/**
 * Session-level contract; SessionComponentImpl supplies the retained lifecycle and child
 * dependencies.
 */
public abstract class BaseSessionComponent implements scopes.RetainedScope,
        managers.ActivityScopeManager.BuilderAccess,
        managers.RetainedScopeManager.LifecycleAccess,
        components.ComponentMarker {
}
