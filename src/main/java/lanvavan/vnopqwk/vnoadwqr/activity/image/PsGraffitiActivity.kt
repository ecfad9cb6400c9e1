/*
 * Hosts a doodle editor over a loaded picture. The picture is fitted into the container, and a
 * drawing layer of the same size is placed over it. Colour pickers, a width slider and a
 * brush/eraser radio group configure that layer. On save, the displayed bitmap and the drawn layer
 * are merged off the main thread and written to the app's temp cache. The "Flag" extra decides
 * whether the path goes back to the caller or on to PsSaveActivity.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar

import com.renlh.cnjioasdew.R

import image.beauty.lib.view.ColorPickerView

import lanvavan.vnopqwk.vnoadwqr.App
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

import kotlinx.android.synthetic.main.activity_ps_graffiti.*

import org.jetbrains.anko.startActivity

import kotlin.concurrent.thread

class PsGraffitiActivity : PsBaseActivity() {

    /**
     * Starting brush colour (cyan). It is the middle stop of the shade gradient and is applied to
     * the drawing layer once the image is laid out.
     */
    private val paintColor = Color.rgb(0, 255, 255)//颜色生成

    /**
     * Copied from the "Flag" extra. -1, the default when the extra is missing, returns the saved
     * path via setResult; any other value opens PsSaveActivity instead.
     */
    private var flag = -1

    private fun saveGraffiti() {
        showLoading()
        // Merging and file writing run on a worker thread, and the closing steps go back through
        // runOnUiThread because they touch views and activity state.
        thread {
            val drawable = iv_image.drawable as BitmapDrawable
            val layer = ImageUtils.combineBitmap(drawable.bitmap, graffiti_view.paintBit)

            val path = ImageUtils.saveBitmap(context, layer, App.getInstance().cacheTempPath)
            runOnUiThread {
                hideLoading()
                if (flag == -1) {
                    setResult(Activity.RESULT_OK, createResultIntent(path))
                } else {
                    PsSaveActivity.start(activity, path)
                }
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_graffiti
    }

    override fun initViews() {
        // When the picture is invalid nothing else is set up, so flag stays -1 and no listeners
        // are attached.
        if (isPictureInvalid()) return
        flag = intent.getIntExtra("Flag", -1)
        //设置标题
        top_bar.apply {
            setTitle("涂鸦")
            addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { onBackClick(it) }
            addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener { onSureClick(it) }
        }
        loadBitmap({
            showImage(it)
        }, {
            showTip(top_bar, "图片错误")
        })
        initColorPickers()
    }

    override fun onInitCompleted() {
        super.onInitCompleted()
        // Posting defers the save to the top bar's message queue, so it runs after the current
        // callback returns.
        top_bar.post {
            saveGraffiti()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSureClick(view: View) {
        // With nothing drawn, the screen closes without setting a result.
        if (graffiti_view.hasDrawn()) {
            showAd()
        } else {
            finish()
        }
    }

    private fun initColorPickers() {
        //选择颜色
        color_picker_spectrum.apply {
            setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
                override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                    // The spectrum pick becomes the middle of a black-to-white gradient, and the
                    // brush takes the shade picker's current colour rather than the raw spectrum
                    // colour.
                    color_picker_shade.setColors(Color.BLACK, color, Color.WHITE)
                    graffiti_view.setColor(color_picker_shade.getColor())
                }

                override fun onStartTrackingTouch(picker: ColorPickerView?) {

                }

                override fun onStopTrackingTouch(picker: ColorPickerView?) {

                }
            })
        }
        color_picker_shade.apply {
            setColors(Color.BLACK, paintColor, Color.WHITE)
            setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
                override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                    graffiti_view.setColor(color)
                }

                override fun onStartTrackingTouch(picker: ColorPickerView?) {

                }

                override fun onStopTrackingTouch(picker: ColorPickerView?) {

                }
            })
        }
        sb_width.apply {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                @SuppressLint("SetTextI18n")
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The slider is offset by 5, so progress 0 shows width 5 and progress 15 shows
                    // 20; this only updates the label.
                    tv_width.text = "${progress + 5}"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // The width is applied only when the slider is released, and only to the
                    // active tool.
                    if (graffiti_view.isEraser()) {
                        graffiti_view.setEraserWidth((sb_width.progress + 5).toFloat())
                    } else {
                        graffiti_view.setGraffitiWidth((sb_width.progress + 5).toFloat())
                    }
                }
            })
        }
        iv_clear.setOnClickListener { onClearClick(it) }
        //类型
        rg_graffiti.setOnCheckedChangeListener { group, checkedId ->
            onGraffitiTypeChanged(group, checkedId)
        }
    }

    private fun onClearClick(view: View) {
        graffiti_view.clear()
    }

    private fun onGraffitiTypeChanged(radioGroup: RadioGroup, id: Int) {
        when (id) {
            R.id.rb_graffiti1 -> {
                color_picker_spectrum.visibility = View.VISIBLE
                color_picker_shade.visibility = View.VISIBLE
                graffiti_view.setEraser(false)
                // Reverses the offset so the slider shows this tool's own width; for example, a
                // width of 20 sets progress 15. The programmatic change only refreshes the label.
                sb_width.progress = graffiti_view.graffitiWidth.toInt() - 5
            }
            R.id.rb_graffiti2 -> {
                color_picker_spectrum.visibility = View.INVISIBLE
                color_picker_shade.visibility = View.INVISIBLE
                graffiti_view.setEraser(true)
                sb_width.progress = graffiti_view.eraserWidth.toInt() - 5
            }
        }
    }

    private fun showImage(bitmap: Bitmap) {
        // Layout is posted so the container's width and height are read after it has been
        // measured.
        fl_container.post {
            layoutImage(bitmap)
        }
    }

    // Fits the image into the container keeping its aspect ratio and sizes the drawing layer to match
    private fun layoutImage(bitmap: Bitmap) {
        val imageView = iv_image

        val layout = imageView.layoutParams
        val bitmapRatio = bitmap.width * 1F / bitmap.height
        val parent = fl_container
        // Compares aspect ratios. A 2000x1000 bitmap (ratio 2) in a 1000x1500 container (about
        // 0.67) is wider, so it gets 1000x500. Otherwise the height is filled and the width is
        // scaled.
        if (bitmapRatio > parent.width * 1F / parent.height) {
            layout.width = parent.width
            layout.height = (parent.width / bitmapRatio).toInt()
        } else {
            layout.width = (bitmapRatio * parent.height).toInt()
            layout.height = parent.height
        }
        imageView.layoutParams = layout

        imageView.setImageBitmap(bitmap)

        val graffiti = graffiti_view
        val graffitiLayout = graffiti.layoutParams
        // The layer matches the displayed image size so strokes line up with the picture when
        // paintBit is combined with it.
        graffitiLayout.width = layout.width
        graffitiLayout.height = layout.height
        graffiti.layoutParams = graffitiLayout
        graffiti.visibility = View.VISIBLE
        graffiti.setColor(paintColor)
    }

    companion object {

        fun start(context: Context?, picture: String, flag: Int) {
            context?.startActivity<PsGraffitiActivity>(
                    "Picture" to picture,
                    "Flag" to flag)
        }

        /**
         * Only "Picture" is set, so the activity runs with flag -1 and returns the path through
         * setResult.
         */
        fun createIntent(context: Context?, picture: String): Intent {
            return Intent(context, PsGraffitiActivity::class.java)
                    .apply {
                        putExtra("Picture", picture)
                    }
        }
    }

}
