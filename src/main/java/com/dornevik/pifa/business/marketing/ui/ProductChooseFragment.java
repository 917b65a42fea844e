package com.dornevik.pifa.business.marketing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.adapter.ProductChooseAdapter;
import com.dornevik.pifa.business.product.api.ProductApi;
import com.dornevik.pifa.business.product.entity.Product;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment;
import com.youzan.mobile.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged, searchable product list with check boxes. Item clicks cast the host to
 * ProductChooseActivity, so it must be the hosting activity.
 */
public class ProductChooseFragment extends BaseRefreshAndLoadMoreListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.fragment_choose_goods_search_container_edit)
    EditText searchStringEdt;
    @BindView(R.id.fragment_choose_goods_search_container_search)
    ImageView searchImgBtn;
    @BindView(R.id.fragment_choose_goods_search_container_close)
    ImageView closeImgBtn;

    ProductChooseAdapter adapter;
    List<Product> products;
    int page;
    private String keyword;
    private int selectedCount = 0;

    public static ProductChooseFragment newInstance() {
        return new ProductChooseFragment();
    }

    @Override
    public void initView() {
        super.initView();
        searchStringEdt.setOnFocusChangeListener(new FocusChangeListener(this));
        searchStringEdt.setOnEditorActionListener(new EditorActionListener(this));
        closeImgBtn.setOnClickListener(this);

        // Products chosen earlier arrive under "dynamic_choose_product", and their number seeds
        // selectedCount so the title counter continues from them. With no arguments or no list,
        // the count stays 0.
        Bundle bundle = getArguments();
        ArrayList<Product> chosenProducts = null;
        if (bundle != null) {
            chosenProducts = (ArrayList<Product>) bundle.getSerializable("dynamic_choose_product");
            if (chosenProducts != null) {
                selectedCount = chosenProducts.size();
            }
        }

        products = new ArrayList<>();
        adapter = new ProductChooseAdapter(products);
        adapter.setCheckable(true);
        adapter.setCheckedProducts(chosenProducts);
        setAdapter(adapter);
        setOnItemClickListener(this);
        loadProducts(true);
    }


    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_product;
    }

    /**
     * Each load reads the current search text, so loading more after editing the box uses the new
     * keyword. A refresh resets to page 1. Pages hold 20 products, and page is not advanced here.
     */
    private void loadProducts(final boolean isRefresh) {
        hideSoftInput(searchStringEdt);
        keyword = searchStringEdt.getText().toString();
        if (isRefresh) {
            page = 1;
        }
        ProductApi.getProductList(activity, page, 20, keyword, new ProductLoadCallback(this ,isRefresh));
    }

    @Override
    public void onLoadMore() {
        loadProducts(false);
    }

    @Override
    public void onRefresh() {
        loadProducts(true);
    }

    @Override
    public void onClick(View viewItem) {
        switch (viewItem.getId()) {
            case R.id.fragment_choose_goods_search_container_close:
                // Emptying the text before reloading from page 1 brings back the unfiltered list.
                searchStringEdt.setText("");
                loadProducts(true);
                break;
            default:
                break;
        }

    }

    /**
     * Returns the checked products as the result and closes only when at least one is checked.
     * Otherwise a toast asks for a choice and the screen stays open.
     */
    public void confirmSelection() {
        ArrayList<Product> checkedProducts = adapter.getCheckedProducts();
        if (checkedProducts != null && !checkedProducts.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("dynamic_choose_product", checkedProducts);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ToastUtils.show(activity, R.string.dynamic_choose_product);
        }
    }

    /**
     * Flips the tapped row's check box, then moves selectedCount one step toward the new state and
     * shows it in the menu title. The row's tag must be a ProductViewHolder.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductChooseAdapter.ProductViewHolder viewHolder = (ProductChooseAdapter.ProductViewHolder) view.getTag();
        adapter.setChecked(viewHolder.checkBox, !viewHolder.checkBox.isChecked());
        ProductChooseActivity activityInstance = (ProductChooseActivity) activity;
        if (!viewHolder.checkBox.isChecked()) {
            activityInstance.updateSelectedCount(--selectedCount);
        } else {
            activityInstance.updateSelectedCount(++selectedCount);
        }
    }
}
