package app.settings;

/**
 * Implemented by the component that SettingsActivity resolves on its first context callback; SettingsActivity has no injected fields.
 */
public interface SettingsActivityInjector {
}
