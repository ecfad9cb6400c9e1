/*
 * Robolectric tests for the diary screens, each working against the LitePal note table: the note
 * tab inside MainActivity, the single-note write and edit activity, and the list of all notes.
 * Each test first seeds rows with note(), because the screens load from the database when they are
 * set up. It then clicks through the UI, calls idle() so posted work runs, and checks two things:
 * the started intents, and the database read back through all(). confirmDelete() finds the delete
 * button by its exact text in the latest dialog. shot() writes a PNG of the window under /tmp for
 * visual checks.
 */
package lanvavan.vnopqwk.vnoadwqr.diary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;
import app.ids.adapter.NoteListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.util.DateUtils;
import com.renlh.cnjioasdew.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import java.io.*;
import java.util.*;
import lanvavan.vnopqwk.vnoadwqr.MainActivity;
import lanvavan.vnopqwk.vnoadwqr.activity.note.*;
import lanvavan.vnopqwk.vnoadwqr.fragment.NoteManyImgFragment;
import note.book.lib.model.NoteWriteModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiaryTest {

    /**
     * Builds a note whose content is the title plus " text" and whose timestamp is now, with the
     * given date string and image list (comma-separated paths, or null). The assert fails the test
     * if LitePal's save() returns false. The returned object holds the id set on save, which later
     * checks compare against intent extras.
     */
    static NoteWriteModel note(String title, String date, String img) {
        NoteWriteModel n = new NoteWriteModel();
        n.setTitle(title);
        n.setContent(title + " text");
        n.setDate(date);
        n.setDateTime(new Date());
        n.setImg(img);
        assertTrue(n.save());
        return n;
    }

    static List<NoteWriteModel> all() {
        // Newest row first: after inserting "old", "first" and "second", index 0 is "second".
        return LitePal.order("id desc").find(NoteWriteModel.class);
    }

    static void idle() {
        // Runs the tasks already queued on the main looper, so adapter updates, dialog results and
        // similar posted work finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks children in index order and returns the first TextView whose
     * whole text equals the argument. It returns null when there is no match.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void confirmDelete() {
        // Clicks the view whose text is exactly "删除" in the most recent dialog. If no dialog is
        // shown, or no view has that text, a NullPointerException fails the test.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        idle();
    }

    static void clickRow(RecyclerView rv, int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows already on screen can be clicked.
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        idle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a) {
        // Each call consumes one recorded start, so successive calls return successive intents, or
        // null once none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The window must already be laid out: createBitmap rejects a zero width or height.
     */
    static void shot(Activity a, String name) throws Exception {
        View d = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/diary-" + name + ".png"));
    }

    @Test
    public void tabShowsThisMonthNewestFirstAndDeletesById() throws Exception {
        // This row has a fixed past date, not the current one, so the tab is expected to leave it
        // out and show 2 of the 3 rows.
        note("old", "2000年01月02日", null);
        NoteWriteModel first = note("first", DateUtils.getFullDateChinese(), null);
        NoteWriteModel second = note("second", DateUtils.getFullDateChinese(), "a.png,b.png");
        // setup() takes the activity through create, start, resume and visible; the notes above
        // already exist when the tab queries them.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(3, false);
        idle();
        View v = null;
        // Takes the view of the last NoteManyImgFragment in the list; if there is none, v stays
        // null and the next line throws.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof NoteManyImgFragment) v = f.getView();
        RecyclerView rv = v.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // "second" was inserted last and the list is newest first, so it fills row 0.
        assertEquals("second", text(rv.getChildAt(0), R.id.title));
        assertEquals("继续记录精彩旅行~", text(v, R.id.tv_state));
        assertEquals(DateUtils.getDayOfMonth(), text(v, R.id.tv_day));
        shot(a, "tab");

        v.findViewById(R.id.qib_add).performClick();
        idle();
        Intent add = next(a);
        assertEquals(NoteManyImageWriteActivity.class.getName(), add.getComponent().getClassName());
        // A start with no "model" extra is how the write screen is opened to create a note rather
        // than edit one.
        assertNull(add.getSerializableExtra("model"));
        v.findViewById(R.id.qib_more).performClick();
        idle();
        assertEquals(NoteAllManyImgActivity.class.getName(), next(a).getComponent().getClassName());
        // Row 1 holds "first", so the edit intent must carry that note, matched by id.
        clickRow(rv, 1, R.id.qib_edit);
        assertEquals(first.getId(), ((NoteWriteModel) next(a).getSerializableExtra("model")).getId());

        // Deletes row 0 ("second"). The delete takes effect only after confirmation, and then
        // removes that row from both the adapter and the table while the other two rows stay.
        clickRow(rv, 0, R.id.qib_delete);
        confirmDelete();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(2, all().size());
        assertTrue(LitePal.where("id = ?", "" + second.getId()).find(NoteWriteModel.class).isEmpty());
    }

    @Test
    public void newNoteRefusesEmptyTitleAndContentThenInserts() throws Exception {
        // With no "model" extra the screen is in create mode.
        NoteManyImageWriteActivity a = Robolectric.buildActivity(NoteManyImageWriteActivity.class).setup().get();
        View save = a.findViewById(R.id.top_bar_right_image);
        // Save checks the title before the content, so each press shows only the first missing
        // field's toast, and nothing is written to the table.
        save.performClick();
        assertEquals("未输入旅行主题!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.title)).setText("Trip");
        save.performClick();
        assertEquals("未输入内容!", ShadowToast.getTextOfLatestToast());
        assertTrue(all().isEmpty());
        ((EditText) a.findViewById(R.id.content)).setText("Sea");
        shot(a, "new");
        // Once both fields are filled, save inserts one row stamped with today's date string and a
        // timestamp, then finishes the activity.
        save.performClick();
        NoteWriteModel n = all().get(0);
        assertEquals("Sea", n.getContent());
        assertEquals(DateUtils.getFullDateChinese(), n.getDate());
        assertNotNull(n.getDateTime());
        assertTrue(a.isFinishing());
    }

    @Test
    public void editSplitsImagesAppendsPicksPreviewsAndUpdates() throws Exception {
        // Two image paths joined by a comma; the edit screen splits them into two list rows.
        NoteWriteModel n = note("Hill", "2000年01月02日", "/x/a.png,/x/b.png");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), NoteManyImageWriteActivity.class).putExtra("model", n);
        // Passing the saved note as "model" opens the screen in edit mode, which the title bar
        // shows as "修改".
        NoteManyImageWriteActivity a = Robolectric.buildActivity(NoteManyImageWriteActivity.class, in).setup().get();
        assertEquals("修改", ((QMUITopBarLayout) a.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        assertEquals("Hill", text(a.getWindow().getDecorView(), R.id.title));
        RecyclerView rv = a.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());

        // The add button asks the system for images via ACTION_GET_CONTENT for result.
        a.findViewById(R.id.qib_add).performClick();
        Intent pick = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri uri = Uri.parse("content://media/c.png");
        // Registering a stream lets the activity open the picked content URI through its
        // ContentResolver.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1}));
        ClipData eleven = ClipData.newRawUri("", uri);
        // One item from newRawUri plus ten added items makes eleven picks of the same URI.
        for (int i = 1; i < 11; i++) eleven.addItem(new ClipData.Item(uri));
        Intent picked = new Intent();
        picked.setClipData(eleven);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);
        idle();
        // Of the eleven picked images only nine are added, so the list holds 2 + 9 rows.
        assertEquals(2 + 9, rv.getAdapter().getItemCount());
        shot(a, "edit");

        // Position 2 is the first picked image. Tapping it opens ACTION_VIEW on a content URI.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent view = next(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());

        ((EditText) a.findViewById(R.id.content)).setText("Snow");
        // Saving in edit mode updates the existing row, so the table still has exactly one note
        // afterwards.
        a.findViewById(R.id.top_bar_right_image).performClick();
        NoteWriteModel saved = all().get(0);
        assertEquals(1, all().size());
        assertEquals("Snow", saved.getContent());
        // The two original paths come first, unchanged. The picked image is stored as a copy under
        // the app cache directory with a name ending in c.png.
        String[] img = saved.getImg().split(",");
        assertEquals("/x/a.png,/x/b.png", img[0] + "," + img[1]);
        assertTrue(img[2].endsWith("c.png") && img[2].startsWith(a.getCacheDir().getPath()));
    }

    @Test
    public void allNotesListsEditsDeletesAndReloads() throws Exception {
        // Unlike the tab, this list is expected to show notes from any date, so both rows appear.
        NoteWriteModel old = note("old", "2000年01月02日", null);
        note("new", DateUtils.getFullDateChinese(), null);
        ActivityController<NoteAllManyImgActivity> c = Robolectric.buildActivity(NoteAllManyImgActivity.class).setup();
        NoteAllManyImgActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        shot(a, "all");
        clickRow(rv, 1, R.id.qib_edit);
        assertEquals(old.getId(), ((NoteWriteModel) next(a).getSerializableExtra("model")).getId());
        NoteListAdapter adapter = (NoteListAdapter) rv.getAdapter();
        // Clears the timestamp of row 1's item and binds it into row 0's holder; the date text
        // must then be empty rather than the bind failing.
        adapter.getItem(1).setDateTime(null);
        BaseViewHolder row = (BaseViewHolder) rv.findViewHolderForAdapterPosition(0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", text(row.itemView, R.id.date));
        // Deletes row 0, the newest note, after the confirmation dialog.
        clickRow(rv, 0, R.id.qib_delete);
        confirmDelete();
        assertEquals(1, all().size());
        assertEquals(1, rv.getAdapter().getItemCount());
        // A row inserted behind the screen's back shows up after pause and resume, so the list
        // reloads from the table on resume.
        note("later", DateUtils.getFullDateChinese(), null);
        c.pause().resume();
        idle();
        assertEquals(2, rv.getAdapter().getItemCount());
    }
}
