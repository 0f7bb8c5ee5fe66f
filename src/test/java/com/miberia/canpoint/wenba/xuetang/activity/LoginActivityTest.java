/*
 * Tests logging in on LoginActivity against the in-process server. A successful login stores the
 * user's guid and sameid in XtApp, and a new XtApp built on the same base context reads the same
 * values back until clearUserData wipes them. A wrong password shows an error toast, keeps the
 * screen open and leaves the guid empty.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.EditText;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;

import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password; the app keeps who is logged in (guid, this device's sameid) until cleared. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Fills in phone and password and taps login, returning the screen at once; the caller waits
     * for whatever outcome it expects.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.re_pw)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** The app as it is after a restart: a new XtApp on the same storage. */
    private static XtApp restarted() throws Exception {
        XtApp app = new XtApp();
        // attachBaseContext is protected on ContextWrapper, so reflection is the way to attach the
        // new instance to the running app's storage.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, XtApp.getXtApp().getBaseContext());
        return app;
    }

    @Test
    public void theUserStaysLoggedInAcrossARestartUntilTheDataIsCleared() throws Exception {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        LoginActivity login = logIn("13800138000", "xuetang1");
        idleUntil(login::isFinishing);

        // Both values come from the server's record of the user, not from anything the test typed.
        assertEquals(user.guid, XtApp.getXtApp().getGuid());
        assertEquals(user.sameid, XtApp.getXtApp().getSameid());
        XtApp restarted = restarted();
        assertEquals(user.guid, restarted.getGuid());
        assertEquals(user.sameid, restarted.getSameid());

        // After clearing, a restarted app finds nothing stored and reports both values as "".
        XtApp.getXtApp().clearUserData();
        assertEquals("", restarted().getGuid());
        assertEquals("", restarted().getSameid());
    }

    @Test
    public void aWrongPasswordIsRefusedAndNobodyIsLoggedIn() throws Exception {
        rule.server.state.addUser("13800138000", "xuetang1");
        LoginActivity login = logIn("13800138000", "xuetang2");
        // The server answers asynchronously, so the test waits for a toast before reading its
        // message view.
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("账号或密码错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText());
        assertFalse(login.isFinishing());
        assertEquals("", XtApp.getXtApp().getGuid());
    }
}
