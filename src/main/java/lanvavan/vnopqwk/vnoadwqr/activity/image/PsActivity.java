/*
 * Hosts the photo editor's main screen and keeps a linear history of edited picture paths, with
 * mCurrentPosition marking the version on show. Each editor in the horizontal icon list is
 * launched through mTurnFun with the current version's path. Its result comes back to
 * onFunctionResult, which appends the returned path, drops any versions that could still be
 * restored and redraws. Undo and restore move mCurrentPosition along the history and rely on the
 * enabled state of their buttons to stay in range. Holding the compare button swaps in the
 * original bitmap.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import lanvavan.vnopqwk.vnoadwqr.ResIds;
import lanvavan.vnopqwk.vnoadwqr.ui.adapter.IconAdapter;
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageOptions;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * @desc   : 图片美化主界面
 */
public final class PsActivity extends PsBaseActivity {
    /**
     * Caches views by id for _$_findCachedViewById; a lookup that finds nothing is not cached, so
     * it is retried on the next call.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    private IconAdapter mPsAdapter;

    /** Paths of every edited version; the current one is at mCurrentPosition. */
    private final ArrayList<String> mRecordPath = new ArrayList<>();

    /**
     * Index into mRecordPath; it is 0 when the screen opens because initViews stores the original
     * path as the first entry.
     */
    private int mCurrentPosition;

