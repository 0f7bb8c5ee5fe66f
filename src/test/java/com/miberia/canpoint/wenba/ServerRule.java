package com.miberia.canpoint.wenba;

import com.miberia.canpoint.wenba.server.XtServer;

import org.junit.rules.ExternalResource;

/** Each test: the replacement server on a free loopback port, the app pointed at it (xuetang.server). */
public class ServerRule extends ExternalResource {

    public XtServer server;

    @Override
    protected void before() throws Throwable {
        server = XtServer.start(0);
        System.setProperty("xuetang.server", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("xuetang.server");
        server.stop();
    }
}
