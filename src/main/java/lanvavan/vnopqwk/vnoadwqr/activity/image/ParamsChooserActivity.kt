package lanvavan.vnopqwk.vnoadwqr.activity.image

import android.content.Context
import android.content.Intent

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.renlh.cnjioasdew.R

import lanvavan.vnopqwk.vnoadwqr.ResIds
import lanvavan.vnopqwk.vnoadwqr.entity.ParamsModel

/**
 * Base of the frame, canvas and mask-shape choosers: they open on a picture and a ParamsModel;
 * confirm returns result code 1 with the model it was opened with, plus the change, under "Model";
 * cancel returns nothing.
 */
abstract class ParamsChooserActivity : PsBaseActivity() {

    protected lateinit var model: ParamsModel

    /** Reads the model and sets up the top bar; returns it for the picture's error tip. */
    protected fun initChooser(title: String): QMUITopBarLayout {
        model = intent.getParcelableExtra<ParamsModel>("Model")?.copy() ?: ParamsModel()
        val topBar = findViewById<QMUITopBarLayout>(ResIds.topBar)
        topBar.setTitle(title)
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            setResult(1, Intent().putExtra("Model", model))
            finish()
        }
        return topBar
    }

    companion object {
        fun chooserIntent(context: Context?, chooser: Class<*>, picture: String?, params: ParamsModel?): Intent =
            Intent(context, chooser).putExtra("Picture", picture).putExtra("Model", params)
    }
}
