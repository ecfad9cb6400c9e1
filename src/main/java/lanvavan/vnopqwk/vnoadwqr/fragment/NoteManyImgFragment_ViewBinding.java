/*
 * Binds NoteManyImgFragment's eight view fields by id and type, and sends taps on the add and more
 * buttons to the fragment's onClick, which tells them apart by view id. Every lookup is required,
 * so a layout missing an id fails here, with the description string in the message.
 */
package lanvavan.vnopqwk.vnoadwqr.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;

public class NoteManyImgFragment_ViewBinding implements Unbinder {
  public NoteManyImgFragment_ViewBinding(NoteManyImgFragment target,
      View source) {
    // The fragment's fields must not be private, because they are assigned directly from here.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'",
        RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar,
        "field 'topBar'", QMUITopBarLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'",
        TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'",
        TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'",
        TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'",
        TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'",
        TextView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'",
        FrameLayout.class);
    // These two buttons have no field and only get debounced listeners, so a quick double tap
    // reaches onClick once and records one pending action.
    Utils.findRequiredView(source, R.id.qib_add, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    Utils.findRequiredView(source, R.id.qib_more, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
  }

  @Override
  public void unbind() {
  }
}
