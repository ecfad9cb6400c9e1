/*
 * One ButterKnife @OnClick handler routes taps on seven views by their id. It shows and hides the
 * feedback panel, checks and clears the typed feedback, and opens the privacy screen in mode 0 or
 * 1. It also opens a web page through ACTION_VIEW and flips the notice switch's selected state.
 * Nothing typed is sent or saved here.
 */
package lanvavan.vnopqwk.vnoadwqr.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;

import lanvavan.vnopqwk.vnoadwqr.activity.PrivacyActivity;
import lanvavan.vnopqwk.vnoadwqr.base.BaseFragment;

/**
 * Mine tab: feedback panel, privacy policy and user agreement, the notice switch and the ICP link.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.cl_advice)
    ConstraintLayout clAdvice;
    @BindView(R.id.et_des)
    EditText etDes;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        topBar.setTitle(getString(R.string.mine_title));
    }

    @OnClick({R.id.qib_user_notice, R.id.qib_advice, R.id.qib_private, R.id.qib_user, R.id.tv_icp,
            R.id.qib_close, R.id.qib_submit})
    public void viewClick(View view) {
        int id = view.getId();
        if (id == R.id.qib_advice) {
            clAdvice.setVisibility(View.VISIBLE);
        } else if (id == R.id.qib_close) {
            clAdvice.setVisibility(View.GONE);
        } else if (id == R.id.qib_submit) {
            // trim makes whitespace-only input count as empty, so it gets the prompt instead of
            // the thanks.
            if (etDes.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                // The text is cleared, but the panel stays open.
                etDes.setText("");
            }
        } else if (id == R.id.qib_private) {
            PrivacyActivity.start(context, 0);
        } else if (id == R.id.qib_user) {
            PrivacyActivity.start(context, 1);
        } else if (id == R.id.tv_icp) {
            // ACTION_VIEW with an https URI passes the page to whichever app handles web links.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/")));
        } else if (id == R.id.qib_user_notice) {
            // The selected state exists only in the view and is not stored anywhere.
            qib_user_notice.setSelected(!qib_user_notice.isSelected());
        }
    }
}
