/*
 * Fetches grade 3's subjects through UriUtils the way the home fragment does and marks them all
 * open. It passes them as JSON to TecomSubjectSetActivity under "objcet", with grade_id 3. The
 * test switches every row off to check that saving is refused with a dialog, turns 数学 back on and
 * saves. It then reads the grade's shared preferences through ShareHelper to check the value
 * stored for each subject.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.row;
import static com.miberia.canpoint.wenba.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.xuetang.bean.home.HomeSubectListBean;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The recommended subjects of a grade (the server's), as HomeFragment opens it (no screen hosts HomeFragment) and reads them back. */
@RunWith(RobolectricTestRunner.class)
public class TecomSubjectSetActivityTest {

    /**
     * The rule's server answers the getSubject request below with the grade's subject list.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void oneSubjectAtLeastStaysOnAndTheChoiceIsKeptForTheGrade() throws Exception {
        List<HomeSubectListBean.DataBean.InfoBean> rows = new ArrayList<>();    // the grade's subjects, as HomeFragment asks
        // The callback runs asynchronously, so idleUntil waits for rows to fill; the raw cast adds
        // the list without checking its element types.
        UriUtils.newInstance().getSubject(RuntimeEnvironment.getApplication(), "3", null, null, (ok, list) -> rows.addAll((List) list));
        idleUntil(() -> !rows.isEmpty());
        // Setting is_open before serialising makes every switch start on, so each click below
        // turns one off.
        for (HomeSubectListBean.DataBean.InfoBean row : rows) row.setIs_open(true);    // none switched off yet
        String subjects = new Gson().toJson(rows);
        TecomSubjectSetActivity set = Robolectric.buildActivity(TecomSubjectSetActivity.class,
                new Intent().putExtra("objcet", subjects).putExtra("grade_id", 3)).setup().get();
        View screen = set.getWindow().getDecorView();
        row(screen, "语文").findViewById(R.id.switch_set).performClick();
        row(screen, "数学").findViewById(R.id.switch_set).performClick();
        // After these three clicks every subject is off, which is the case the save must refuse.
        row(screen, "英语").findViewById(R.id.switch_set).performClick();
        set.findViewById(R.id.bar_right).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请至少开启一个科目"));
        // The refusal leaves the screen open, so the user can correct the choice.
        assertFalse(set.isFinishing());

        // Re-enabling 数学 leaves one subject on, the least the save accepts.
        row(screen, "数学").findViewById(R.id.switch_set).performClick();
        Thread.sleep(600);    // the app takes a second tap on 确定 only after 500 ms
        set.findViewById(R.id.bar_right).performClick();
        // A successful save finishes with RESULT_OK and writes one entry per subject, keyed by
        // subject_key plus the subject's id, into the store named grade_name plus the grade. In
        // the map below, 数学 (id 2) is stored as 0 and the two switched-off subjects as 1.
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // 0: shown on home, as HomeFragment reads it
        assertEquals(Map.of(ShareMode.subject_key + "1", 1, ShareMode.subject_key + "2", 0, ShareMode.subject_key + "3", 1),
                ShareHelper.newInstance().init(RuntimeEnvironment.getApplication(), ShareMode.grade_name + 3).getAll());
    }
}
