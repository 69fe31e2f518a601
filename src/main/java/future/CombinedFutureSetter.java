/*
 * Runnable attached to one input of a CombinedFuture. It runs when that input completes, and it
 * touches only its own slot and the shared remaining counter. If the combined future is still
 * open, the input's result is written to its slot. Under allMustSucceed, a cancelled input cancels
 * the combined future, and an input that throws fails it through resultCallback.d. An Error fails
 * it even without allMustSucceed.
 */
package future;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public final class CombinedFutureSetter implements Runnable {

    public final CombinedFuture combined;

    public final int index;

    public final M7.c_2 future;

    public CombinedFutureSetter(
            CombinedFuture combinedFuture, int i, M7.c_2 future) {
        this.combined = combinedFuture;
        this.index = i;
        this.future = future;
    }

    @Override
    public final void run() {
        int index = this.index;
        M7.c_2 future = this.future;
        CombinedFuture combinedFuture = this.combined;
        AtomicInteger remaining = combinedFuture.remaining;
        ArrayList values = combinedFuture.values;
        // Read once at the start: if a sibling has already cancelled or failed the combined
        // future, this slot is not written and the counter is not decremented.
        boolean done = combinedFuture.isDone();
        boolean allMustSucceed = combinedFuture.allMustSucceed;
        if (!done && values != null) {
            try {
                E0.g_2.f("Tried to set value from future which is not done", future.isDone());
                values.set(index, FutureResults.getDone(future));
            } catch (CancellationException e) {
                if (allMustSucceed) {
                    // Cancelling the combined future also cancels every input through
                    // CombinedFuture.cancel.
                    combinedFuture.cancel(false);
                }
            } catch (ExecutionException e) {
                if (allMustSucceed) {
                    // The cause is reported, not the ExecutionException that wraps it.
                    combinedFuture.resultCallback.d(e.getCause());
                }
            } catch (RuntimeException e) {
                if (allMustSucceed) {
                    combinedFuture.resultCallback.d(e);
                }
            } catch (Error e) {
                combinedFuture.resultCallback.d(e);
            } finally {
                // Every input counts down exactly once; the last one publishes the collected values.
                int i = remaining.decrementAndGet();
                E0.g_2.f("Less than 0 remaining futures", i >= 0);
                if (i == 0) {
                    ArrayList values2 = combinedFuture.values;
                    if (values2 != null) {
                        // A copy is published, so later writes to values cannot change the result.
                        combinedFuture.resultCallback.b(new ArrayList<>(values2));
                    } else {
                        E0.g_2.f(null, combinedFuture.isDone());
                    }
                }
            }
        } else {
            // This branch skips the decrement in finally, so remaining does not reach zero through
            // this setter.
            E0.g_2.f("Future was done before all dependencies completed", allMustSucceed);
        }
    }
}
