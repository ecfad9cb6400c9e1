/*
 * Binds one NoteWriteModel per row: title, content, a formatted date, and a nested three-column
 * grid of at most nine images built from the note's comma-separated image string. Every bind
 * creates a fresh ImageListAdapter for the row's inner RecyclerView. A tap on an image goes
 * through onImageItemClicked, which passes that image's path to the optional ItemClickListener.
 */
package app.ids.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ViewIds;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import note.book.lib.model.NoteWriteModel;

public class NoteListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<NoteWriteModel, BaseViewHolder> {

    /**
     * Gives month/day plus the short weekday name in the default locale, used for each row's date.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd E");
    private SimpleDateFormat timeFormatShort = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    private SimpleDateFormat weekFormat = new SimpleDateFormat("E");

    /**
     * Splits on commas and keeps every piece in order, e.g. "a.jpg,b.jpg" gives two paths.
     * String.split drops trailing empty pieces but keeps inner ones, so "a,,b" gives three items,
     * and an empty string gives one empty item.
     */
    private static List<String> splitImagePaths(String imgPaths) {
        List<String> imgPathList = new ArrayList<>();
        String[] splitArr = imgPaths.split(",");
        for (String item :
                splitArr) {
            imgPathList.add(item);
        }
        return imgPathList;
    }

    public NoteListAdapter() {
        super(LayoutIds.noteItemLayout);
    }

    private ItemClickListener itemClickListener;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NoteWriteModel item) {
        baseViewHolder.setText(ViewIds.title, item.getTitle());
        baseViewHolder.setText(ViewIds.content, item.getContent());
        Date date = item.getDateTime();

        RecyclerView rcimgs = baseViewHolder.getView(ViewIds.imageList);
        // A new three-column GridLayoutManager and adapter are set on every bind, so a recycled
        // row never keeps the image list of the note it showed before.
        rcimgs.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ImageListAdapter imageListAdapter = new ImageListAdapter();
        // Only null hides the grid; an empty string still shows it, with one empty path.
        if (item.getImg() == null) {
            rcimgs.setVisibility(View.GONE);
        } else {
            rcimgs.setVisibility(View.VISIBLE);
            List<String> oldimgs = splitImagePaths(item.getImg());
            // Caps the grid at nine cells, e.g. 12 paths show the first 9; subList is a view of
            // oldimgs, not a copy.
            List<String> newimgs = oldimgs.size() > 9 ? oldimgs.subList(0, 9) : oldimgs;
            imageListAdapter.setList(newimgs);
        }

        rcimgs.setAdapter(imageListAdapter);

        imageListAdapter.setOnItemClickListener((adapter, view, position) -> {
            onImageItemClicked(imageListAdapter, adapter, view, position);
        });

        // With no date, the date view is blanked, so a reused row shows no other note's date.
        if (date != null) {
            baseViewHolder.setText(ViewIds.date, dateFormat.format(date));
        } else {
            baseViewHolder.setText(ViewIds.date, "");
        }
    }

    /**
     * Does nothing unless a listener is set. The path is read from this row's own image adapter by
     * the clicked position.
     */
    private void onImageItemClicked(ImageListAdapter imageListAdapter, com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (itemClickListener != null) {
            String imgpath = imageListAdapter.getItem(position);
            itemClickListener.onItemClick(imgpath);
        }
    }

    public interface ItemClickListener {
        void onItemClick(String imgPath);
    }
}
