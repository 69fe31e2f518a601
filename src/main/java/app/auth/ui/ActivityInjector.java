package app.auth.ui;

/**
 * Entry point of the activity component for AuthActivity. AuthActivity has no injected fields, so
 * the component is only fetched.
 */
public interface ActivityInjector {
}
