package app.work;

/**
 * A source of the current time.
 */
public interface Clock {
    /**
     * @return Returns the current time in milliseconds.
     */
    long now();
}
