/*
 * Drives the picture conversion screen under Robolectric. Pictures are picked through a faked
 * ClipData result, a mode radio button shows its panel, a format is chosen from a popup list, and
 * start writes new files into the app's pictures folder. Each conversion test compares that
 * folder's names before and after start to find exactly two new files with the expected extension,
 * then checks their size or bytes. Other tests check the toasts that refuse a start with nothing
 * picked or with a missing width or height, and that nothing is written then.
 */
package lanvavan.vnopqwk.vnoadwqr.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renlh.cnjioasdew.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lanvavan.vnopqwk.vnoadwqr.App;
import lanvavan.vnopqwk.vnoadwqr.activity.image.PsCompressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsCompressActivityTest {
    private PsCompressActivity activity;
    private File out;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PsCompressActivity.class).setup().get();
        // The folder each conversion writes to and that names() lists.
        out = new File(App.getInstance().getPicturesPath());
        idle();
    }

    @Test
    public void resizeWritesWebpOfTypedSize() throws Exception {
        pickTwo();
        // Format row 2 produces .webp files, and both 200x100 sources must come out at the typed
        // 50x40.
        format(2);
        text(R.id.widthEdit, "50");
        text(R.id.heightEdit, "40");
        for (File f : start("webp")) {
            assertSize(f, 50, 40);
            // A WebP file is a RIFF container whose bytes 8 to 11 read "WEBP".
            assertEquals("WEBP", new String(Files.readAllBytes(f.toPath()), 8, 4, "US-ASCII"));
        }
    }

    @Test
    public void qualityWritesJpegAtChosenQuality() throws Exception {
        List<File> picked = pickTwo();
        // Choosing mode 2 leaves only the second panel visible.
        activity.findViewById(R.id.rb_type2).performClick();
        assertPanel(R.id.typePanel2);
        format(1);
        ((SeekBar) activity.findViewById(R.id.qualitySeekBar)).setProgress(20);
        // Progress 20 is shown as quality 30.
        assertEquals("30", ((TextView) activity.findViewById(R.id.qualityText)).getText().toString());
        // Each source is compressed here to JPEG at quality 30; every output must equal one of
        // these byte arrays, and removing a match keeps two outputs from matching the same one.
        List<String> expected = new ArrayList<>();
        for (File f : picked) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            BitmapFactory.decodeFile(f.getPath()).compress(Bitmap.CompressFormat.JPEG, 30, bytes);
            expected.add(Arrays.toString(bytes.toByteArray()));
        }
        for (File f : start("jpeg")) {
            assertTrue(expected.remove(Arrays.toString(Files.readAllBytes(f.toPath()))));
        }
    }

    @Test
    public void scaleWritesJpgAtChosenPercent() throws Exception {
        pickTwo();
        activity.findViewById(R.id.rb_type3).performClick();
        assertPanel(R.id.typePanel3);
        // Switching to mode 1 and back checks that the panels follow the choice; the run then uses
        // mode 3 with its starting percent.
        activity.findViewById(R.id.rb_type1).performClick();
        assertPanel(R.id.typePanel1);
        activity.findViewById(R.id.rb_type3).performClick();
        for (File f : start("jpg")) {
            // The 200x100 sources come out at 100x50, and each file begins with the JPEG start
            // marker FF D8.
            assertSize(f, 100, 50);
            byte[] bytes = Files.readAllBytes(f.toPath());
            assertEquals((byte) 0xFF, bytes[0]);
            assertEquals((byte) 0xD8, bytes[1]);
        }
    }

    @Test
    public void startWithNothingPickedIsRefused() {
        activity.findViewById(R.id.startButton).performClick();
        // Starting with no pictures picked only shows a toast.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resizeWithoutWidthOrHeightIsRefused() throws Exception {
        pickTwo();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0)).getChildAt(1).performClick();
        // Clicking the first item's second child drops the selection from two pictures to one.
        assertEquals("已选择1张图片", ((TextView) activity.findViewById(R.id.selectedCountText)).getText().toString());
        List<String> before = names();
        activity.findViewById(R.id.startButton).performClick();
        // Width is checked before height: the first start asks for a width, and the second, with a
        // width typed, asks for a height.
        assertEquals("请输入压缩宽", ShadowToast.getTextOfLatestToast());
        text(R.id.widthEdit, "50");
        activity.findViewById(R.id.startButton).performClick();
        assertEquals("请输入压缩高", ShadowToast.getTextOfLatestToast());
        idle();
        // After idling, the folder holds the same names, so a refused start writes nothing.
        assertEquals(before, names());
    }

    /**
     * Writes two 200x100 PNGs in different colours, so their converted bytes differ, and returns
     * them in pick order.
     */
    private List<File> pickTwo() throws Exception {
        ClipData clip = null;
        List<File> files = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = new File(activity.getCacheDir(), "src" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? 0xFF3F7FD8 : 0xFFDD2476);
            try (FileOutputStream o = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            files.add(f);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
            // The first item creates the ClipData, and later items are added to it.
            if (clip == null) {
                clip = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        activity.findViewById(R.id.pickLayout).performClick();
        Intent data = new Intent();
        data.setClipData(clip);
        // Answers the pick request the screen started with RESULT_OK and the two-item clip.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        idle();
        assertEquals("已选择2张图片", ((TextView) activity.findViewById(R.id.selectedCountText)).getText().toString());
        return files;
    }

    /** Starts the conversion, waits for the screen to close and returns the two new files. */
    private List<File> start(String extension) throws Exception {
        List<String> before = names();
        activity.findViewById(R.id.startButton).performClick();
        // Sleeps and idles in turn until the screen is finishing, giving up after 100 rounds of 50
        // ms, about 5 seconds.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("转换完成", ShadowToast.getTextOfLatestToast());
        List<File> written = new ArrayList<>();
        // Any name not there before must carry the extension, and there must be exactly two such
        // names.
        for (String name : names()) {
            if (!before.contains(name)) {
                assertTrue(name, name.endsWith("." + extension));
                written.add(new File(out, name));
            }
        }
        assertEquals(2, written.size());
        return written;
    }

    private List<String> names() {
        // File.list returns null while the folder is missing, so an empty list stands in; either
        // way the list is a new mutable one.
        String[] names = out.list();
        return names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names));
    }

    private void assertSize(File f, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
    }

    private void assertPanel(int shown) {
        // Only the shown panel may be visible; the other two must be GONE.
        for (int id : new int[]{R.id.typePanel1, R.id.typePanel2, R.id.typePanel3}) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    private void text(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Picks the format at position from the format popup. */
    private void format(int position) {
        activity.findViewById(R.id.formatLayout).performClick();
        // The ListView is searched for inside the latest popup's content, and performItemClick
        // passes the position as the id too.
        ListView list = findList(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        list.performItemClick(list, position, position);
    }

    /**
     * Depth-first search that returns the first ListView under view, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
