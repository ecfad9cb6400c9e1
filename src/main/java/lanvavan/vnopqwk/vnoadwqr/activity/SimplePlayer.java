/*
 * Plays a video named by an intent extra, with a top bar and player controller titled from another
 * extra. initViews builds the bar and player and starts playback at once. onDestroy releases the
 * player through NiceVideoPlayerManager before the base teardown, and doOnBackPressed leaves full
 * screen before it lets back close the screen.
 */
package lanvavan.vnopqwk.vnoadwqr.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import lanvavan.vnopqwk.vnoadwqr.ad.BaseActivity;

public class SimplePlayer extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    public SimplePlayer() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initViews() {
        initPlayer();
    }

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        //------------播放器相关代码-------------------
        videoPlayer.setPlayerType(222);
        // The "rawId" string extra is passed unchanged as the video source. The source and the
        // controller are both set before start(), so playback begins with them in place.
        videoPlayer.setUp(rawId, null);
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
        // The player is released before super.onDestroy, so its resources are let go while the
        // activity is still intact.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // While isFullScreen() reports true, back is consumed by exitFullScreen() instead of closing the screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }
}
