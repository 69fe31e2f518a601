package app.di;

/**
 * Carries the app and session components down to the next scope.
 */
public final class ComponentDependencies {
    public final AppComponent appComponent;
    public final SessionComponentImpl sessionComponent;

    public ComponentDependencies(AppComponent appComponent, SessionComponentImpl sessionComponent) {
        this.appComponent = appComponent;
        this.sessionComponent = sessionComponent;
    }
}
