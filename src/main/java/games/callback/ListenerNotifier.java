/*
 * Adapts a ResultListener to NotifierBase: each notifyListener call passes its argument straight
 * to the listener's onResult.
 */
package games.callback;

public final class ListenerNotifier extends NotifierBase {
    public final ResultListener listener;

    public ListenerNotifier(ResultListener listener2) {
        super();
        this.listener = listener2;
    }

    @Override
    public final void notifyListener(Object t) {
        this.listener.onResult(t);
    }
}
