/*
 * Binds the note list screen's RecyclerView and top bar from the given root view into the
 * activity's fields. unbind does nothing.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.note;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;

public class NoteAllManyImgActivity_ViewBinding implements Unbinder {

  public NoteAllManyImgActivity_ViewBinding(NoteAllManyImgActivity target, View source) {
    // findRequiredViewAsType fails with an exception if the id is missing or has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
  }
}
