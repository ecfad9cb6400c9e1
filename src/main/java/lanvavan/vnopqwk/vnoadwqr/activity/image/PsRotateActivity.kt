/*
 * Four buttons append a rotation or a mirror step to one shared Matrix and then ask for a new
 * preview. When the effect is applied, applyEffect passes the whole matrix to
 * ImageUtils.transform.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix

import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

/** Turns the picture by 90° left or right and flips it; the steps add up in one matrix. */
class PsRotateActivity : PsEffectActivity("旋转") {

    companion object {

        fun createIntent(context: Context?, picture: String): Intent {
            return Intent(context, PsRotateActivity::class.java).putExtra("Picture", picture)
        }
    }

    /**
     * The matrix is never reset here, so steps pile up. Two right turns give 180°, and a left turn
     * after a right turn brings it back to identity.
     */
    private val matrix = Matrix()

    override fun initControls() {
        addButtons(listOf("左转90°", "右转90°", "水平翻转", "垂直翻转")) {
            when (it) {
                0 -> matrix.postRotate(-90f)
                1 -> matrix.postRotate(90f)
                // A scale of -1 on x mirrors left to right. The else branch (index 3) does the
                // same on y, mirroring top to bottom.
                2 -> matrix.postScale(-1f, 1f)
                else -> matrix.postScale(1f, -1f)
            }
            refreshPreview()
        }
    }

    override fun applyEffect(bitmap: Bitmap): Bitmap {
        return ImageUtils.transform(bitmap, matrix)
    }
}
