package com.miberia.canpoint.wenba.xuetang.activity;

import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.next;
import static org.junit.Assert.assertEquals;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One account, one device: home checks every 10 s whether the account logged in elsewhere since, then offers a new login. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void loggingInOnAnotherDeviceLogsThisOneOutAndOffersANewLogin() throws Exception {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        logIn(user);
        rule.server.state.popinfo = null;    // no VIP pop-up from the same timer
        Robolectric.buildActivity(HomeActivity.class).setup();

        user.sameid = "android:2222";    // the same account logs in on another phone
        Thread.sleep(10500);    // home's timer runs on the wall clock
        OffSiteLoginActivity offSite = next(OffSiteLoginActivity.class);
        // The local guid is cleared before the new login is offered.
        assertEquals("", XtApp.getXtApp().getGuid());
        offSite.findViewById(R.id.login_again).performClick();
        next(LoginActivity.class);
    }
}
