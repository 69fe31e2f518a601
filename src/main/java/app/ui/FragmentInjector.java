package app.ui;

/**
 * Implemented by the fragment component that BaseHiltFragment's list fragments get; they have no
 * injected fields, so it has no members.
 */
public interface FragmentInjector {
}
