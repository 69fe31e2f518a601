/*
 * Adapts a coroutine task to a future bridge source: the constructor keeps a deferred task and a
 * value, and attach hooks a CompletionForwarder onto that task and then returns the value.
 */
package app.async;

import coroutines.DeferredTask;
import coroutines.Task;
import futures.FutureBridge;
import runtime.NullChecks;

public final class ListenableFutureValue implements FutureBridge.Source {
    public final Object value;
    public final Task future;

    public ListenableFutureValue(DeferredTask deferredTask, Object obj) {
        this.future = deferredTask;
        this.value = obj;
    }

    // Completes the handle once the task finishes and returns the value as its tag.
    @Override
    public final Object attach(FutureBridge.Completion completion) {
        Task future = this.future;
        // Rejects a null task before any completion callback is registered.
        NullChecks.checkParameterNotNull(future, "$this_asListenableFuture");
        future.onCompletion(new CompletionForwarder(completion, future));
        return this.value;
    }
}
