package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.app.Activity
import android.graphics.Bitmap
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.renlh.cnjioasdew.R

import lanvavan.vnopqwk.vnoadwqr.App
import lanvavan.vnopqwk.vnoadwqr.ResIds
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

import kotlin.concurrent.thread

/**
 * Shared page of the one-effect editors: top bar with cancel and confirm, the picture fitted in its
 * frame with the effect shown on a copy of frame size, the editor's controls below, and on confirm
 * the effect applied to the whole picture off the main thread and the result handed back under "Picture".
 */
abstract class PsEffectActivity(private val titleText: String) : PsBaseActivity() {

    private var source: Bitmap? = null //原图

    private var preview: Bitmap? = null //预览图

    protected lateinit var panel: LinearLayout //控件面板

    /** The effect, as the controls set it, on a new bitmap. */
    protected abstract fun applyEffect(bitmap: Bitmap): Bitmap

    /** Adds the editor's controls to panel. */
    protected abstract fun initControls()

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_effect
    }

    override fun initViews() {
        if (isPictureInvalid()) return
        val topBar = findViewById<QMUITopBarLayout>(ResIds.topBar)
        topBar.setTitle(titleText)
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener { showAd() }
        panel = findViewById(R.id.effectPanel)
        initControls()
        loadBitmap({ showPicture(it) }, { showTip(topBar, "图片错误") })
    }

    override fun onInitCompleted() {
        val bitmap = source ?: return
        showLoading()
        thread {
            val picture = ImageUtils.saveBitmap(context, applyEffect(bitmap), App.getInstance().cacheTempPath)
            runOnUiThread {
                hideLoading()
                setResult(Activity.RESULT_OK, createResultIntent(picture))
                finish()
            }
        }
    }

    private fun showPicture(bitmap: Bitmap) {
        // A software copy: the effects read and draw pixels, which a hardware bitmap refuses.
        source = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        // Posted so the frame has been laid out; the preview is never larger than the frame.
        val frame = findViewById<FrameLayout>(ResIds.previewFrame)
        frame.post {
            val scale = minOf(1f, frame.width.toFloat() / bitmap.width, frame.height.toFloat() / bitmap.height)
            preview = Bitmap.createScaledBitmap(source!!, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
            refreshPreview()
        }
    }

    /** Shows the effect, as the controls now set it, on the preview. */
    protected fun refreshPreview() {
        val bitmap = preview ?: return
        findViewById<ImageView>(ResIds.previewImage).setImageBitmap(applyEffect(bitmap))
    }

    /** A row of choices, the first one checked; onPick gets the index tapped. */
    protected fun addChoices(labels: List<String>, icons: List<Int>? = null, onPick: (Int) -> Unit) {
        val group = RadioGroup(this)
        group.orientation = RadioGroup.HORIZONTAL
        labels.forEachIndexed { index, label ->
            val button = RadioButton(this)
            button.text = label
            if (icons != null) button.setCompoundDrawablesWithIntrinsicBounds(0, icons[index], 0, 0)
            button.setOnClickListener { onPick(index) }
            group.addView(button)
            if (index == 0) group.check(button.id)
        }
        val scroll = HorizontalScrollView(this)
        scroll.addView(group)
        panel.addView(scroll)
    }

    /** A row of buttons; onClick gets the index tapped. */
    protected fun addButtons(labels: List<String>, onClick: (Int) -> Unit) {
        val row = LinearLayout(this)
        labels.forEachIndexed { index, label ->
            val button = Button(this)
            button.text = label
            button.setOnClickListener { onClick(index) }
            row.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        panel.addView(row)
    }

    /** A labelled bar from 0 to max (tagged with its label); onChange gets each new value. */
    protected fun addSeekBar(label: String, max: Int, progress: Int, onChange: (Int) -> Unit) {
        val row = LinearLayout(this)
        val text = TextView(this)
        text.text = label
        text.minEms = 3
        row.addView(text)
        val bar = SeekBar(this)
        bar.tag = label
        bar.max = max
        bar.progress = progress
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                onChange(value)
                refreshPreview()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        row.addView(bar, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        panel.addView(row)
    }
}
