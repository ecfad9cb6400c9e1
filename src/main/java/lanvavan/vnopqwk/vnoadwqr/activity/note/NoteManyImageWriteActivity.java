/*
 * Creates a note with a title, content and images, or edits one passed under the "model" extra.
 * Images live in two forms: imageList feeds the thumbnail adapter and the viewer, and imagePaths
 * is the same list joined by commas and stored in the "img" column. A loaded note is split into
 * the list, and each pick appends to it and rejoins the string. Saving checks title and content,
 * then updates the existing row or inserts a new one, and closes.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.note;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.renlh.cnjioasdew.R;
import image.viewer.ImageViewer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lanvavan.vnopqwk.vnoadwqr.ad.BaseActivity;

import app.ids.adapter.ImageListAdapter;
import note.book.lib.model.NoteWriteModel;
import app.util.DateUtils;

import org.litepal.LitePal;

public class NoteManyImageWriteActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.title)
    EditText et_title;
    @BindView(R.id.content)
    EditText et_content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.rv)
    RecyclerView rv;

    private ImageListAdapter imageAdapter;
    private NoteWriteModel editingNote;
    /**
     * Starts empty, so a new note with no picks has no images.
     */
    private List<String> imageList = new ArrayList();
    private ActivityResultLauncher<MediaPickerParameter> pickImageLauncher;
    @BindView(R.id.qib_add)
    QMUIAlphaImageButton qibAdd;


    private String titleText;
    private String contentText;
    private String imagePaths;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_many_image_write;
    }

    /**
     * The note travels as a Serializable extra and is read back with getSerializableExtra in
     * initViews.
     */
    public static void startEditor(Context context, NoteWriteModel editModel) {
        Intent intent = new Intent(context, NoteManyImageWriteActivity.class);
        intent.putExtra("model", editModel);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        topBar.setTitle("添加旅行录");
        topBar.addLeftBackImageButton().setOnClickListener((view) -> {
            onBackClick(view);
        });

        topBar.addRightImageButton(R.mipmap.note_menu_save, R.id.top_bar_right_image).setOnClickListener((view) -> {
            onSaveClick(view);
        });

        rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new ImageListAdapter();
        rv.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onImageClick(baseQuickAdapter, view, position);
        });

        editingNote = (NoteWriteModel) getIntent().getSerializableExtra("model");
        if (editingNote != null) {
            topBar.setTitle("修改");
            et_title.setText(editingNote.getTitle());
            et_content.setText(editingNote.getContent());

            imagePaths = editingNote.getImg();
            // Only split when the note has a stored string; otherwise the list stays empty and
            // imagePaths stays null.
            if (imagePaths != null) {
                imageList = splitImagePaths(editingNote.getImg());
                imageAdapter.setList(imageList);
            }
        }

        pickImageLauncher = registerForActivityResult(new MediaPickerContract(), (result) -> {
            onPickResult(result);
        });


        qibAdd.setOnClickListener((view) -> {
            onAddImageClick(view);
        });

        // Shows the current time, such as "yyyy.MM.dd - HH:mm:ss", not the date stored on an
        // edited note.
        String format = new SimpleDateFormat("yyyy.MM.dd - HH:mm:ss").format(System.currentTimeMillis());
        time.setText(format);
        showBannerAd(bannerView, findViewById(R.id.bannerView2));
    }

    /**
     * Each pick is limited to images and to 9 of them, but results are appended, so several picks
     * can give more than 9.
     */
    private void onAddImageClick(View it) {
        MediaPickerParameter config = new MediaPickerParameter();
        config.image();
        config.max(9);
        pickImageLauncher.launch(config);
    }

    private void onPickResult(MediaPickerResult result) {
        // A failed or cancelled pick leaves the list and the string unchanged.
        if (result.isPicker()) {
            for (MediaModel media : result.getData()) {
                this.imageList.add(media.getPath());
            }

            this.imagePaths = joinImagePaths(this.imageList);
            this.imageAdapter.setList(this.imageList);
            this.imageAdapter.notifyDataSetChanged();
        }
    }

    private void onImageClick(BaseQuickAdapter adapter, View view, int position) {
        // Hands the tapped position and the whole imageList to the image viewer from getInstance(),
        // then start() runs it.
        ImageViewer config = ImageViewer.getInstance();
        config.setContext(this.activity);
        config.setIndex(position);
        config.setImageList(this.imageList);
        config.setShowIndicator(true);
        config.setShowDownButton(false);
        config.start();
    }

    private void onBackClick(View it) {
        finish();
    }

    private void onSaveClick(View it) {
        saveNote();
    }

    private void saveNote() {
        titleText = et_title.getText().toString();
        contentText = et_content.getText().toString();

        // Title is checked before content, so only the first missing field gets a toast and
        // nothing is saved.
        if (TextUtils.isEmpty(titleText)) {
            showToast("未输入旅行主题!");
            return;
        }

        if (TextUtils.isEmpty(contentText)) {
            showToast("未输入内容!");
            return;
        }

        Date now = new Date();

        // An update writes only content, title and img, so the stored dates stay as first saved. A
        // new note gets both dateTime and the date text.
        if (editingNote != null) {
            ContentValues noteValues = new ContentValues();
            noteValues.put("content", contentText);
            noteValues.put("title", titleText);
            // Can be null when the note had no stored images and none were picked.
            noteValues.put("img", imagePaths);
            LitePal.update(NoteWriteModel.class, noteValues, editingNote.getId());
        } else {
            NoteWriteModel note = new NoteWriteModel();
            note.setImg(imagePaths);
            note.setDateTime(now);
            note.setTitle(titleText);
            note.setContent(contentText);
            note.setDate(DateUtils.getFullDateChinese());
            note.save();
        }

        finish();
    }

    /**
     * Splits the stored string on commas, so "a.jpg,b.jpg" gives [a.jpg, b.jpg]. An empty string
     * gives one empty entry.
     */
    private List<String> splitImagePaths(String content) {
        List imageList = new ArrayList();
        String[] imagePathArray = content.split(",");

        for (String path : imagePathArray) {
            imageList.add(path);
        }

        return imageList;
    }

    /**
     * Joins the paths with commas and no trailing comma: [a.jpg, b.jpg] gives "a.jpg,b.jpg", and
     * an empty list gives "".
     */
    private String joinImagePaths(List<String> imageList) {
        String content = "";

        for (String path : imageList) {
            if (path == "0") {
                continue;
            }

            if (TextUtils.isEmpty(content)) {
                content = path;
            } else {
                content = content + "," + path;
            }
        }
        return content;
    }
}
