package app.di;

/**
 * Holds the app and main components for building fragment-scope components.
 */
public final class MainComponentHolder {
    public final AppComponent appComponent;
    public final MainComponentImpl mainComponent;

    public MainComponentHolder(AppComponent appComponent, SessionComponentImpl sessionComponent, MainComponentImpl mainComponent) {
        this.appComponent = appComponent;
        this.mainComponent = mainComponent;
    }
}
