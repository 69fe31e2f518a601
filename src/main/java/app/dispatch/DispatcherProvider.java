/*
 * Contract for handing out a wrapped executor and a dispatch holder; the default methods build a
 * scope from that executor and run tasks on it.
 */
package app.dispatch;

import scope.ExecutorScope;

import factory.ScopeFactory;

import executor.ExecutorWrapper;

public interface DispatcherProvider {

    DispatchHolder getDispatchHolder();

    default ExecutorScope getScope() {
        // Builds a new scope on every call unless an implementation overrides this, as
        // MainDispatcherProvider does with a cached one.
        return ScopeFactory.fromExecutor(getExecutor());
    }

    default void executeTask(Runnable runnable) {
        this.getExecutor().execute(runnable);
    }

    ExecutorWrapper getExecutor();
}
