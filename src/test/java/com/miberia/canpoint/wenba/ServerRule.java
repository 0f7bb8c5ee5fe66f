package com.miberia.canpoint.wenba;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;

import com.miberia.canpoint.wenba.db.TempDBManager;
import com.miberia.canpoint.wenba.db.UserDBManager;
import com.miberia.canpoint.wenba.server.XtServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test: the replacement server on a free loopback port, the app pointed at it (xuetang.server); and the app as in a
 * new process, without the databases the older version's managers kept open (statics) from an earlier test, and
 * without its screens' timers (home's 10 s check, countdowns): the screens a test leaves open are destroyed after it.
 */
public class ServerRule extends ExternalResource {

    /**
     * Port 0 in before(), so each test gets a free port.
     */
    public XtServer server;
    private final Set<Activity> open = new LinkedHashSet<>();
    private final Application.ActivityLifecycleCallbacks screens = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity a, Bundle state) { open.add(a); }
        public void onActivityDestroyed(Activity a) { open.remove(a); }
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle state) { }
    };

    @Override
    protected void before() throws Throwable {
        server = XtServer.start(0);
        // Set before any screen starts, so the app reads this server's address.
        System.setProperty("xuetang.server", server.url());
        for (Class<?> manager : new Class<?>[]{UserDBManager.class, TempDBManager.class}) {
            Field instance = manager.getDeclaredField("manager");
            instance.setAccessible(true);
            // Clears the managers' static instance, so the next use opens the databases afresh.
            instance.set(null, null);
        }
        // Records every screen created from here on, so after() can destroy it.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(screens);
    }

    @Override
    protected void after() {
        // Unregistered first, and the set copied, because each destroy would otherwise remove from
        // open while it is being iterated.
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(screens);
        for (Activity a : new ArrayList<>(open))
            try {
                new Instrumentation().callActivityOnDestroy(a);
            } catch (RuntimeException e) {    // a screen the test left half made
                System.err.println("ServerRule: " + a + " " + e);
            }
        // Cleared and stopped only after the screens are destroyed.
        System.clearProperty("xuetang.server");
        server.stop();
    }
}
