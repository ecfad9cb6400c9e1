/*
 * Offers named ColorMatrix filters in a choice row. ImageUtils.applyColorMatrix applies the
 * selected matrix to the preview and, on confirm, to the whole picture.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorMatrix

import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

/** Colour filters; the first, "原图", leaves the colours as they are. */
class PsFilterActivity : PsEffectActivity("滤镜") {

    companion object {

        fun createIntent(context: Context?, picture: String): Intent {
            return Intent(context, PsFilterActivity::class.java).putExtra("Picture", picture)
        }
    }

    /**
     * Labels and matrices are paired in display order, and the first matrix is the identity. "反色"
     * maps each channel c to 255 - c and keeps alpha. setScale multiplies red, green, blue and
     * alpha, so 1.2 and 0.8 shift the balance.
     */
    private val filters = listOf(
        "原图" to ColorMatrix(),
        "黑白" to ColorMatrix().apply { setSaturation(0f) },
        "怀旧" to ColorMatrix(floatArrayOf(
            0.393f, 0.769f, 0.189f, 0f, 0f,
            0.349f, 0.686f, 0.168f, 0f, 0f,
            0.272f, 0.534f, 0.131f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f)),
        "反色" to ColorMatrix(floatArrayOf(
            -1f, 0f, 0f, 0f, 255f,
            0f, -1f, 0f, 0f, 255f,
            0f, 0f, -1f, 0f, 255f,
            0f, 0f, 0f, 1f, 0f)),
        "暖色" to ColorMatrix().apply { setScale(1.2f, 1f, 0.8f, 1f) },
        "冷色" to ColorMatrix().apply { setScale(0.8f, 1f, 1.2f, 1f) })

    /**
     * Starts on the identity to match addChoices checking the first option.
     */
    private var filter = filters[0].second

    override fun initControls() {
        addChoices(filters.map { it.first }) {
            filter = filters[it].second
            refreshPreview()
        }
    }

    override fun applyEffect(bitmap: Bitmap): Bitmap {
        return ImageUtils.applyColorMatrix(bitmap, filter)
    }
}
