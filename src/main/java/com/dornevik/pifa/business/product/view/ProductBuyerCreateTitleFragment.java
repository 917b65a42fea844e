/*
 * Shows a dialog-style screen of label groups from which the buyer picks tags, and hands the
 * picked labels back to the fragment that opened it. The label list arrives in the arguments under
 * "result_labels" and is passed to a BuyerLabelPresenter created in onCreate. The presenter then
 * calls back through setPresenter, showTagGroups and onSelectResult. The presenter is bound only
 * in onCreate, so initData, onViewReady and the click handler all rely on onCreate having run
 * first. Each tag group view forwards checked changes to the presenter together with its own
 * label, and the complete button asks the presenter to finish.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.BuyerLabelSelectContract;
import com.dornevik.pifa.business.product.entity.BuyerLabel;
import com.dornevik.pifa.business.product.presenter.BuyerLabelPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ProductBuyerCreateTitleFragment extends DialogSupportFragment
        implements BuyerLabelSelectContract.BuyerLabelSelectView {

    @BindView(R.id.product_buyer_create_title_tags_container)
    LinearLayout mTagsContainer;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set through setPresenter from the presenter's constructor. requireNonNull rejects null, so
     * later calls use it without a check.
     */
    private BuyerLabelSelectContract.BuyerLabelSelectPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_buyer_create_title;
    }

    @Override
    protected void initData() {
        presenter.onStart();
    }

    @OnClick(R.id.product_buyer_create_title_tags_submit_btn)
    void onCompleteBtnClick() {
        presenter.onComplete();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was made through newInstance or given
        // arguments by hand. A missing key yields a null list, which is passed to the presenter as
        // is.
        ArrayList<BuyerLabel> labels = getArguments().getParcelableArrayList("result_labels");
        // the presenter registers itself through setPresenter
        new BuyerLabelPresenter(this, labels);
    }

    public static ProductBuyerCreateTitleFragment newInstance(ArrayList<BuyerLabel> labels) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("result_labels", labels);
        ProductBuyerCreateTitleFragment fragment = new ProductBuyerCreateTitleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        // The title is set before setupToolbar. The presenter then fills the views and starts
        // loading labels, and the results come back through showTagGroups.
        mToolbar.setTitle(R.string.pf_product_buyer_quick_add_product_title);
        setupToolbar(mToolbar);
        presenter.initView();
        presenter.loadBuyerLabels();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((BuyerLabelSelectContract.BuyerLabelSelectPresenter) presenter);
    }

    public void bindPresenter(BuyerLabelSelectContract.BuyerLabelSelectPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void onSelectResult(ArrayList<BuyerLabel> result) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("result_labels", result);
        setFragmentResult(Activity.RESULT_OK, args);
        pop();
    }

    @Override
    public void showTagGroups(final List<BuyerLabel> buyerLabels) {
        // Clearing first makes each call replace the groups instead of appending to them, so the
        // presenter can call this again after a change.
        mTagsContainer.removeAllViews();
        for (int i = 0, size = buyerLabels.size(); i < size; i++) {
            final BuyerLabel label = buyerLabels.get(i);
            mTagsContainer.addView(buildTagGroupView(label));
        }

    }

    private View buildTagGroupView(final BuyerLabel label) {

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_buyer_title_tag_group, null, false);
        TextView titleTV = (TextView) rootView.findViewById(R.id.buyer_title_tag_group_title_tv);
        SelectTagGroup tagGroup = (SelectTagGroup) rootView.findViewById(R.id.buyer_title_tag_group_title_tag_group);

        // The header comes from the string resource, with the group title and maxSelect as its two
        // arguments. The same maxSelect also caps how many tags the group allows.
        String title = String.format(getContext().getResources().getString(R.string.pf_product_buyer_quick_add_product_title_format), label.title, label.maxSelect);
        titleTV.setText(title);
        List<String> availableTags = new ArrayList<>();
        for (BuyerLabel.LabelName labelName : label.labelList) {
            availableTags.add(labelName.name);
        }

        tagGroup.setMaxSelectCount(label.maxSelect);
        tagGroup.setSelectEnable(true);
        tagGroup.setAddButtonVisible(false);

        // Previously chosen names are applied only when present. A null or empty nameList skips
        // preselection entirely.
        if (label.nameList != null && !label.nameList.isEmpty()) {
            tagGroup.setSelectTags(label.nameList);
        }
        tagGroup.setTags(availableTags);

        // The listener captures this group's label, so the presenter learns which group a tag
        // belongs to. isClicked and the tag name are passed through as received.
        tagGroup.setOnTagCheckedChangeListener(new SelectTagGroup.OnTagCheckedChangeListener() {
            @Override
            public void onTagCheckedChanged(boolean isClicked, String tag) {
                presenter.onTagChecked(isClicked, label, tag);
            }
        });

        return rootView;
    }
}
