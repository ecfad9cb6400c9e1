/*
 * Lets the user lay a light effect over a picture, set its strength, and save the combined result.
 * initViews loads the picture into the preview, sizes the effect view to match it, and wires up
 * the effect list and the intensity slider. Once onInitCompleted runs, saveImage merges the
 * preview bitmap with a snapshot of the effect view on a worker thread and writes it to the cache
 * path. The "Flag" extra then decides whether the saved path goes back to the caller or on to
 * PsSaveActivity.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.renlh.cnjioasdew.R
import com.zero.magicshow.widget.SpecialEffectsView

import lanvavan.vnopqwk.vnoadwqr.App
import lanvavan.vnopqwk.vnoadwqr.ResIds
import lanvavan.vnopqwk.vnoadwqr.adapter.image.LightAdapter
import lanvavan.vnopqwk.vnoadwqr.util.image.ImageUtils

import kotlin.concurrent.thread

class PsLightActivity : PsBaseActivity() {

    companion object {

        /**
         * Only "Picture" is set here, so "Flag" stays -1 and saving returns a result to the caller
         * instead of opening PsSaveActivity.
         */
        fun createIntent(context: Context?, picture: String): Intent {
            val intent = Intent(context, PsLightActivity::class.java)
            intent.putExtra("Picture", picture)
            return intent
        }
    }


    private lateinit var mLightAdapter: LightAdapter //光效适配器

    /**
     * -1 means hand the saved path back with setResult; any other value opens PsSaveActivity after
     * saving.
     */
    private var flag: Int = -1 //接口标记


    override fun getLayoutId(): Int {
        return R.layout.activity_ps_light
    }


    override fun initViews() {
        if (isPictureInvalid()) return
        //获取接口标记
        flag = intent.getIntExtra("Flag", -1)

        //初始化标题栏
        val topBar = findViewById<QMUITopBarLayout>(ResIds.topBar)
        topBar.setTitle("光效")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            // -1 means no effect has been chosen, so the page closes without setting a result.
            if (mLightAdapter.selectedPosition() == -1) {
                finish()
                return@setOnClickListener
            }
            showAd()
        }

        // On success the bitmap goes to setPreviewBitmap; on failure a tip is shown under the top
        // bar.
        loadBitmap({ setPreviewBitmap(it) }, { showTip(findViewById<QMUITopBarLayout>(ResIds.topBar), "图片错误") })

        //初始化光效适配器
        mLightAdapter = LightAdapter()
        mLightAdapter.setOnItemClickListener { _, _, position ->
            if (mLightAdapter.selectedPosition() != position) {
                mLightAdapter.selectPosition(position)
                // The effect view is looked up as an AppCompatImageView to set the chosen item's
                // large image, then showEffect plays it.
                findViewById<AppCompatImageView>(ResIds.specialEffectsView).setImageResource(mLightAdapter.getItem(position).bigIcon)
                findViewById<SpecialEffectsView>(ResIds.specialEffectsView).showEffect()
            }
        }
        //初始化光效列表
        findViewById<RecyclerView>(ResIds.lightList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (findViewById<RecyclerView>(ResIds.lightList).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<RecyclerView>(ResIds.lightList).adapter = mLightAdapter
        //默认强度
        findViewById<SpecialEffectsView>(ResIds.specialEffectsView).setIntensity(215)
        //设置用户滑动监听
        findViewById<SeekBar>(ResIds.intensityBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label changes on every slider move, but the effect strength only changes on
                // release.
                findViewById<TextView>(ResIds.intensityText).text = "${findViewById<SeekBar>(ResIds.intensityBar).progress}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Higher progress gives a lower value: progress 20 gives 255 - 40 = 215, which
                // matches the default set above, and progress 0 gives 255.
                findViewById<SpecialEffectsView>(ResIds.specialEffectsView).setIntensity(255 - (2 * findViewById<SeekBar>(ResIds.intensityBar).progress))
            }
        })
    }

    override fun onInitCompleted() {
        // The save is posted to the top bar, so it runs on a later pass of the UI loop.
        super.onInitCompleted()
        //开始任务
        findViewById<QMUITopBarLayout>(ResIds.topBar).post { saveImage() }
    }


    /**
     * 保存图片
     */
    private fun saveImage() {
        showLoading()
        // Relies on setPreviewBitmap having already put a BitmapDrawable in the preview, because
        // the cast would fail otherwise.
        thread {
            //获取ImageView上的Bitmap对象
            val bitmapDrawable = findViewById<ImageView>(ResIds.previewImage).drawable as BitmapDrawable
            //叠加光效图层
            val bitmap = ImageUtils.combineBitmap(bitmapDrawable.bitmap, ImageUtils.viewToBitmap(findViewById<SpecialEffectsView>(ResIds.specialEffectsView)))//光效
            //保存图片
            val picture = ImageUtils.saveBitmap(context, bitmap, App.getInstance().getCacheTempPath())
            // Loading, result and navigation are handled back on the main thread.
            runOnUiThread {
                hideLoading()
                if (flag == -1) {
                    setResult(Activity.RESULT_OK, createResultIntent(picture))
                } else PsSaveActivity.start(activity, picture)
                //销毁页面
                finish()
            }
        }
    }

    /**
     * 设置预览图
     */
    private fun setPreviewBitmap(bitmap: Bitmap) {
        // Posting waits until the frame has been laid out, so its width and height are real
        // values.
        findViewById<FrameLayout>(ResIds.previewFrame).post {
            //设置添加图片
            val addImage = findViewById<ImageView>(ResIds.previewImage)
            val addParams = addImage.layoutParams
            val propor = bitmap.width.toFloat() / bitmap.height
            val fraFrame = findViewById<FrameLayout>(ResIds.previewFrame)
            val fraPropor = fraFrame.width.toFloat() / fraFrame.height
            // Fit-inside example: for a 2000×1000 bitmap (ratio 2.0) in a 1000×1000 frame (ratio
            // 1.0), the width fills the frame at 1000 and the height becomes 500. A taller bitmap
            // fills the height instead.
            if (propor > fraPropor) {
                addParams.width = fraFrame.width
                addParams.height = (fraFrame.width / propor).toInt()
            } else {
                addParams.width = (propor * fraFrame.height).toInt()
                addParams.height = fraFrame.height
            }
            addImage.layoutParams = addParams
            addImage.setImageBitmap(bitmap)
            //设置特效图片
            val specialEffects = findViewById<SpecialEffectsView>(ResIds.specialEffectsView)
            val effectsParams = specialEffects.layoutParams
            // The effect view takes the preview's exact size, so the two bitmaps line up when
            // saveImage combines them.
            effectsParams.width = addParams.width
            effectsParams.height = addParams.height
            specialEffects.layoutParams = effectsParams
        }
    }


}
