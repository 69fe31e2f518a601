package app.settings;

/**
 * Implemented by the component that ContactUsFragment resolves on its first attach; ContactUsFragment has no injected fields.
 */
public interface FragmentDependencies {
}
