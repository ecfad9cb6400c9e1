/*
 * Three bars from 0 to 200 set brightness, contrast and saturation, and applyEffect passes them to
 * ImageUtils.adjust re-centred on 100.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

/** Brightness, contrast and saturation; each bar starts in its middle, which changes nothing. */
class PsAdjustActivity : PsEffectActivity("调节") {

    companion object {

        fun createIntent(context: Context?, picture: String): Intent {
            return Intent(context, PsAdjustActivity::class.java).putExtra("Picture", picture)
        }
    }

    private var brightness = 100

    private var contrast = 100

    private var saturation = 100

    override fun initControls() {
        addSeekBar("亮度", 200, brightness) { brightness = it }
        addSeekBar("对比度", 200, contrast) { contrast = it }
        addSeekBar("饱和度", 200, saturation) { saturation = it }
    }

    override fun applyEffect(bitmap: Bitmap): Bitmap {
        // Brightness becomes an offset and the others become factors: bars at 150, 150 and 0 give
        // +50, 1.5 and 0, and bars at 100 give 0, 1 and 1.
        return ImageUtils.adjust(bitmap, brightness - 100f, contrast / 100f, saturation / 100f)
    }
}
