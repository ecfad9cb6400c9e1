package app.ids.adapter;

import android.widget.ImageView;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;

import com.bumptech.glide.i_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import f.b.a.a.a.a;

public class ImageListAdapter extends a<String, BaseViewHolder> {

    public ImageListAdapter() {
        super(LayoutIds.imageItemLayout);
    }

    @Override
    protected void i(BaseViewHolder baseViewHolder, String imgPath) {
        i_2 requestBuilder = (i_2) com.bumptech.glide.b.u(p())
                .t(imgPath)
                .V(DrawableIds.placeholderImage);   //设置默认图
        requestBuilder.v0((ImageView) baseViewHolder.findView(ViewIds.image));
    }
}
