/*
 * Checks what a grade-3 membership gives in VipListActivity. While it runs, the member claims the
 * grade's VIP courses for free and they land in user.courses. Once it has ended, claiming opens a
 * dialog that leads to the VIP plans, and nothing is granted. The @Before method puts one shared
 * Membership object into user.vips, so a test can end it by changing its until field before
 * opening any screen.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.vip;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.shows;
import static com.miberia.canpoint.wenba.Ui.started;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A membership frees its grade's VIP courses, while it runs: the member claims them from 我的VIP. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")    // a phone's screen: the course list sits under the membership's figures
public class VipListActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private State.User user;
    private final State.Membership membership = new State.Membership();

    @Before
    public void aMemberOfTheFirstGrade() {
        user = rule.server.state.addUser("13800138000", "xuetang1");
        logIn(user);
        membership.plan = "31";
        membership.months = 1;
        // 86400000 ms is 24 hours, so the membership is running while the test works.
        membership.until = System.currentTimeMillis() + 86400000L;
        user.vips.put("3", membership);
    }

    @Test
    public void aMemberClaimsTheVipCoursesOfHisGradeForFree() throws Exception {
        MyVipActivity mine = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        idleUntil(() -> shows(mine, "会员有效期：1个月"));
        // buy_intent_viplist opens the list of the grade's VIP courses.
        mine.findViewById(R.id.buy_intent_viplist).performClick();
        VipListActivity list = started(VipListActivity.class);
        // Waits for both the course list and the claim counter, which may arrive separately,
        // before the texts are asserted.
        idleUntil(() -> shows(list, "一年级语文上册同步精讲") && shows(list, "我已免费领取0个课程，总价 ¥0"));
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(List.of("一年级会员专属课程", "语文", "数学", "免费学习", "我已免费领取0个课程，总价 ¥0")));
        assertFalse(shows(list, "一年级英语自然拼读"));    // not a VIP course

        list.findViewById(R.id.member_receive).performClick();
        // Claiming asks for confirmation first; dialog_right confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        idleUntil(() -> "领取成功".equals(toast()));
        assertEquals("领取成功", toast());
        // The claim adds course "101" to the user's courses on the server.
        assertTrue(user.courses.containsKey("101"));
        // Once claimed, the list offers 开始学习 instead of the free offer.
        assertTrue(shows(list, "开始学习"));
    }

    @Test
    public void anEndedMembershipFreesNothingAndOffersTheVipPlans() throws Exception {
        // Ending the membership before any screen loads means every screen below sees it as over.
        membership.until = System.currentTimeMillis() - 1000;
        VipDetailActivity vip = Robolectric.buildActivity(VipDetailActivity.class).setup().get();
        idleUntil(() -> shows(vip, "¥30.00"));
        vip.findViewById(R.id.buy_intent_viplist).performClick();
        VipListActivity list = started(VipListActivity.class);
        idleUntil(() -> shows(list, "免费学习"));
        list.findViewById(R.id.member_receive).performClick();
        // For an ended membership the claim button opens a 开通会员 dialog instead of claiming.
        assertEquals("开通会员", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        // Confirming leads to the VIP plans, and no course has been given.
        started(VipDetailActivity.class);
        assertTrue(user.courses.isEmpty());
    }
}
