/*
 * One Robolectric test opens TaStyudyActivity for another user's guid and checks that it lists
 * what that user bought: one course, one package and one live course, three in all. A tap on the
 * live course only shows a toast, while a tap on the course opens ComboDetailActivity with its id.
 * Without a guid the screen finishes at once.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.personal;

import static com.miberia.canpoint.wenba.Ui.next;
import static com.miberia.canpoint.wenba.Ui.row;
import static com.miberia.canpoint.wenba.Ui.screen;
import static com.miberia.canpoint.wenba.Ui.showing;
import static com.miberia.canpoint.wenba.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.course.ComboDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ta在学 (from another user's page): the courses, packages and live courses he bought; only a course opens. */
@RunWith(RobolectricTestRunner.class)
public class TaStyudyActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Builds the screen with the user_guid extra; passing null leaves the extra null.
     */
    private TaStyudyActivity open(String guid) {
        return Robolectric.buildActivity(TaStyudyActivity.class, new Intent().putExtra("user_guid", guid)).setup().get();
    }

    @Test
    public void anotherUsersCoursesShowAndACourseOpens() throws Exception {
        State.User other = rule.server.state.addUser("13900139000", "xuetang2");
        // Course 102, group 1 and live 501 are what the screen must list; the titles checked below
        // are the ones the server state holds for these ids.
        other.courses.put("102", 0);
        other.groups.add("1");
        other.lives.add("501");
        TaStyudyActivity study = open(other.guid);
        showing(study, "共3个课程", "一年级数学上册同步精讲", "一年级语数全科套餐", "八升九数学暑假衔接班");
        row(screen(study), "八升九数学暑假衔接班").performClick();
        assertEquals("该课程占时未开放", toast());
        row(screen(study), "一年级数学上册同步精讲").performClick();
        assertEquals("102", next(ComboDetailActivity.class).getIntent().getStringExtra("course_id"));

        assertTrue(open(null).isFinishing());    // no user named
    }
}
