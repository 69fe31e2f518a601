package app.work;

import android.util.Log;

/**
 * A central logging mechanism sharing a single global logger.
 */
public abstract class Logger {

    public static final Object LOCK = new Object();
    public static volatile Logger instance = null;

    /**
     * @return the currently set {@link Logger} or creates a default logger.
     */
    public static Logger getLogger() {
        // Checks and creates under LOCK so that concurrent first calls share one default logger.
        synchronized (LOCK) {
            if (instance == null) {
                // The default level is Log.DEBUG, so debug, info, warning and error messages are
                // all sent.
                instance = new LogcatLogger(Log.DEBUG);
            }
            return instance;
        }
    }

    /**
     * A convenience method to format a given tag name with an arbitrary built-in prefix.
     * This avoids using long tag names which cannot be used with {@link Log}.
     *
     * @param tag A non-empty {@link String}.
     * @return a formatted tag
     */
    public static String formatTag(String tag) {
        // Results never exceed 23 characters: the 3-character prefix leaves room for at most 20
        // tag characters.
        final int _23 = 23;
        final String prefix = "WM-";
        final int prefixLength = prefix.length();
        final int tagLength = tag.length();
        final StringBuilder builder = new StringBuilder(_23);
        builder.append(prefix);
        // A 25-character tag keeps its first 20 characters, giving 23 in all; a 5-character tag
        // gives 8. An empty tag gives just the prefix.
        if (tagLength >= (_23 - prefixLength)) {
            builder.append(tag.substring(0, _23 - prefixLength));
        } else {
            builder.append(tag);
        }
        return builder.toString();
    }


    /**
     * Sends a {@link Log#DEBUG} message.
     *
     * @param tag A tag to {@link Log}
     * @param msg Message to {@link Log}
     */
    public abstract void debug(String tag, String msg);

    /**
     * Sends a {@link Log#INFO} message.
     *
     * @param tag A tag to {@link Log}
     * @param msg Message to {@link Log}
     */
    public abstract void info(String tag, String msg);

    /**
     * Sends a {@link Log#WARN} message.
     *
     * @param tag A tag to {@link Log}
     * @param msg Message to {@link Log}
     */
    public abstract void warning(String tag, String msg);

    /**
     * Sends a {@link Log#ERROR} message.
     *
     * @param tag A tag to {@link Log}
     * @param msg Message to {@link Log}
     */
    public abstract void error(String tag, String msg);

    /**
     * Sends a {@link Log#ERROR} message along with a {@link Throwable} exception.
     *
     * @param tag A tag to {@link Log}
     * @param msg Message to {@link Log}
     * @param throwable An exception to {@link Log}
     */
    public abstract void error(String tag, String msg, Throwable throwable);

    public static final class LogcatLogger extends Logger {
        public final int mLoggingLevel;

        public LogcatLogger(int loggingLevel) {
            mLoggingLevel = loggingLevel;
        }

        @Override
        public void debug(String tag, String msg) {
            // Log levels rise from DEBUG to ERROR, so a message is sent when its level is at least
            // mLoggingLevel; with Log.INFO, debug is dropped.
            if (mLoggingLevel <= Log.DEBUG) {
                Log.d(tag, msg);
            }
        }

        @Override
        public void info(String tag, String msg) {
            if (mLoggingLevel <= Log.INFO) {
                Log.i(tag, msg);
            }
        }

        @Override
        public void warning(String tag, String msg) {
            if (mLoggingLevel <= Log.WARN) {
                Log.w(tag, msg);
            }
        }

        @Override
        public void error(String tag, String msg) {
            if (mLoggingLevel <= Log.ERROR) {
                Log.e(tag, msg);
            }
        }

        @Override
        public void error(String tag, String msg, Throwable throwable) {
            if (mLoggingLevel <= Log.ERROR) {
                Log.e(tag, msg, throwable);
            }
        }
    }
}
