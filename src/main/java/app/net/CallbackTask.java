/*
 * Runs the callable and posts its result to the handler, which passes it to the callback on the
 * handler's thread; a failed call delivers null instead.
 */
package app.net;

import android.os.Handler;

public final class CallbackTask<T> implements Runnable {
    public ResultCallable callable;
    public ResultConsumer callback;
    public Handler handler;

    @Override
    public final void run() {
        Object result;
        try {
            result = callable.call();
        } catch (Exception e) {
            result = null;
        }
        handler.post(new ResultDelivery(callback, result));
    }
}
