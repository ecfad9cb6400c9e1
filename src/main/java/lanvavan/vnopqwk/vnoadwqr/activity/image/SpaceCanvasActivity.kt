/*
 * This screen edits the canvas part of the chooser's model: a colour from a RadioGroup, padding
 * from a seek bar, and an optional background from the media picker. initViews loads the picture,
 * sets each control from the model, and installs listeners that write the model and then redraw.
 * showCanvas and showBackground read only the model, so they can run in any order. Both are called
 * at the end of initViews to draw the starting state.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.renlh.cnjioasdew.R

import lanvavan.vnopqwk.vnoadwqr.entity.ParamsModel

/**
 * Chooses the canvas round the picture: its colour, a background picture from the media picker, and
 * the padding (a percentage of the screen width, in pixels on both axes).
 */
class SpaceCanvasActivity : ParamsChooserActivity() {

    companion object {

        fun createIntent(context: Context?, picture: String?, params: ParamsModel?): Intent =
            chooserIntent(context, SpaceCanvasActivity::class.java, picture, params)
    }

    /**
     * The picker is registered as a property initializer, so it exists before the activity starts,
     * as the result API requires. A cancelled pick leaves the background as it was.
     */
    private val pickBackground = registerForActivityResult(MediaPickerContract()) { result ->
        if (result.isPicker) {
            model.bg = result.firstPath
            showBackground()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_space_canvas
    }

    override fun initViews() {
        // Returns before any view is touched when the picture is unusable.
        if (isPictureInvalid()) return
        val topBar = initChooser("画布")
        loadBitmap({ findViewById<ImageView>(R.id.iv_canvas_picture).setImageBitmap(it) }, { showTip(topBar, "图片错误") })

        // Each colour button carries its colour as its tag.
        val colors = findViewById<RadioGroup>(R.id.rg_colors)
        for (i in 0 until colors.childCount) {
            // The colour is matched before the listener is set, so this check does not write back
            // to the model or redraw. If no tag matches the model's colour, no button is checked.
            if (Color.parseColor(colors.getChildAt(i).tag as String) == model.maskColor) colors.check(colors.getChildAt(i).id)
        }
        colors.setOnCheckedChangeListener { _, checkedId ->
            model.maskColor = Color.parseColor(colors.findViewById<View>(checkedId).tag as String)
            showCanvas()
        }

        val padding = findViewById<SeekBar>(R.id.sb_canvas_padding)
        padding.progress = model.paddingPercentage
        padding.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                model.paddingPercentage = progress
                // Padding is a share of the screen width and is used on both axes. For example,
                // 25% on a 1080-pixel-wide screen gives 270 pixels on every side.
                model.paddingH = resources.displayMetrics.widthPixels * progress / 100
                model.paddingV = model.paddingH
                showCanvas()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        findViewById<View>(R.id.btn_canvas_pick_bg).setOnClickListener {
            pickBackground.launch(MediaPickerParameter().image().max(1))
        }
        findViewById<View>(R.id.btn_canvas_no_bg).setOnClickListener {
            // showBackground treats an empty path the same as null.
            model.bg = ""
            showBackground()
        }
        showCanvas()
        showBackground()
    }

    @SuppressLint("SetTextI18n")
    private fun showCanvas() {
        findViewById<View>(R.id.iv_canvas_color).setBackgroundColor(model.maskColor)
        findViewById<View>(R.id.iv_canvas_picture).setPadding(model.paddingH, model.paddingV, model.paddingH, model.paddingV)
        findViewById<TextView>(R.id.tv_canvas_padding).text = "边距 ${model.paddingPercentage}%"
    }

    // As in the editors: a background shows under the colour, which is then dimmed to 0.3.
    private fun showBackground() {
        val background = findViewById<ImageView>(R.id.iv_canvas_bg)
        if (model.bg.isNullOrEmpty()) {
            // INVISIBLE, unlike GONE, keeps the view's space in the layout.
            background.visibility = View.INVISIBLE
            findViewById<View>(R.id.iv_canvas_color).alpha = 1f
        } else {
            background.visibility = View.VISIBLE
            findViewById<View>(R.id.iv_canvas_color).alpha = 0.3f
            Glide.with(this).load(model.bg).into(background)
        }
    }
}
