/*
 * Runs a picture editing screen that keeps an undo/redo history of picture paths, shows the
 * current entry and opens separate editor screens from a horizontal icon menu. initViews seeds the
 * history with the starting picture, sizes the frame container to it, builds the menu and then
 * calls initControls, which wires the revoke, restore and compare buttons and registers the result
 * launcher. Editors send back either a new picture path, which is pushed onto the history, or
 * frame parameters, which are compared with paramsModel and applied to the canvas views.
 * onInitCompleted renders the content view to a file and opens the save screen.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lanvavan.vnopqwk.vnoadwqr.App;
import lanvavan.vnopqwk.vnoadwqr.ResIds;
import lanvavan.vnopqwk.vnoadwqr.ui.adapter.IconAdapter;
import lanvavan.vnopqwk.vnoadwqr.entity.ParamsModel;
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageOptions;
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils;

public final class FrameActivity extends PsBaseActivity {

    private IconAdapter adapter;

    /**
     * Holds views already found by id so that findCachedView does not search the layout again on
     * every access.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Index into recordPath of the picture on screen. Revoke is enabled only while it is above 0
     * and restore only while it is below recordPath.size() - 1.
     */
    private int currentPosition;
    /**
     * Undo/redo history of picture paths. Entry 0 is the starting picture added in initViews.
     */
    private final ArrayList<String> recordPath = new ArrayList<>();

    /**
     * Last frame parameters applied to the views. applyParams compares incoming values with it so
     * that only changed properties update the UI.
     */
    private ParamsModel paramsModel = new ParamsModel();

    private ActivityResultLauncher<Intent> turnLauncher;

    @SuppressLint("ClickableViewAccessibility")
    private void initControls() {
        ((QMUIAlphaImageButton) findCachedView(ResIds.ps_btn_revoke)).setEnabled(false);
        ((QMUIAlphaImageButton) findCachedView(ResIds.ps_btn_restore)).setEnabled(false);
        ((QMUIAlphaImageButton) findCachedView(ResIds.ps_btn_revoke))
                .setOnClickListener(v -> onPreviousClick());

        ((QMUIAlphaImageButton) findCachedView(ResIds.ps_btn_restore))
                .setOnClickListener(v -> onNextClick());

        ((QMUIAlphaImageButton) findCachedView(ResIds.ps_btn_compare))
                .setOnTouchListener((v, event) -> onTouchCompare(event));

        // registerForActivityResult must be called before the activity reaches STARTED, so
        // initControls has to run during view setup, as initViews does. Every editor launched from
        // startEditorAt reports back through onPickResult.
        turnLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> onPickResult(result));
    }

    /**
     * Moves one step back in the history. Reaching index 0 disables revoke, and restore is always
     * re-enabled because an entry now exists ahead of the position.
     */
    private void onPreviousClick() {
        currentPosition--;
        if (currentPosition == 0) {
            ((QMUIAlphaImageButton) findCachedView(ResIds.ps_btn_revoke)).setEnabled(false);
        }
        ((QMUIAlphaImageButton) findCachedView(ResIds.ps_btn_restore)).setEnabled(true);
        showCurrentImage();
    }

    /**
     * Moves one step forward. For example, with three entries and the position at 1, the position
     * becomes 2, which equals size - 1, so restore is disabled.
     */
    private void onNextClick() {
        currentPosition++;
        if (currentPosition == recordPath.size() - 1) {
            ((QMUIAlphaImageButton) findCachedView(ResIds.ps_btn_restore)).setEnabled(false);
        }
        ((QMUIAlphaImageButton) findCachedView(ResIds.ps_btn_revoke)).setEnabled(true);
        showCurrentImage();
    }

    // Shows the original picture while the compare button is held down
    private boolean onTouchCompare(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ImageView) findCachedView(ResIds.iv_ps_origin)).setVisibility(View.VISIBLE);
            ((ImageView) findCachedView(ResIds.iv_ps)).setVisibility(View.GONE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ((ImageView) findCachedView(ResIds.iv_ps_origin)).setVisibility(View.GONE);
            ((ImageView) findCachedView(ResIds.iv_ps)).setVisibility(View.VISIBLE);
        }
        // Returning false leaves the event to the button's own touch handling, so its pressed
        // state still works.
        return false;
    }

    // RESULT_OK carries a new picture path, result code 1 carries updated frame parameters
    private void onPickResult(final ActivityResult result) {
        // Both result codes are checked independently. A null Intent becomes a null path or model,
        // which pushPicture and applyParams ignore.
        if (result.getResultCode() == Activity.RESULT_OK) {
            final Intent data = result.getData();
            pushPicture(data == null ? null : data.getStringExtra("Picture"));
        }

        if (result.getResultCode() == 1) {
            final Intent data = result.getData();
            applyParams(data != null ? (ParamsModel) data.getParcelableExtra("Model") : null);
        }
    }

    /**
     * Loads the history entry at currentPosition into iv_ps with the default options. The drawable
     * currently shown is handed to the request before the new one replaces it.
     */
    private void showCurrentImage() {
        RequestBuilder<Drawable> request =
                Glide.with(context)
                        .load(recordPath.get(currentPosition))
                        .apply(ImageOptions.DEFAULT);
        request.placeholder(((ImageView) findCachedView(ResIds.iv_ps)).getDrawable())
                .into(((ImageView) findCachedView(ResIds.iv_ps)));

    }

    // Resizes the frame container to the picture's aspect ratio within the available space
    private void onBitmapReady(final Bitmap resource) {
        ((FrameLayout) findCachedView(ResIds.fl_ps_frame)).post(() -> {
            // The work is posted to the frame's queue so that it runs after pending layout and
            // getWidth/getHeight return the frame's laid-out size.
            ViewGroup.LayoutParams params = ((FrameLayout) findCachedView(ResIds.fl_ps_frame)).getLayoutParams();

            // Compares the width/height ratios of the picture and the frame. A relatively wider
            // picture is fitted to the frame's width, and otherwise it is fitted to the height.
            if ((float) resource.getWidth() / resource.getHeight() > (float) ((FrameLayout) findCachedView(ResIds.fl_ps_frame)).getWidth() / ((FrameLayout) findCachedView(ResIds.fl_ps_frame)).getHeight()) {
                params.width = ((FrameLayout) findCachedView(ResIds.fl_ps_frame)).getWidth();
                // Example: a 1000x500 bitmap (ratio 2.0) in an 800x800 frame (ratio 1.0) gives
                // width 800 and height 800 / 2.0 = 400.
                params.height = (int) (((FrameLayout) findCachedView(ResIds.fl_ps_frame)).getWidth() / ((float) resource.getWidth() / resource.getHeight()));
            } else {
                // Example: a 500x1000 bitmap (ratio 0.5) in an 800x800 frame gives width 0.5 * 800
                // = 400 and height 800.
                params.width = (int) (((float) resource.getWidth() / resource.getHeight()) * ((FrameLayout) findCachedView(ResIds.fl_ps_frame)).getHeight());
                params.height = ((FrameLayout) findCachedView(ResIds.fl_ps_frame)).getHeight();
            }

            ((FrameLayout) findCachedView(ResIds.fl_ps_frame)).setLayoutParams(params);
            ((ImageView) findCachedView(ResIds.iv_ps_origin)).setImageBitmap(resource);
            ((ImageView) findCachedView(ResIds.iv_ps)).setImageBitmap(resource);
        });
    }

    /**
     * index is the menu item position, so it follows the icon order from frameButtonIcons. Each
     * editor receives the path of the picture currently shown. The frame and canvas editors also
     * receive paramsModel. An unknown index launches nothing.
     */
    private void startEditorAt(final int index) {
        final String path = recordPath.get(currentPosition);
        switch (index) {
            case 0:
                turnLauncher.launch(FramePhotoActivity.Companion.createIntent(context, path, paramsModel));
                break;
            case 1:
                turnLauncher.launch(PsFilterActivity.Companion.createIntent(context, path));
                break;
            case 2:
                turnLauncher.launch(SpaceCanvasActivity.Companion.createIntent(context, path, paramsModel));
                break;
            case 3:
                turnLauncher.launch(PsBlurActivity.Companion.createIntent(context, path));
                break;
            case 4:
                turnLauncher.launch(PsTxtActivity.Companion.createIntent(context, path));
                break;
            case 5:
                turnLauncher.launch(PsStickerActivity.Companion.createIntent(context, path));
                break;
            default:
        }
    }

    /**
     * Applies each property only when it differs from the stored value and stores the new value
     * first, so a repeated identical result changes no views.
     */
    private void applyParams(final ParamsModel extra) {
        if (extra == null) {
            return;
        }
        if (paramsModel.getMaskColor() != extra.getMaskColor()) {
            paramsModel.setMaskColor(extra.getMaskColor());
            findCachedView(ResIds.bg_space_canvas_box).setBackgroundColor(paramsModel.getMaskColor());
        }

        if (!Objects.equals(paramsModel.getBg(), extra.getBg())) {
            paramsModel.setBg(extra.getBg());
            // An empty or null background hides the background image and restores the box to full
            // opacity.
            if (paramsModel.getBg() == null || paramsModel.getBg().length() == 0) {
                ((ImageView) findCachedView(ResIds.iv_space_canvas_bg)).setVisibility(View.GONE);
                findCachedView(ResIds.bg_space_canvas_box).setAlpha(1);
            } else {
                // The background loads asynchronously. The image is shown and the box is dimmed to
                // 0.3 alpha only once the bitmap arrives.
                Glide.with(this).asBitmap().load(paramsModel.getBg()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ((ImageView) findCachedView(ResIds.iv_space_canvas_bg)).setVisibility(View.VISIBLE);
                        ((ImageView) findCachedView(ResIds.iv_space_canvas_bg))
                                .setImageBitmap(ImageUtils.toBackgroundBitmap(
                                        context, resource));
                        findCachedView(ResIds.bg_space_canvas_box).setAlpha(0.3f);
                    }
                });
            }
        }

        // The percentage is the change trigger. Vertical and horizontal pixel padding are copied
        // alongside it and applied symmetrically to the frame.
        if (paramsModel.getPaddingPercentage() != extra.getPaddingPercentage()) {
            paramsModel.setPaddingPercentage(extra.getPaddingPercentage());
            paramsModel.setPaddingV(extra.getPaddingV());
            paramsModel.setPaddingH(extra.getPaddingH());
            ((FrameLayout) findCachedView(ResIds.fl_ps_frame)).setPadding(
                    paramsModel.getPaddingH(),
                    paramsModel.getPaddingV(),
                    paramsModel.getPaddingH(),
                    paramsModel.getPaddingV()
            );
        }

        if (paramsModel.getFramePosition() != extra.getFramePosition()) {
            paramsModel.setFramePosition(extra.getFramePosition());
            paramsModel.setFrame(extra.getFrame());
            // A frame position of -1 leaves the border view untouched. Any other value shows the
            // border with the stored frame resource.
            if (paramsModel.getFramePosition() != -1) {
                ((ImageView) findCachedView(ResIds.iv_space_canvas_border)).setVisibility(View.VISIBLE);
                ((ImageView) findCachedView(ResIds.iv_space_canvas_border)).setImageResource(paramsModel.getFrame());
            }
        }
    }

    // Adds a new history entry, dropping any entries after the current position
    private void pushPicture(final String path) {
        // Null or empty paths are ignored, which leaves the history and the buttons unchanged.
        if (path == null || path.length() == 0) {
            return;
        }
        // When the user has undone steps, the redo entries after currentPosition are removed
        // before appending, as in usual undo stacks. For example, with five entries at position 2,
        // the sublist covers indices 3 and 4.
        if (currentPosition < recordPath.size() - 1) {
            List<String> list = recordPath.subList(currentPosition + 1, recordPath.size());
            recordPath.removeAll(list);
        }
        recordPath.add(path);
        // After a push the new entry is the last one, so nothing can be redone and revoke becomes
        // available.
        currentPosition = recordPath.size() - 1;

        ((QMUIAlphaImageButton) findCachedView(ResIds.ps_btn_revoke)).setEnabled(true);
        ((QMUIAlphaImageButton) findCachedView(ResIds.ps_btn_restore)).setEnabled(false);
        showCurrentImage();
    }

    /**
     * The order of these icons fixes the index mapping used by startEditorAt: position 0 opens the
     * frame editor and positions 1 to 5 open the space editors in order.
     */
    private ArrayList<Integer> frameButtonIcons() {
        return kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{
                com.renlh.cnjioasdew.R.mipmap.ic_frame_btn01,
                com.renlh.cnjioasdew.R.mipmap.ic_space_btn01,
                com.renlh.cnjioasdew.R.mipmap.ic_space_btn02,
                com.renlh.cnjioasdew.R.mipmap.ic_space_btn03,
                com.renlh.cnjioasdew.R.mipmap.ic_space_btn04,
                com.renlh.cnjioasdew.R.mipmap.ic_space_btn05
        });
    }

    @Override
    protected int getLayoutId() {
        return com.renlh.cnjioasdew.R.layout.activity_ps_frame;
    }

    @Override
    protected void initViews() {
        if (isPictureInvalid()) {
            return;
        }
        initBaseViews();

        ((QMUITopBarLayout) findCachedView(ResIds.top_bar)).setTitle("照片边框");
        ((QMUITopBarLayout) findCachedView(ResIds.top_bar)).addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        ((QMUITopBarLayout) findCachedView(ResIds.top_bar)).addRightImageButton(com.renlh.cnjioasdew.R.mipmap.ic_ps_save, com.renlh.cnjioasdew.R.id.top_bar_right_image).setOnClickListener(v -> showAd());
        // The history must contain its first entry before any editor can run, because
        // startEditorAt reads recordPath.get(currentPosition).
        recordPath.add(getPicturePath());
        // On success the decoded bitmap sizes the frame and fills both image views. On failure a
        // tip is shown under the top bar.
        loadBitmap(bitmap -> {
            onBitmapReady(bitmap);
            return Unit.INSTANCE;
        }, () -> {
            showTip((QMUITopBarLayout) findCachedView(ResIds.top_bar), "图片错误");
            return Unit.INSTANCE;
        });

        adapter = new IconAdapter(frameButtonIcons());
        adapter.addChildClickViewIds(com.renlh.cnjioasdew.R.id.qib_item);
        // The clicked item's position goes straight to startEditorAt as the editor index.
        adapter.setOnItemChildClickListener((adapter, view, position) -> startEditorAt(position));

        ((RecyclerView) findCachedView(ResIds.rv_ps_menu)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ((RecyclerView) findCachedView(ResIds.rv_ps_menu)).setAdapter(adapter);
        adapter.setItemSpacing(20);
        initControls();
    }

    @Override
    protected void onInitCompleted() {
        // The capture is posted to the top bar so that showLoading runs on the main thread after
        // the current frame.
        super.onInitCompleted();
        ((QMUITopBarLayout) findCachedView(ResIds.top_bar)).post(() -> {
            showLoading();
            // Capture and save the edited picture off the main thread, then open the save screen
            kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, () -> {
                // The whole fl_ps_content container, including padding, background and border, is
                // rendered to a bitmap and written under the app's temp cache path.
                String finalPath = ImageUtils.saveBitmap(
                        context,
                        ImageUtils.viewToBitmap(
                                ((FrameLayout) findCachedView(ResIds.fl_ps_content))
                        ),
                        App.getInstance().getCacheTempPath()
                );
                // UI changes must happen on the main thread, so hiding the loader and launching
                // the save screen are posted back to it.
                runOnUiThread(() -> {
                    hideLoading();
                    getSaveLauncher().launch(PsSaveActivity.Companion.createIntent(context, finalPath));
                });
                return Unit.INSTANCE;
            });
        });
    }

    /**
     * Looks up a view lazily and caches it. A null result is not cached, so a missing id is
     * searched again on every call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }
}
