/*
 * Robolectric tests for PsActivity, the main editor that starts each function screen for result
 * and keeps an undo/redo history of picture paths. A fresh activity is opened before each test
 * with a blue temp picture from PsEditorsTest.open(). edit() fakes a finished function by
 * returning a new picture path to function 0's request. current() reads the path the editor passes
 * to its next function, which shows the current history entry.
 */
package lanvavan.vnopqwk.vnoadwqr.ps;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlh.cnjioasdew.R;

import lanvavan.vnopqwk.vnoadwqr.activity.image.PsActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsActivityTest {
    private PsActivity activity;

    @Before
    public void open() throws Exception {
        // @Before runs before each test, so every test starts with a new activity and an empty
        // history.
        activity = PsEditorsTest.open(PsActivity.class);
    }

    private Intent started() {
        // getNextStartedActivityForResult consumes the recorded start, so each call sees only the
        // launch that came just before it.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private Intent openFunction(int position) {
        RecyclerView list = activity.findViewById(R.id.rv_ps_functions);
        // Rows off screen have no view holder, so the list is scrolled and the looper drained
        // before the holder is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return started();
    }

    private String current() {
        // Opening function 0 hands the current picture as "Picture"; the request is consumed and
        // never answered.
        return openFunction(0).getStringExtra("Picture");
    }

    private String edit() throws Exception {
        String result = PsEditorsTest.picture();
        // Each call makes a new temp file, so the returned path is unique and becomes the current
        // history entry.
        shadowOf(activity).receiveResult(openFunction(0), Activity.RESULT_OK, new Intent().putExtra("Picture", result));
        return result;
    }

    private View click(int id) {
        View view = activity.findViewById(id);
        view.performClick();
        return view;
    }

    @Test
    public void functionsCompareAndSave() throws Exception {
        // The function list is expected to follow this order, position i launching
        // Ps<name>Activity.
        String[] names = "Crop Rotate Filter Light Txt Sticker Mosaic Graffiti Adjust Blur Vignette".split(" ");
        for (int i = 0; i < names.length; i++) {
            assertTrue(openFunction(i).getComponent().getClassName().endsWith(".Ps" + names[i] + "Activity"));
        }
        ImageView photo = activity.findViewById(R.id.photo_view);
        ImageView shown = activity.findViewById(R.id.iv_compare);
        assertTrue(PsEditorsTest.waitFor(() -> photo.getDrawable() != null));
        View compare = activity.findViewById(R.id.iv_ps_compare);
        // While compare is pressed the photo is hidden and iv_compare shows a picture; releasing
        // reverses this.
        compare.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 1, 1, 0));
        assertTrue(!photo.isShown() && shown.isShown() && shown.getDrawable() != null);
        compare.dispatchTouchEvent(obtain(0, 0, ACTION_UP, 1, 1, 0));
        assertTrue(photo.isShown() && !shown.isShown());

        String edited = edit();
        // Confirm launches the save screen for result with the latest edited path. A RESULT_OK
        // reply then finishes PsActivity with RESULT_OK.
        click(R.id.top_bar_right_image);
        Intent save = started();
        assertEquals(edited, save.getStringExtra("Picture"));
        shadowOf(activity).receiveResult(save, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void undoRedoAndNewEditAfterUndo() throws Exception {
        String first = edit();
        edit();
        // Starting from original, first, second: one undo returns to first, and a second undo
        // returns to the path the activity was started with and disables undo.
        click(R.id.iv_ps_undo);
        assertEquals(first, current());
        View undo = click(R.id.iv_ps_undo);
        assertEquals(activity.getIntent().getStringExtra("Picture"), current());
        assertFalse(undo.isEnabled());
        // Redo returns to first; both buttons stay enabled because the second edit can still be
        // redone.
        View redo = click(R.id.iv_ps_restore);
        assertEquals(first, current());
        assertTrue(undo.isEnabled() && redo.isEnabled());
        // A new edit after undo drops the redo branch, so redo is disabled; undo then goes back to
        // first, not to the dropped edit.
        edit();
        assertFalse(redo.isEnabled());
        click(R.id.iv_ps_undo);
        assertEquals(first, current());
    }
}
