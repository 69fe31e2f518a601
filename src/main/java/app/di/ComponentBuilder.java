package app.di;

/**
 * Only stores both components. No method here creates anything from them.
 */
public final class ComponentBuilder implements L9.a_2 {

    public final AppComponent appComponent;
    public final SessionComponentImpl sessionComponentImpl;

    public ComponentBuilder(AppComponent appComponent,
            SessionComponentImpl sessionComponentImpl) {
        this.appComponent = appComponent;
        this.sessionComponentImpl = sessionComponentImpl;
    }
}
