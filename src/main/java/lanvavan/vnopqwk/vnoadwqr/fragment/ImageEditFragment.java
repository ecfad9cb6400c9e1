/*
 * Three buttons store which editor to open and launch the single-image media picker. When a
 * picture comes back, onPicked starts that editor with the path under "Picture". The fourth button
 * opens PsCompressActivity directly, with no pick.
 */
package lanvavan.vnopqwk.vnoadwqr.fragment;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.renlh.cnjioasdew.R;

import lanvavan.vnopqwk.vnoadwqr.activity.image.FrameActivity;
import lanvavan.vnopqwk.vnoadwqr.activity.image.MaskActivity;
import lanvavan.vnopqwk.vnoadwqr.activity.image.PsActivity;
import lanvavan.vnopqwk.vnoadwqr.activity.image.PsCompressActivity;
import lanvavan.vnopqwk.vnoadwqr.base.BaseFragment;

/**
 * Photo tools tab: the photo editor, the frame editor and the mask editor each open on a picture
 * picked here; format conversion picks its own pictures.
 */
public class ImageEditFragment extends BaseFragment {
    /**
     * This is set just before the picker launches and read when its result arrives.
     */
    private Class<?> editor;
    /**
     * Registration happens at construction, since the result API needs it before the fragment is
     * created.
     */
    private final ActivityResultLauncher<MediaPickerParameter> picker =
            registerForActivityResult(new MediaPickerContract(), this::onPicked);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_edit;
    }

    @Override
    protected void initData() {
        getView().findViewById(R.id.btn_ps).setOnClickListener(v -> pick(PsActivity.class));
        getView().findViewById(R.id.btn_frame).setOnClickListener(v -> pick(FrameActivity.class));
        getView().findViewById(R.id.btn_mask).setOnClickListener(v -> pick(MaskActivity.class));
        getView().findViewById(R.id.btn_compress).setOnClickListener(v -> openActivity(PsCompressActivity.class));
    }

    private void pick(Class<?> editor) {
        this.editor = editor;
        picker.launch(new MediaPickerParameter().image().max(1));
    }

    private void onPicked(MediaPickerResult result) {
        // A cancelled pick ends here and opens nothing.
        if (!result.isPicker()) {
            return;
        }
        Intent intent = new Intent(context, editor);
        // The same "Picture" key is used by the shown createIntent helpers.
        intent.putExtra("Picture", result.getFirstPath());
        startActivity(intent);
    }
}
