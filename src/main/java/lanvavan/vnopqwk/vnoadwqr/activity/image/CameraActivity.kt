/*
 * Runs a camera screen. It restores the saved preview size, timer, lens and filter from a
 * preference store, builds the preview view once camera permission is held, then takes or picks a
 * photo, hands its path to PsActivity and finishes. initViews calls initSettings, initFilter and
 * initListeners before openCamera, so the preference store and filter adapter exist before the
 * camera view's callbacks read them. Each user change is written back under the key constants, so
 * the next launch starts with the same settings. The cameraView field stays null until
 * openCamera's posted block runs, so most calls reach it through safe calls.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.renlh.cnjioasdew.R
import com.zero.magicshow.core.widget.CameraFocusView
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.widget.CountdownView
import com.common.lib.utils.permission.PermissionUtils
import com.common.lib.utils.permission.PermissionChecker
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zero.magicshow.core.filter.FilterType
import photo.edit.lib.event.CameraSavedEvent
import com.common.lib.utils.SpUtils
import lanvavan.vnopqwk.vnoadwqr.ResIds
import lanvavan.vnopqwk.vnoadwqr.ad.BaseActivity
import lanvavan.vnopqwk.vnoadwqr.adapter.filter.FilterAdapter
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils
import org.greenrobot.eventbus.EventBus

@SuppressLint("all")
class CameraActivity : BaseActivity() {

    /**
     * Null until the block posted in openCamera runs. Each openCamera call replaces it with a new
     * view.
     */
    private var cameraView: MagicCameraView2? = null

    /**
     * Preview size mode: 0 is full 9:16, 2 is 3:4 and 3 is 1:1. The size menu only ever stores
     * these three values.
     */
    private var sizeMode = 0
    /**
     * 0 means shoot at once. toggleCountDown only switches it between 0 and 3.
     */
    private var countDownSeconds = 0


    private lateinit var mSpUtils: SpUtils

    private lateinit var mFilterAdapter: FilterAdapter

    /**
     * Preference file and keys. keyFilter holds a filter adapter position, with -1 meaning no
     * filter.
     */
    private val spName = "sp_camear"
    private val keySize = "camera_size"
    private val keyIsBack = "camera_is_back"
    private val keyFilter = "camera_filter"
    private val keyCountDown = "camera_count_down"

    override fun getLayoutId() = R.layout.activity_ps_camera

    override fun initViews() {
        initSettings()
        initFilter()
        initListeners()

        // Without permission, the empty view offers a button that requests the camera permission
        // and opens the camera once it is granted.
        if (PermissionChecker.isGranted(this, Manifest.permission.CAMERA)) {
            openCamera()
        } else {
            findViewById<QMUIEmptyView>(ResIds.emptyView).show(
                false,
                "未授予相机权限，无法使用",
                "",
                "去授权"
            ) {
                PermissionUtils.requestPermission(
                    activity,
                    "手机相机拍照",
                    { openCamera() },
                    Manifest.permission.CAMERA
                )
            }
        }
    }

    /**
     * Hides the permission message and rebuilds the preview. Posting to previewLayout defers the
     * work until layout has run, so the container's height and width are measured before the ratio
     * is computed.
     */
    override fun openCamera() {
        super.openCamera()

        findViewById<QMUIEmptyView>(ResIds.emptyView).hide()

        findViewById<FrameLayout>(ResIds.previewLayout).post {
            // openCamera is also called from onPageResume, so the previous camera view is removed
            // before a new one is added.
            findViewById<FrameLayout>(ResIds.cameraContainer).removeAllViews()
            cameraView = MagicCameraView2(this)
            cameraView!!.setZOrderOnTop(false)
            // The ratio is height over width. For example, a container 1080 wide and 1440 tall
            // gives 1.333.
            cameraView!!.setRatio(findViewById<FrameLayout>(ResIds.cameraContainer).height.toFloat() / findViewById<FrameLayout>(ResIds.cameraContainer).width)
            cameraView!!.setIsBackCamera(mSpUtils.getBoolean(keyIsBack, true))
            // Once the view reports that its filter setup is ready, the saved filter is applied.
            // With -1 stored, the view keeps its default.
            cameraView!!.setInitFilterListener {
                val index = mSpUtils.getInt(keyFilter, -1)
                if (index != -1)
                    cameraView?.setFilter(mFilterAdapter.getItem(index))
            }
            // Only the UI changes are wrapped in runOnUiThread. The bitmap save runs on whatever
            // thread invokes this listener. The flash button is reset to off before the save.
            cameraView!!.setTakePhotoListener {
                runOnUiThread {
                    findViewById<QMUIAlphaImageButton>(ResIds.flashButton).isSelected = false
                    findViewById<QMUIAlphaImageButton>(ResIds.flashButton).setImageResource(R.mipmap.camera_menu_flash_f)
                }
                val path = ImageUtils.saveBitmap(this, it)
                runOnUiThread {
                    // Re-enables the shutter that takePhoto disabled and restores the timer label.
                    findViewById<QMUIAlphaImageButton>(ResIds.takePhotoButton).isClickable = true

                    if (countDownSeconds > 0)
                        findViewById<CountdownView>(ResIds.countdownView).setSecond(countDownSeconds.toString())

                    // Opens the editor on the saved file, announces the capture on the event bus
                    // and closes this screen.
                    PsActivity.start(this, path)
                    EventBus.getDefault().post(CameraSavedEvent())
                    finish()
                }
            }

            findViewById<FrameLayout>(ResIds.cameraContainer).addView(cameraView)

        }
    }


    /**
     * cameraView is still null here, so setPreviewRatio only changes the layout and the button
     * icon. The camera's own ratio comes from openCamera. Mode 0 leaves the layout as inflated.
     */
    private fun initSettings() {
        mSpUtils = SpUtils(this, spName)
        sizeMode = mSpUtils.getInt(keySize, sizeMode)

        when (sizeMode) {
            2 -> {
                setPreviewRatio(3, 4, R.mipmap.ic_camera_size2)
            }
            3 -> {
                setPreviewRatio(1, 1, R.mipmap.ic_camera_size3)
            }
        }


        countDownSeconds = mSpUtils.getInt(keyCountDown, countDownSeconds)
        // toggleCountDown only ever stores 0 or 3, so the label is shown only when the timer was
        // left on.
        if (countDownSeconds == 3) {
            findViewById<CountdownView>(ResIds.countdownView).setSecond(countDownSeconds.toString())
        }

        // On a press, closes the filter panel. If a camera exists, it also shows the focus
        // animation at the touch point and asks the engine to focus there, marking success in the
        // callback.
        findViewById<FrameLayout>(ResIds.cameraContainer).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                showFilterPanel(false)

                if (cameraView != null) {
                    val cameraFocusView = findViewById<CameraFocusView>(ResIds.focusView)
                    cameraFocusView.startFocus(event.x, event.y)
                    cameraView?.cameraEngine2?.focusOnTouch(
                        cameraFocusView.getWidth(),
                        cameraFocusView.getHeight(), event.x, event.y

                    ) {
                        findViewById<CameraFocusView>(ResIds.focusView).focusSuccess()

                    }
                }
            }
            // Returning false leaves the touch unconsumed.
            false
        }
    }

    private fun initFilter() {
        val index = mSpUtils.getInt(keyFilter, -1)
        // The adapter is built with the saved index, so that item starts selected.
        mFilterAdapter = FilterAdapter(index)
        mFilterAdapter.setOnItemClickListener { _, _, position ->
            if (mFilterAdapter.select(position)) {
                cameraView?.setFilter(mFilterAdapter.getItem(position))
                findViewById<QMUIRadiusImageView2>(ResIds.filterNoneMark).setVisibility(View.GONE)
                mSpUtils.putInt(keyFilter, position)
            }
        }


        findViewById<RecyclerView>(ResIds.filterRecyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (findViewById<RecyclerView>(ResIds.filterRecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<RecyclerView>(ResIds.filterRecyclerView).adapter = mFilterAdapter

        if (index != -1)
            // A saved filter means the no-filter mark starts hidden.
            findViewById<QMUIRadiusImageView2>(ResIds.filterNoneMark).setVisibility(View.GONE)

        // The no-filter tile reverses a selection: it shows its mark, clears the adapter choice,
        // resets the camera filter and stores -1.
        findViewById<QMUIRadiusImageView2>(ResIds.filterNone).setOnClickListener {
            findViewById<QMUIRadiusImageView2>(ResIds.filterNoneMark).setVisibility(View.VISIBLE)

            mFilterAdapter.select(-1)

            cameraView?.setFilter(FilterType.NONE)

            mSpUtils.putInt(keyFilter, -1)
        }
    }

    /**
     * Button click events
     */
    private fun initListeners() {
        findViewById<QMUIAlphaImageButton>(ResIds.sizeButton).setOnClickListener {
            showSizeMenu()
        }

        findViewById<QMUIAlphaTextView>(ResIds.countDownButton).setOnClickListener {
            toggleCountDown()
        }

        // Fires when a countdown started by takePhoto ends.
        findViewById<CountdownView>(ResIds.countdownView).setListener {
            cameraView?.cameraEngine2?.takePhoto()
        }

        findViewById<QMUIAlphaImageButton>(ResIds.flashButton).setOnClickListener {
            toggleFlash()
        }

        findViewById<QMUIAlphaImageButton>(ResIds.switchCameraButton).setOnClickListener {
            switchCamera()
        }

        findViewById<QMUIAlphaImageButton>(ResIds.backButton).setOnClickListener {
            doOnBackPressed()
        }

        // The launcher is registered once here and reused by each album click. Only a real pick
        // opens the editor and finishes. Unlike a camera capture, no CameraSavedEvent is posted.
        val pickerPicture = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                PsActivity.start(this, result.firstPath)
                finish()
            }
        }

        findViewById<QMUIAlphaTextView>(ResIds.albumButton).setOnClickListener {
            showFilterPanel(false)
            pickerPicture.launch(
                MediaPickerParameter()
                    .statusThemeDark()
                    .pageColor(ContextCompat.getColor(context, R.color.topBar))
            ) //根据返回值判断
        }

        findViewById<QMUIAlphaImageButton>(ResIds.takePhotoButton).setOnClickListener {
            takePhoto()
        }

        findViewById<QMUIAlphaTextView>(ResIds.filterButton).setOnClickListener {
            showFilterPanel(findViewById<ConstraintLayout>(ResIds.filterPanel).visibility != View.VISIBLE)
        }

        findViewById<QMUIAlphaTextView>(ResIds.gridButton).setOnClickListener {
            // Toggles the grid overlay between GONE and VISIBLE.
            findViewById<ImageView>(ResIds.iv_wg).setVisibility(if (findViewById<ImageView>(ResIds.iv_wg).visibility != View.GONE) View.GONE else View.VISIBLE)
        }
    }

    /**
     * The shutter stays unclickable until the take-photo listener re-enables it, so a second press
     * during a countdown or save does nothing.
     */
    private fun takePhoto() {
        showFilterPanel(false)

        findViewById<QMUIAlphaImageButton>(ResIds.takePhotoButton).isClickable = false

        if (countDownSeconds > 0)
            findViewById<CountdownView>(ResIds.countdownView).start(countDownSeconds)
        else
            cameraView?.cameraEngine2?.takePhoto()
    }

    /**
     * Requests the opposite of the button's current state and adopts whatever setFlashMode
     * returns. For example, an unselected button asks for flash on; if the engine returns false,
     * the button stays off. With no camera, the result is false.
     */
    private fun toggleFlash() {
        showFilterPanel(false)
        findViewById<QMUIAlphaImageButton>(ResIds.flashButton).isSelected =
            cameraView?.cameraEngine2?.setFlashMode(!findViewById<QMUIAlphaImageButton>(ResIds.flashButton).isSelected) ?: false
        findViewById<QMUIAlphaImageButton>(ResIds.flashButton).setImageResource(if (findViewById<QMUIAlphaImageButton>(ResIds.flashButton).isSelected) R.mipmap.camera_menu_flash else R.mipmap.camera_menu_flash_f)
    }

    /**
     * Flips the timer between 0 and 3 seconds, updates the label and saves the choice.
     */
    private fun toggleCountDown() {
        showFilterPanel(false)

        if (countDownSeconds == 0) {
            countDownSeconds = 3
            findViewById<CountdownView>(ResIds.countdownView).setSecond(countDownSeconds.toString())
        } else {
            countDownSeconds = 0
            findViewById<CountdownView>(ResIds.countdownView).setSecond("")
        }

        mSpUtils.putInt(keyCountDown, countDownSeconds)
    }

    /**
     * If flash is on, clicking the flash button turns it off through toggleFlash, which also
     * closes the filter panel. Otherwise the panel is closed directly.
     */
    private fun switchCamera() {
        if (findViewById<QMUIAlphaImageButton>(ResIds.flashButton).isSelected)
            findViewById<QMUIAlphaImageButton>(ResIds.flashButton).performClick()
        else
            showFilterPanel(false)

        val isBack = cameraView?.switchCamera() ?: false
        // Stores the negation of switchCamera's result. With no camera view, the result is false,
        // so true is stored.
        mSpUtils.putBoolean(keyIsBack, !isBack)
    }

    /**
     * Reopens the camera on every resume while permission is held.
     */
    override fun onPageResume() {
        super.onPageResume()

        if (PermissionChecker.isGranted(this, Manifest.permission.CAMERA)) {
            openCamera()
        }
    }

    /**
     * A back press first closes an open filter panel. Only when the panel is closed does it leave
     * the screen.
     */
    override fun doOnBackPressed() {
        if (findViewById<ConstraintLayout>(ResIds.filterPanel).visibility == View.VISIBLE) {
            showFilterPanel(false)
        } else {
            super.doOnBackPressed()
        }
    }

    /**
     * Sets the camera ratio to h over w and constrains the container to a w:h box. For example, 3
     * and 4 give a camera ratio of 1.333 and a container ratio of "3:4".
     */
    private fun setPreviewRatio(w: Int, h: Int, res: Int) {
        // 相机预览
        cameraView?.setRatio(h.toFloat() / w)

        // 预览容器
        val cl = findViewById<FrameLayout>(ResIds.previewLayout).layoutParams as ConstraintLayout.LayoutParams
        // 0 is ConstraintLayout's parent id, so the box is pinned to both the top and the bottom
        // of the parent. Height 0 lets the constraints and ratio size it.
        cl.topToTop = 0
        cl.bottomToBottom = 0
        cl.dimensionRatio = "$w:$h"
        cl.height = 0
        findViewById<FrameLayout>(ResIds.previewLayout).layoutParams = cl

        findViewById<QMUIAlphaImageButton>(ResIds.sizeButton).setImageResource(res)
    }

    private fun setFullPreview() {
        // 相机预览
        cameraView?.setRatio(16 / 9f)

        // 预览容器
        val cl = findViewById<FrameLayout>(ResIds.previewLayout).layoutParams as ConstraintLayout.LayoutParams
        cl.topToTop = 0
        // -1 clears the bottom constraint, so the 9:16 box is anchored only at the top.
        cl.bottomToBottom = -1
        cl.dimensionRatio = "9:16"
        cl.height = 0
        findViewById<FrameLayout>(ResIds.previewLayout).layoutParams = cl

        findViewById<QMUIAlphaImageButton>(ResIds.sizeButton).setImageResource(R.mipmap.ic_camera_size1)
    }

    /**
     * Builds a popup of three size icons. Each action dismisses the popup, ignores a repeat of the
     * current mode, then saves the new mode and applies its layout.
     */
    private fun showSizeMenu() {
        showFilterPanel(false)

        val quickAction: QMUIQuickAction =
            QMUIPopups.quickAction(
                context,
                QMUIDisplayHelper.dp2px(context, 60),
                QMUIDisplayHelper.dp2px(context, 70)
            )
        quickAction.bgColor(Color.WHITE)
        quickAction.borderColor(Color.WHITE)
        quickAction.radius(QMUIDisplayHelper.dp2px(context, 5))
        quickAction.skinManager(QMUISkinManager.defaultInstance(context))
        quickAction.arrow(false)
        var ac: QMUIQuickAction.Action =
            QMUIQuickAction.Action()
        ac.icon(R.mipmap.ic_camera_size1)
        ac.onClick { quickAction, action, position ->
            quickAction.dismiss()
            if (sizeMode == 0)
                return@onClick
            sizeMode = 0
            mSpUtils.putInt(keySize, 0)
            setFullPreview()
        }
        quickAction.addAction(ac)

        ac =
            QMUIQuickAction.Action()
        ac.icon(R.mipmap.ic_camera_size2)
        ac.onClick { quickAction, action, position ->
            quickAction.dismiss()
            if (sizeMode == 2)
                return@onClick
            sizeMode = 2
            mSpUtils.putInt(keySize, 2)
            setPreviewRatio(3, 4, R.mipmap.ic_camera_size2)
        }
        quickAction.addAction(ac)

        ac =
            QMUIQuickAction.Action()
        ac.icon(R.mipmap.ic_camera_size3)
        ac.onClick { quickAction, action, position ->
            quickAction.dismiss()
            if (sizeMode == 3)
                return@onClick
            sizeMode = 3
            mSpUtils.putInt(keySize, 3)
            setPreviewRatio(1, 1, R.mipmap.ic_camera_size3)
        }
        quickAction.addAction(ac)
        quickAction.show(findViewById<QMUIAlphaImageButton>(ResIds.sizeButton))
    }

    /**
     * GONE rather than INVISIBLE, so the hidden panel takes no layout space.
     */
    private fun showFilterPanel(show: Boolean) {
        findViewById<ConstraintLayout>(ResIds.filterPanel).visibility =
            if (show) View.VISIBLE else View.GONE
    }
}
