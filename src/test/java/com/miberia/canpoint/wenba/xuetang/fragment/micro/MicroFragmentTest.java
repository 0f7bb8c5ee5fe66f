/*
 * Robolectric tests drive the home screen's course tab against the server kept by ServerRule,
 * covering subjects, course types, banners, grade choice, search and scanning. Each test opens
 * home through home(), which first removes the server's pop-up and waits for a course-type label
 * before any tap. Screens are read as lists of texts and waited on with idleUntil, because their
 * content arrives from the server asynchronously. Scanning goes through scan(), which sets a
 * system property for the capture activity and carries its result back to home by hand.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.micro;

import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.screen;
import static com.miberia.canpoint.wenba.Ui.tap;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.ActionActivity;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.ScanLoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.ComboDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.FreeDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.SearchCourseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.TypeCourseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.LiveBroadcastActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipListActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The 微课 tab: a grade's subjects and their courses by version and type, the course types, the banners, search, scan. */
@RunWith(RobolectricTestRunner.class)
public class MicroFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The application's shadow is used to read started activities and to grant the camera
     * permission.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private HomeActivity home() throws InterruptedException {
        rule.server.state.popinfo = null;    // no VIP pop-up over home
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The course-type label appears only after the tab's data has loaded, so it marks home as
        // ready.
        idleUntil(() -> texts(screen(home)).contains("期末复习"));
        return home;
    }

    @Test
    public void aSubjectsCoursesAreFilteredByVersionAndOpenTheirPage() throws Exception {
        HomeActivity home = home();
        tap(screen(home), "数学");
        idleUntil(() -> texts(screen(home)).contains("共找到 2 个课程"));
        // Both version tabs, both type tabs, and both courses with their lesson counts and prices
        // must all show at once.
        assertTrue(texts(screen(home)).containsAll(List.of("人教版", "北师大版", "教材同步", "期末复习",
                "一年级数学上册同步精讲", "2课时", "69.00", "一年级数学 20以内加减法专题", "1课时", "49.00")));
        // The second version narrows the list from 2 courses to 1 and drops the synchronised
        // course.
        tap(screen(home), "北师大版");
        idleUntil(() -> texts(screen(home)).contains("共找到 1 个课程"));
        assertFalse(texts(screen(home)).contains("一年级数学上册同步精讲"));
        tap(screen(home), "一年级数学 20以内加减法专题");
        ComboDetailActivity detail = next(ComboDetailActivity.class);
        idleUntil(() -> texts(screen(detail)).contains("凑十法"));
        assertTrue(texts(screen(detail)).containsAll(List.of("一年级数学 20以内加减法专题", "¥49.00", "期末复习", "180天")));

        // A second home is built so that recreate() can rebuild it while a subject's course list
        // is showing; the rebuilt page must show its course types again.
        ActivityController<HomeActivity> turned = Robolectric.buildActivity(HomeActivity.class).setup();
        idleUntil(() -> texts(screen(turned.get())).contains("期末复习"));
        tap(screen(turned.get()), "数学");
        idleUntil(() -> texts(screen(turned.get())).contains("共找到 2 个课程"));
        turned.recreate();    // the phone turns on a subject's courses: the page is built again
        idleUntil(() -> texts(screen(turned.get())).contains("期末复习"));
        assertTrue(texts(screen(turned.get())).contains("期末复习"));
    }

    @Test
    public void aTypeListsTheGradesCoursesOfItBySubjectAndABannerOpensItsPage() throws Exception {
        HomeActivity home = home();
        tap(screen(home), "期末复习");
        TypeCourseActivity type = next(TypeCourseActivity.class);
        idleUntil(() -> texts(screen(type)).contains("共找到 1 个课程"));
        assertTrue(texts(screen(type)).containsAll(List.of("数学", "英语", "系统复习全学期内容，期末考试稳步提分", "一年级数学 20以内加减法专题")));
        // Switching subject on the type page replaces the listed course with the English one.
        tap(screen(type), "英语");
        idleUntil(() -> texts(screen(type)).contains("一年级英语自然拼读"));
        assertFalse(texts(screen(type)).contains("一年级数学 20以内加减法专题"));

        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.banner_viewpager)).getChildAt(1).performClick();
        next(ActionActivity.class);    // banner encode 2: the promotion page
        // Each entry is checked only by the class of the next started activity; with no user
        // logged in, sign-in starts login.
        String[][] entries = {{"签到", LoginActivity.class.getName()}, {"会员", VipListActivity.class.getName()},
                {"直播课", LiveBroadcastActivity.class.getName()}};
        for (String[] entry : entries) {
            tap(screen(home), entry[0]);
            assertEquals(entry[1], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aChosenGradeShowsItsSubjectsAndCoursesAndIsSavedForTheUser() throws Exception {
        // A user is logged in so that the chosen grade has a record to be saved to.
        State.User user = logIn(rule.server.state.addUser("13800138000", "xuetang1"));
        HomeActivity home = home();
        home.findViewById(R.id.micro_grade).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "七年级");
        // The seventh grade shows its own course, and its subjects leave out 语文.
        idleUntil(() -> texts(screen(home)).contains("七年级数学有理数专题"));
        assertFalse(texts(screen(home)).contains("语文"));
        // The grade is saved to the user's server record after the list has refreshed, so the save
        // is waited on separately.
        idleUntil(() -> "9".equals(user.grade));
        assertEquals("9", user.grade);
    }

    @Test
    public void searchFindsCoursesByTitleAndKeepsTheHistory() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.micro_search).performClick();
        SearchCourseActivity search = next(SearchCourseActivity.class);
        ((EditText) search.findViewById(R.id.micro_edit)).setText("一年级数学");
        tap(screen(search), "搜索");
        idleUntil(() -> texts(screen(search)).contains("共找到 2 个课程"));
        assertTrue(texts(screen(search)).contains("一年级数学 20以内加减法专题"));
        ((EditText) search.findViewById(R.id.micro_edit)).setText("化学");
        Thread.sleep(600);
        tap(screen(search), "搜索");
        // A search with no match shows the empty message rather than an empty list.
        idleUntil(() -> texts(screen(search)).contains("没有找到相关课程哦~"));

        // A new search screen lists both earlier queries under the history heading, so the history
        // outlives the activity; tapping one runs it again.
        SearchCourseActivity again = Robolectric.buildActivity(SearchCourseActivity.class).setup().get();
        assertTrue(texts(screen(again)).containsAll(List.of("搜索历史", "一年级数学", "化学")));
        tap(screen(again), "一年级数学");
        idleUntil(() -> texts(screen(again)).contains("共找到 2 个课程"));
    }

    /** The user scans `code` from the 微课 tab: the scanner stand-in reads it and hands it back to home. */
    private void scan(HomeActivity home, String code) {
        // The property is set just before the click and cleared once the capture activity is
        // built, so it applies to exactly one capture.
        System.setProperty("zxing.scan", code);
        home.findViewById(R.id.micro_scan).performClick();
        // The click starts capture through the application; that intent both builds the scanner
        // and serves as the request handed back.
        Intent capture = shadowOf(app).getNextStartedActivity();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        System.clearProperty("zxing.scan");
        // Robolectric delivers no activity result by itself, so the scanner's code and intent are
        // passed to home through receiveResult.
        shadowOf(home).receiveResult(capture, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scannedCodesOpenTheirCourseFreeCourseOrTheWebLoginToConfirm() throws Exception {
        // The camera permission is granted so that the scan click reaches the capture activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = home();
        // A package link opens the package page with its packid value as course_id.
        scan(home, "https://m.studyportal.example/pack/pack/detail?packid=102");
        assertEquals("102", next(ComboDetailActivity.class).getIntent().getStringExtra("course_id"));
        // A free-course link opens the free page with the number after d- as course_id.
        scan(home, "http://m.studyportal.example/free/d-2");
        assertEquals("2", next(FreeDetailActivity.class).getIntent().getStringExtra("course_id"));
        scan(home, "https://m.studyportal.example/pack/pack/detail?packid=999");    // no such course
        // Each of the three scans so far made one lead?lead.newqrcode request; once the third is
        // seen, the unknown course must have started no screen.
        idleUntil(() -> rule.server.requests.stream().filter(r -> r.equals("lead?lead.newqrcode")).count() == 3);
        assertNull(shadowOf(app).getNextStartedActivity());

        String login = "https://m.studyportal.example/app?code=CPPC-LOGIN-FROM-APP:";
        rule.server.state.qrLogins.put("k7", "");    // the web site shows its login code
        // Without a login, the web-login code opens login with login_tag 2.
        scan(home, login + "k7");
        assertEquals(2, next(LoginActivity.class).getIntent().getIntExtra("login_tag", 0));
        State.User user = logIn(rule.server.state.addUser("13800138000", "xuetang1"));
        scan(home, login + "k7");
        ScanLoginActivity confirm = next(ScanLoginActivity.class);
        tap(screen(confirm), "确认登录");
        idleUntil(confirm::isFinishing);
        // Confirming stores the user's guid against the key, which marks the code as used.
        assertEquals(user.guid, rule.server.state.qrLogins.get("k7"));
        scan(home, login + "k7");    // used
        idleUntil(() -> "当前二维码无效".equals(toast()));
        assertEquals("当前二维码无效", toast());
    }
}
