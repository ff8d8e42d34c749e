/*
 * Runs a CallbackTask on a thread made by FontThreadFactory and checks that its result reaches the
 * main looper exactly once. A normal result carries the worker thread's name and priority, and a
 * thrown exception arrives as null. The helper joins the worker before idling the main looper, so
 * the posted callback is already queued when idle() runs.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallbackTaskTest {

    private List<Object> runOnFontThread(ResultCallable callable) throws Exception {
        List<Object> delivered = new ArrayList<>();
        CallbackTask<Object> task = new CallbackTask<>();
        task.callable = callable;
        task.callback = result -> {
            // Every delivery must happen on the main looper's thread, not on the worker.
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            delivered.add(result);
        };
        task.handler = new Handler(Looper.getMainLooper());
        Thread thread = new FontThreadFactory().newThread(task);
        thread.start();
        // Joining ensures the worker has finished and posted its result; without it, idle() could
        // run before the post and nothing would be delivered.
        thread.join();
        // Robolectric keeps posted messages queued until the looper is idled, so this is what runs
        // the callback.
        shadowOf(Looper.getMainLooper()).idle();
        return delivered;
    }

    @Test
    public void resultOfWorkOnFontThreadReachesMainThread() throws Exception {
        List<Object> delivered = runOnFontThread(() -> Thread.currentThread().getName() + " " + Process.getThreadPriority(Process.myTid()));
        assertEquals(1, delivered.size());
        // The work reads its own thread's name and priority, so this pins FontThreadFactory to the
        // name fonts-androidx and priority 10.
        assertEquals("fonts-androidx 10", delivered.get(0));
    }

    @Test
    public void workThatThrowsDeliversNull() throws Exception {
        List<Object> delivered = runOnFontThread(() -> {
            throw new IllegalStateException("failed");
        });
        assertEquals(1, delivered.size());
        assertNull(delivered.get(0));
    }
}
