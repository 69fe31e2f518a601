package app.settings;

/**
 * Implemented by the component that LanguagesFragment resolves on its first attach; LanguagesFragment has no injected fields.
 */
public interface FragmentEntryPoint {
}
