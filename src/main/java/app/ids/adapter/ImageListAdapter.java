/*
 * Shows one image per row, loading each path string from the adapter's list with Glide.
 */
package app.ids.adapter;

import android.widget.ImageView;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageListAdapter() {
        super(LayoutIds.imageItemLayout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String imgPath) {
        // Glide shows the placeholder until the path finishes loading; the cast throws
        // ClassCastException if the ViewIds.image view is not an ImageView.
        Glide.with(getContext())
                .load(imgPath)
                .placeholder(DrawableIds.placeholderImage)   //设置默认图
                .into((ImageView) baseViewHolder.findView(ViewIds.image));
    }
}
