/*
 * Binds the editor screen's top bar, title and content fields, time label, banner container, image
 * list and add button from the root view into the activity's fields. unbind does nothing.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.note;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;

public class NoteManyImageWriteActivity_ViewBinding implements Unbinder {

  /**
   * Each lookup fails with an exception if its id is missing or its view type differs. The title
   * and time fields are bound from the app's own ids like the others.
   */
  public NoteManyImageWriteActivity_ViewBinding(NoteManyImageWriteActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'et_title'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'et_content'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.qibAdd = Utils.findRequiredViewAsType(source, R.id.qib_add, "field 'qibAdd'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
  }
}
