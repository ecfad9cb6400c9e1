/*
 * One choice row picks a width-to-height ratio from ratios, which applyEffect passes to
 * ImageUtils.cropCenter.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

/** Crops the picture, centred, to a ratio (width / height); 0 keeps the original. */
class PsCropActivity : PsEffectActivity("裁剪") {

    companion object {

        fun createIntent(context: Context?, picture: String): Intent {
            return Intent(context, PsCropActivity::class.java).putExtra("Picture", picture)
        }
    }

    /**
     * Same order as the labels: index 2, "3:4", is 0.75, and 0 keeps the original.
     */
    private val ratios = floatArrayOf(0f, 1f, 3f / 4, 4f / 3, 16f / 9)

    private var ratio = 0f

    override fun initControls() {
        addChoices(listOf("原图", "1:1", "3:4", "4:3", "16:9")) {
            ratio = ratios[it]
            // Choices do not redraw by themselves, so the preview is refreshed after ratio
            // changes.
            refreshPreview()
        }
    }

    override fun applyEffect(bitmap: Bitmap): Bitmap {
        return ImageUtils.cropCenter(bitmap, ratio)
    }
}
