/*
 * Each item is a drawable id set on the item's qib_item button. One spacing value in dp is turned
 * into equal left and right margins on every item view.
 */
package lanvavan.vnopqwk.vnoadwqr.ui.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.renlh.cnjioasdew.R;

import java.util.List;

/**
 * A row of tool icons (drawable ids); each icon is the clickable qib_item.
 */
public class IconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * The spacing is 0 until setItemSpacing is called, so icons start with no margin.
     */
    private int itemSpacing;

    public IconAdapter(List<Integer> icons) {
        super(R.layout.item_ps_icon, icons);
    }

    /** Space in dp between neighbouring icons. */
    public void setItemSpacing(int dp) {
        itemSpacing = dp;
        // All items are rebound so that views already on screen get the new margin.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        QMUIAlphaImageButton button = holder.getView(R.id.qib_item);
        button.setImageResource(item);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Half the spacing goes on each side, so neighbours end up the full spacing apart. For
        // example, 16 dp gives 8 dp on each side. Integer division drops an odd leftover pixel.
        params.leftMargin = QMUIDisplayHelper.dp2px(holder.itemView.getContext(), itemSpacing) / 2;
        params.rightMargin = params.leftMargin;
        holder.itemView.setLayoutParams(params);
    }
}
