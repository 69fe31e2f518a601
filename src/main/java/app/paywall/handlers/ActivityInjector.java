package app.paywall.handlers;

/**
 * Implemented by the activity component that PaywallBaseActivity resolves on its first context callback;
 * SoftPaywallActivity has no injected fields.
 */
public interface ActivityInjector {
}