    /**
     * Set only in initListeners, so openFunction depends on initListeners having run.
     */
    private ActivityResultLauncher<Intent> mTurnFun;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /**
         * A null context is silently ignored; the picture path travels as the "Picture" extra, the
         * same key the editors use to return their result.
         */
        public final void start(Context context, String picture) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PsActivity.class, new Pair[]{TuplesKt.to("Picture", picture)});
            }
        }
    }

    /** For Kotlin callers, which see Companion as the nested class. */
    public static void start(Context context, String picture) {
        Companion.start(context, picture);
    }

    /**
     * The order of these eleven icons must match the cases 0 to 10 in openFunction, because the
     * clicked item's position selects the editor.
     */
    private final ArrayList<Integer> getFunctionIcons() {
        return CollectionsKt.arrayListOf(R.mipmap.ic_ps_btn01, R.mipmap.ic_ps_btn02, R.mipmap.ic_ps_btn03, R.mipmap.ic_ps_btn04, R.mipmap.ic_ps_btn05, R.mipmap.ic_ps_btn06, R.mipmap.ic_ps_btn07, R.mipmap.ic_ps_btn08, R.mipmap.ic_ps_btn09, R.mipmap.ic_ps_btn10, R.mipmap.ic_ps_btn11);
    }

    private static final void onBackClick(final PsActivity psActivity, View view) {
        psActivity.onBackPressed();
    }

    private static final void onSaveClick(final PsActivity psActivity, View view) {
        // Saves whichever version is currently shown, not necessarily the newest one.
        psActivity.getSaveLauncher().launch(PsSaveActivity.Companion.createIntent(psActivity.context, psActivity.mRecordPath.get(psActivity.mCurrentPosition)));
    }

    private static final void onFunctionItemClick(final PsActivity psActivity, BaseQuickAdapter adapter, View view, int position) {
        psActivity.openFunction(position);
    }

    /**
     * Both history buttons start disabled because the history holds only the original picture at
     * this point.
     */
    @SuppressLint("ClickableViewAccessibility")
    private final void initListeners() {
        int undoId = ResIds.iv_ps_undo;
        ((QMUIAlphaImageButton) _$_findCachedViewById(undoId)).setEnabled(false);
        int restoreId = ResIds.iv_ps_restore;
        ((QMUIAlphaImageButton) _$_findCachedViewById(restoreId)).setEnabled(false);
        ((QMUIAlphaImageButton) _$_findCachedViewById(undoId)).setOnClickListener(view -> onUndoClick(this, view));
        ((QMUIAlphaImageButton) _$_findCachedViewById(restoreId)).setOnClickListener(view -> onRestoreClick(this, view));
        ((QMUIAlphaImageButton) _$_findCachedViewById(ResIds.iv_ps_compare))
                .setOnTouchListener((view, motionEvent) -> onCompareTouch(this, view, motionEvent));
        this.mTurnFun = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onFunctionResult(this, result));
    }

    /**
     * Example: with history [a, b, c] and two undos (position 0), a result d gives [a, d] at
     * position 1, with undo enabled and restore disabled.
     */
    private static final void onFunctionResult(final PsActivity psActivity, ActivityResult result) {
        // A cancelled or failed function, or one that returns no
        // "Picture" path, leaves the history untouched.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            String stringExtra = data != null ? data.getStringExtra("Picture") : null;
            if (stringExtra == null || stringExtra.length() == 0) {
                return;
            }
            // Only runs when versions exist after the current one, that is after at least one
            // undo.
            int position = psActivity.mCurrentPosition;
            if (position < psActivity.mRecordPath.size() - 1) {
                // a new edit discards the versions that could still be restored
                ArrayList<String> arrayList = psActivity.mRecordPath;
                arrayList.removeAll(arrayList.subList(position + 1, arrayList.size()));
            }
            psActivity.mRecordPath.add(stringExtra);
            // The new version always becomes the last entry, which is why restore is disabled and
            // undo enabled just below.
            psActivity.mCurrentPosition = psActivity.mRecordPath.size() - 1;
            ((QMUIAlphaImageButton) psActivity._$_findCachedViewById(ResIds.iv_ps_undo)).setEnabled(true);
            ((QMUIAlphaImageButton) psActivity._$_findCachedViewById(ResIds.iv_ps_restore)).setEnabled(false);
            psActivity.showCurrentPicture();
        }
    }

    /** While pressed, shows the original picture instead of the edited one. */
    private static final boolean onCompareTouch(final PsActivity psActivity, View view, MotionEvent motionEvent) {
        // The original stays visible only from ACTION_DOWN to ACTION_UP.
        // Every branch returns false, so the button's own touch handling
        // still runs.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ((PhotoView) psActivity._$_findCachedViewById(ResIds.photo_view)).getAttacher().resetScale();
            ((ImageView) psActivity._$_findCachedViewById(ResIds.iv_compare)).setVisibility(View.VISIBLE);
            ((PhotoView) psActivity._$_findCachedViewById(ResIds.photo_view)).setVisibility(View.GONE);
            // Fitting the PhotoView back to its scale before hiding it means the edited picture
            // reappears unzoomed on release.
            return false;
        }
        // Moves and other actions between the press and the release are ignored.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        ((ImageView) psActivity._$_findCachedViewById(ResIds.iv_compare)).setVisibility(View.GONE);
        ((PhotoView) psActivity._$_findCachedViewById(ResIds.photo_view)).setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * No bounds check here: the button is enabled only while a later version exists. Example: with
     * 3 versions at position 1, the move to 2 equals size - 1, so restore is disabled.
     */
    private static final void onRestoreClick(final PsActivity psActivity, View view) {
        int position = psActivity.mCurrentPosition + 1;
        psActivity.mCurrentPosition = position;
        if (position == psActivity.mRecordPath.size() - 1) {
            ((QMUIAlphaImageButton) psActivity._$_findCachedViewById(ResIds.iv_ps_restore)).setEnabled(false);
        }
        ((QMUIAlphaImageButton) psActivity._$_findCachedViewById(ResIds.iv_ps_undo)).setEnabled(true);
        psActivity.showCurrentPicture();
    }

    /**
     * Likewise unchecked: undo is enabled only while position is above 0, and reaching 0 disables
     * it again.
     */
    private static final void onUndoClick(final PsActivity psActivity, View view) {
        int position = psActivity.mCurrentPosition - 1;
        psActivity.mCurrentPosition = position;
        if (position == 0) {
            ((QMUIAlphaImageButton) psActivity._$_findCachedViewById(ResIds.iv_ps_undo)).setEnabled(false);
        }
        ((QMUIAlphaImageButton) psActivity._$_findCachedViewById(ResIds.iv_ps_restore)).setEnabled(true);
        psActivity.showCurrentPicture();
    }

    /**
     * Using the current drawable as placeholder keeps the previous version visible while Glide
     * loads the new path.
     */
    private final void showCurrentPicture() {
        PhotoView photoView = (PhotoView) _$_findCachedViewById(ResIds.photo_view);
        Glide.with(this.context).load(this.mRecordPath.get(this.mCurrentPosition)).apply(ImageOptions.DEFAULT).placeholder(photoView.getDrawable()).into(photoView);
    }

    /**
     * A position outside 0 to 10 launches nothing. Every editor gets the current version's path
     * and reports back through mTurnFun to onFunctionResult.
     */
    private final void openFunction(int position) {
        String path = this.mRecordPath.get(this.mCurrentPosition);
        switch (position) {
            case 0:
                this.mTurnFun.launch(PsCropActivity.Companion.createIntent(this.context, path));
                break;
            case 1:
                this.mTurnFun.launch(PsRotateActivity.Companion.createIntent(this.context, path));
                break;
            case 2:
                this.mTurnFun.launch(PsFilterActivity.Companion.createIntent(this.context, path));
                break;
            case 3:
                this.mTurnFun.launch(PsLightActivity.Companion.createIntent(this.context, path));
                break;
            case 4:
                this.mTurnFun.launch(PsTxtActivity.Companion.createIntent(this.context, path));
                break;
            case 5:
                this.mTurnFun.launch(PsStickerActivity.Companion.createIntent(this.context, path));
                break;
            case 6:
                this.mTurnFun.launch(PsMosaicActivity.Companion.createIntent(this.context, path));
                break;
            case 7:
                this.mTurnFun.launch(PsGraffitiActivity.Companion.createIntent(this.context, path));
                break;
            case 8:
                this.mTurnFun.launch(PsAdjustActivity.Companion.createIntent(this.context, path));
                break;
            case 9:
                this.mTurnFun.launch(PsBlurActivity.Companion.createIntent(this.context, path));
                break;
            case 10:
                this.mTurnFun.launch(PsVignetteActivity.Companion.createIntent(this.context, path));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps;
    }

    @Override
    protected void initViews() {
        // When this returns early, no history entry, adapter or listeners are set up, and mTurnFun
        // stays null.
        if (isPictureInvalid()) {
            return;
        }
        initBaseViews();
        ((QMUITopBarLayout) _$_findCachedViewById(ResIds.top_bar_ps)).setTitle("图片美化");
        ((QMUITopBarLayout) _$_findCachedViewById(ResIds.top_bar_ps)).addLeftBackImageButton().setOnClickListener(view -> onBackClick(this, view));
        ((QMUITopBarLayout) _$_findCachedViewById(ResIds.top_bar_ps)).addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener(view -> onSaveClick(this, view));
        // Entry 0 is the original picture; undo can never go below it.
        this.mRecordPath.add(getPicturePath());
        // The success callback puts the bitmap into both views. iv_compare is never updated
        // afterwards, so it keeps the original for the compare button, while the PhotoView later
        // loads edited versions.
        loadBitmap(new Function1<Bitmap, Unit>() {
            @Override
            public Unit invoke(Bitmap bitmap) {
                ((ImageView) _$_findCachedViewById(ResIds.iv_compare)).setImageBitmap(bitmap);
                ((PhotoView) _$_findCachedViewById(ResIds.photo_view)).setImageBitmap(bitmap);
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            // The no-argument callback shows the tip in the top bar instead of loading a picture.
            @Override
            public Unit invoke() {
                showTip((QMUITopBarLayout) _$_findCachedViewById(ResIds.top_bar_ps), "图片错误");
                return Unit.INSTANCE;
            }
        });
        this.mPsAdapter = new IconAdapter(getFunctionIcons());
        IconAdapter iconAdapter = this.mPsAdapter;
        // Clicks are registered on the qib_item child view, so the child-click listener, not an
        // item-click listener, receives them.
        iconAdapter.addChildClickViewIds(R.id.qib_item);
        iconAdapter.setOnItemChildClickListener((adapter, view, position) -> onFunctionItemClick(this, adapter, view, position));
        ((RecyclerView) _$_findCachedViewById(ResIds.rv_ps_functions)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ResIds.rv_ps_functions);
        recyclerView.setAdapter(iconAdapter);
        iconAdapter.setItemSpacing(20);
        // Registering the result launcher here, at the end of initViews, keeps it ready before any
        // icon can be used.
        initListeners();
    }

    /**
     * Returns the cached view when present; otherwise it calls findViewById and caches only
     * non-null results.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View foundView = findViewById(id);
        if (foundView == null) {
            return null;
        }
        map.put(Integer.valueOf(id), foundView);
        return foundView;
    }
}
