package com.miberia.canpoint.wenba.xuetang.activity;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One account, one device: home checks every 10 s whether the account logged in elsewhere since. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void loggingInOnAnotherDeviceLogsThisOneOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        user.sameid = "android:1111";
        XtApp.getXtApp().setSameid(user.sameid);
        XtApp.getXtApp().setGuid(user.guid);
        Robolectric.buildActivity(HomeActivity.class).setup();

        user.sameid = "android:2222";    // the same account logs in on another phone
        Thread.sleep(10500);    // home's timer runs on the wall clock
        List<String> started = new ArrayList<>();
        idleUntil(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(i.getComponent().getClassName());
            return started.contains(OffSiteLoginActivity.class.getName());
        });
        assertTrue(started.contains(OffSiteLoginActivity.class.getName()));
        assertEquals("", XtApp.getXtApp().getGuid());
    }
}
