/*
 * Robolectric tests for the frame and mask editors together with the chooser screens they launch,
 * with both sides driven inside one test. open() starts a screen with a freshly written red
 * picture path as "Picture" and polls until a given ImageView has a drawable. tool() taps an
 * editor menu item and returns the launched request. choose() builds the chooser from that
 * request, lets the test change it, confirms it and delivers the chooser's result intent back to
 * the editor with code 1. save() confirms an editor and decodes the picture file passed to
 * PsSaveActivity, so tests can check pixels.
 */
package lanvavan.vnopqwk.vnoadwqr.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.renlh.cnjioasdew.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.*;

import lanvavan.vnopqwk.vnoadwqr.activity.image.*;
import lanvavan.vnopqwk.vnoadwqr.entity.ParamsModel;
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The frame and mask editors and their choosers, on a 40x30 red picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameMaskTest {

    /**
     * Writes a solid 40x30 PNG into the cache directory and returns its path; the same name is
     * overwritten on each call.
     */
    private static String picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent, int shown) throws Exception {
        // Every opened screen gets "in.png" rewritten in red, so a chooser and its editor read the
        // same picture content.
        T activity = Robolectric.buildActivity(screen, intent.putExtra("Picture", picture("in.png", Color.RED))).setup().get();
        // The picture loads asynchronously, so the screen counts as ready only once the given
        // ImageView holds a drawable.
        waitFor(() -> ((ImageView) activity.findViewById(shown)).getDrawable() != null);
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        boolean ok = done.getAsBoolean();
        // Checks once, then runs up to 500 rounds of draining the main looper and sleeping 20 ms,
        // roughly 10 s in all. The sleep gives background threads time to post their results. The
        // final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** Taps the editor's tool at position and returns the request it launched. */
    private static Intent tool(Activity editor, int menu, int position) {
        ((RecyclerView) editor.findViewById(menu)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(editor).getNextStartedActivity();
    }

    /** Runs the chooser that request opens, lets steps act on it, confirms it and hands its result back. */
    @SuppressWarnings("unchecked")
    private static void choose(Activity editor, Intent request, int shown, Consumer<Activity> steps) throws Exception {
        // The chooser class comes from the request's component name, so any screen the editor
        // launches can be run here.
        Class<Activity> screen = (Class<Activity>) Class.forName(request.getComponent().getClassName());
        // open() adds an extra to the intent it gets, so it is handed a copy to leave the editor's
        // request unchanged for receiveResult.
        Activity chooser = open(screen, new Intent(request), shown);
        steps.accept(chooser);
        chooser.findViewById(R.id.top_bar_right_image).performClick();
        // Choosers report a confirmed choice with result code 1, not RESULT_OK, and the editors
        // are fed that same code.
        assertEquals(1, shadowOf(chooser).getResultCode());
        shadowOf(editor).receiveResult(request, 1, shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A click on the child RadioButton checks it and fires the group's listener, just as a user
     * tap would.
     */
    private static void check(Activity chooser, int group, int index) {
        ((RadioGroup) chooser.findViewById(group)).getChildAt(index).performClick();
    }

    private static Bitmap save(Activity editor) throws Exception {
        // The editor renders its result before starting the save screen, so the wait polls until a
        // started activity appears.
        editor.findViewById(R.id.top_bar_right_image).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(editor).getNextStartedActivity()) != null);
        assertEquals(PsSaveActivity.class.getName(), next[0].getComponent().getClassName());
        return BitmapFactory.decodeStream(new java.io.FileInputStream(next[0].getStringExtra("Picture")));
    }

    private static int boxColor(Activity frame) {
        // This only works while the box background is a ColorDrawable; any other background throws
        // ClassCastException.
        return ((ColorDrawable) frame.findViewById(R.id.bg_space_canvas_box).getBackground()).getColor();
    }

    private static void touch(View view, int action) {
        // A single event at (1, 1), with down and event time 0, is enough to trigger press and
        // release handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void frameEditorAppliesFrameCanvasAndEditsThenSaves() throws Exception {
        FrameActivity frame = open(FrameActivity.class, new Intent(), R.id.iv_ps);
        // Menu item 0 opens the frame chooser; choosing frame 1 must make the border view visible
        // in the editor.
        choose(frame, tool(frame, R.id.rv_ps_menu, 0), R.id.iv_frame_picture, c -> check(c, R.id.rg_frames, 1));
        assertEquals(View.VISIBLE, frame.findViewById(R.id.iv_space_canvas_border).getVisibility());
        // Menu item 2 opens the canvas chooser. Colour 1 and padding 10 are set, and the chooser's
        // own preview must already show black at (2, 2) before confirming.
        choose(frame, tool(frame, R.id.rv_ps_menu, 2), R.id.iv_canvas_picture, c -> {
            check(c, R.id.rg_colors, 1);
            ((SeekBar) c.findViewById(R.id.sb_canvas_padding)).setProgress(10);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Color.BLACK, ImageUtils.viewToBitmap((View) c.findViewById(R.id.iv_canvas_color).getParent()).getPixel(2, 2));
        });
        assertEquals(Color.BLACK, boxColor(frame));
        // Padding progress 10 shows up as 72 px left padding on the frame container under this
        // xhdpi configuration.
        assertEquals(72, frame.findViewById(R.id.fl_ps_frame).getPaddingLeft());

        // Menu item 3 returns RESULT_OK with a blue picture, which the editor takes as a new
        // undoable edit.
        shadowOf(frame).receiveResult(tool(frame, R.id.rv_ps_menu, 3), Activity.RESULT_OK,
                new Intent().putExtra("Picture", picture("blue.png", Color.BLUE)));
        View undo = frame.findViewById(R.id.ps_btn_revoke);
        View redo = frame.findViewById(R.id.ps_btn_restore);
        assertTrue(undo.isEnabled());
        // After one undo nothing is left to undo, so the frame and canvas choices above are not on
        // the undo stack; redo becomes available.
        undo.performClick();
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        View compare = frame.findViewById(R.id.ps_btn_compare);
        // While compare is held down the original picture view is shown; the ACTION_UP that
        // follows ends the comparison.
        touch(compare, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.iv_ps_origin).getVisibility());
        touch(compare, MotionEvent.ACTION_UP);

        // The undone picture reloads asynchronously, so the test waits until the preview is red
        // again before saving.
        waitFor(() -> ImageUtils.viewToBitmap(frame.findViewById(R.id.iv_ps)).getPixel(100, 100) == Color.RED);
        Bitmap saved = save(frame);
        // Reading inward from the saved image: the frame colour at the corner, the black canvas
        // padding at x 40, then the red picture in the centre.
        assertEquals(0xFFFFC107, saved.getPixel(2, 2));
        assertEquals(Color.BLACK, saved.getPixel(40, saved.getHeight() / 2));
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void onlyAChangedValueTouchesTheViews() throws Exception {
        FrameActivity frame = open(FrameActivity.class, new Intent(), R.id.iv_ps);
        ParamsModel model = new ParamsModel();
        // The first result sets frame position 0, which shows the border; the test then hides the
        // border by hand.
        model.setFramePosition(0);
        shadowOf(frame).receiveResult(tool(frame, R.id.rv_ps_menu, 0), 1, new Intent().putExtra("Model", model.copy()));
        View border = frame.findViewById(R.id.iv_space_canvas_border);
        border.setVisibility(View.GONE);
        model.setMaskColor(Color.BLUE);
        // The second result keeps the same frame position but changes the mask colour. The border
        // stays hidden while the box turns blue, so only fields that differ are applied. copy()
        // gives each intent its own snapshot of the model.
        shadowOf(frame).receiveResult(tool(frame, R.id.rv_ps_menu, 0), 1, new Intent().putExtra("Model", model.copy()));
        assertEquals(View.GONE, border.getVisibility());
        assertEquals(Color.BLUE, boxColor(frame));
    }

    @Test
    public void maskEditorCutsThePictureToTheShapeThenSaves() throws Exception {
        MaskActivity mask = open(MaskActivity.class, new Intent(), R.id.maskShapeView);
        // Menu item 0 of the mask editor opens the shape chooser, and shape 1 is chosen.
        choose(mask, tool(mask, R.id.recyclerView, 0), R.id.msv_shape_picture, c -> check(c, R.id.rg_shapes, 1));
        Bitmap saved = save(mask);
        // Outside the shape the saved picture is white at x 20; inside it, the centre keeps the
        // red picture.
        assertEquals(Color.WHITE, saved.getPixel(20, saved.getHeight() / 2));
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void choosersReturnTheModelWithTheChangeOrNothing() throws Exception {
        ParamsModel model = new ParamsModel();
        model.setFramePosition(2);
        SpaceCanvasActivity canvas = open(SpaceCanvasActivity.class,
                SpaceCanvasActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null, model), R.id.iv_canvas_picture);
        canvas.findViewById(R.id.btn_canvas_pick_bg).performClick();
        // Picking a background starts an activity for result, and the reply carries a file URI to
        // a green picture.
        Intent pick = shadowOf(canvas).getNextStartedActivityForResult().intent;
        shadowOf(canvas).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(picture("bg.png", Color.GREEN)))));
        check(canvas, R.id.rg_colors, 3);
        canvas.findViewById(R.id.top_bar_right_image).performClick();
        // Confirming returns code 1 with a "Model" extra holding the untouched frame position, the
        // colour of option 3, and a path to a background file that exists.
        ParamsModel result = shadowOf(canvas).getResultIntent().getParcelableExtra("Model");
        assertEquals(1, shadowOf(canvas).getResultCode());
        assertEquals(2, result.getFramePosition());
        assertEquals(0xFFF48FB1, result.getMaskColor());
        assertTrue(new File(result.getBg()).exists());

        MaskShapeActivity shapes = open(MaskShapeActivity.class,
                MaskShapeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null, model), R.id.msv_shape_picture);
        check(shapes, R.id.rg_shapes, 2);
        // Leaving through the back button discards the shape change: the result is RESULT_CANCELED
        // with no intent.
        shapes.findViewById(R.id.top_bar_left_image).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shapes).getResultCode());
        assertNull(shadowOf(shapes).getResultIntent());
    }
}
