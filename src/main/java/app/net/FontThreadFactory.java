/*
 * Creates threads named "fonts-androidx" that drop to background priority when they start and then
 * run the given task.
 */
package app.net;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {

    public static final class PriorityThread extends Thread {

        public final int priority;

        public PriorityThread(Runnable runnable) {
            super(runnable, "fonts-androidx");
            this.priority = android.os.Process.THREAD_PRIORITY_BACKGROUND;
        }

        @Override
        public final void run() {
            // Set here rather than in the constructor because setThreadPriority applies to the
            // calling thread, which is this thread only once run starts.
            android.os.Process.setThreadPriority(this.priority);
            super.run();
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable);
    }
}
