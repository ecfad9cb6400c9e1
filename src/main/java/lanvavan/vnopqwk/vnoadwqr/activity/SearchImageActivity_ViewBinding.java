/*
 * Connects SearchImageActivity's topBar and rv fields to views found by id under the given root
 * view. Each lookup fails if its view is missing or of the wrong type. unbind does nothing, so
 * both fields keep their references.
 */
package lanvavan.vnopqwk.vnoadwqr.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;

public class SearchImageActivity_ViewBinding implements Unbinder {
  public SearchImageActivity_ViewBinding(SearchImageActivity target, View source) {
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
  }
}
