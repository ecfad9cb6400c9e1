/*
 * An EditText and a colour choice each update a field and then refresh the preview. applyEffect
 * passes the current text and colour to ImageUtils.drawText.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.EditText

import androidx.core.widget.doAfterTextChanged

import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

/** Typed text in a chosen colour, drawn in the middle of the picture. */
class PsTxtActivity : PsEffectActivity("文字") {

    companion object {

        fun createIntent(context: Context?, picture: String): Intent {
            return Intent(context, PsTxtActivity::class.java).putExtra("Picture", picture)
        }
    }

    /**
     * The order must match the five labels given to addChoices, because the chosen index reads
     * this array directly. Index 0 is the starting colour.
     */
    private val colors = intArrayOf(Color.RED, Color.WHITE, Color.BLACK, Color.YELLOW, Color.BLUE)

    /**
     * This stays as it is until the first text change, and drawText gets whatever is current.
     */
    private var text = ""

    private var color = colors[0]

    override fun initControls() {
        val edit = EditText(this)
        edit.hint = "输入文字"
        edit.doAfterTextChanged {
            text = it.toString()
            refreshPreview()
        }
        // The edit box is added to the panel ahead of the colour choices.
        panel.addView(edit)
        addChoices(listOf("红", "白", "黑", "黄", "蓝")) {
            color = colors[it]
            refreshPreview()
        }
    }

    override fun applyEffect(bitmap: Bitmap): Bitmap {
        return ImageUtils.drawText(bitmap, text, color)
    }
}
