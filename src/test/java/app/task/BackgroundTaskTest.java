/*
 * Checks that BackgroundTask.execute runs the callback's run on a worker thread and onComplete
 * afterwards on the main thread, recording the thread of each call in order.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    @Test
    public void runIsOffTheMainThreadAndOnCompleteFollowsOnIt() throws Exception {
        final Thread main = Thread.currentThread();
        final List<Thread> threads = new ArrayList<>();
        BackgroundTask task = BackgroundTask.execute(new BackgroundTask.Callback() {
            @Override
            public void run() {
                threads.add(Thread.currentThread());
            }

            @Override
            public void onComplete() {
                threads.add(Thread.currentThread());
            }
        });
        task.get(5, TimeUnit.SECONDS);
        // onComplete reaches the main thread through its looper; idling the looper runs that step,
        // and only then are both threads recorded. get(5, SECONDS) bounds the wait for run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, threads.size());
        assertNotSame(main, threads.get(0));
        assertSame(main, threads.get(1));
    }
}
