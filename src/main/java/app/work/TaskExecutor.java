/*
 * Accepts Runnables to run, either posted directly or after delayMillis milliseconds.
 */
package app.work;

public interface TaskExecutor {

    void post(Runnable command);
    void postDelayed(Runnable command, long delayMillis);
}
