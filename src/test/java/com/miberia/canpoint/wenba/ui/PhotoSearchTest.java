/*
 * Runs the photo search end to end under Robolectric against the rule's test server. The search
 * helper clicks the home screen's photo button, captures the camera's outgoing intent, feeds the
 * camera a result by hand, saves the crop, and waits for the result page. The page helper reads
 * the HTML that page loads into its WebView. One test expects a known problem's stored content and
 * a search recorded under the logged-in user; the other expects the not-found message and no
 * recorded search.
 */
package com.miberia.canpoint.wenba.ui;

import static com.miberia.canpoint.wenba.ui.QuestionsTest.app;
import static com.miberia.canpoint.wenba.ui.QuestionsTest.await;
import static com.miberia.canpoint.wenba.ui.QuestionsTest.login;
import static com.miberia.canpoint.wenba.ui.QuestionsTest.next;
import static com.miberia.canpoint.wenba.ui.QuestionsTest.photograph;
import static com.miberia.canpoint.wenba.ui.QuestionsTest.tapRow;
import static com.miberia.canpoint.wenba.ui.QuestionsTest.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ServerRule;
import com.miberia.canpoint.wenba.component.CameraActivity;
import com.miberia.canpoint.wenba.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** 拍照搜题 tab of the old home: photo, crop, the solution found by the server's search, the list of searches. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PhotoSearchTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** From the photo tab through the camera (which takes the picture at url) and the crop to the result's page. */
    private String search(String url) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.photo_image).performClick();
        CameraActivity camera = next(CameraActivity.class);
        // Captured before photograph(url), because receiveResult below needs this same intent to
        // route the result back to the camera; that result carries null data.
        Intent shot = shadowOf(app()).getNextStartedActivity();    // to the camera app()
        photograph(url);
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, null);
        CropImageActivity crop = next(CropImageActivity.class);
        crop.findViewById(R.id.save).performClick();
        // Polls until the crop has started the next screen, so next does not read before the
        // result page exists.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return page(next(AFTResultActivity.class));
    }

    /** The html the result's page shows (once it has one). */
    private static String page(AFTResultActivity result) throws Exception {
        // Reaches the WebView by position: the second child of the content frame's first child.
        // Reordering those views breaks this cast.
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The page fills its WebView only after the server answers, so it is polled to avoid
        // reading null.
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aPhotoOfAKnownProblemShowsItsSolutionAndStaysInTheTabsList() throws Exception {
        State.User me = login(rule, "13800000001");
        String solution = rule.server.state.praxis.get(0).content;
        assertEquals(solution, search(rule.server.url() + "img/praxis_1.png"));
        // The first recorded search must carry the logged-in user's guid.
        assertEquals(me.guid, rule.server.state.searches.get(0).guid);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View list = home.findViewById(R.id.aft_list);
        // A fresh home screen refills the list from the server after setup, so the row is awaited
        // before it is tapped.
        await(() -> view(list, "1回答") != null);
        tapRow(view(list, "1回答"));
        assertEquals(solution, page(next(AFTResultActivity.class)));
    }

    @Test
    public void aPhotoOfSomethingElseFindsNothing() throws Exception {
        login(rule, "13800000001");
        assertEquals("未找到答案，请重新拍照", search(rule.server.url() + "img/cat.png"));
        // A photo that matched nothing leaves the server's search list empty.
        assertEquals(0, rule.server.state.searches.size());
    }
}
