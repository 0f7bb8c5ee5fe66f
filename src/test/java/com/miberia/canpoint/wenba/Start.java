/*
 * Runs the app end to end for viewing: main starts the local server, points the app at it through
 * a system property, then runs the Screens test through JUnit. Screens launches the manifest's
 * launcher activity and follows each activity the shown one starts, printing its visible view tree
 * and saving a PNG per screen and per newly shown dialog. A run ends when a screen starts nothing
 * within its wait.
 */
package com.miberia.canpoint.wenba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberia.canpoint.wenba.server.XtServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README: mvn -q test-compile exec:java): the replacement server on a free loopback port, then the app
 * under Robolectric from its manifest, following its own navigation; each screen's views are printed and drawn to
 * target/screens/.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        // Port 0 lets the server pick a free port; its URL is read back afterwards.
        XtServer server = XtServer.start(0);
        System.setProperty("xuetang.server", server.url());
        System.out.println("server: " + server.url());
        Result result = JUnitCore.runClasses(Screens.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit status reports the test result: 0 when every check passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Not named *Test, so surefire leaves it out. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screens {

        private final Application app = RuntimeEnvironment.getApplication();
        /**
         * Counts shown screens across both runs, giving output files their order prefix, e.g.
         * "3-HomeActivity".
         */
        private int screen;

        @Test
        public void run() throws Exception {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int run = 1; run <= 2; run++) {    // the first run, then a later one
                System.out.println("\n######## run " + run);
                // show returns the intent the screen started; null stops this run.
                for (Intent next = launcher; next != null; ) next = show(next);
            }
        }

        /** Opens the intent's activity as the system would, lets it work, prints and draws it; returns what it started. */
        private Intent show(Intent intent) throws Exception {
            // Dialogs already shown by earlier screens are counted so only this screen's new ones
            // get printed.
            int dialogs = ShadowDialog.getShownDialogs().size();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Activity activity = controller.get();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null) {    // the user allows
                shadowOf(app).clearNextStartedActivities();    // the system's permission dialog
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // An all-zero result array means every permission granted, as PERMISSION_GRANTED
                // is 0.
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            }
            Intent next = null;
            for (int i = 0; i < 30 && next == null; i++) {    // up to 30 s of the app's clock, 3 s for the server to answer
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // getNextStartedActivity removes the intent it returns; the loop stops at the
                // first one, which becomes the next screen.
                next = shadowOf(app).getNextStartedActivity();
            }
            String name = ++screen + "-" + activity.getClass().getSimpleName();
            print(name, activity.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size()))
                if (dialog.isShowing()) print(name + "-dialog", dialog.getWindow().getDecorView());
            // Only finishing screens are torn down; the others are left created.
            if (activity.isFinishing()) controller.pause().stop().destroy();
            return next;
        }

        private static void print(String name, View root) throws Exception {
            System.out.println("\n=== " + name);
            dump(root, "");
            // The root must already be laid out: createBitmap rejects a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screens/" + name + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("-> " + png);
        }

        /** The visible views: class, id, text. */
        private static void dump(View view, String indent) {
            // Hidden and gone views are skipped along with their whole subtree.
            if (view.getVisibility() != View.VISIBLE) return;
            String line = indent + view.getClass().getSimpleName();
            try {
                if (view.getId() != View.NO_ID) line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException generated) {
                // Ids made at runtime have no resource entry, so the numeric id is printed
                // instead.
                line += " #" + view.getId();
            }
            // Newlines are escaped so each view stays on one output line.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                line += " \"" + ((TextView) view).getText().toString().replace("\n", "\\n") + "\"";
            System.out.println(line);
            // Each level of depth adds two spaces of indent.
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
