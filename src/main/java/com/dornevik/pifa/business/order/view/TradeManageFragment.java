/*
 * Runs the order-management screen, which shows one page of trades per status group and uses a
 * toolbar spinner to switch between them. onCreate reads the wanted category and status from the
 * arguments and constructs a StatusGroupPresenter. onViewReady sets up the toolbar and asks the
 * presenter to load the groups. The results come back through setStatusFilter, which builds the
 * spinner from the group names, and showStatusGroups, which builds the pages. showPages uses
 * navAdapter and the spinner listener uses pages, so setStatusFilter must run before
 * showStatusGroups, and showStatusGroups must run before the user picks from the spinner.
 * selectedIndex is shared by these steps and ties the visible page to the highlighted spinner row.
 */
package com.dornevik.pifa.business.order.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.contract.TradeStatusContract;
import com.dornevik.pifa.business.order.entity.TradeStatusWrapper;
import com.dornevik.pifa.business.order.presenter.StatusGroupPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易管理Fragment
 *
 */
public class TradeManageFragment extends DialogSupportFragment implements TradeStatusContract.StatusView {
    /**
     * Filled only through setPresenter or attachPresenter. onViewReady, initData and
     * onViewDestroyed call it without a null check, so one of those must have run first.
     */
    private TradeStatusContract.StatusPresenter presenter;

    /**
     * One page per status group, indexed the same way as the spinner rows; stays null until
     * showPages runs.
     */
    private SupportFragment[] pages;
    private TradeSpinnerAdapter navAdapter;
    private String tradeCategory;
    private String tradeStatus;
    /**
     * Position of the visible page and of the highlighted spinner row. It starts at the first
     * group and changes only in the spinner listener.
     */
    private int selectedIndex = 0;
    @BindView(R.id.page_container)
    FrameLayout mPageContainer;
    @BindView(R.id.toolbar_with_spinner)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_nav_spinner)
    Spinner mToolbarNavSpinner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are expected to come from newInstance. If none were set, the getString
        // calls below throw NullPointerException.
        Bundle bundle = getArguments();
        tradeCategory = bundle.getString("trade_category");
        tradeStatus = bundle.getString("trade_status");
        // The new presenter is not stored here; the presenter field is set only when setPresenter
        // or attachPresenter is called.
        new StatusGroupPresenter(this);
    }

    /**
     * Returns the position of the first entry whose status equals tradeStatus, but only when the
     * group's first entry has category tradeCategory; otherwise it returns 0. For example, with
     * tradeCategory "a", tradeStatus "y" and a group [(a,x),(a,y)], the result is 1. An empty
     * group throws at get(0), and a null tradeCategory or tradeStatus throws NullPointerException.
     */
    private int findStatusIndex(ArrayList<TradeStatusWrapper> statusList) {
        final String firstMatchingCategory = statusList.get(0).getCategory();
        if (tradeCategory.equals(firstMatchingCategory)) {
            final int statusListSize = statusList.size();
            for (int i = 0; i < statusListSize; i++) {
               if(tradeStatus.equals(statusList.get(i).getStatus())){
                   return i;
               }
            }
        }
        return 0;
    }

    public static TradeManageFragment newInstance(Bundle data) {
        TradeManageFragment manageFragment = new TradeManageFragment();
        manageFragment.setArguments(data);
        return manageFragment;
    }

    private void openSearch() {
        start(TradeSearchFragment.newInstance());
    }

    /**
     * A null list leaves pages and the views untouched.
     */
    private void showPages(final List<List<TradeStatusWrapper>> statusList) {
        if (statusList != null) {
            pages = new SupportFragment[statusList.size()];
            int i = 0;
            for (final List<TradeStatusWrapper> list : statusList) {
                // Copies the group into an ArrayList, because that is the type findStatusIndex
                // takes.
                final ArrayList<TradeStatusWrapper> ll = new ArrayList<>();
                ll.addAll(list);
                final int statusIndex = findStatusIndex(ll);
                pages[i] = TradePagerFragment.newInstance(ll, statusIndex);
                i++;
            }
            // Adds every page to page_container, with the page at selectedIndex as the one shown;
            // the spinner then switches pages with showHideFragment.
            loadMultipleRootFragment(R.id.page_container, selectedIndex, pages);
            mToolbarNavSpinner.setSelection(selectedIndex);
            // Needs navAdapter from setStatusFilter; if this runs first, it throws
            // NullPointerException.
            navAdapter.setSelectedPosition(selectedIndex);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_trade_manage;
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showMessage(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void showMessageRes(int resId) {
        showToast(resId);
    }


    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        // Stays hidden, with the title showing instead, until setStatusFilter has group names to
        // show.
        mToolbarNavSpinner.setVisibility(View.GONE);

        mToolbar.setTitle(R.string.order_management);
        mToolbar.inflateMenu(R.menu.menu_order_search);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_search) {
                    openSearch();
                }
                // Returns true for every item, so each menu click counts as handled even when it
                // is not the search item.
                return true;
            }
        });
        // Its results arrive later through setStatusFilter and showStatusGroups.
        presenter.loadStatusGroups();
    }

    public void attachPresenter(TradeStatusContract.StatusPresenter presenter) {
        this.presenter =  Preconditions.requireNonNull(presenter);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Unchecked cast: anything that is not a TradeStatusContract.StatusPresenter throws
        // ClassCastException here.
        attachPresenter((TradeStatusContract.StatusPresenter) presenter);
    }

    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

