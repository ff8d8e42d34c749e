/*
 * Work that CallbackTask runs; CallbackTaskTest shows that a throw here reaches the consumer as
 * null.
 */
package app.net;

/**
 * The work that CallbackTask runs off the handler's thread. The caller hands it in.
 */
public interface ResultCallable {
    Object call() throws Exception;
}
