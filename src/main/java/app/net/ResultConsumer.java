/*
 * Callback that CallbackTaskTest checks runs once per task, on the main looper's thread.
 */
package app.net;

/**
 * Receives the result on the handler's thread; the result is null when the work threw.
 */
public interface ResultConsumer {
    void accept(Object result);
}
