package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

/** Blurs the picture; the radius is a share of its width, so preview and result match. */
class PsBlurActivity : PsEffectActivity("模糊") {

    companion object {

        fun createIntent(context: Context?, picture: String): Intent {
            return Intent(context, PsBlurActivity::class.java).putExtra("Picture", picture)
        }
    }

    private var level = 5 //半径，宽度的千分之五的倍数

    override fun initControls() {
        addSeekBar("半径", 25, level) { level = it }
    }

    override fun applyEffect(bitmap: Bitmap): Bitmap {
        return ImageUtils.blur(bitmap, bitmap.width * level / 200)
    }
}
