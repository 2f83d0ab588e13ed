/*
 * Shared setup for app tests. The server starts in a static field initializer, so it exists before
 * pointAppAtServer copies its host into a system property, and all subclasses share that one
 * server. After each test the main looper is drained and the float-window map is emptied. waitFor
 * lets tests keep the looper running while replies arrive on other threads.
 */
package com.velrarel.zhskt;

import android.os.Looper;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.widget.floatwindow.manager.FloatWindowManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the backend stand-in, started once on a free port. The
 * app's zhskt.host setting points it there before MyApplication starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public abstract class ServerTestBase {

    /**
     * Static, so it starts once when the class is loaded and is shared by every subclass's tests.
     */
    protected static final StandInServer server = StandInServer.start(0);

    /** Before the first test's Application starts, so MyApplication reads the setting. */
    @BeforeClass
    public static void pointAppAtServer() {
        System.setProperty("zhskt.host", server.getHost());
    }

    /** Runs what the test left posted, e.g. ButterKnife re-enabling clicks after a tap, and closes the float window. */
    @After
    public void runPostedTasks() {
        shadowOf(Looper.getMainLooper()).idle();
        // Float windows are app-wide statics; the next test's Application starts without them.
        try {
            // The map is private to FloatWindowManager, so it is reached by reflection. Clearing
            // it only drops the entries; views are not removed and callbacks are not unregistered.
            Field windows = FloatWindowManager.class.getDeclaredField("windows");
            windows.setAccessible(true);
            ((Map<?, ?>) windows.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If the field is renamed, this shows up as a test failure instead of cleanup silently
            // being skipped.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked only between polls, so a condition that blocks is never cut
            // short.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each turn drains the main looper so callbacks posted by finished requests run, then
            // sleeps briefly to let other threads make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final drain runs whatever the work that satisfied the condition posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in as a seeded user the way the login screen leaves it: token and name saved. */
    protected static void signIn(String token, String name) {
        Preferences.setToken(MyApplication.getAppContext(), token);
        Preferences.setUname(MyApplication.getAppContext(), name);
    }
}
