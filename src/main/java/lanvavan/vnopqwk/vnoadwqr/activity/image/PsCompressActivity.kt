/*
 * An Android screen that lets the user pick up to 100 images, choose resize, quality or scale mode
 * and an output format, then writes a converted copy of each image to the app's pictures folder.
 * initViews registers the picker launcher and the horizontal image list, then wires the listeners.
 * The start button checks the input and calls startCompress, which runs on a worker thread: it
 * calls ImageUtils for each image and registers each output file with the media scanner. It then
 * returns to the UI thread and closes the screen. The popup's item listener keeps outputFormat and
 * the format label in step, and views are looked up through findCachedView.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups

import com.common.lib.utils.media.MediaScanUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import com.renlh.cnjioasdew.R

import lanvavan.vnopqwk.vnoadwqr.App
import lanvavan.vnopqwk.vnoadwqr.ResIds
import lanvavan.vnopqwk.vnoadwqr.ad.BaseActivity
import lanvavan.vnopqwk.vnoadwqr.ui.adapter.FormatAdapter
import lanvavan.vnopqwk.vnoadwqr.ui.adapter.MediaAdapter
import lanvavan.vnopqwk.vnoadwqr.util.image.FileNameUtil
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

import kotlin.concurrent.thread

class PsCompressActivity : BaseActivity() {
    /**
     * Maps view ids to views already found; only non-null lookups are stored, so an id that was
     * not found is searched again on the next call.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Set in initRecyclerView and null before that, so the pick listener's safe call does nothing
     * until then.
     */
    private var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    private var adapter: MediaAdapter? = null
    /**
     * Built on the first tap of the format row and reused for every later tap.
     */
    private var popupWindow: QMUIPopup? = null

    /** 输出压缩图片格式 */
    private var outputFormat = Bitmap.CompressFormat.JPEG

    override fun getLayoutId() = R.layout.activity_ps_fun_compress

    override fun initViews() {
        val topBar = findCachedView(ResIds.topBar) as QMUITopBarLayout
        topBar.setTitle("格式转换")

        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // Creates the adapter and picker launcher that the click listeners from initListeners read
        // when they fire.
        initRecyclerView()
        initListeners()
    }

    /** 更新选图数量 */
    private fun updateSelectedCount() {
        // A null adapter counts as zero, which clears the label; three images give "已选择3张图片".
        val pictureCount = adapter?.itemCount ?: 0
        (findCachedView(ResIds.selectedCountText) as TextView).text = if (pictureCount > 0) "已选择${pictureCount}张图片" else ""
    }

    /** 开始压缩 */
    private fun startCompress() {
        showLoading("正在转换...")
        // Every setting is read inside the worker thread, and the format label is read again for
        // each image, because its text becomes the file extension.
        thread {
            // The start button has already checked that both fields are non-empty before this
            // branch runs.
            if ((findCachedView(ResIds.resizeRadio) as RadioButton).isChecked) {
                adapter?.getData()?.forEach {
                    // The path is the pictures path, a generated name, a dot and the label text,
                    // for example ending in ".webp" when webp was chosen.
                    val outputFilePath =
                        "${App.getInstance().getPicturesPath()}/${FileNameUtil.generateFileName()}.${(findCachedView(ResIds.formatText) as TextView).text}"
                    ImageUtils.resize(
                        it.path,
                        (findCachedView(ResIds.widthEdit) as EditText).text.toString().toFloat(),
                        (findCachedView(ResIds.heightEdit) as EditText).text.toString().toFloat(),
                        outputFormat,
                        outputFilePath
                    )
                    // Registers the new file with the media scanner so gallery apps can list it.
                    MediaScanUtils.scanFile(this, outputFilePath)
                }
            } else {
                // The defaults mean no scaling and quality 90; only the value for the checked mode
                // is replaced below.
                var sizeRatio = 1F
                var qualityRatio = 90

                // Both seek bars add 10 to their progress, so neither value can reach zero:
                // quality progress 50 gives 60, and scale progress 40 gives (40 + 10) / 100 = 0.5.
                if ((findCachedView(ResIds.qualityRadio) as RadioButton).isChecked)
                    qualityRatio = (findCachedView(ResIds.qualitySeekBar) as SeekBar).progress + 10
                else
                    sizeRatio = (((findCachedView(ResIds.scaleSeekBar) as SeekBar).progress + 10) / 100F)

                adapter?.getData()?.forEach {
                    val outputFilePath =
                        "${App.getInstance().getPicturesPath()}/${FileNameUtil.generateFileName()}.${(findCachedView(ResIds.formatText) as TextView).text}"
                    ImageUtils.compress(
                        it.path,
                        sizeRatio,
                        outputFormat,
                        qualityRatio,
                        outputFilePath
                    )
                    MediaScanUtils.scanFile(this, outputFilePath)
                }
            }

            // Runs only after every image has been written, then hides the loading view, shows a
            // toast and finishes the activity.
            runOnUiThread {
                hideLoading()
                Toast.makeText(context, "转换完成", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Suppresses the lint warning for the scale label, which is built by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    private fun initListeners() {
        (findCachedView(ResIds.typeGroup) as RadioGroup).setOnCheckedChangeListener { radioGroup, id ->
            when (id) {
                // Each radio button shows its own panel and hides the other two, so only one panel
                // is visible at a time.
                R.id.rb_type1 -> {
                    (findCachedView(ResIds.typePanel1) as ConstraintLayout).visibility = View.VISIBLE
                    (findCachedView(ResIds.typePanel2) as ConstraintLayout).visibility = View.GONE
                    (findCachedView(ResIds.typePanel3) as ConstraintLayout).visibility = View.GONE
                }
                R.id.rb_type2 -> {
                    (findCachedView(ResIds.typePanel1) as ConstraintLayout).visibility = View.GONE
                    (findCachedView(ResIds.typePanel2) as ConstraintLayout).visibility = View.VISIBLE
                    (findCachedView(ResIds.typePanel3) as ConstraintLayout).visibility = View.GONE
                }
                R.id.rb_type3 -> {
                    (findCachedView(ResIds.typePanel1) as ConstraintLayout).visibility = View.GONE
                    (findCachedView(ResIds.typePanel2) as ConstraintLayout).visibility = View.GONE
                    (findCachedView(ResIds.typePanel3) as ConstraintLayout).visibility = View.VISIBLE
                }
            }
        }

        (findCachedView(ResIds.qualitySeekBar) as SeekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Adds the same offset of 10 that startCompress uses, so the label shows the quality
            // that will actually be applied.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                (findCachedView(ResIds.qualityText) as TextView).text = (progress + 10).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        (findCachedView(ResIds.scaleSeekBar) as SeekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Shows the scale as a percentage; progress 90 gives "100%".
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                (findCachedView(ResIds.scaleText) as TextView).text = (progress + 10).toString() + "%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        (findCachedView(ResIds.pickLayout) as LinearLayout).setOnClickListener {
            // Opens an image-only picker limited to 100 items and passes it the adapter's current
            // list.
            pickerLauncher?.launch(
                MediaPickerParameter().image().max(100).pickerData(adapter?.getData() as ArrayList<MediaModel>)
            )
        }

        (findCachedView(ResIds.formatLayout) as LinearLayout).setOnClickListener {
            // Creates the popup only once.
            if (popupWindow == null) {
                initFormatPopup()
            }
            popupWindow?.show(findCachedView(ResIds.formatText) as TextView)
        }

        (findCachedView(ResIds.startButton) as TextView).setOnClickListener {
            // Conversion needs at least one image; with none, or with no adapter, only a tip is
            // shown.
            if ((adapter?.itemCount ?: 0 > 0)) {
                // Only resize mode needs width and height; the first empty field found stops the
                // click, so width is reported before height.
                if ((findCachedView(ResIds.resizeRadio) as RadioButton).isChecked) {
                    when {
                        (findCachedView(ResIds.widthEdit) as EditText).text.toString().isEmpty()
                        -> {
                            showTip(findCachedView(ResIds.topBar) as QMUITopBarLayout, "请输入压缩宽")
                            return@setOnClickListener
                        }
                        (findCachedView(ResIds.heightEdit) as EditText).text.toString().isEmpty()
                        -> {
                            showTip(findCachedView(ResIds.topBar) as QMUITopBarLayout, "请输入压缩高")
                            return@setOnClickListener
                        }
                    }
                }
                startCompress()
            } else {
                showTip(findCachedView(ResIds.topBar) as QMUITopBarLayout, "请选择图片")
            }
        }
    }

    private fun initRecyclerView() {
        // The result is applied only when isPicker is set, and it replaces the whole list rather
        // than adding to it.
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                adapter?.setList(result.data)
                updateSelectedCount()
            }
        }

        // A tap on the child view R.id.iv_item2 removes that item and refreshes the count label.
        adapter = MediaAdapter().apply {
            addChildClickViewIds(R.id.iv_item2)
            setOnItemChildClickListener { _, _, position ->
                removeAt(position)
                updateSelectedCount()
            }
        }
        (findCachedView(ResIds.recyclerView) as RecyclerView).apply {
            // Lays the images out in a single horizontal row; change animations are turned off on
            // the next line.
            layoutManager = LinearLayoutManager(this@PsCompressActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@PsCompressActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    private fun initFormatPopup() {
        // Position 2 ("webp") maps to WEBP; positions 0 and 1 ("jpg", "jpeg") both map to JPEG, so
        // they differ only in the file extension.
        val menuArray = arrayListOf("jpg", "jpeg", "webp")

        val adapter = FormatAdapter(this, menuArray)

        val onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            (findCachedView(ResIds.formatText) as TextView).text = adapter.getItem(position)
            // Choosing "jpeg" at position 1 sets the label to "jpeg" and the format to JPEG, then
            // closes the popup.
            outputFormat = if (position == 2) Bitmap.CompressFormat.WEBP else Bitmap.CompressFormat.JPEG
            popupWindow?.dismiss()
        }

        // Builds a white list popup with rounded corners and a shadow; all sizes are given in dp
        // and converted to pixels.
        popupWindow = QMUIPopups.listPopup(this, QMUIDisplayHelper.dpToPx(97), QMUIDisplayHelper.dpToPx(100), adapter, onItemClickListener)
            .bgColor(Color.WHITE)
            .radius(QMUIDisplayHelper.dpToPx(8))
            .shadow(true)
            .offsetYIfTop(QMUIDisplayHelper.dpToPx(15))
            .offsetYIfBottom(QMUIDisplayHelper.dpToPx(15))
            .edgeProtection(QMUIDisplayHelper.dpToPx(16))
    }

    /** 按 id 查找视图，找到后缓存 */
    fun findCachedView(id: Int): View? {
        // Checks the cache first, falls back to findViewById, and returns null when the id is not
        // in the layout.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
