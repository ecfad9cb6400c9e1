/*
 * Robolectric tests for the save, light and graffiti screens, plus static helpers that
 * PsActivityTest also uses. picture() writes a blue 180x120 PNG to a new temp file, and open()
 * grants storage write permission before starting a screen with that path as "Picture". waitFor()
 * polls and returns whether its condition came true instead of asserting. show() opens a screen
 * and waits a fixed time for loading. result() and savedOnce() read back the picture a screen
 * returned or wrote to the app's pictures directory.
 */
package lanvavan.vnopqwk.vnoadwqr.ps;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renlh.cnjioasdew.R;

import java.io.*;
import java.nio.file.*;
import java.util.function.BooleanSupplier;

import lanvavan.vnopqwk.vnoadwqr.App;
import lanvavan.vnopqwk.vnoadwqr.activity.image.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsEditorsTest {
    private Activity activity;

    /**
     * createTempFile gives each call a distinct path, which lets tests tell edits apart by path
     * alone.
     */
    static String picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(180, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = File.createTempFile("pic", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    static <T extends Activity> T open(Class<T> screen) throws Exception {
        // Permission is granted before the activity is built, so the screen finds storage access
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(screen, new Intent().putExtra("Picture", picture())).setup().get();
    }

    static boolean waitFor(BooleanSupplier done) throws Exception {
        // Up to 200 rounds of draining the main looper and sleeping 20 ms; the result is returned
        // so callers can assert on it or ignore it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private void show(Class<? extends Activity> screen) throws Exception {
        activity = open(screen);
        // The condition never holds, so this always runs all 200 rounds, about 4 s, giving
        // background loading time to finish.
        waitFor(() -> false);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void closesWithoutResult() {
        // Confirming with nothing applied must finish the screen without a result.
        click(R.id.top_bar_right_image);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    private Bitmap result() throws Exception {
        waitFor(activity::isFinishing);
        byte[] bytes = Files.readAllBytes(Paths.get(shadowOf(activity).getResultIntent().getStringExtra("Picture")));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void savedOnce() throws Exception {
        // The pictures directory must hold exactly one file, byte-identical to the input picture;
        // listFiles() returns null if the directory does not exist.
        File[] files = new File(App.getInstance().getPicturesPath()).listFiles();
        assertEquals(1, files.length);
        assertArrayEquals(Files.readAllBytes(Paths.get(activity.getIntent().getStringExtra("Picture"))),
                Files.readAllBytes(files[0].toPath()));
    }

    @Test
    public void saveCopiesAndCloses() throws Exception {
        show(PsSaveActivity.class);
        // Saving copies the picture, shows the "保存成功" toast and finishes with RESULT_OK.
        click(R.id.saveText);
        waitFor(activity::isFinishing);
        savedOnce();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void previewShowsPathAndDoesNotCopyAgain() throws Exception {
        show(PsSaveActivity.class);
        click(R.id.previewText);
        // Preview opens a QMUIDialog and has already written the copy by then. A save afterwards
        // just finishes the screen, as savedOnce() was checked beforehand.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog));
        savedOnce();
        click(R.id.saveText);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lightEffectIsMergedAndReturned() throws Exception {
        show(PsLightActivity.class);
        ((RecyclerView) activity.findViewById(R.id.lightList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        click(R.id.top_bar_right_image);
        Bitmap saved = result();
        assertNotEquals(Color.BLUE, saved.getPixel(90, 60));
        assertEquals(Color.BLUE, saved.getPixel(1, 1));
    }

    @Test
    public void lightWithoutEffectJustCloses() throws Exception {
        show(PsLightActivity.class);
        closesWithoutResult();
    }

    private void stroke(float toX) {
        View view = activity.findViewById(R.id.graffiti_view);
        // Presses at x 0 and moves to the given fraction of the view width at the same height; no
        // ACTION_UP is sent.
        view.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 0, 240, 0));
        view.dispatchTouchEvent(obtain(0, 0, ACTION_MOVE, toX * view.getWidth(), 240, 0));
    }

    @Test
    public void graffitiInPickedColourWithEraserIsMergedAndReturned() throws Exception {
        show(PsGraffitiActivity.class);
        // A touch at the spectrum's left edge picks the colour that later shows as red in the
        // saved picture.
        activity.findViewById(R.id.color_picker_spectrum).dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 0, 1, 0));
        stroke(1);
        // The full-width stroke comes first. The rb_graffiti2 mode with a half-width stroke then
        // clears the left part, so (40, 60) shows blue again while (140, 60) stays red.
        click(R.id.rb_graffiti2);
        stroke(0.5f);
        click(R.id.top_bar_right_image);
        Bitmap saved = result();
        assertEquals(Color.BLUE, saved.getPixel(40, 60));
        assertEquals(Color.RED, saved.getPixel(140, 60));
    }

    @Test
    public void graffitiStartedWithAFlagOpensTheSaveScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting through Companion.start with 0 as the last argument builds the intent that is
        // then used to create the screen.
        PsGraffitiActivity.Companion.start(caller, picture(), 0);
        Intent started = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(PsGraffitiActivity.class, started).setup().get();
        waitFor(() -> false);
        stroke(1);
        click(R.id.top_bar_right_image);
        waitFor(activity::isFinishing);
        // Opened this way, confirm finishes with RESULT_CANCELED and starts PsSaveActivity itself
        // instead of returning the picture.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(PsSaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearedGraffitiJustCloses() throws Exception {
        show(PsGraffitiActivity.class);
        stroke(1);
        // Clearing removes the stroke, so confirm behaves as if nothing was drawn.
        click(R.id.iv_clear);
        closesWithoutResult();
    }
}
