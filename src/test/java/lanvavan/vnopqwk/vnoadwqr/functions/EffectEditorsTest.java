/*
 * Robolectric tests for the single-effect editors. Each one is opened through open(), given one
 * setting by tapping a control found by its text or moving a SeekBar found by its tag, and
 * confirmed through edit(). edit() waits for the activity to finish, requires RESULT_OK and
 * decodes the file path returned as "Picture". The checks then read pixels of the result against
 * the red half (x 0 to 19) and blue half (x 20 to 39) of the input.
 */
package lanvavan.vnopqwk.vnoadwqr.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;


import com.renlh.cnjioasdew.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.Consumer;

import lanvavan.vnopqwk.vnoadwqr.activity.image.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each editor opened on a 40x30 picture (left half red, right half blue), set, confirmed, its file read back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectEditorsTest {

    /**
     * Writes the test picture to the cache directory and starts the editor with its path. It then
     * waits for the preview to get a drawable, because loading is asynchronous.
     */
    private Activity open(Class<? extends Activity> editor) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) for (int y = 0; y < 30; y++) picture.setPixel(x, y, Color.BLUE);
        File file = new File(context.getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.buildActivity(editor, new Intent(context, editor).putExtra("Picture", file.getPath())).setup().get();
        ImageView preview = activity.findViewById(R.id.previewImage);
        waitFor(() -> preview.getDrawable() != null);
        return activity;
    }

    private Bitmap edit(Class<? extends Activity> editor, Consumer<Activity> steps) throws Exception {
        Activity activity = open(editor);
        steps.accept(activity);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        // Confirming may render on another thread, so the wait polls until the activity is
        // finishing before reading its result.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        try (FileInputStream in = new FileInputStream(shadowOf(activity).getResultIntent().getStringExtra("Picture"))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 200 rounds of draining the main looper and sleeping 20 ms, about 4 s, stopping as
        // soon as the condition holds; the last check fails the test if it never did.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the label,
     * ignoring case. The first match is clicked, and if nothing matches, get(0) throws.
     */
    private static void tap(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    /**
     * Each slider is found by a tag equal to its label, and setProgress fires its change listener.
     */
    private static void slide(Activity activity, String label, int progress) {
        ((SeekBar) activity.getWindow().getDecorView().findViewWithTag(label)).setProgress(progress);
    }

    @Test
    public void cropCutsTheCentredRatio() throws Exception {
        // A 1:1 crop of 40x30 keeps the shorter side, giving 30x30.
        Bitmap result = edit(PsCropActivity.class, a -> tap(a, "1:1"));
        assertEquals(30, result.getWidth());
        assertEquals(30, result.getHeight());
    }

    @Test
    public void rotateTurnsAndFlips() throws Exception {
        // Turning right makes it 30x40 and puts the blue half on rows 20 to 39. The vertical flip
        // then moves blue to rows 0 to 19, so (15, 5) is blue.
        Bitmap result = edit(PsRotateActivity.class, a -> {
            tap(a, "右转90°");
            tap(a, "垂直翻转");
        });
        assertEquals(30, result.getWidth());
        assertEquals(40, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(15, 5));
    }

    @Test
    public void filterTurnsGrey() throws Exception {
        // (5, 5) lies in the red half; after the filter all three channels must be equal.
        int pixel = edit(PsFilterActivity.class, a -> tap(a, "黑白")).getPixel(5, 5);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
    }

    @Test
    public void textIsDrawnInItsColour() throws Exception {
        // Red and blue have green 0, so any pixel with green above 100 must come from the drawn
        // "HH" text.
        Bitmap result = edit(PsTxtActivity.class, a -> {
            ((EditText) ((ViewGroup) a.findViewById(R.id.effectPanel)).getChildAt(0)).setText("HH");
            tap(a, "白");
        });
        int white = 0;
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) if (Color.green(result.getPixel(x, y)) > 100) white++;
        assertTrue(white > 0);
    }

    @Test
    public void stickerIsDrawnInTheMiddle() throws Exception {
        // The third sticker is drawn centred, so the centre pixel (20, 15) must have the expected
        // colour value.
        assertEquals(0xFF43A047, edit(PsStickerActivity.class, a -> tap(a, "贴纸3")).getPixel(20, 15));
    }

    @Test
    public void mosaicFillsBlocks() throws Exception {
        // Both points must fall in one block that straddles the red/blue border at x 20. That
        // block's colour has red and blue equal within 1.
        Bitmap result = edit(PsMosaicActivity.class, a -> slide(a, "块大小", 20));
        int pixel = result.getPixel(16, 0);
        assertEquals(pixel, result.getPixel(23, 7));
        assertEquals(Color.red(pixel), Color.blue(pixel), 1);
    }

    @Test
    public void adjustBrightens() throws Exception {
        // Brightness 200 on pure red lifts green to about 100, within 1.
        int pixel = edit(PsAdjustActivity.class, a -> slide(a, "亮度", 200)).getPixel(5, 5);
        assertEquals(100, Color.green(pixel), 1);
    }

    @Test
    public void blurMixesTheEdge() throws Exception {
        // Default blur settings suffice: column 19, the last red column, picks up blue from its
        // neighbour.
        int pixel = edit(PsBlurActivity.class, a -> { }).getPixel(19, 15);
        assertTrue(Color.red(pixel) > 0 && Color.blue(pixel) > 0);
    }

    @Test
    public void vignetteDarkensTheCorners() throws Exception {
        // Default vignette settings darken the corner's red below 150 but leave (15, 15) pure red.
        Bitmap result = edit(PsVignetteActivity.class, a -> { });
        assertTrue(Color.red(result.getPixel(0, 0)) < 150);
        assertEquals(Color.RED, result.getPixel(15, 15));
    }

    @Test
    public void cancelReturnsNothing() throws Exception {
        Activity activity = open(PsCropActivity.class);
        // Cancelling from the left button finishes with RESULT_CANCELED and returns no picture.
        activity.findViewById(R.id.top_bar_left_image).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
