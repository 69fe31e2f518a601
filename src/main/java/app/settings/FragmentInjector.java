package app.settings;

/**
 * Implemented by the component that SettingsFragment resolves on its first attach; SettingsFragment has no injected fields.
 */
public interface FragmentInjector {
}
