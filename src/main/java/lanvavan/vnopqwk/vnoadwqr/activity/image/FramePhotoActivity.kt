package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.RadioGroup

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.renlh.cnjioasdew.R

import lanvavan.vnopqwk.vnoadwqr.ResIds
import lanvavan.vnopqwk.vnoadwqr.entity.ParamsModel

/**
 * Chooses the frame drawn round the picture. Confirm returns result code 1 with the model it was
 * opened with, plus the frame, under "Model"; cancel returns nothing.
 */
class FramePhotoActivity : PsBaseActivity() {

    companion object {

        fun createIntent(context: Context?, picture: String?, params: ParamsModel?): Intent {
            val intent = Intent(context, FramePhotoActivity::class.java)
            intent.putExtra("Picture", picture)
            intent.putExtra("Model", params)
            return intent
        }
    }

    private val frames = intArrayOf(R.drawable.frame_01, R.drawable.frame_02, R.drawable.frame_03)

    private lateinit var model: ParamsModel

    override fun getLayoutId(): Int {
        return R.layout.activity_frame_photo
    }

    override fun initViews() {
        if (isPictureInvalid()) return
        model = intent.getParcelableExtra<ParamsModel>("Model")?.copy() ?: ParamsModel()

        val topBar = findViewById<QMUITopBarLayout>(ResIds.topBar)
        topBar.setTitle("照片边框")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            setResult(1, Intent().putExtra("Model", model))
            finish()
        }
        loadBitmap({ findViewById<ImageView>(R.id.iv_frame_picture).setImageBitmap(it) }, { showTip(topBar, "图片错误") })

        val group = findViewById<RadioGroup>(R.id.rg_frames)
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
