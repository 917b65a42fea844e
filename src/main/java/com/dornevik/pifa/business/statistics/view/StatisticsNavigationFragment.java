/*
 * Hosts three statistics sections (income, trade and visit) as sibling fragments in one container,
 * and switches between them from a toolbar spinner. The starting section comes from the
 * page_position argument. onViewReady builds the spinner adapter and then calls initPages, which
 * either creates the pages or, after a restore, finds the existing ones and takes the selected
 * index from whichever is not hidden. Picking a spinner item shows that page, hides the previous
 * one and recolors the drop-down. initData starts the presenter and onViewDestroyed stops it, so a
 * presenter must be bound before either runs.
 */
package com.dornevik.pifa.business.statistics.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.statistics.contract.StatisticsNavigationContract;
import com.dornevik.pifa.business.statistics.presenter.EmptyStatisticsPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.utils.Preconditions;

public class StatisticsNavigationFragment extends DialogSupportFragment implements StatisticsNavigationContract.NavigationView {
    @BindView(R.id.toolbar_nav_spinner)
    Spinner mToolbarNavSpinner;
    @BindView(R.id.toolbar_with_spinner)
    Toolbar mToolbar;
    @BindView(R.id.statistics_navigation_page_container)
    FrameLayout mStatisticsNavigationPageContainer;

    private StatisticsNavigationContract.NavigationPresenter presenter;
    private ToolbarSpinnerAdapter spinnerAdapter;

    /**
     * Index into both pageFragments and the spinner; -1 means no page has been chosen yet.
     */
    private int selectedPosition = -1;

    /**
     * Spinner position i shows pageFragments[i], so this order must match the
     * statistics_spinner_titles array.
     */
    private SupportFragment[] pageFragments = new SupportFragment[3];

    public static StatisticsNavigationFragment newInstance(int position) {
        Bundle args = new Bundle();
        // Read back in onCreate; Bundle.getInt yields 0 when the key is missing.
        args.putInt("page_position", position);
        StatisticsNavigationFragment fragment = new StatisticsNavigationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void initPages(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            // Only a -1 argument can leave selectedPosition at -1 here, and then the first page is
            // used.
            if (selectedPosition == -1) {
                selectedPosition = 0;
            }
            pageFragments[0] = StatisticsIncomePagerFragment.newInstance();
            pageFragments[1] = StatisticsTradePagerFragment.newInstance();
            pageFragments[2] = StatisticsVisitPagerFragment.newInstance();
            loadMultipleRootFragment(R.id.statistics_navigation_page_container, selectedPosition, pageFragments);
        } else {
            // Pages that the fragment manager re-attached are looked up by class instead of being
            // recreated. A lookup may return null, and the loop below skips null entries.
            pageFragments[0] = findFragment(StatisticsIncomePagerFragment.class);
            pageFragments[1] = findFragment(StatisticsTradePagerFragment.class);
            pageFragments[2] = findFragment(StatisticsVisitPagerFragment.class);
            // The restored visible page is the selected one, so the next switch hides it.
            for (int i = 0; i < pageFragments.length; i++) {
                if (pageFragments[i] != null && !pageFragments[i].isHidden()) {
                    selectedPosition = i;
                }
            }
        }

        // setSelection runs before the listener is attached, and the i != selectedPosition guard
        // turns any callback for the page already shown into a no-op.
        mToolbarNavSpinner.setSelection(selectedPosition);
        spinnerAdapter.setSelectedPosition(selectedPosition);
        mToolbarNavSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != selectedPosition) {
                    // Example: with page 0 shown and item 2 picked, page 2 is shown and page 0
                    // hidden. selectedPosition then becomes 2, so the drop-down paints row 2 red.
                    showHideFragment(pageFragments[i], pageFragments[selectedPosition]);
                    selectedPosition = i;
                    spinnerAdapter.setSelectedPosition(selectedPosition);
                    // Redraws the drop-down rows so the highlight follows the selection.
                    spinnerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle("");
        String[] titles = mContext.getResources().getStringArray(R.array.statistics_spinner_titles);
        // The adapter must exist before initPages runs, because initPages calls
        // setSelectedPosition on it.
        spinnerAdapter = new ToolbarSpinnerAdapter(mContext, titles);
        mToolbarNavSpinner.setAdapter(spinnerAdapter);

        setupToolbar(mToolbar);
        initPages(savedInstanceState);
    }

    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_statistics_navigation;
    }

    /**
     * Stores the presenter after passing it through Preconditions.requireNonNull; initData and
     * onViewDestroyed both dereference this field.
     */
    public void bindPresenter(StatisticsNavigationContract.NavigationPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must already be set, as newInstance does; a null getArguments() would throw
        // here.
        selectedPosition = getArguments().getInt("page_position");
        // The new presenter is given this view but not kept here, so the presenter field is only
        // filled by a call to setPresenter or bindPresenter.
        new EmptyStatisticsPresenter(this);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any object other than a StatisticsNavigationContract.NavigationPresenter throws ClassCastException.
        bindPresenter((StatisticsNavigationContract.NavigationPresenter) presenter);
    }

    static class ToolbarSpinnerAdapter extends ArrayAdapter<String> {
        /**
         * Drop-down row to highlight, pushed in by the fragment on every page switch.
         */
        private int selectedPosition;

        private Context context;
        private LayoutInflater inflater;
        private String[] titles;

        public ToolbarSpinnerAdapter(Context c, String[] t) {
            super(c, R.layout.spinner_simple_text_item, t);
            this.context = c;
            this.inflater = LayoutInflater.from(this.context);
            this.titles = t;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_simple_text_drop_down_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.spinner_item_drop_down_text);
            textView.setText(titles[position]);
            // Both branches set a color, because a recycled row otherwise keeps the color from its
            // previous position.
            if (position == selectedPosition) {
                textView.setTextColor(context.getResources().getColor(R.color.view_action_red));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.pf_text_normal));
            }
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_simple_text_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.spinner_text_item)).setText(titles[position]);
            return convertView;
        }
    }
}
