/*
 * Exercises the main screen's tabs on a Robolectric MainActivity: the head icon grid, the video
 * player's full-screen back handling, tab 4's feedback panel and links, and the photo tools that
 * pass a picked picture on to an editor. Each test opens one MainActivity lazily through tab,
 * selects a tab, clicks a button and drains the looper. It then takes the started intents in order
 * with next and, where it needs the target screen, opens it with StartTour's open. Intents are not
 * opened automatically, so each next consumes exactly one started activity.
 */
package lanvavan.vnopqwk.vnoadwqr.shell;

import static lanvavan.vnopqwk.vnoadwqr.shell.StartTour.idle;
import static lanvavan.vnopqwk.vnoadwqr.shell.StartTour.next;
import static lanvavan.vnopqwk.vnoadwqr.shell.StartTour.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.renlh.cnjioasdew.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.io.File;

import lanvavan.vnopqwk.vnoadwqr.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabsTest {
    /**
     * Created on the first tab call and reused, so all tabs in a test act on one MainActivity;
     * JUnit builds a new test instance for every test, so no activity carries over between tests.
     */
    private Activity main;

    /** Opens the main screen on the given tab and taps a button there. */
    private void tab(int index, int button) throws Exception {
        if (main == null) {
            main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        }
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(index);
        // Runs what the tab switch posted before the button of that tab is looked up and clicked.
        idle();
        click(button);
    }

    private void click(int id) {
        // Searches the whole activity, so the id must exist in the current view tree; an id that
        // is not found gives a NullPointerException here.
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void headIconsOpenTheTappedIcon() throws Exception {
        tab(0, R.id.btn_head_icons);
        // The head icon button's started screen is opened here, and its grid must hold 42 icons.
        Activity icons = open(next());
        RecyclerView grid = icons.findViewById(R.id.rv);
        assertEquals(42, grid.getAdapter().getItemCount());
        // Position 1 is the second icon, so the returned data must be an android.resource Uri
        // built from the app package and the head_icon02 resource id.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("android.resource://com.renlh.cnjioasdew/" + R.mipmap.head_icon02, next().getDataString());
    }

    @Test
    public void videoPlaysAndBackLeavesFullScreenFirst() throws Exception {
        tab(0, R.id.btn_video);
        Activity player = open(next());
        NiceVideoPlayer view = player.findViewById(R.id.video_player);
        // The player's first child is a container whose child 0 is the VideoView and child 1 the
        // controller added by setController.
        ViewGroup box = (ViewGroup) view.getChildAt(0);
        ShadowVideoView video = shadowOf((VideoView) box.getChildAt(0));
        // The video Uri must be the rawId extra the player screen was started with.
        assertEquals(player.getIntent().getStringExtra("rawId"), video.getVideoURIString());
        // the controller's full-screen button
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        ((ViewGroup) box.getChildAt(1)).getChildAt(1).performClick();
        // Child 1 of the controller is the button clicked here, and it must put the player into
        // full screen.
        assertTrue(view.isFullScreen());
        // The first back press must only leave full screen and keep the activity; only the second
        // one finishes it.
        player.onBackPressed();
        assertFalse(view.isFullScreen() || player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void mineClicks() throws Exception {
        // Tab 4's advice button shows the feedback panel on the same screen; submitting it while
        // empty only warns by toast.
        tab(4, R.id.qib_advice);
        View panel = main.findViewById(R.id.cl_advice);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(R.id.qib_submit);
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        EditText text = main.findViewById(R.id.et_des);
        text.setText("good");
        // Once text is entered, submitting thanks the user and empties the field.
        click(R.id.qib_submit);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
        click(R.id.qib_close);
        assertEquals(View.GONE, panel.getVisibility());
        click(R.id.qib_private);
        // The privacy and user links start the agreement screen with type 0 and 1; type 1 is also
        // what the start dialog's link uses.
        assertEquals(0, next().getIntExtra("type", -1));
        click(R.id.qib_user);
        assertEquals(1, next().getIntExtra("type", -1));
        click(R.id.tv_icp);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        click(R.id.qib_user_notice);
        // The notice toggle keeps its state in the view's selected flag.
        assertTrue(main.findViewById(R.id.qib_user_notice).isSelected());
    }

    @Test
    public void photoToolsOpenTheirEditorsOnAPickedPicture() throws Exception {
        // An existing, empty file, so the picker result carries a Uri that can be opened and
        // copied.
        Uri picture = Uri.fromFile(File.createTempFile("picked", ".png"));
        int[] buttons = {R.id.btn_ps, R.id.btn_frame, R.id.btn_mask};
        String[] editors = {"PsActivity", "FrameActivity", "MaskActivity"};
        // Each pass selects tab 1 again on the same main activity.
        for (int i = 0; i < 3; i++) {
            tab(1, buttons[i]);
            // The first next is the picker request the button started; sending RESULT_OK with the
            // picture back to main acts as the picker's answer, and the app must then start the
            // matching editor with a Picture extra.
            shadowOf(main).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(picture));
            Intent editor = next();
            assertTrue(editor.getComponent().getClassName().endsWith(editors[i]) && editor.hasExtra("Picture"));
        }
        // Compression starts its screen at once without a pick, on tab 1, which the loop left
        // selected.
        click(R.id.btn_compress);
        assertTrue(next().getComponent().getClassName().endsWith("PsCompressActivity"));
    }
}
