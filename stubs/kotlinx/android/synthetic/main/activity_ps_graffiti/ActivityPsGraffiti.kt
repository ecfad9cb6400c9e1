/*
 * Stand-in for the kotlinx.android.synthetic view properties of activity_ps_graffiti (the plugin is
 * not served; see README): each property finds its view by id.
 */
package kotlinx.android.synthetic.main.activity_ps_graffiti

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.renlh.cnjioasdew.R
import image.beauty.lib.view.ColorPickerView
import image.beauty.lib.view.GraffitiView

/**
 * Each access calls findViewById again. The plugin's real properties cache each view in the
 * activity after the first lookup.
 */
val Activity.top_bar: QMUITopBarLayout get() = findViewById(R.id.top_bar)
val Activity.fl_container: FrameLayout get() = findViewById(R.id.fl_container)
val Activity.iv_image: ImageView get() = findViewById(R.id.iv_image)
val Activity.graffiti_view: GraffitiView get() = findViewById(R.id.graffiti_view)
val Activity.color_picker_spectrum: ColorPickerView get() = findViewById(R.id.color_picker_spectrum)
val Activity.color_picker_shade: ColorPickerView get() = findViewById(R.id.color_picker_shade)
val Activity.sb_width: SeekBar get() = findViewById(R.id.sb_width)
val Activity.tv_width: TextView get() = findViewById(R.id.tv_width)
val Activity.iv_clear: ImageView get() = findViewById(R.id.iv_clear)
val Activity.rg_graffiti: RadioGroup get() = findViewById(R.id.rg_graffiti)
