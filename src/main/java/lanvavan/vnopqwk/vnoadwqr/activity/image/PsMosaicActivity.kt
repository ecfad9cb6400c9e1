package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

/** Pixelates the picture; the block size is a share of its width, so preview and result match. */
class PsMosaicActivity : PsEffectActivity("马赛克") {

    companion object {

        fun createIntent(context: Context?, picture: String): Intent {
            return Intent(context, PsMosaicActivity::class.java).putExtra("Picture", picture)
        }
    }

    private var level = 5 //块大小，宽度的百分比

    override fun initControls() {
        addSeekBar("块大小", 20, level) { level = maxOf(1, it) }
    }

    override fun applyEffect(bitmap: Bitmap): Bitmap {
        return ImageUtils.mosaic(bitmap, maxOf(1, bitmap.width * level / 100))
    }
}
