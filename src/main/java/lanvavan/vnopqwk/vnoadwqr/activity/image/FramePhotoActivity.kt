/*
 * Shows the picture with a border drawable over it. Picking a radio button stores its index and
 * the matching frame drawable in the model, which the chooser base returns on confirm.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.RadioGroup

import com.renlh.cnjioasdew.R

import lanvavan.vnopqwk.vnoadwqr.entity.ParamsModel

/**
 * Chooses the frame drawn round the picture.
 */
class FramePhotoActivity : ParamsChooserActivity() {

    companion object {

        fun createIntent(context: Context?, picture: String?, params: ParamsModel?): Intent =
            chooserIntent(context, FramePhotoActivity::class.java, picture, params)
    }

    /**
     * Indexed by the radio button's position in rg_frames, so this order follows the buttons'
     * order.
     */
    private val frames = intArrayOf(R.drawable.frame_01, R.drawable.frame_02, R.drawable.frame_03)

    override fun getLayoutId(): Int {
        return R.layout.activity_frame_photo
    }

    override fun initViews() {
        if (isPictureInvalid()) return
        val topBar = initChooser("照片边框")
        loadBitmap({ findViewById<ImageView>(R.id.iv_frame_picture).setImageBitmap(it) }, { showTip(topBar, "图片错误") })

        val group = findViewById<RadioGroup>(R.id.rg_frames)
        // A framePosition of -1 means no frame yet. Otherwise the earlier choice is re-checked and
        // shown before the listener is set, so restoring writes nothing to the model.
        if (model.framePosition != -1) {
            group.check(group.getChildAt(model.framePosition).id)
            findViewById<ImageView>(R.id.iv_frame_border).setImageResource(model.frame)
        }
        group.setOnCheckedChangeListener { _, checkedId ->
            model.framePosition = group.indexOfChild(group.findViewById(checkedId))
            model.frame = frames[model.framePosition]
            findViewById<ImageView>(R.id.iv_frame_border).setImageResource(model.frame)
        }
    }
}
