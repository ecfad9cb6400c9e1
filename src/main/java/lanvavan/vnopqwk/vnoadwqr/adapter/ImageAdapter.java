/*
 * Each item is a drawable resource id. convert sets it on the image view of an inflated
 * item_head_icon cell.
 */
package lanvavan.vnopqwk.vnoadwqr.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlh.cnjioasdew.R;

/**
 * One bundled icon (a drawable resource id) per cell.
 */
public class ImageAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public ImageAdapter() {
        super(R.layout.item_head_icon);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        ImageView image = holder.getView(R.id.image);
        image.setImageResource(item);
    }
}
