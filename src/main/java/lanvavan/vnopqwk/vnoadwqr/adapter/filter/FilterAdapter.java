/*
 * Adapter positions map onto FilterType values after the first one, and one selected position is
 * tracked. select changes the index and rebinds only the old and new rows. convert tints each
 * preview through the filter's colour matrix, shows the mark on the selected row, and reads the
 * name from camera_filter_names at the same position.
 */
package lanvavan.vnopqwk.vnoadwqr.adapter.filter;

import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlh.cnjioasdew.R;
import com.zero.magicshow.core.filter.FilterType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The camera's filters (all but NONE, which has its own button), one of them selected or none (-1).
 */
public class FilterAdapter extends BaseQuickAdapter<FilterType, BaseViewHolder> {
    private int selectedIndex;

    public FilterAdapter(int selectedIndex) {
        // subList(1, ...) drops index 0, so adapter position p is FilterType.values()[p + 1]. The
        // new ArrayList gives the adapter a list of its own that it can change.
        super(R.layout.item_camera_filter, new ArrayList<>(Arrays.asList(FilterType.values()).subList(1, FilterType.values().length)));
        this.selectedIndex = selectedIndex;
    }

    /** Selects the filter at position (-1 for none); false when it was already selected. */
    public boolean select(int position) {
        if (position == selectedIndex) {
            return false;
        }
        int old = selectedIndex;
        selectedIndex = position;
        // -1 is not a row, so it is never passed to notifyItemChanged, neither as the old index
        // nor as the new one.
        if (old != -1) {
            notifyItemChanged(old);
        }
        if (position != -1) {
            notifyItemChanged(position);
        }
        return true;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterType item) {
        int position = getData().indexOf(item);
        ImageView image = holder.getView(R.id.filterImage);
        image.setColorFilter(new ColorMatrixColorFilter(item.getColorMatrix()));
        holder.getView(R.id.filterMark).setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        // The names array is read by adapter position. It must list the names in the order of the
        // filters after the first, with at least as many entries.
        holder.setText(R.id.filterName, getContext().getResources().getStringArray(R.array.camera_filter_names)[position]);
    }
}
