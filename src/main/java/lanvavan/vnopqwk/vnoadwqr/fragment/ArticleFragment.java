/*
 * The head-icons button opens SearchImageActivity with its title and 0. The video button opens
 * SimplePlayer on a bundled raw clip, passing a title and the clip's address as extras.
 */
package lanvavan.vnopqwk.vnoadwqr.fragment;

import android.content.Intent;

import com.renlh.cnjioasdew.R;

import lanvavan.vnopqwk.vnoadwqr.activity.SearchImageActivity;
import lanvavan.vnopqwk.vnoadwqr.activity.SimplePlayer;
import lanvavan.vnopqwk.vnoadwqr.base.BaseFragment;

/**
 * Home tab: opens the head icons and the video.
 */
public class ArticleFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initData() {
        getView().findViewById(R.id.btn_head_icons).setOnClickListener(v ->
                SearchImageActivity.start(context, getString(R.string.home_head_icons), 0));
        getView().findViewById(R.id.btn_video).setOnClickListener(v -> {
            Intent intent = new Intent(context, SimplePlayer.class);
            intent.putExtra("title", getString(R.string.home_video));
            // The android.resource scheme names a resource of this package by its id, so the clip
            // is addressed without a file path.
            intent.putExtra("rawId", "android.resource://" + context.getPackageName() + "/" + R.raw.placeholder_clip);
            startActivity(intent);
        });
    }
}
