/*
 * Tests the offline path of a home screen action. It switches the connectivity shadow's active
 * network off and on. While it is off, tapping the service entry on the mine tab opens
 * NetworkActivity, and its retry button only toasts. Once the saved network is restored, the same
 * retry closes the screen.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without a network the app opens the network screen instead of the next one; it closes once the network is back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void withoutANetworkTheNetworkScreenWaitsUntilItIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_four).performClick();
        // The mine tab's views are inflated only after the tab is selected, so the test waits for
        // the service entry to exist.
        idleUntil(() -> home.findViewById(R.id.mine_service) != null);

        // A null active network is what the app sees as being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.mine_service).performClick();
        NetworkActivity offline = next(NetworkActivity.class);
        offline.findViewById(R.id.network_again).performClick();
        // While still offline, retry only warns and the screen stays open.
        assertEquals("网络未连接，请检查网络设置", toast());
        assertFalse(offline.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Waits past the 0.5 s window in which a second tap is dropped, so the retry tap below is
        // not ignored.
        Thread.sleep(600);    // the app ignores a second tap within 0.5 s
        offline.findViewById(R.id.network_again).performClick();
        assertTrue(offline.isFinishing());
    }
}
