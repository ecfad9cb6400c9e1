/*
 * Shows the picture in a MaskShapeView and cuts it to the shape bitmap of the checked option. The
 * model keeps the option as maskPosition and the drawable as mask, and the chooser base returns it
 * on confirm.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RadioGroup

import com.renlh.cnjioasdew.R
import com.zero.magicshow.widget.MaskShapeView

import lanvavan.vnopqwk.vnoadwqr.entity.ParamsModel

/**
 * Chooses the shape the picture is cut to, or none.
 */
class MaskShapeActivity : ParamsChooserActivity() {

    companion object {

        fun createIntent(context: Context?, picture: String?, params: ParamsModel?): Intent =
            chooserIntent(context, MaskShapeActivity::class.java, picture, params)
    }

    // Shape PNGs: the opaque part is kept. The first option of the list is none (position -1).
    private val shapes = intArrayOf(R.drawable.mask_circle, R.drawable.mask_square)

    override fun getLayoutId(): Int {
        return R.layout.activity_mask_shape
    }

    override fun initViews() {
        if (isPictureInvalid()) return
        val topBar = initChooser("图形遮罩")
        loadBitmap({ findViewById<MaskShapeView>(R.id.msv_shape_picture).setImageBitmap(it) }, { showTip(topBar, "图片错误") })

        val group = findViewById<RadioGroup>(R.id.rg_shapes)
        // The child index is maskPosition + 1: position -1, meaning none, checks the first button,
        // and 0 checks the circle.
        group.check(group.getChildAt(model.maskPosition + 1).id)
        showShape()
        group.setOnCheckedChangeListener { _, checkedId ->
            model.maskPosition = group.indexOfChild(group.findViewById(checkedId)) - 1
            model.mask = if (model.maskPosition == -1) 0 else shapes[model.maskPosition]
            showShape()
        }
    }

    /**
     * Passes null for none; otherwise it decodes the mask resource anew on each call.
     */
    private fun showShape() {
        findViewById<MaskShapeView>(R.id.msv_shape_picture).setMaskShape(
            if (model.maskPosition == -1) null else BitmapFactory.decodeResource(resources, model.mask))
    }
}
