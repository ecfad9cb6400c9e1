package lanvavan.vnopqwk.vnoadwqr.fragment;

import com.renlh.cnjioasdew.R;

import lanvavan.vnopqwk.vnoadwqr.base.BaseFragment;

/**
 * Blank page under the centre camera button.
 */
public class EmptyFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }
}
