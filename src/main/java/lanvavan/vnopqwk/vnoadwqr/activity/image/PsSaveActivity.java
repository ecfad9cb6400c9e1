/*
 * Shows a picture passed in by path and lets the user copy it into the app's pictures folder,
 * either to close the page or to see where it went. initViews loads the picture and wires the top
 * bar and two text buttons. Both text handlers share one path: if picturePath is already set they
 * act at once, otherwise they record the tapped view in clickedView and start saveImage, directly
 * or after a storage permission request. saveImage copies and scans the file on a worker thread,
 * then returns to the UI thread. There it reads clickedView to choose between closing and showing
 * the path, and then clears it.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.lib.utils.media.MediaScanUtils;
import com.common.lib.utils.permission.PermissionChecker;
import com.common.lib.utils.permission.PermissionUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;

import java.util.LinkedHashMap;
import java.util.Map;

import lanvavan.vnopqwk.vnoadwqr.App;
import lanvavan.vnopqwk.vnoadwqr.ResIds;
import lanvavan.vnopqwk.vnoadwqr.util.image.FileNameUtil;
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageOptions;
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils;
import lanvavan.vnopqwk.vnoadwqr.util.message.MessageUtils;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

import photo.edit.lib.event.CameraSavedEvent;

public final class PsSaveActivity extends PsBaseActivity {
    public static final Companion Companion = new Companion();
    /**
     * The text view that started the current save, read on the UI thread after the copy to pick
     * the follow-up, then reset to null.
     */
    private View clickedView;
    /**
     * Null until a save runs; once set, both text buttons treat the picture as saved and skip
     * copying again.
     */
    private String picturePath;
    /**
     * Memo of views found by id for findCachedView; filled lazily and never cleared.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The top bar save icon closes with RESULT_OK at once, without copying the
     * picture.
     */
    private static final void onSaveIconClick(PsSaveActivity self, View it) {
        self.setResult(RESULT_OK);
        self.finish();
    }

    private static final void onSaveTextClick(PsSaveActivity self, View it) {
        self.clickedView = it;
        String path = self.picturePath;
        // Already saved: just close the page.
        if (path != null && path.length() != 0) {
            self.setResult(RESULT_OK);
            self.finish();
            return;
        }

        // When the storage permission is granted, the copy starts directly; otherwise saveImage is
        // handed to PermissionUtils as the callback for the storage request.
        if (PermissionChecker.isGranted(self, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            self.saveImage();
        } else {
            PermissionUtils.requestPermission(self.activity, self.getString(R.string.permission_storage),
                    () -> self.saveImage(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Same flow as the save text, but an already saved picture only shows its path and the page
     * stays open.
     */
    private static final void onPreviewTextClick(PsSaveActivity self, View it) {
        self.clickedView = it;
        String path = self.picturePath;
        if (path != null && path.length() != 0) {
            MessageUtils.showMessage(self.context, self.picturePath);
            return;
        }

        if (PermissionChecker.isGranted(self, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            self.saveImage();
        } else {
            PermissionUtils.requestPermission(self.activity, self.getString(R.string.permission_storage),
                    () -> self.saveImage(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void saveImage() {
        showLoading();
        // Kotlin's thread helper: start now, not a daemon, default class loader and name, and -1
        // leaves the priority unset. The copy and media scan stay off the main thread.
        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                this.save();
                return Unit.INSTANCE;
            }

            public final void save() {
                // The destination is the pictures folder plus a generated name. It is stored in
                // the field before the copy, so later taps treat the picture as saved.
                PsSaveActivity.this.picturePath = App.getInstance().getPicturesPath() + "/" + ImageUtils.generateImageName();
                FileNameUtil.copyFile(getPicturePath(), picturePath);
                MediaScanUtils.scanFile(context, picturePath);
                // The toast, finish and event post touch the UI, so they run back on the main
                // thread.
                runOnUiThread(() -> {
                    hideLoading();
                    EventBus.getDefault().post(new CameraSavedEvent());
                    // Compared by identity: a save started from the save text shows a toast and
                    // closes with RESULT_OK, and any other starter, here the preview text, shows
                    // the saved path.
                    if (clickedView == findCachedView(ResIds.saveText)) {
                        Toast.makeText(PsSaveActivity.this, "保存成功", Toast.LENGTH_SHORT).show();

                        PsSaveActivity.this.setResult(RESULT_OK);
                        PsSaveActivity.this.finish();
                    } else {
                        MessageUtils.showMessage(context, picturePath);
                    }

                    clickedView = null;
                });
            }
        });
    }

    /**
     * Both entry points put the picture path under the "Picture" extra key. createIntent returns
     * the intent for the caller to launch, for example to get a result back.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String picture) {
            // A null context is ignored and nothing starts.
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PsSaveActivity.class, new Pair[]{TuplesKt.to("Picture", picture)});
            }
        }

        public final Intent createIntent(Context context, String picture) {
            Intent intent = new Intent(context, PsSaveActivity.class);
            intent.putExtra("Picture", picture);
            return intent;
        }
    }

    /** For Kotlin callers, which see Companion as the nested class. */
    public static void start(Context context, String picture) {
        Companion.start(context, picture);
    }

    private static final void onBackClick(PsSaveActivity self, View it) {
        self.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_save;
    }

    @Override
    protected void initViews() {
        // When isPictureInvalid reports true, no title, buttons or image are set up.
        if (this.isPictureInvalid()) {
            return;
        }

        ((QMUITopBarLayout) this.findCachedView(ResIds.topBar)).setTitle("保存");
        ((QMUITopBarLayout) this.findCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener((view) -> {
            onBackClick(this, view);
        });

        ((QMUITopBarLayout) this.findCachedView(ResIds.topBar)).addRightImageButton(R.mipmap.ic_save_home, R.id.top_bar_right_image).
                setOnClickListener((view) -> {
                    onSaveIconClick(this, view);
                });

        // Glide loads the picture from getPicturePath into the image view with the shared ImageOptions
        // request options.
        Glide.with(this.context).load(this.getPicturePath()).apply(ImageOptions.DEFAULT).into((ImageView) this.findCachedView(ResIds.image));

        ((QMUIAlphaTextView) this.findCachedView(ResIds.saveText)).setOnClickListener((view) -> {
            onSaveTextClick(this, view);
        });

        ((QMUIAlphaTextView) this.findCachedView(ResIds.previewText)).setOnClickListener((view) -> {
            onPreviewTextClick(this, view);
        });
    }

    /**
     * Finds a view by id and caches it. A lookup that finds nothing is not cached, so it is tried
     * again on the next call, and null is returned.
     */
    public View findCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
