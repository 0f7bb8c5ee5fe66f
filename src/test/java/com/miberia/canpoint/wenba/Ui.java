package com.miberia.canpoint.wenba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.miberia.canpoint.wenba.ui.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests do as the host and the user: let the app work, read its screen. */
public class Ui {

    /** Runs the main looper (and its clock) until the condition holds: the server answers on other threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** The texts of the shown views under root. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return texts;
        if (root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return texts;
    }

    /** Opens the screen the app started last, as the system would; it must be of the class. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs in on the older version's login screen; returns the screen it opens next (its home). */
    public static Intent oldLogin(String account, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_account)).setText(account);
        ((EditText) login.findViewById(R.id.edittext_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        idleUntil(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Taps the row of the list that shows the text (waiting for it): the row's own listener, or else the list's. */
    public static void tapRow(AbsListView list, String text) throws InterruptedException {
        idleUntil(() -> row(list, text) != null);
        View row = row(list, text);
        if (!row.performClick()) list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The shown row of the list that holds the text, or null (the list scrolled on a page: the next call looks there). */
    public static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        int next = Math.max(list.getFirstVisiblePosition() + 1, list.getLastVisiblePosition());
        list.setSelection(next < list.getCount() ? next : 0);
        return null;
    }
}
