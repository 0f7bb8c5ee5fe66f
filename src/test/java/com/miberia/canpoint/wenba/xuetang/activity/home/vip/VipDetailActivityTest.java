/*
 * Exercises buying a VIP membership and the rules around it. One path runs from home's timed
 * pop-up to the plan screen, through a coin-paid order, to MyVipActivity, and on to an expired
 * membership. Another bargains the price down before buying. A third shows the refusals when the
 * user already holds grade "3"'s membership. Every test starts from logIn, and coins, memberships,
 * orders and bargains are then read straight from rule.server.state.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.vip;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.shows;
import static com.miberia.canpoint.wenba.Ui.started;
import static com.miberia.canpoint.wenba.Ui.texts;
import static com.miberia.canpoint.wenba.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.Ui;
import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.xuetang.activity.BulletFrameActivity;
import com.miberia.canpoint.wenba.xuetang.activity.CutActivity;
import com.miberia.canpoint.wenba.xuetang.activity.CutListActivity;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.IndentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Choosing and buying a VIP plan (paid with coins on the server), or bargaining it down first; one VIP a grade at a time. */
@RunWith(RobolectricTestRunner.class)
public class VipDetailActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Used to check, through its shadow, that no screen was started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private State.User user;

    /**
     * Runs before each test, so every test starts with a new logged-in user holding 100 coins; a
     * test that needs a membership adds it afterwards.
     */
    @Before
    public void logIn() {
        user = rule.server.state.addUser("13800138000", "xuetang1");
        user.coins = 100;
        Ui.logIn(user);
    }

    @Test
    public void homesVipPopUpLeadsToAVipBoughtWithCoinsThatIsTheUsersUntilItEnds() throws Exception {
        // popinfo is left as the server has it, so home's timer brings up the VIP pop-up.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Thread.sleep(10500);    // home asks for its pop-up every 10 s on the wall clock
        // The pop-up's frame_click leads to the plan screen.
        started(BulletFrameActivity.class).findViewById(R.id.frame_click).performClick();
        VipDetailActivity vip = started(VipDetailActivity.class);
        idleUntil(() -> shows(vip, "¥30.00"));
        assertTrue(texts(vip.getWindow().getDecorView()).containsAll(List.of("一年级", "七年级", "高一", "1个月", "¥30.00", "12个月", "¥198.00")));
        // With no plan tapped, buying orders the 1-month plan at ¥30.00, as the order screen then
        // shows.
        vip.findViewById(R.id.buy_vip).performClick();

        IndentActivity indent = started(IndentActivity.class);
        idleUntil(() -> shows(indent, "全品币支付"));
        assertTrue(texts(indent.getWindow().getDecorView()).containsAll(List.of("会员订单确认", "¥30.00", "（可用余额100.0元）")));
        indent.findViewById(R.id.intent_click).performClick();

        MyVipActivity mine = started(MyVipActivity.class);
        idleUntil(() -> shows(mine, "会员有效期：1个月"));
        // The expiry date is formatted from the membership the server stored under grade "3", so
        // it is the same instant the app shows, 30 days ahead.
        assertTrue(shows(mine, "会员到期日：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.vips.get("3").until)) + "    还有30天"));
        // 100 coins minus the 30 paid leaves 70.
        assertEquals(70, user.coins);
        assertTrue(State.member(user, "3"));

        // Moving until one second into the past ends the membership at once, which State.member
        // then reports.
        user.vips.get("3").until = System.currentTimeMillis() - 1000;    // a month later
        MyVipActivity later = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        idleUntil(() -> shows(later, "会员有效期：1个月"));
        // A fresh screen loads the ended membership and shows its expired tag.
        assertEquals(View.VISIBLE, later.findViewById(R.id.vip_card_false_tag).getVisibility());
        assertFalse(State.member(user, "3"));
    }

    @Test
    public void aBargainStartedFromTheVipPlansCutsItsPrice() throws Exception {
        // Built directly, without home's pop-up.
        VipDetailActivity vip = Robolectric.buildActivity(VipDetailActivity.class).setup().get();
        idleUntil(() -> shows(vip, "找好友砍价") && shows(vip, "¥30.00"));
        vip.findViewById(R.id.vip_cut).performClick();
        CutActivity cut = started(CutActivity.class);
        idleUntil(() -> shows(cut, "已经砍5元,还可以找好友帮砍掉 20元"));
        // A new bargain starts with a first cut of 5: ¥25.00 against the original ¥30.00, with
        // 10.00 as the lowest price.
        assertTrue(texts(cut.getWindow().getDecorView()).containsAll(List.of("一年级VIP会员1个月", "¥30.00", "¥25.00", "原价30.00", "最低砍购价10.00")));
        cut.findViewById(R.id.cut_wx_tag).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();    // to WeChat through Umeng's stand-in
        // Buying from the bargain orders at its current price, not the plan's.
        cut.findViewById(R.id.cut_buy_tag).performClick();

        IndentActivity indent = started(IndentActivity.class);
        idleUntil(() -> shows(indent, "全品币支付"));
        // The order shows the 5 cut as a discount and ¥25.0 to pay.
        assertTrue(texts(indent.getWindow().getDecorView()).containsAll(List.of("-¥5.0", "¥25.0")));
        indent.findViewById(R.id.intent_click).performClick();
        idleUntil(() -> State.member(user, "3"));
        // 100 coins minus the 25 paid leaves 75.
        assertEquals(75, user.coins);

        CutListActivity bargains = Robolectric.buildActivity(CutListActivity.class).setup().get();
        idleUntil(() -> shows(bargains, "一年级VIP会员1个月"));
        assertEquals(View.VISIBLE, bargains.findViewById(R.id.cutList_end).getVisibility());    // over once bought
    }

    @Test
    public void aMemberCanNeitherBuyNorBargainTheSameVipAgain() throws Exception {
        State.Membership m = new State.Membership();
        m.plan = "31";
        // 86400000 ms is 24 hours, so the grade-3 membership is running while the test clicks.
        m.until = System.currentTimeMillis() + 86400000L;
        user.vips.put("3", m);
        VipDetailActivity vip = Robolectric.buildActivity(VipDetailActivity.class).setup().get();
        idleUntil(() -> shows(vip, "找好友砍价") && shows(vip, "¥30.00"));
        vip.findViewById(R.id.buy_vip).performClick();
        // Buying is refused with a toast while the membership runs.
        idleUntil(() -> "已购买".equals(toast()));
        assertEquals("已购买", toast());
        vip.findViewById(R.id.vip_cut).performClick();
        idleUntil(() -> "用户已经是当前会员".equals(toast()));
        assertEquals("用户已经是当前会员", toast());
        // Neither refusal reaches the server's orders or bargains, and no screen was started.
        assertTrue(rule.server.state.orders.isEmpty() && rule.server.state.bargains.isEmpty());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
