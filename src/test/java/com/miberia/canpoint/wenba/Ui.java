package com.miberia.canpoint.wenba;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.server.State;
import com.miberia.canpoint.wenba.ui.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests do as the host and the user: let the app work, read its screen. */
public class Ui {

    /** Runs the main looper (and its clock) until the condition holds: the server answers on other threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds: about 3 s of real time and 20 s of the app's clock. It returns
        // without failing; callers check the condition themselves.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** The texts of the shown views under root. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Hidden views and everything under them are skipped.
        if (root.getVisibility() != View.VISIBLE) return texts;
        if (root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return texts;
    }

    public static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the shown text under root as the user does: the touch goes to the nearest clickable view holding it. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Exact match, unlike withText, which matches a part of the text.
     */
    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The first shown TextView under root whose text contains the text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The list row (the RecyclerView's child) that shows the text. */
    public static View row(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Waits until the screen shows each text (within a shown TextView's text), and fails if one never comes. */
    public static void showing(Activity screen, String... texts) throws InterruptedException {
        for (String text : texts) {
            idleUntil(() -> withText(screen.getWindow().getDecorView(), text) != null);
            // Fails with the missing text as the message.
            Assert.assertNotNull(text, withText(screen.getWindow().getDecorView(), text));
        }
    }

    /** The screen the app starts next, built from the app's own intent; fails when it is another. */
    public static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // peek waits without consuming the intent; the next line takes it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // With nothing started the comparison is against null, so the failure names the expected
        // screen.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the text key by key, as the user does: the app's text watchers see one character at a time. */
    public static void type(View edit, String text) {
        // Unlike setText, which makes one change for the whole text.
        for (char c : text.toCharArray()) ((EditText) edit).append(String.valueOf(c));
    }

    /** Fills the field and taps the screen's 下一步 (R.id.next). */
    public static void enter(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(R.id.next).performClick();
    }

    /** The text of the latest toast (the app's toasts carry their own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from the app's own toast view, which must hold R.id.message.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    /** The app's message dialog (CustomDialog) shown last, or null (also while the loading dialog is the last). */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The loading dialog has no R.id.dialog_message, so it yields null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_message) != null ? dialog : null;
    }

    /** The user, logged in on this device as a login leaves him: the app keeps his guid and this device's sameid. */
    public static State.User logIn(State.User user) {
        // The sameid is stored on the user too, so the server's state agrees with the app. guid u1
        // gives android:u1.
        XtApp.getXtApp().setSameid(user.sameid = "android:" + user.guid);
        XtApp.getXtApp().setGuid(user.guid);
        return user;
    }

    /** An order of the user's (type 2: a course, 6: a package), paid daysAgo days ago, as the orders job records one. */
    public static void paid(State state, State.User user, String type, String id, int daysAgo) {
        State.Order order = new State.Order();
        order.guid = user.guid;
        order.type = type;
        order.cid = id;
        order.status = 2;
        // The L keeps the product long: 30 days is 2,592,000,000 ms, past the int limit of
        // 2,147,483,647.
        order.paid = System.currentTimeMillis() - daysAgo * 86400000L;
        state.orders.add(order);
    }

    /** Home, with the user logged in on this device, on its 我 tab once it shows him as the server has him. */
    public static HomeActivity mine(State.User user) throws InterruptedException {
        logIn(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // R.id.home_four is the 我 tab.
        home.findViewById(R.id.home_four).performClick();
        // Waits until the nickname from the server is shown.
        idleUntil(() -> texts(home.getWindow().getDecorView()).contains(user.nickname));
        return home;
    }

    /** The next screen of the class the app starts (skipping others it starts meanwhile, like home's VIP pop-up), set up. */
    public static <T extends Activity> T started(Class<T> cls) throws InterruptedException {
        // An array, so the lambda can store what it finds.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each started intent is consumed, including the ones skipped.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        });
        if (found[0] == null) throw new AssertionError(cls.getSimpleName() + " was not started");
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** Whether the screen shows the text. */
    public static boolean shows(Activity screen, String text) {
        return texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** Logs in on the older version's login screen; returns the screen it opens next (its home). */
    public static Intent oldLogin(String account, String password) throws InterruptedException {
        // Built directly, not through an intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_account)).setText(account);
        ((EditText) login.findViewById(R.id.edittext_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        // The login screen finishes once it has opened home.
        idleUntil(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Taps the row of the list that shows the text (waiting for it): the row's own listener, or else the list's. */
    public static void tapRow(AbsListView list, String text) throws InterruptedException {
        idleUntil(() -> row(list, text) != null);
        View row = row(list, text);
        // performClick returns false when the row has no listener of its own; then the list's item
        // click is used.
        if (!row.performClick()) list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The shown row of the list that holds the text, or null (the list scrolled on a page: the next call looks there). */
    public static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        // Moves on about a page per call and wraps to 0 at the end. First 0 and last 5 go to 5;
        // first 3 and last 3 go to 4.
        int next = Math.max(list.getFirstVisiblePosition() + 1, list.getLastVisiblePosition());
        list.setSelection(next < list.getCount() ? next : 0);
        return null;
    }
}
