/*
 * Tests logging a web site in by scanning its QR code from the home screen. Before each test the
 * server holds an unconfirmed login token "T1", and the text the scanner returns is set through a
 * system property that is cleared afterwards. The scan helper runs the scanner activity and passes
 * its result back to home. A logged-in user confirms directly, while a logged-out one goes through
 * LoginActivity first. Once confirmed, the server maps the token to the user's guid, and scanning
 * the same code again is refused.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web site shows a login QR code; the app scans it from the 微课 tab and logs the site in as its user. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void theSiteShowsACode() {
        // The scan button leads to the camera scanner, which needs this permission granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // An empty guid marks the token as shown by the site but not yet confirmed by any user.
        rule.server.state.qrLogins.put("T1", "");
        // The scan result text, carrying the login prefix and the token T1.
        System.setProperty("zxing.scan", "https://m.studyportal.example/app?code=CPPC-LOGIN-FROM-APP:T1");
    }

    @After
    public void noCode() {
        // Cleared after each test, so later tests do not receive this scan text.
        System.clearProperty("zxing.scan");
    }

    /** Taps the 微课 tab's scan button; the scanner hands its text back to home. */
    private HomeActivity scan() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> home.findViewById(R.id.micro_scan) != null);
        home.findViewById(R.id.micro_scan).performClick();
        // The intent the scan button started; running it through Robolectric gives the scanner's
        // result code and intent.
        Intent scanning = shadowOf(app).getNextStartedActivity();
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scanning).setup().get();
        // Robolectric does not route the scanner's result back on its own, so home receives it
        // here as onActivityResult would.
        shadowOf(home).receiveResult(scanning, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return home;
    }

    @Test
    public void theUserConfirmsAndTheSiteIsLoggedInAsHim() throws Exception {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        logIn(user);
        scan();
        ScanLoginActivity confirm = next(ScanLoginActivity.class);
        confirm.findViewById(R.id.login_sure).performClick();
        idleUntil(confirm::isFinishing);
        assertEquals("登录成功", toast());
        // Confirming writes the user's guid against the token on the server, which counts as the
        // site being logged in.
        assertEquals(user.guid, rule.server.state.qrLogins.get("T1"));
    }

    @Test
    public void aLoggedOutUserLogsInFirstAndAUsedCodeIsRefused() throws Exception {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        // With nobody logged in, the scan leads to the login screen first and to the confirmation
        // only after a successful login.
        scan();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone_num)).setText("13800138000");
        ((EditText) login.findViewById(R.id.re_pw)).setText("xuetang1");
        login.findViewById(R.id.login).performClick();
        ScanLoginActivity confirm = next(ScanLoginActivity.class);
        confirm.findViewById(R.id.login_sure).performClick();
        idleUntil(confirm::isFinishing);
        assertEquals(user.guid, rule.server.state.qrLogins.get("T1"));

        // The token now holds a guid, so a second scan of the same code gets the invalid-code
        // toast and starts no screen.
        scan();
        idleUntil(() -> "当前二维码无效".equals(toast()));
        assertEquals("当前二维码无效", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
