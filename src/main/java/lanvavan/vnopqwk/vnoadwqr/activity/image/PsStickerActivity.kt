/*
 * Picking one of four labels stores the matching sticker resource id and refreshes the preview.
 * applyEffect then decodes that resource and passes it to ImageUtils.drawSticker together with the
 * picture.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.renlh.cnjioasdew.R

import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

/** A chosen sticker drawn in the middle of the picture. */
class PsStickerActivity : PsEffectActivity("贴纸") {

    companion object {

        fun createIntent(context: Context?, picture: String): Intent {
            return Intent(context, PsStickerActivity::class.java).putExtra("Picture", picture)
        }
    }

    private val stickers = listOf(R.mipmap.ic_sticker1, R.mipmap.ic_sticker2, R.mipmap.ic_sticker3, R.mipmap.ic_sticker4)

    /**
     * The first sticker is set from the start, so there is an effect before any choice. The index
     * from addChoices reads stickers directly, so both lists must keep the same length and order.
     */
    private var sticker = stickers[0]

    override fun initControls() {
        addChoices(listOf("贴纸1", "贴纸2", "贴纸3", "贴纸4"), stickers) {
            sticker = stickers[it]
            refreshPreview()
        }
    }

    override fun applyEffect(bitmap: Bitmap): Bitmap {
        // The sticker resource is decoded again on every call.
        return ImageUtils.drawSticker(bitmap, BitmapFactory.decodeResource(resources, sticker))
    }
}
