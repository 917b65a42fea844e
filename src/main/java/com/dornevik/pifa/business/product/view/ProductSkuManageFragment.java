/*
 * Shows SKU templates as tabs, lets the user edit the template on screen, and submits it,
 * optionally saving it as a new template or updating the stored one. onCreate constructs a
 * SkuTemplatePresenter with this view and the argument data. The presenter reaches the presenter
 * field only through setPresenter. The presenter pushes templates back through showTemplates,
 * which builds a pager with one ProductSkuEditFragment per template. currentPage is shared by the
 * page listener, the save dialog and submit to decide which tab's edits are read back.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.SkuTemplateEditContract;
import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.dornevik.pifa.business.product.entity.ProductSuggestSkuEntity;
import com.dornevik.pifa.business.product.presenter.SkuTemplatePresenter;
import com.dornevik.pifa.medium.base.fragmentation.LazyInitFragment;
import com.dornevik.pifa.medium.view.CustomViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.List;

public class ProductSkuManageFragment extends LazyInitFragment implements SkuTemplateEditContract.View2 {

    /**
     * Keeps the edit fragment for each position so that getTemplate can rebuild a template from
     * the user's current input. The cache array has six slots, so positions must stay within 0 to
     * 5.
     */
    static class SkuPagerAdapter extends FragmentStatePagerAdapter {

        private List<ProductSkuTemplate> templates;
        private ProductSkuEditFragment[] fragments;

        public SkuPagerAdapter(FragmentManager fragmentManager, List<ProductSkuTemplate> templates) {
            super(fragmentManager);
            this.templates = templates;
            this.fragments = new ProductSkuEditFragment[6];
        }

        /**
         * Returns null when no fragment has been created or recorded for index. Otherwise it
         * builds a new template from that fragment's current state.
         */
        public ProductSkuTemplate getTemplate(int index) {
            if (fragments[index] != null) {
                return fragments[index].buildTemplate();
            }
            return null;
        }

        @Override
        public int getCount() {
            return templates.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Creates the fragment lazily and reuses the cached one if it exists.
            if (fragments[position] == null) {
                fragments[position] = ProductSkuEditFragment.newInstance(templates.get(position));
            }
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may hand back a fragment restored by the FragmentManager instead of one from
            // getItem. Recording it here keeps getTemplate reading the fragment that is actually
            // on screen.
            Object item = super.instantiateItem(container, position);
            if (item instanceof ProductSkuEditFragment) {
                fragments[position] = (ProductSkuEditFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return templates.get(position).name;
        }
    }


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.product_sku_manager_tab_strip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.product_sku_manager_list_pager)
    CustomViewPager mViewPager;
    @BindView(R.id.product_sku_manager_save_template_btn)
    Button mSaveTemplateBtn;
    @BindView(R.id.product_sku_manager_update_template_checkbox)
    CheckBox mUpdateTemplateCheckBox;
    @BindView(R.id.product_sku_manager_template_actions_layout)
    LinearLayout mTemplateActionsLayout;
    @BindView(R.id.product_sku_manager_new_template_checkbox)
    CheckBox mNewTemplateCheckbox;
    @BindView(R.id.product_sku_manager_new_template_title_checkbox)
    EditText mNewTemplateTitleEdt;
    @BindView(R.id.product_sku_manager_no_template_actions_layout)
    LinearLayout mNoTemplateActionsLayout;
    @BindView(R.id.product_sku_manager_submit_btn)
    Button mSubmitBtn;

    /**
     * Index of the selected tab. It is written by the page listener, reset to 0 by
     * reloadTemplates, and applied again in showTemplates.
     */
    private int currentPage;
    /**
     * Package-private, so ProductSkuManageDialogCallback can call it. It is filled only through
     * bindPresenter.
     */
    SkuTemplateEditContract.Presenter presenter;
    /**
     * Null until the first showTemplates call; submit clicks are ignored until then.
     */
    private SkuPagerAdapter pagerAdapter;

    public static ProductSkuManageFragment newInstance(ProductSkuTemplate skuTemplates,
                                                       ProductSuggestSkuEntity suggestSkuEntity) {
        // onCreate reads these values back under the same keys.
        Bundle args = new Bundle();
        args.putParcelable("sku_data", skuTemplates);
        args.putParcelable("suggest_sku_value", suggestSkuEntity);
        ProductSkuManageFragment fragment = new ProductSkuManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void reloadTemplates() {
        // Resetting this before loading makes the following showTemplates open the first tab.
        currentPage = 0;
        presenter.loadTemplates(context.getResources().getString(R.string.sku_color),
                context.getResources().getString(R.string.sku_size),
                context.getResources().getString(R.string.sku_template_default_property1_name),
                context.getResources().getString(R.string.sku_template_default_property2_name));
    }

    @Override
    public void showToastRes(int resId) {
        showToast(resId);
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {
        // The default template name is handed over before the first load. reloadTemplates reloads
        // without setting it again.
        presenter.setDefaultTemplateName(context.getResources().getString(R.string.sku_template_default_name));
        presenter.loadTemplates(context.getResources().getString(R.string.sku_color),
                context.getResources().getString(R.string.sku_size),
                context.getResources().getString(R.string.sku_template_default_property1_name),
                context.getResources().getString(R.string.sku_template_default_property2_name));
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.product_sku);
        setupToolbar(mToolbar);
        // onCreate runs before this, which is where the presenter is constructed.
        presenter.onStart();
    }

    public void bindPresenter(SkuTemplateEditContract.Presenter presenter) {
        // A null presenter is rejected here, instead of failing later in a lifecycle callback.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void finishWithResult(ProductSkuTemplate template) {
        // The template goes back under "sku_result_data" with RESULT_OK, and the fragment is then
        // popped.
        Bundle bundle = new Bundle();
        bundle.putParcelable("sku_result_data", template);
        setFragmentResult(Activity.RESULT_OK, bundle);
        pop();
    }

    @Override
    public void showTemplates(List<ProductSkuTemplate> templates) {
        // Each call builds a new adapter, starting with an empty fragment cache.
        pagerAdapter = new SkuPagerAdapter(getChildFragmentManager(), templates);
        final Resources res = context.getResources();
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the template count, so every page's fragment stays created.
        // For example, with 3 templates a limit of 3 keeps all three alive, and getTemplate finds
        // a fragment for whichever tab is current.
        mViewPager.setOffscreenPageLimit(templates.size());
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextSize(res.getDimensionPixelSize(R.dimen.psts_text_size));
        mTabStrip.setTextColor(res.getColor(R.color.statistics_overview_title_unselected));
        mTabStrip.setSelectedTextColor(res.getColor(R.color.statistics_overview_title_selected));
        mTabStrip.setIndicatorColor(res.getColor(R.color.statistics_overview_title_selected));
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the new index and asks the presenter to refresh the save controls for
                // that template.
                currentPage = position;
                presenter.updateSaveState(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects the remembered tab, which is 0 after reloadTemplates.
        mViewPager.setCurrentItem(currentPage);
    }

    @Override
    public void updateTemplateMode(boolean addMode, int indexTemplate) {
        // addMode true shows the template actions layout and hides the other one; false does the
        // reverse.
        mNoTemplateActionsLayout.setVisibility(addMode ? View.GONE : View.VISIBLE);
        mTemplateActionsLayout.setVisibility(addMode ? View.VISIBLE : View.GONE);
        if (!addMode) {
            // The format receives a 1-based number, so indexTemplate 2 fills it with "3".
            String title = String.format(context.getResources().getString(R.string.sku_template_title_format),
                                         String.valueOf(indexTemplate + 1));
            mNewTemplateTitleEdt.setText(title);
        }
    }

    @Override
    public void showSaveTemplateDialog(final int indexTemplate) {
        // The default title uses the same 1-based numbering as updateTemplateMode.
        String titleDefault = String.format(context.getResources().getString(R.string.sku_template_title_format), String.valueOf(indexTemplate + 1));
        new MaterialDialog.Builder(context)
                .title(R.string.sku_template_save_as_new_template)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(1, 16)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.cancel)
                .input(context.getResources().getString(R.string.sku_template_input_title),
                        titleDefault,
                        false,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // The result of createTemplate is ignored here, unlike in
                                // onSubmitBtnClick.
                                if (StringUtils.isEmpty(input.toString())) {
                                    showToast(R.string.sku_template_title_must_not_empty);
                                } else {
                                    // The template is read from the tab selected when the dialog
                                    // is confirmed. It is null if that page's fragment is not in
                                    // the adapter cache, and it is passed on unchanged.
                                    ProductSkuTemplate currentTemplate = pagerAdapter.getTemplate(currentPage);
                                    presenter.createTemplate(input.toString(), currentTemplate);
                                }
                            }
                        })
                .show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_sku_manage;
    }

    @Override
    public void selectPage(int position) {
        // Setting the item also triggers the page listener, which updates currentPage.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    protected void initData() {
        // This is paired with unsubscribe in onViewDestroyed, so the presenter's subscriptions
        // follow the view's lifetime.
        presenter.subscribe();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void showError(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance.
        Bundle args = getArguments();
        ProductSkuTemplate skuData = args.getParcelable("sku_data");
        ProductSuggestSkuEntity suggestSkuEntity = args.getParcelable("suggest_sku_value");
        // The reference is not kept, because the presenter field is filled only through
        // setPresenter.
        new SkuTemplatePresenter(this, skuData, suggestSkuEntity);
    }

    @OnClick(R.id.product_sku_manager_save_template_btn)
    void onSaveAsNewBtnClick() {
        // The presenter decides whether to call back showSaveTemplateDialog, and with which index.
        presenter.showSaveTemplateDialog();
    }

    @OnClick(R.id.product_sku_manager_submit_btn)
    void onSubmitBtnClick() {
        // This does nothing until showTemplates has created the adapter.
        if (pagerAdapter != null) {
            ProductSkuTemplate currentTemplate = pagerAdapter.getTemplate(currentPage);
            boolean shouldSave = true;
            // The new-template checkbox takes priority when both boxes are checked. createTemplate
            // or updateTemplate returns whether to go on, and false skips the save. With neither
            // box checked, the template is saved directly.
            if (mNewTemplateCheckbox.isChecked()) {
                String title = mNewTemplateTitleEdt.getText().toString().trim();
                shouldSave = presenter.createTemplate(title, currentTemplate);
            } else if (mUpdateTemplateCheckBox.isChecked()) {
                shouldSave = presenter.updateTemplate(currentTemplate, currentPage);
            }
            if (shouldSave) {
                presenter.saveTemplate(currentTemplate);
            }
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if the object is not a
        // SkuTemplateEditContract.Presenter.
        bindPresenter((SkuTemplateEditContract.Presenter) presenter);
    }
}
