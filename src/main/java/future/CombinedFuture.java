/*
 * Future that combines a list of input futures into one list of their results, kept in input
 * order. Its outcome lives in a j0 delegate built from a CombinedFutureResolver. A
 * CombinedFutureCleanup is registered on that delegate, and resultCallback receives either the
 * finished list through b or a failure through d. Each input gets a CombinedFutureSetter that
 * fills its slot in values and counts down remaining. With allMustSucceed, one input that fails or
 * is cancelled fails or cancels the whole future. Without it, the slots of failed inputs stay
 * null.
 */
package future;

import executor.ListenerExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class CombinedFuture<V> implements M7.c_2 {
    public j0.b_2.a_2<List<V>> resultCallback;

    public List<? extends M7.c_2<? extends V>> futures;

    /**
     * One slot per input, written by that input's setter at its own index.
     */
    public ArrayList values;

    public final boolean allMustSucceed;

    /**
     * Starts at the input count, and each setter decrements it once.
     */
    public final AtomicInteger remaining;

    public final j0.b_2.d_2 delegate;


    public CombinedFuture(ArrayList futures, boolean allMustSucceed, ListenerExecutor executor) {
        this.futures = futures;
        this.values = new ArrayList<>(futures.size());
        this.allMustSucceed = allMustSucceed;
        this.remaining = new AtomicInteger(futures.size());

        this.delegate = j0.b_2.a(new CombinedFutureResolver(this));

        delegate.a(new CombinedFutureCleanup(this), com.google.android.play.core.appupdate.d_2.b());

        // An empty input list completes at once with an empty list, because no setter would ever
        // count down.
        if (this.futures.isEmpty()) {
            resultCallback.b(new ArrayList<>(this.values));
        } else {

            // The slots are filled with null first, because the capacity given to the ArrayList
            // creates no slots, and values.set in the setter needs an existing index whatever
            // order the inputs finish in.
            for (int i = 0; i < this.futures.size(); i++) {
                values.add(null);
            }

            Iterator iter = this.futures.iterator();

            for (int i = 0; iter.hasNext(); i++) {
                M7.c_2 x = (M7.c_2) iter.next();
                // Each setter carries its position i, so results land in input order even when
                // inputs finish in another order.
                x.a(new CombinedFutureSetter(this, i, x), executor);
            }
        }

    }

    @Override
    public final void a(Runnable listener, Executor executor) {
        delegate.a(listener, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The inputs are cancelled before the delegate. A null futures list skips straight to the
        // delegate.
        if (futures != null) {
            Iterator it = futures.iterator();
            while (it.hasNext()) {
                M7.c_2 x = (M7.c_2) it.next();
                x.cancel(mayInterruptIfRunning);
            }
        }
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public final Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return (List) delegate.b.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return delegate.b.isDone();
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        // Waits on each input in turn; stops early on a failure when every input must succeed.
        if (futures != null && !isDone()) {
            Iterator it = futures.iterator();
            outer:
            while(it.hasNext()) {
                M7.c_2 x = (M7.c_2) it.next();
                // Inside this loop, Error and InterruptedException are rethrown. Other failures
                // are caught here, and the delegate's get below reports the combined outcome.
                while(!x.isDone()) {
                    try {
                        x.get();
                    } catch (Error ex) {
                        throw ex;
                    } catch (InterruptedException ex) {
                        throw ex;
                    } catch (Throwable t) {
                        if (allMustSucceed) {
                            break outer;
                        }
                    }
                }
            }
        }
        // Once the inputs have settled, this returns the delegate's list or throws its failure.
        return (List) delegate.b.get();
    }
}
