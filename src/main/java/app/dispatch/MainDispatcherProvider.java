/*
 * Implements the dispatcher contract around a supplied ExecutorService. The constructor builds the
 * executor wrapper, a scope over it, a dispatch holder and a main-thread handler once, and the
 * getters return those same instances.
 */
package app.dispatch;

import scope.ExecutorScope;

import factory.ScopeFactory;

import executor.ExecutorWrapper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class MainDispatcherProvider implements DispatcherProvider {

    public final ExecutorWrapper executor;
    public final ExecutorScope scope;
    public final DispatchHolder dispatchHolder;
    public final Handler mainHandler;

    public MainDispatcherProvider(ExecutorService executorService) {
        super();

        this.mainHandler = new Handler(Looper.getMainLooper());
        // The holder receives this provider while executor and scope are still null, so any getter
        // it calls from its own constructor returns null.
        this.dispatchHolder = new DispatchHolder(this);

        this.executor = new ExecutorWrapper(executorService);
        // Caching the scope lets getScope return the same instance on every call instead of the
        // interface default building a new one.
        this.scope = ScopeFactory.fromExecutor(this.executor);
    }

    @Override
    public final ExecutorScope getScope() {
        return this.scope;
    }

    @Override
    public final DispatchHolder getDispatchHolder() {
        return this.dispatchHolder;
    }

    @Override
    public final ExecutorWrapper getExecutor() {
        return this.executor;
    }
}
