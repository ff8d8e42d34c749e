/*
 * Carries one result, possibly null, to a callback; CallbackTask posts it to a handler so accept
 * runs on that handler's thread.
 */
package app.net;

public final class ResultDelivery<T> implements Runnable {
    public final ResultConsumer callback;
    public final T result;

    public ResultDelivery(ResultConsumer callback, T result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        callback.accept(result);
    }
}
