/*
 * Drives StartActivity under Robolectric through the paths of its privacy dialog other than
 * agreeing: a launch after the first, a refusal, and the link in the dialog's text. Each test
 * opens the activity with the inherited open helper, then finds the dialog through ShadowDialog
 * and takes the intents the app started from next(), one per call and in the order they were
 * started.
 */
package lanvavan.vnopqwk.vnoadwqr.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.renlh.cnjioasdew.R;

import lanvavan.vnopqwk.vnoadwqr.activity.LauncherActivity;
import lanvavan.vnopqwk.vnoadwqr.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start chain; the first launch with agree is StartTour's tour, inherited. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends StartTour {
    /**
     * Names StartActivity directly, so open builds that activity instead of resolving the
     * package's launch intent as the tour does.
     */
    private final Intent launch = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);

    @Test
    public void laterLaunchSkipsTheDialog() throws Exception {
        // Storing first=false before the activity starts makes this launch look like a later one;
        // apply updates the in-memory preferences at once, so StartActivity reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                .edit().putBoolean("first", false).apply();
        assertTrue(open(launch).isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // With the flag cleared, the start screen closes and hands on straight to
        // LauncherActivity, and no dialog is ever shown.
        assertEquals(LauncherActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void disagreeFinishes() throws Exception {
        Activity start = open(launch);
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        assertTrue(start.isFinishing());
        // Refusing closes the start screen without starting anything, so the started-activity
        // queue is empty.
        assertNull(next());
    }

    @Test
    public void linkOpensTheUserAgreement() throws Exception {
        open(launch);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        // Calls the first clickable span of the dialog message as a tap on the link would, which
        // must start the agreement screen with type 1.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        Intent intent = next();
        assertEquals(1, intent.getIntExtra("type", -1));
        // Following the started intent opens the real agreement screen, whose text must begin with
        // the user agreement heading.
        TextView content = open(intent).findViewById(R.id.content);
        assertTrue(content.getText().toString().startsWith("用户协议"));
    }
}
