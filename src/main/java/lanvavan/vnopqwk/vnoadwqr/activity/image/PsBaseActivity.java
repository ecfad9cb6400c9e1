package lanvavan.vnopqwk.vnoadwqr.activity.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import lanvavan.vnopqwk.vnoadwqr.ad.BaseActivity;

/**
 * Base of the photo editing screens: they open on a picture path under the "Picture" extra, refuse
 * to set up without a readable picture, and hand their result back under the same key.
 */
public abstract class PsBaseActivity extends BaseActivity {
    private ActivityResultLauncher<Intent> saveLauncher;

    protected String getPicturePath() {
        return getIntent().getStringExtra("Picture");
    }

    /** True, after a tip and closing the screen, when there is no readable picture to edit. */
    protected boolean isPictureInvalid() {
        String path = getPicturePath();
        if (path == null || path.isEmpty() || !new File(path).canRead()) {
            showToast("图片错误");
            finish();
            return true;
        }
        return false;
    }

    /** Registers the save screen's launcher: when the save screen closes with RESULT_OK, this screen closes too. */
    protected void initBaseViews() {
        saveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    protected ActivityResultLauncher<Intent> getSaveLauncher() {
        return saveLauncher;
    }

    /** Decodes the picture off the main thread, then hands it to onLoaded, or calls onError. */
    protected void loadBitmap(Function1<Bitmap, Unit> onLoaded, Function0<Unit> onError) {
        Glide.with(this).asBitmap().load(new File(getPicturePath())).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                onLoaded.invoke(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                onError.invoke();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    protected Intent createResultIntent(String picture) {
        return new Intent().putExtra("Picture", picture);
    }
}
