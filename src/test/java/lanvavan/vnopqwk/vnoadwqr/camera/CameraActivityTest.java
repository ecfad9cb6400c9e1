/*
 * Drives the camera screen under Robolectric, with native graphics on a 360x640dp screen, and
 * checks three things: what it shows, what it stores in the "sp_camear" preferences, and which
 * editor it starts. Helpers build the activity, optionally with the camera permission granted
 * first. They also run the main looper after each click so posted work finishes, and search the
 * view tree depth-first by a test or by exact text. A started picture is read from the next
 * started activity, which must target PsActivity and carry the file path in the "Picture" extra.
 * The last test checks that SpUtils keeps values apart by preference name.
 */
package lanvavan.vnopqwk.vnoadwqr.camera;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.utils.SpUtils;
import com.zero.magicshow.core.widget.MagicCameraView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.time.Duration;
import java.util.function.Predicate;

import lanvavan.vnopqwk.vnoadwqr.ResIds;
import lanvavan.vnopqwk.vnoadwqr.activity.image.CameraActivity;
import lanvavan.vnopqwk.vnoadwqr.activity.image.PsActivity;
import photo.edit.lib.event.CameraSavedEvent;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The camera screen's preference file; tests read it to check what each control stored.
     */
    private final SharedPreferences sp = app.getSharedPreferences("sp_camear", 0);

    /**
     * Granting before the activity is built makes it open with the camera instead of the empty
     * view; the idle afterwards lets work posted during setup run before any view is read.
     */
    private CameraActivity open(boolean granted) {
        if (granted) shadowOf(app).grantPermissions(CAMERA);
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Runs the tasks already due on the main looper; tasks delayed past the current clock stay
     * queued, which the countdown test relies on.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Pre-order depth-first search: the root itself is tested first, the first match wins, and
     * null comes back when no view matches.
     */
    private static View find(View v, Predicate<View> test) {
        if (test.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    private static View byText(View v, String text) {
        return find(v, c -> c instanceof TextView && text.equals(((TextView) c).getText().toString()));
    }

    /**
     * The live camera view is taken as the container's first child.
     */
    private static View camera(Activity a) {
        return ((ViewGroup) a.findViewById(ResIds.cameraContainer)).getChildAt(0);
    }

    /**
     * Consumes the next started activity, so a second call would see the one after it.
     */
    private static String startedPicture(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("Picture");
    }

    @Test
    public void withoutPermissionAsksAndOpensOnceGranted() {
        CameraActivity a = open(false);
        View empty = a.findViewById(ResIds.emptyView);
        // Without the permission the empty view shows the refusal text and a 去授权 button.
        assertNotNull(byText(empty, "未授予相机权限，无法使用"));
        click(byText(empty, "去授权"));
        // The first 去授权 opens a dialog with its own 去授权 button, and only that second click asks
        // for the permission.
        click(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去授权"));
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
        shadowOf(app).grantPermissions(CAMERA);
        // Robolectric records the request but the answer is delivered here by hand, 0 being
        // PackageManager.PERMISSION_GRANTED; the empty view must then hide and a MagicCameraView2
        // fill the container.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        idle();
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(camera(a) instanceof MagicCameraView2);
    }

    /**
     * Opens the size popup, clicks the row at position action in its RecyclerView and reads the
     * preview's dimension ratio; rows and stored values differ, e.g. row 1 gives 3:4 and stores 2,
     * row 2 gives 1:1 and stores 3.
     */
    private String ratioAfterPicking(CameraActivity a, int action) {
        click(a.findViewById(ResIds.sizeButton));
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        click(((ViewGroup) find(content, c -> c instanceof RecyclerView)).getChildAt(action));
        return ratio(a);
    }

    private static String ratio(Activity a) {
        return ((ConstraintLayout.LayoutParams) a.findViewById(ResIds.previewLayout).getLayoutParams()).dimensionRatio;
    }

    @Test
    public void sizeModesAreSavedAndRemembered() {
        CameraActivity a = open(true);
        assertEquals("3:4", ratioAfterPicking(a, 1));
        assertEquals(2, sp.getInt("camera_size", 0));
        assertEquals("9:16", ratioAfterPicking(a, 0));
        assertEquals("1:1", ratioAfterPicking(a, 2));
        assertEquals(3, sp.getInt("camera_size", 0));
        // A new activity reads the stored 3 and opens at 1:1.
        assertEquals("1:1", ratio(open(true)));
    }

    @Test
    public void countdownOfThreeDelaysThePhoto() {
        CameraActivity a = open(true);
        TextView countdown = a.findViewById(ResIds.countdownView);
        // One click sets the countdown to 3 seconds, shown and stored.
        click(a.findViewById(ResIds.countDownButton));
        assertEquals("3", countdown.getText().toString());
        assertEquals(3, sp.getInt("camera_count_down", 0));
        click(a.findViewById(ResIds.takePhotoButton));
        // Each round checks that nothing has started yet, then moves the clock one second; the
        // editor may start only after the third second.
        for (int i = 0; i < 3; i++) {
            assertNull(shadowOf(a).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertNotNull(startedPicture(a));
        // A second click, from 3, clears the label and stores 0.
        click(a.findViewById(ResIds.countDownButton));
        assertEquals("", countdown.getText().toString());
        assertEquals(0, sp.getInt("camera_count_down", 3));
    }

    @Test
    public void flashSwitchGridFilterAndTouch() {
        CameraActivity a = open(true);
        View flash = a.findViewById(ResIds.flashButton);
        click(flash);
        assertTrue(flash.isSelected());
        click(a.findViewById(ResIds.switchCameraButton));
        // Switching cameras turns the flash off and stores camera_is_back as false.
        assertFalse(flash.isSelected());
        assertFalse(sp.getBoolean("camera_is_back", true));
        click(a.findViewById(ResIds.gridButton));
        assertEquals(View.VISIBLE, a.findViewById(ResIds.iv_wg).getVisibility());
        View panel = a.findViewById(ResIds.filterPanel);
        click(a.findViewById(ResIds.filterButton));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Picking filter row 1 stores 1 and hides the mark on the none entry; the none entry
        // stores -1 and shows it again.
        click(((RecyclerView) a.findViewById(ResIds.filterRecyclerView)).getChildAt(1));
        assertEquals(1, sp.getInt("camera_filter", -1));
        assertEquals(View.GONE, a.findViewById(ResIds.filterNoneMark).getVisibility());
        click(a.findViewById(ResIds.filterNone));
        assertEquals(-1, sp.getInt("camera_filter", 1));
        assertEquals(View.VISIBLE, a.findViewById(ResIds.filterNoneMark).getVisibility());
        // A touch-down at (50, 50) on the camera area closes the filter panel.
        a.findViewById(ResIds.cameraContainer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void albumPickOpensTheEditor() throws Exception {
        CameraActivity a = open(true);
        click(a.findViewById(ResIds.albumButton));
        // The pick request is answered with a file Uri of a 4x4 PNG; the editor must get a path to
        // an existing file and the camera screen must close.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        assertTrue(new File(startedPicture(a)).exists());
        assertTrue(a.isFinishing());
    }

    public static class Saved {
        int count;

        @Subscribe
        public void on(CameraSavedEvent event) {
            count++;
        }
    }

    @Test
    public void photoWithRememberedFilterIsSavedAndEdited() throws Exception {
        // commit writes synchronously, so the activity built next already reads filter 6.
        sp.edit().putInt("camera_filter", 6).commit();
        CameraActivity a = open(true);
        Saved saved = new Saved();
        EventBus.getDefault().register(saved);
        click(a.findViewById(ResIds.takePhotoButton));
        // Unregistering right after the click limits the count to events posted by this one photo.
        EventBus.getDefault().unregister(saved);
        Bitmap photo = BitmapFactory.decodeStream(new FileInputStream(startedPicture(a)));
        // The saved photo is as wide as the camera view, and the pixel at (10, 10) has equal red,
        // green and blue.
        assertEquals(camera(a).getWidth(), photo.getWidth());
        int pixel = photo.getPixel(10, 10);
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
        assertEquals(1, saved.count);
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedSettingsKeepTheirValuesUnderTheirName() {
        // Values written through one SpUtils are read back by a new instance with the same name
        // but not by one with another name.
        SpUtils settings = new SpUtils(app, "settings");
        assertEquals(-1, settings.getInt("filter", -1));
        settings.putInt("filter", 2);
        settings.putBoolean("back", false);
        SpUtils again = new SpUtils(app, "settings");
        assertEquals(2, again.getInt("filter", -1));
        assertFalse(again.getBoolean("back", true));
        assertEquals(-1, new SpUtils(app, "other").getInt("filter", -1));
    }
}
