package app.payment;

/**
 * Implemented by the activity component that PaymentBaseActivity resolves on its first context callback;
 * PaymentActivity has no injected fields.
 */
public interface ActivityInjector {
}
