/*
 * onAttach caches the host context and activity. onCreateView inflates getLayoutId and binds the
 * ButterKnife fields to that view. onViewCreated then calls initData, so a subclass can use its
 * bound fields and getView there.
 */
package lanvavan.vnopqwk.vnoadwqr.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Tab page base: inflates getLayoutId, binds the ButterKnife fields, then runs initData once.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected FragmentActivity activity;

    protected abstract int getLayoutId();

    protected void initData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected void openActivity(Class<?> activityClass) {
        // The cached activity is used as the context, so this needs onAttach to have run.
        startActivity(new Intent(activity, activityClass));
    }
}
