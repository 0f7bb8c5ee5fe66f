// Stand-in for the CC (bokecc) DRM player's local decrypting server: there is no DRM video here,
// so start() only takes a free loopback port for getPort(), and nothing is served on it.
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class DRMServer {
    private int port;

    public void start() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return port;
    }
}
