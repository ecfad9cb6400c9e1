/*
 * Main screen: a pager of five fragments that cannot be swiped, a five-tab bottom segment that
 * drives it, a banner ad area and a start button. initViews builds the tabs, then the fragments
 * and pager, then the ads. Tabs and fragments are added in the same order, so a tab's index is its
 * page index; index 2 is a blank slot whose taps are swallowed. The start button only calls
 * showAd, while onInitCompleted posts a launch of CameraActivity.
 */
package lanvavan.vnopqwk.vnoadwqr;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;
import com.renlh.cnjioasdew.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lanvavan.vnopqwk.vnoadwqr.activity.image.CameraActivity;
import lanvavan.vnopqwk.vnoadwqr.ad.AdConfig;
import lanvavan.vnopqwk.vnoadwqr.ad.AdManager;
import lanvavan.vnopqwk.vnoadwqr.ad.BaseActivity;
import lanvavan.vnopqwk.vnoadwqr.base.BaseFragment;
import lanvavan.vnopqwk.vnoadwqr.fragment.ArticleFragment;
import lanvavan.vnopqwk.vnoadwqr.fragment.EmptyFragment;
import lanvavan.vnopqwk.vnoadwqr.fragment.ImageEditFragment;
import lanvavan.vnopqwk.vnoadwqr.fragment.MineFragment;
import lanvavan.vnopqwk.vnoadwqr.fragment.NoteManyImgFragment;

public class MainActivity extends BaseActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.qib_start)
    QMUIAlphaImageButton qibStart;

    private Map<String, String> params = new HashMap<>();
    private ArrayList<BaseFragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views; until it runs they are null.
        ButterKnife.bind(this);
    }

    /**
     * 初始化tab
     */
    private void initTabs() {
        // A single builder is reused for all five tabs and its settings carry over, so each tab
        // sets its own icons and text before build(this) is called.
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder builder = tabSegment.tabBuilder();
        // Normal and selected text sizes are both 12sp and the selected icon scale is 1.0, so a
        // tab's text and icon keep their size when selected.
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1.0f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 12), QMUIDisplayHelper.sp2px(this, 12));

        builder.setDynamicChangeIconColor(false);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("首页");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab1 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setText("图片美化");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab2 = builder.build(this);

        // The middle tab has no text and the same drawable in both states, so it is a blank
        // placeholder at index 2.
        builder.setText("");
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.empty_tab));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.empty_tab));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab3 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        builder.setText("旅行日记本");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab4 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel));
        builder.setText("我的");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab5 = builder.build(this);

        // Tabs are added in index order 0 to 4, matching the fragments added in initFragments.
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        tabSegment.addTab(tab5);

        // Makes the segment show the tabs added above.
        tabSegment.notifyDataChanged();
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        // Same order as the tabs: index 2 is EmptyFragment, under the blank middle tab.
        fragments = new ArrayList<>();
        fragments.add(new ArticleFragment());
        fragments.add(new ImageEditFragment());
        fragments.add(new EmptyFragment());
        fragments.add(new NoteManyImgFragment());
        fragments.add(new MineFragment());
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only through the tab segment.
        viewPager.setSwipeable(false);
        // false keeps the tabs built in initTabs instead of making them from the pager adapter's
        // titles, which MainPagerAdapter does not provide.
        tabSegment.setupWithViewPager(viewPager, false);
        tabSegment.setOnTabClickListener(new QMUIBasicTabSegment.OnTabClickListener() {
            @Override
            public boolean onTabClick(QMUITabView tab, int index) {
                // Returns true only for index 2, which stops the segment from handling that click,
                // so a tap never selects the blank tab. Other indexes return false and switch
                // pages normally.
                return index == 2;
            }
        });
    }

    @Override
    protected void initViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Tabs must exist before initFragments links the segment to the pager.
        initTabs();
        initFragments();
        initAd();

        qibStart.setOnClickListener(v -> {
            onStartClick(v);
        });
    }

    private void initAd() {
        // When ads are disabled, no ad manager is attached and no banner is shown.
        if (AdConfig.adDisabled) {
            return;
        }
        // In mode 2 the shared AdManager is attached to this activity with auto-show off. In every
        // mode the banner is then requested.
        if (AdConfig.adMode == 2) {
            AdManager manager = AdManager.getInstance();
            manager.attach(this);
            manager.setAutoShow(false);
        }
        showBannerAd(bannerView);
    }

    /**
     * The start button only triggers an ad; the camera is opened from onInitCompleted.
     */
    private void onStartClick(View v) {
        showAd();
    }

    @Override
    protected void onInitCompleted() {
        super.onInitCompleted();
        // post queues startCamera behind the current work on the main thread, so the activity
        // finishes its current step before CameraActivity starts.
        qibStart.post(this::startCamera);
    }

    private void startCamera() {
        startActivity(new Intent(context, CameraActivity.class));
    }

    /**
     * Serves the activity's fragment list by position; getItem returns the stored instance rather
     * than a new one.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }
}
