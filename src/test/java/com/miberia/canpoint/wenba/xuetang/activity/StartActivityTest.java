/*
 * Tests the start screen's routing under Robolectric against a local server rule. A first run goes
 * to the guide and a run after that goes home. A newer server version shows an update dialog
 * before going on, while a forced one hides the way on and downloads the package. Each check reads
 * the next intent the app started rather than building that screen, except where the home screen
 * itself is inspected.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miberia.canpoint.wenba.BuildConfig;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: splash, update check and ad, then the guide on a first run and home after. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Granted before every test, so each run starts with both permissions already held.
     */
    @Before
    public void userAllowedStorageAndCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Returns the class name of the next screen the app started, or null if none came. The
     * forced-update test relies on that null, so idleUntil must return without failing when its
     * wait runs out. getNextStartedActivity also removes the intent, so each call sees only newer
     * starts.
     */
    private String next() throws InterruptedException {
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunGoesToTheGuideAndALaterOneHomeWithTheServersCourses() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nothing is stored yet, so the first start leads to the guide.
        assertEquals(GuideActivity.class.getName(), next());
        // requests records the paths the server was asked for; the ad image must be among them.
        assertTrue(rule.server.requests.contains("live?live.getadimg"));
        assertEquals(View.VISIBLE, start.findViewById(R.id.guide_skip).getVisibility());

        // A second start in the same test goes home, the first run having been kept.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), next());
        // The home screen is built on its own; its grade, subject and course names come from the
        // server's seeded courses.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> texts(home.getWindow().getDecorView()).contains("一年级语文上册同步精讲"));
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(
                java.util.List.of("一年级", "语文", "数学", "英语", "一年级语文上册同步精讲", "一年级英语自然拼读")));
    }

    @Test
    public void homesMineTabShowsTheLoggedInUserAsTheServerHasHim() throws Exception {
        // beans is set on the server's user and must come back in the mine view as the string 120.
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        user.beans = 120;
        logIn(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_four).performClick();

        idleUntil(() -> texts(home.getWindow().getDecorView()).contains(user.nickname));
        assertEquals(user.nickname, ((TextView) home.findViewById(R.id.mine_name)).getText().toString());
        assertEquals("120", ((TextView) home.findViewById(R.id.mine_dou)).getText().toString());
    }

    @Test
    public void aNewerVersionShowsItsNotesAndLaterGoesOnHome() throws Exception {
        // Storing the guide key marks the guide as seen, so once the dialog is closed the start
        // goes home rather than to the guide.
        ShareHelper.newInstance().build(app, ShareMode.GUIDE).put(ShareMode.GUIDE_KEY, ShareMode.GUIDE_VALUE).builder();
        // A code one above the build's makes the server's version newer; its name shows in the
        // dialog after a V.
        rule.server.state.version.code = BuildConfig.VERSION_CODE + 1;
        rule.server.state.version.name = "5.2.7";
        Robolectric.buildActivity(StartActivity.class).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).containsAll(
                java.util.List.of("新版本：V5.2.7", rule.server.state.version.content)));
        // Closing must both hide the dialog and let the start go on.
        update.findViewById(R.id.updata_close).performClick();
        assertFalse(update.isShowing());
        assertEquals(HomeActivity.class.getName(), next());

        // Start-up must still end at the home screen when the version check fails.
        rule.server.route("my/index/checkversion", r -> { throw new IllegalStateException("down"); });    // no answer: home all the same
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), next());
    }

    @Test
    public void aForcedUpdateCannotBePutOff() throws Exception {
        rule.server.state.version.code = BuildConfig.VERSION_CODE + 1;
        rule.server.state.version.forced = true;
        Robolectric.buildActivity(StartActivity.class).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        // A forced update hides the close button, and no next screen is started.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.updata_close).getVisibility());
        assertEquals(null, next());
        // Starting the update asks again; dialog_right confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.updata_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();    // not on wifi: update all the same
        File apk = new File(app.getExternalFilesDir(null), "xuetang.apk");    // kept in the app's own folder
        // The download runs in the background, so the file is waited for; a non-empty length shows
        // bytes were written.
        idleUntil(apk::exists);
        assertTrue(apk.length() > 0);
    }
}
