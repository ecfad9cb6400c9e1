package lanvavan.vnopqwk.vnoadwqr.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.renlh.cnjioasdew.R;

import java.util.List;

/**
 * The output formats listed in the format popup, one label a row.
 */
public class FormatAdapter extends ArrayAdapter<String> {

    public FormatAdapter(Context context, List<String> formats) {
        super(context, R.layout.item_format, formats);
    }
}
