/*
 * Shows 42 bundled images in a three-column grid under a titled top bar, and opens a tapped image
 * in a full-screen viewer. initViews sets up the bar, grid, spacing and adapter, then fills the
 * adapter from headIcons. onItemClick reads the tapped resource id back from the adapter and
 * passes it to ImageViewer as an android.resource URI. The static start method is the way in,
 * packing the extras that initViews reads.
 */
package lanvavan.vnopqwk.vnoadwqr.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import image.viewer.ImageViewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lanvavan.vnopqwk.vnoadwqr.ad.BaseActivity;
import lanvavan.vnopqwk.vnoadwqr.adapter.ImageAdapter;
import lanvavan.vnopqwk.vnoadwqr.decoration.GridSpacingDecoration;

public class SearchImageActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private ImageAdapter adapter;
    private List<Integer> icons = new ArrayList<>();
    /**
     * Resource ids in display order. The array goes straight to setList, so adapter position n
     * always maps to headIcons[n].
     */
    private Integer[] headIcons = new Integer[]{
            R.mipmap.head_icon01,
            R.mipmap.head_icon02,
            R.mipmap.head_icon03,
            R.mipmap.head_icon04,
            R.mipmap.head_icon05,
            R.mipmap.head_icon06,
            R.mipmap.head_icon07,
            R.mipmap.head_icon08,
            R.mipmap.head_icon09,
            R.mipmap.head_icon10,
            R.mipmap.head_icon11,
            R.mipmap.head_icon12,
            R.mipmap.head_icon13,
            R.mipmap.head_icon14,
            R.mipmap.head_icon15,
            R.mipmap.head_icon16,
            R.mipmap.head_icon17,
            R.mipmap.head_icon18,
            R.mipmap.head_icon19,
            R.mipmap.head_icon20,
            R.mipmap.head_icon21,
            R.mipmap.head_icon22,
            R.mipmap.head_icon23,
            R.mipmap.head_icon24,
            R.mipmap.head_icon25,
            R.mipmap.head_icon26,
            R.mipmap.head_icon27,
            R.mipmap.head_icon28,
            R.mipmap.head_icon29,
            R.mipmap.head_icon30,
            R.mipmap.head_icon31,
            R.mipmap.head_icon32,
            R.mipmap.head_icon33,
            R.mipmap.head_icon34,
            R.mipmap.head_icon35,
            R.mipmap.head_icon36,
            R.mipmap.head_icon37,
            R.mipmap.head_icon38,
            R.mipmap.head_icon39,
            R.mipmap.head_icon40,
            R.mipmap.head_icon41,
            R.mipmap.head_icon42};

    public SearchImageActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {

        topBar.setTitle("头像大全");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        // The layout manager and the spacing decoration are both given the same column count of 3.
        rv.setLayoutManager(new GridLayoutManager(this.context, 3));
        // 8 is converted by dp2px against this context for both spacing arguments.
        rv.addItemDecoration(new GridSpacingDecoration(3, QMUIDisplayHelper.dp2px(this.context, 8), QMUIDisplayHelper.dp2px(this.context, 8)));

        String title = getIntent().getStringExtra("title");
        int flag = getIntent().getIntExtra("flag", -1);


        // The adapter is attached and its click listener registered before any data is set, so the
        // first filled rows already respond to taps.
        adapter = new ImageAdapter();
        rv.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, which is why onItemClick reads items
        // through this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        // Arrays.asList gives a fixed-size list view over headIcons, so positions 0 to 41 match
        // the array indexes.
        adapter.setList(Arrays.asList(headIcons));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        // Tapping the third cell gives position 2, which yields R.mipmap.head_icon03.
        Integer icon = this.adapter.getItem(position);
        // The viewer comes from getInstance rather than a constructor, so every option below is
        // set again on each tap before start().
        ImageViewer creator = ImageViewer.getInstance();

        creator.setContext(context);
        creator.setImage("android.resource://" + context.getPackageName()
                + "/" + icon);

        creator.setShowIndicator(true);
        creator.setShowDownButton(true);
        creator.setEnableClickClose(true);
        creator.setEnableDragClose(true);

        creator.start();
    }

    /**
     * Opens this screen from any Context. If the "flag" extra is absent, initViews falls back to
     * -1.
     */
    public static void start(Context context, String title, int flag) {
        Intent intent = new Intent(context, SearchImageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }
}
