/*
 * Defines the outcome kinds Success, Failure2 and InProgress as subclasses of OutcomeBase, with
 * shared SUCCESS and IN_PROGRESS instances.
 */
package app.work;

public interface Outcome {

    abstract class OutcomeBase {

        public static final class Success extends OutcomeBase {
            @Override
            public final String toString() {
                return "SUCCESS";
            }
        }
        public static final class Failure2 extends OutcomeBase {
            public final Throwable cause;
            public Failure2(Throwable cause) {
                this.cause = cause;
            }

            @Override
            public final String toString() {
                // Reads cause.getMessage(), so a null cause throws NullPointerException, and a
                // cause without a message prints FAILURE (null).
                return "FAILURE (" + cause.getMessage() + ")";
            }
        }
        public static final class InProgress extends OutcomeBase {
            @Override
            public final String toString() {
                return "IN_PROGRESS";
            }
        }
    }

    /**
     * Interface fields are implicitly public static final, so every user shares these two
     * stateless instances.
     */
    OutcomeBase.Success SUCCESS = new OutcomeBase.Success();
    OutcomeBase.InProgress IN_PROGRESS = new OutcomeBase.InProgress();
}