//---------------------------------------------------------------------------------------interface

    @Override
    public void showStatusGroups(List<List<TradeStatusWrapper>> statusGroups) {
        showPages(statusGroups);
    }

    @Override
    public void setStatusFilter(List<String> groupsName) {
        // Clears the title so that the now-visible spinner takes its place in the toolbar.
        mToolbar.setTitle("");
        mToolbarNavSpinner.setVisibility(View.VISIBLE);
        navAdapter = new TradeSpinnerAdapter(mContext, groupsName);
        mToolbarNavSpinner.setAdapter(navAdapter);
        navAdapter.setSelectedPosition(selectedIndex);
        mToolbarNavSpinner.setSelection(selectedIndex);
        mToolbarNavSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a reselect of the current page and any row that has no page. For
                // example, with three names but two pages, row 2 is ignored. If a row is picked
                // before showStatusGroups has run, pages is null and this throws.
                if (position != selectedIndex && position < pages.length) {
                    // Runs before selectedIndex is updated, so pages[selectedIndex] is still the
                    // page being hidden.
                    showHideFragment(pages[position], pages[selectedIndex]);
                    selectedIndex = position;
                    navAdapter.setSelectedPosition(selectedIndex);
                    // Redraws the rows so that the red highlight moves to the new selection.
                    navAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Shows plain text for the closed spinner; in the drop-down, the row at selectedPosition is
     * red and the others use the normal text colour. selectedPosition starts at 0 until the
     * fragment sets it.
     */
    static class TradeSpinnerAdapter extends ArrayAdapter<String> {
        private LayoutInflater inflater;
        private List<String> items;
        private int selectedPosition;
        private Context context;

        private TradeSpinnerAdapter(Context context, List<String> objects) {
            super(context, R.layout.spinner_simple_text_item, objects);
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            items = objects;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row only when there is no recycled view to reuse. getView does the
            // same with the closed-spinner layout.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_simple_text_drop_down_item, parent, false);
            }
            TextView itemTxt = (TextView) convertView.findViewById(R.id.spinner_item_drop_down_text);
            itemTxt.setText(items.get(position));
            // Both colour branches are needed because recycled rows keep the colour they had
            // before.
            if (position == selectedPosition) {
                itemTxt.setTextColor(context.getResources().getColor(R.color.view_action_red));
            } else {
                itemTxt.setTextColor(context.getResources().getColor(R.color.pf_text_normal));
            }
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_simple_text_item, parent, false);
            }

            TextView itemTxt = (TextView) convertView.findViewById(R.id.spinner_text_item);
            itemTxt.setText(items.get(position));
            return convertView;
        }
    }



}
