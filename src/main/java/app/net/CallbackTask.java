package app.net;

import android.os.Handler;

public final class CallbackTask<T> implements Runnable {
    public ResultCallable callable;
    public ResultConsumer callback;
    public Handler handler;

    @Override
    public final void run() {
        Object t;
        // Any Exception from the callable becomes a null result. The callback is still always
        // posted to the handler's thread.
        try {
            t = callable.call();
        } catch (Exception e) {
            t = null;
        }
        ResultConsumer callback = this.callback;
        handler.post(new ResultDelivery(callback, t));
    }
}
