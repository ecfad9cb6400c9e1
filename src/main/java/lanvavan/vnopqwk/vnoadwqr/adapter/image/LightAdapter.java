/*
 * Four light effects are shown as thumbnails, with at most one selected. Each Light pairs a
 * thumbnail resource with a larger resource. selectPosition records the choice and rebinds the old
 * and new rows. convert marks the chosen row through the view's selected state, which the item
 * layout can style.
 */
package lanvavan.vnopqwk.vnoadwqr.adapter.image;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlh.cnjioasdew.R;

import java.util.Arrays;

/**
 * The light effects to lay over a picture: a thumbnail each, the selected one framed.
 */
public class LightAdapter extends BaseQuickAdapter<LightAdapter.Light, BaseViewHolder> {
    /**
     * The position is -1 until the first selectPosition call, so callers check it before reading a
     * Light from the data.
     */
    private int selectedPosition = -1;

    public LightAdapter() {
        super(R.layout.item_light, Arrays.asList(
                new Light(R.mipmap.ic_light01, R.mipmap.light01),
                new Light(R.mipmap.ic_light02, R.mipmap.light02),
                new Light(R.mipmap.ic_light03, R.mipmap.light03),
                new Light(R.mipmap.ic_light04, R.mipmap.light04)));
    }

    /** The selected effect's position, -1 while none is. */
    public int selectedPosition() {
        return selectedPosition;
    }

    public void selectPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old != -1) {
            notifyItemChanged(old);
        }
        // This expects a real row index. Passing the current position rebinds that one row twice
        // and changes nothing else.
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, Light item) {
        ImageView image = holder.getView(R.id.iv_light);
        image.setImageResource(item.getIcon());
        // Light does not override equals, so indexOf matches by identity and each entry finds its
        // own row.
        image.setSelected(getData().indexOf(item) == selectedPosition);
    }

    /** One effect: its thumbnail and the image laid over the picture. */
    public static class Light {
        private final int icon;
        private final int bigIcon;

        public Light(int icon, int bigIcon) {
            this.icon = icon;
            this.bigIcon = bigIcon;
        }

        public int getIcon() {
            return icon;
        }

        public int getBigIcon() {
            return bigIcon;
        }
    }
}
