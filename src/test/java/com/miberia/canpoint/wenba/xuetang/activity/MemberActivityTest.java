/*
 * Tests a membership campaign's screen (MemberActivity) opened with campaign id 7. The screen
 * lists the copies left at each school level. Choosing a level goes through MemberTypeActivity,
 * and its result is handed back by hand. Buying goes through a confirmation dialog and the order
 * screen, paid with coins, and a freshly opened campaign screen then shows one copy fewer for that
 * level.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static com.miberia.canpoint.wenba.Ui.logIn;
import static com.miberia.canpoint.wenba.Ui.shows;
import static com.miberia.canpoint.wenba.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A membership campaign's QR code (畅学VIP): copies left by school level, the level chosen, the VIP bought. */
@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** The campaign's screen as the scanner (ZxingUtils) opens it for ".../pay/vip/newvipbuy?aid=7". */
    private static MemberActivity campaign() throws InterruptedException {
        // The campaign id travels in the "member_id" extra, as a scan of the campaign's code would
        // pass it.
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, new Intent().putExtra("member_id", "7")).setup().get();
        // Waiting for a level's remaining count shows the server's copies have loaded.
        idleUntil(() -> shows(member, "小学\n剩余2份"));
        return member;
    }

    @Test
    public void aCampaignSellsItsCopiesOfVipByLevel() throws Exception {
        State.User user = rule.server.state.addUser("13800138000", "xuetang1");
        user.coins = 50;
        logIn(user);
        MemberActivity member = campaign();
        assertTrue(shows(member, "初中\n剩余1份"));
        member.findViewById(R.id.member_click).performClick();
        idleUntil(() -> shows(member, "一年级畅学VIP"));
        // The open button shows the copies left for the level in use, two at first.
        assertTrue(shows(member, "立即开通（剩余2份）"));

        member.findViewById(R.id.member_level).performClick();
        MemberTypeActivity level = started(MemberTypeActivity.class);
        assertNotNull("its back button shows", ((ImageView) level.findViewById(R.id.bar_left)).getDrawable());
        RecyclerView levels = level.findViewById(R.id.share_recycler);
        // Row index 1 is the second level in the list.
        levels.getChildAt(1).performClick();    // 初中
        // Robolectric does not deliver the level screen's result on its own, so it is passed to
        // the campaign screen explicitly.
        shadowOf(member).receiveResult(level.getIntent(), Activity.RESULT_OK, shadowOf(level).getResultIntent());
        idleUntil(() -> shows(member, "七年级畅学VIP"));
        assertEquals("立即开通（剩余1份）", ((TextView) member.findViewById(R.id.member_open)).getText().toString());

        member.findViewById(R.id.member_open).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        IndentActivity indent = started(IndentActivity.class);
        idleUntil(() -> shows(indent, "全品币支付"));
        indent.findViewById(R.id.intent_click).performClick();
        idleUntil(() -> State.member(user, "9"));
        // 50 coins less the VIP's price of 40 leaves 10.
        assertEquals(10, user.coins);
        // A fresh campaign screen reloads the counts from the server, so the level bought from is
        // down from 1 to 0.
        assertTrue(shows(campaign(), "初中\n剩余0份"));
    }
}
