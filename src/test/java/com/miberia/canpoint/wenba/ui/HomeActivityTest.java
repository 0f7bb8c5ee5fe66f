/*
 * Checks the home screen from the ui package under the shared Application: both app singletons
 * resolve to one context, the tab host holds its five tags, the setting tab's icon changes colour
 * when selected, and each tab's fragment is attached.
 */
package com.miberia.canpoint.wenba.ui;

import static com.miberia.canpoint.wenba.Ui.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TabHost;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older version's home, under the one Application whose start-up also ran the old one's. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Each test gets a fresh server with the app pointed at it, and the database managers reset.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void theOldHomeOpensWithItsFiveTabs() throws Exception {
        assertSame(XtApp.getXtApp(), MChatApplication.getInstance().getApplicationContext());
        // HomeActivity here resolves to this package's class, not the xuetang one.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A condition that never holds runs all 100 rounds: 20 s of the looper's clock, about 3 s
        // real, so start-up work settles.
        idleUntil(() -> false);

        TabHost tabs = home.findViewById(android.R.id.tabhost);
        for (String tab : new String[]{"question", "society", "photo", "video", "setting"})
            assertNotNull(tab, shadowOf(tabs).getSpecByTag(tab));
        tabs.setCurrentTabByTag("setting");
        assertEquals("setting", tabs.getCurrentTabTag());
        View icon = shadowOf(shadowOf(tabs).getSpecByTag("setting")).getIndicatorAsView().findViewById(R.id.tab_item_image);
        // getCurrent picks the drawable for the icon's present state, so its colour is read before
        // and after selecting.
        int unselected = ((GradientDrawable) icon.getBackground().getCurrent()).getColor().getDefaultColor();
        icon.setSelected(true);
        assertNotEquals("a tab's icon shows when it is chosen", unselected, ((GradientDrawable) icon.getBackground().getCurrent()).getColor().getDefaultColor());
        for (int id : new int[]{R.id.questionFragment, R.id.societyFragment, R.id.photo_fragment, R.id.xtPage, R.id.settingCenterFragment})
            assertNotNull(home.getSupportFragmentManager().findFragmentById(id));
    }
}
