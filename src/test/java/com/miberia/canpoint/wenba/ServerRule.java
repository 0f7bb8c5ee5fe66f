package com.miberia.canpoint.wenba;

import com.miberia.canpoint.wenba.db.TempDBManager;
import com.miberia.canpoint.wenba.db.UserDBManager;
import com.miberia.canpoint.wenba.server.XtServer;

import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;

/**
 * Each test: the replacement server on a free loopback port, the app pointed at it (xuetang.server); and the app as in a
 * new process, without the databases the older version's managers kept open (statics) from an earlier test.
 */
public class ServerRule extends ExternalResource {

    public XtServer server;

    @Override
    protected void before() throws Throwable {
        server = XtServer.start(0);
        System.setProperty("xuetang.server", server.url());
        for (Class<?> manager : new Class<?>[]{UserDBManager.class, TempDBManager.class}) {
            Field instance = manager.getDeclaredField("manager");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Override
    protected void after() {
        System.clearProperty("xuetang.server");
        server.stop();
    }
}
