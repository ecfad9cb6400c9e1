/*
 * Holds the Robolectric helpers the shell tests share, plus a tour that starts the app from its
 * launch intent, snapshots the privacy dialog, agrees, follows the started activities to the main
 * screen and snapshots that. open builds and resumes the activity an intent names and then drains
 * the main looper. next pops the oldest intent the app started. shot draws a window, with an
 * optional dialog centred over a dimmed copy of it, into a PNG. Started intents are never opened
 * by themselves, so callers pair each action that starts a screen with next, and with open if they
 * want to go there.
 */
package lanvavan.vnopqwk.vnoadwqr.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.renlh.cnjioasdew.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app from its launcher activity as Android would, agrees to the privacy dialog and writes a PNG of
 * each screen to target/screens. The start test runs it too (first launch: dialog, agree, five tabs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {
    static void idle() {
        // Runs every task queued on the paused main looper, so work the app posts during setup or
        // a click has run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the intent names. */
    static Activity open(Intent intent) throws Exception {
        // Takes the class from the intent's component, so the intent must be explicit; asSubclass
        // throws ClassCastException if the name is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, and passing the intent makes
        // it what getIntent returns.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        System.out.println("shown: " + type.getSimpleName());
        return activity;
    }

    static Intent next() {
        // Removes and returns the oldest intent the application started, or null when none is
        // left, so each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void shot(Activity activity, Dialog dialog, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has been laid out by setup's visible step at 360x640dp, which is 720x1280
        // pixels at xhdpi's density of 2; a width or height of zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            // Alpha 0x99 is 153 of 255, about 60% black over the activity.
            canvas.drawColor(0x99000000);
            // Centres the dialog: for example, a 640-pixel-wide dialog on the 720-pixel screen
            // moves (720 - 640) / 2 = 40 pixels right.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // A relative path, so it lands under the working directory of the test run.
        File file = new File("target/screens/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote: " + file);
    }

    @Test
    public void tour() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("shown: privacy dialog over " + activity.getClass().getSimpleName());
        shot(activity, dialog, "01-privacy-dialog.png");
        dialog.findViewById(R.id.agree).performClick();
        assertTrue(activity.isFinishing());
        // Opens each started activity in turn until none is pending, so the loop ends on the last
        // screen of the chain, which must be the main screen.
        for (Intent intent = next(); intent != null; intent = next()) {
            activity = open(intent);
        }
        assertEquals(5, ((QMUITabSegment) activity.findViewById(R.id.tabs)).getTabCount());
        shot(activity, null, "02-main.png");
    }
}
