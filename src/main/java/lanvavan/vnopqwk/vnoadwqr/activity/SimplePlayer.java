package lanvavan.vnopqwk.vnoadwqr.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.f_2;

import lanvavan.vnopqwk.vnoadwqr.ad.BaseActivity;

/**
 * Plays one video whose source comes from the "rawId" extra and whose title comes from "title".
 */
public class SimplePlayer extends BaseActivity {

    @BindView
    QMUITopBarLayout topBar;
    @BindView
    NiceVideoPlayer videoPlayer;
    @BindView
    ViewGroup bannerView;

    public SimplePlayer() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initView() {
        initPlayer();
    }

    private void initPlayer() {
        // A missing "title" extra gives null, which goes to both the top bar and the controller.
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.v(title);
        topBar.h().setOnClickListener(v -> onBackClick(v));

        //------------播放器相关代码-------------------
        videoPlayer.setPlayerType(222);
        videoPlayer.h(rawId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }


    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        f_2.a().b();
        super.onDestroy();
    }

    @Override
    protected void handleBackPressed() {
        // While c() reports true, back is consumed by a() instead of closing the screen.
        if (videoPlayer != null && videoPlayer.c()) {
            videoPlayer.a();
        } else {
            super.handleBackPressed();
        }
    }
}
