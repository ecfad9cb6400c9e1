/*
 * Binds MineFragment's views and click handlers from an inflated layout. Four fields are looked up
 * by id and cast, and seven views get listeners that all forward to the single target.viewClick,
 * which must tell them apart by view id. Every lookup is required, so a layout missing any of
 * these ids fails in this constructor instead of leaving a null field for later. The quoted
 * description strings only feed that failure message.
 */
package lanvavan.vnopqwk.vnoadwqr.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;

public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment_ViewBinding(MineFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    // qib_user_notice is both a bound field and a click source, so it is found once as a plain
    // View, then cast, and the same View gets the listener.
    View view = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    // DebouncingOnClickListener drops a second tap that arrives before its reset runs on the main
    // thread, so a quick double tap calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.viewClick(clicked);
          }
        });
    target.clAdvice = Utils.findRequiredViewAsType(source, R.id.cl_advice, "field 'clAdvice'", ConstraintLayout.class);
    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
    // The remaining ids are wired for clicks only and no field keeps them.
    Utils.findRequiredView(source, R.id.qib_advice, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.viewClick(clicked);
          }
        });
    Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.viewClick(clicked);
          }
        });
    Utils.findRequiredView(source, R.id.qib_user, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.viewClick(clicked);
          }
        });
    Utils.findRequiredView(source, R.id.tv_icp, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.viewClick(clicked);
          }
        });
    Utils.findRequiredView(source, R.id.qib_close, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.viewClick(clicked);
          }
        });
    Utils.findRequiredView(source, R.id.qib_submit, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.viewClick(clicked);
          }
        });
  }

  @Override
  public void unbind() {
  }
}
