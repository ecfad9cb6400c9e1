/*
 * MaskActivity is an image-editing screen that shows a picture cut by a shape mask. It keeps a
 * history of edited image paths, with undo and redo that move an index through it. Every
 * sub-editor is opened through one shared result launcher, which handles two kinds of result: a
 * new image path that is pushed onto the history, or a ParamsModel that changes mask colour,
 * background and shape. Saving renders the image container to a bitmap on a worker thread and then
 * opens the save screen. recordPaths, currentIndex and params are the state shared by all these
 * paths.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;
import com.zero.magicshow.widget.MaskShapeView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import lanvavan.vnopqwk.vnoadwqr.App;
import lanvavan.vnopqwk.vnoadwqr.ResIds;
import lanvavan.vnopqwk.vnoadwqr.entity.ParamsModel;
import lanvavan.vnopqwk.vnoadwqr.ui.adapter.IconAdapter;
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageOptions;
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils;

public final class MaskActivity extends PsBaseActivity {

    /**
     * Views cached by resource id and filled lazily by findViewCached. A lookup that finds no view
     * is not stored, so it is tried again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * History of image paths; index 0 is the input picture added in initViews. currentIndex marks
     * the entry on screen. Undo is enabled only while currentIndex > 0, and redo only while
     * currentIndex < size - 1.
     */
    private final ArrayList<String> recordPaths = new ArrayList<>();
    private int currentIndex;
    /**
     * Assigned in setupListeners. openEditor uses it without a null check, so editors can only be
     * opened after setupListeners has run.
     */
    private ActivityResultLauncher<Intent> turnLauncher;
    private IconAdapter adapter;
    /**
     * Current mask settings. applyParams compares a returned model against them so that only
     * changed fields touch the views.
     */
    private ParamsModel params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_mask;
    }

    public MaskActivity() {
        params = new ParamsModel();
    }

    @Override
    protected void initViews() {
        // When isPictureInvalid() is true, the rest of initViews is skipped: no history entry,
        // adapter or listeners are set up in that call.
        if (isPictureInvalid()) {
            return;
        }
        initBaseViews();
        ((QMUITopBarLayout) findViewCached(ResIds.topBar)).setTitle("图形遮罩");
        ((QMUITopBarLayout) findViewCached(ResIds.topBar)).addLeftBackImageButton().setOnClickListener((View v) -> {
            onBackPressed();
        });
        ((QMUITopBarLayout) findViewCached(ResIds.topBar)).addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener((View v) -> {
            showAd();
        });
        // The input path becomes history entry 0. currentIndex still has its default of 0, so it
        // points at this entry.
        recordPaths.add(getPicturePath());
        // On success the decoded bitmap is shown and sized; on failure an error is shown against
        // the top bar.
        loadBitmap((Bitmap bitmap) -> {
            showBitmap(bitmap);
            return Unit.INSTANCE;
        }, () -> {
            showTip((QMUITopBarLayout) findViewCached(ResIds.topBar), "图片错误");
            return Unit.INSTANCE;
        });
        adapter = new IconAdapter(buildIconList());
        adapter.addChildClickViewIds(R.id.qib_item);
        adapter.setOnItemChildClickListener((baseView, view, position) -> {
            // The tapped position picks the editor in openEditor, following the order of
            // buildIconList.
            openEditor(position);
        });
        ((RecyclerView) findViewCached(ResIds.recyclerView)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ((RecyclerView) findViewCached(ResIds.recyclerView)).setAdapter(adapter);
        adapter.setItemSpacing(20);
        setupListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        ((QMUIAlphaImageButton) findViewCached(ResIds.undoButton)).setEnabled(false);
        ((QMUIAlphaImageButton) findViewCached(ResIds.redoButton)).setEnabled(false);
        ((QMUIAlphaImageButton) findViewCached(ResIds.undoButton)).setOnClickListener((View v) -> {
            // Undo is only clickable while currentIndex > 0, so the index never goes below 0.
            // Example: size 3, index 2 → 1 → 0, and at 0 undo is disabled.
            currentIndex--;
            if (currentIndex == 0) {
                ((QMUIAlphaImageButton) findViewCached(ResIds.undoButton)).setEnabled(false);
            }
            ((QMUIAlphaImageButton) findViewCached(ResIds.redoButton)).setEnabled(true);
            loadCurrentImage();
        });
        ((QMUIAlphaImageButton) findViewCached(ResIds.redoButton)).setOnClickListener((View v) -> {
            // Mirror of undo. Example: size 3, index 0 → 1 → 2; 2 equals size - 1, so redo is
            // disabled.
            currentIndex++;
            if (currentIndex == recordPaths.size() - 1) {
                ((QMUIAlphaImageButton) findViewCached(ResIds.redoButton)).setEnabled(false);
            }
            ((QMUIAlphaImageButton) findViewCached(ResIds.undoButton)).setEnabled(true);
            loadCurrentImage();
        });
        // Shows the original image while the compare button is held down
        ((QMUIAlphaImageButton) findViewCached(ResIds.compareButton)).setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((ImageView) findViewCached(ResIds.originalImage)).setVisibility(View.VISIBLE);
                ((MaskShapeView) findViewCached(ResIds.maskShapeView)).setVisibility(View.GONE);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ((ImageView) findViewCached(ResIds.originalImage)).setVisibility(View.GONE);
                ((MaskShapeView) findViewCached(ResIds.maskShapeView)).setVisibility(View.VISIBLE);
            }
            // Returning false does not consume the touch, so the button still gets its normal
            // handling.
            return false;
        });
        turnLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // RESULT_OK carries an edited image path under "Picture". pushRecord ignores a
                    // null or empty path, so a missing extra leaves the history unchanged.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        pushRecord(intent == null ? null : intent.getStringExtra("Picture"));
                    }
                    // Result code 1 carries mask settings under "Model" instead of a new image.
                    if (result.getResultCode() == 1 && result.getData() != null) {
                        Intent intent = result.getData();
                        ParamsModel model = (ParamsModel) intent.getParcelableExtra("Model");
                        applyParams(model);
                    }
                });
    }

    private void loadCurrentImage() {
        // Reloads the mask view from the history entry at currentIndex, passing the view's current
        // drawable into the request.
        Glide.with(context).load(recordPaths.get(currentIndex)).apply(ImageOptions.DEFAULT)
                .placeholder(((MaskShapeView) findViewCached(ResIds.maskShapeView)).getDrawable())
                .into((MaskShapeView) findViewCached(ResIds.maskShapeView));
    }

    private void showBitmap(Bitmap bitmap) {
        ((ImageView) findViewCached(ResIds.originalImage)).setImageBitmap(bitmap);
        ((FrameLayout) findViewCached(ResIds.imageContainer)).post(() -> {
            ViewGroup.LayoutParams layoutParams = ((MaskShapeView) findViewCached(ResIds.maskShapeView)).getLayoutParams();
            // Fits the mask view inside the container while keeping the bitmap aspect ratio.
            // Example: bitmap 2000x1000 (ratio 2) in a 1000x1500 container (ratio 0.667) gives
            // 1000x500. A 1000x2000 bitmap (ratio 0.5) in a 1000x1000 container gives 500x1000.
            if ((float) bitmap.getWidth() / bitmap.getHeight() > (float) ((FrameLayout) findViewCached(ResIds.imageContainer)).getWidth()
                    / ((FrameLayout) findViewCached(ResIds.imageContainer)).getHeight()) {
                layoutParams.width = ((FrameLayout) findViewCached(ResIds.imageContainer)).getWidth();
                layoutParams.height =
                        (int) (((FrameLayout) findViewCached(ResIds.imageContainer)).getWidth() / ((float) bitmap.getWidth()
                                / bitmap.getHeight()));
            } else {
                layoutParams.width = (int) (((FrameLayout) findViewCached(ResIds.imageContainer)).getHeight() * ((float) bitmap.getWidth()
                        / bitmap.getHeight()));
                layoutParams.height = ((FrameLayout) findViewCached(ResIds.imageContainer)).getHeight();
            }
            ((MaskShapeView) findViewCached(ResIds.maskShapeView)).setLayoutParams(layoutParams);
            ((MaskShapeView) findViewCached(ResIds.maskShapeView)).setImageBitmap(bitmap);
        });
    }

    private void openEditor(int position) {
        // Editors always receive the entry currently shown, so an edit made after an undo branches
        // from that point.
        String path = recordPaths.get(currentIndex);
        switch (position) {
            // Positions outside 0–5 open nothing.
            default:
                return;
            case 0:
                // Cases 0 and 2 also pass the current params; the other editors get only the path.
                turnLauncher.launch(MaskShapeActivity.Companion.createIntent(context, path, params));
                break;
            case 1:
                turnLauncher.launch(PsFilterActivity.Companion.createIntent(context, path));
                break;
            case 2:
                turnLauncher.launch(SpaceCanvasActivity.Companion.createIntent(context, path, params));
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
        }
    }

    @Override
    protected void onInitCompleted() {
        super.onInitCompleted();
        ((QMUITopBarLayout) findViewCached(ResIds.topBar)).post(this::saveImage);
    }

    private void applyParams(ParamsModel model) {
        if (model == null) {
            return;
        }
        // The mask colour is copied and applied only when it differs from the current one.
        if (params.getMaskColor() != model.getMaskColor()) {
            params.setMaskColor(model.getMaskColor());
            findViewCached(ResIds.maskLayer).setBackgroundColor(params.getMaskColor());
        }
        if (!Objects.equals(params.getBg(), model.getBg())) {
            params.setBg(model.getBg());
            // An empty background hides the background image and makes the mask layer fully
            // opaque. Otherwise the bitmap loads asynchronously, and only when it arrives is it
            // shown in processed form, with the mask layer dropped to alpha 0.3 so it shows
            // through.
            if (TextUtils.isEmpty(params.getBg())) {
                ((ImageView) findViewCached(ResIds.backgroundImage)).setVisibility(View.GONE);
                findViewCached(ResIds.maskLayer).setAlpha(1.0f);
            } else {
                Glide.with(this).asBitmap().load(params.getBg()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ((ImageView) findViewCached(ResIds.backgroundImage)).setVisibility(View.VISIBLE);
                        ((ImageView) findViewCached(ResIds.backgroundImage)).setImageBitmap(ImageUtils.toBackgroundBitmap(
                                context,
                                resource));
                        findViewCached(ResIds.maskLayer).setAlpha(0.3f);
                    }
                });
            }
        }
        // A shape change is detected by maskPosition alone, so mask is copied only when the
        // position changes. Position -1 clears the shape; any other position decodes getMask() as
        // a drawable resource.
        if (params.getMaskPosition() != model.getMaskPosition()) {
            params.setMaskPosition(model.getMaskPosition());
            params.setMask(model.getMask());
            if (params.getMaskPosition() != -1) {
                ((MaskShapeView) findViewCached(ResIds.maskShapeView)).setMaskShape(BitmapFactory.decodeResource(
                        getResources(),
                        params.getMask()));
            } else {
                ((MaskShapeView) findViewCached(ResIds.maskShapeView)).setMaskShape(null);
            }
        }
    }

    private void pushRecord(String path) {
        // A null or empty path changes nothing: neither the index, the buttons nor the image.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A new edit discards the entries that could still be redone
        if (currentIndex < recordPaths.size() - 1) {
            // Removes the redo tail by position. Example: [a,b,c] at index 0, then pushing d gives
            // [a,d] at index 1.
            recordPaths.subList(currentIndex + 1, recordPaths.size()).clear();
        }
        recordPaths.add(path);
        // The new entry becomes current, so undo is enabled and redo disabled.
        currentIndex = recordPaths.size() - 1;
        ((QMUIAlphaImageButton) findViewCached(ResIds.undoButton)).setEnabled(true);
        ((QMUIAlphaImageButton) findViewCached(ResIds.redoButton)).setEnabled(false);
        loadCurrentImage();
    }

    private void saveImage() {
        // The loading dialog stays up until the worker thread posts back to the UI thread.
        showLoading();
        // Starts the worker at once as a non-daemon thread, with no class loader, no name and no
        // priority set.
        ThreadsKt.thread(true, false, null, null, -1,
                new Function0<Unit>() {
                    public final void buildPicture() {
                        // Renders the image container to a bitmap and writes it under the app's
                        // cache temp path; the returned string is the saved picture's path.
                        String picture = ImageUtils.saveBitmap(context, ImageUtils.viewToBitmap(
                                (FrameLayout) findViewCached(ResIds.imageContainer)), App.getInstance().getCacheTempPath());
                        // Hiding the loading dialog and launching the save screen both touch the
                        // UI, so they are posted back to the main thread.
                        runOnUiThread(() -> {
                            hideLoading();
                            getSaveLauncher().launch(PsSaveActivity.Companion.createIntent(context, picture));
                        });
                    }

                    @Override
                    public Unit invoke() {
                        buildPicture();
                        return Unit.INSTANCE;
                    }
                });
    }

    private ArrayList<Integer> buildIconList() {
        // List order sets the positions 0–5 that openEditor switches on.
        return CollectionsKt.arrayListOf(R.mipmap.ic_mask_btn01, R.mipmap.ic_space_btn01, R.mipmap.ic_space_btn02,
                R.mipmap.ic_space_btn03, R.mipmap.ic_space_btn04, R.mipmap.ic_space_btn05);
    }

    /**
     * Returns the cached view for resId, or looks it up and caches it if found. Returns null when
     * the id has no view in this layout.
     */
    public View findViewCached(int resId) {
        if (viewCache.containsKey(resId)) {
            return viewCache.get(resId);
        }
        View view = findViewById(resId);
        if (view != null) {
            viewCache.put(resId, view);
            return view;
        }
        return null;
    }
}
