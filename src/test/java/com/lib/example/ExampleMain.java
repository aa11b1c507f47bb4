/*
 * Builds ExampleActivity under Robolectric, whose onCreate fires all the calls. It then waits for
 * the background work and runs the main looper, so every callback has arrived before the answer
 * count is checked.
 */
package com.lib.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts ExampleActivity (README); not part of the default test run. */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {

    @Test
    public void run() throws InterruptedException {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // The requests run one after another: once this runs, all of them are done.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        // Idling the main looper runs the queued result deliveries, and without it no callback
        // would run and the count would stay 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, activity.answers);
    }
}
