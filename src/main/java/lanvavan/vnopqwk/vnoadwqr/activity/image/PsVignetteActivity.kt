/*
 * A seek bar from 0 to 100 sets how strongly the edges are darkened. applyEffect scales that value
 * to 0..1 for ImageUtils.vignette.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

/** Darkens the edges of the picture, the more the stronger. */
class PsVignetteActivity : PsEffectActivity("暗角") {

    companion object {

        fun createIntent(context: Context?, picture: String): Intent {
            return Intent(context, PsVignetteActivity::class.java).putExtra("Picture", picture)
        }
    }

    /**
     * The starting 60 reaches vignette as 0.6.
     */
    private var strength = 60

    override fun initControls() {
        // This callback only stores the value and does not call refreshPreview.
        addSeekBar("强度", 100, strength) { strength = it }
    }

    override fun applyEffect(bitmap: Bitmap): Bitmap {
        return ImageUtils.vignette(bitmap, strength / 100f)
    }
}
