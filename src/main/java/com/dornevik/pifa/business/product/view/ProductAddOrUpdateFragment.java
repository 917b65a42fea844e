/*
 * Renders an add-or-edit product form and relays its clicks and edits to a ProductEditContract
 * presenter, which drives the form back through the view-interface methods implemented here.
 * onCreate picks a presenter constructor from the argument keys set by the factory methods, but it
 * keeps no reference from that call. The presenter field is filled only when setPresenter or
 * bindPresenter runs, and onViewReady, initData and the click handlers all depend on it.
 * Sub-editors open with startForResult or startActivityForResult under fixed request codes, and
 * their answers come back through onFragmentResult or onActivityResult into presenter setters. Two
 * switches use guard flags so that state pushed in by the presenter is not echoed back as a user
 * change.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.components.AddPicDynamicGridFragment;
import com.dornevik.pifa.business.product.contract.ProductEditContract;
import com.dornevik.pifa.business.product.data.ProductSkuEditData;
import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.dornevik.pifa.business.product.entity.ProductBgRequestErrorEntity;
import com.dornevik.pifa.business.product.entity.ProductCategory;
import com.dornevik.pifa.business.product.entity.ProductDefaultSettings;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.entity.ProductSuggestSkuEntity;
import com.dornevik.pifa.business.product.presenter.ProductEditPresenter;
import com.dornevik.pifa.business.shop.ShopActivity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.components.editor.RichEditorActivity;
import com.dornevik.pifa.medium.components.editor.RichEditorFragment;
import com.dornevik.pifa.medium.components.item.ValueEditFragment;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.DecimalUtils;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.gallery.Gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:添加商品/修改商品
 */
public class ProductAddOrUpdateFragment extends DialogSupportFragment implements ProductEditContract.ProductEditView {

    /**
     * Butter Knife fills each of these fields with the view of the given id in the layout named by
     * getLayoutId, so they can only be used once the view exists.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.product_edit_title_edit_view)
    EditText mTitleEdt;
    @BindView(R.id.product_edit_product_more_settings_layout)
    LinearLayout mMoreSettingsLayout;
    @BindView(R.id.product_edit_product_more_settings_btn_layout)
    LinearLayout mExpendMoreSettingsBtnLayout;
    @BindView(R.id.product_edit_sku_unify_total_stock_layout)
    LinearLayout mSkuUnifyTotalStockLayout;
    @BindView(R.id.product_edit_sku_unify_items_layout)
    LinearLayout mSkuUnifyItemsLayout;
    @BindView(R.id.product_edit_retail_price_edt_item)
    FormLabelTextView mRetailPriceEdtItem;
    @BindView(R.id.product_edit_start_wholesale_num_item)
    FormLabelTextView mStartWholesaleItemEdt;
    @BindView(R.id.product_edit_start_wholesale_num_line1)
    View mStartWholesaleItemLine1;
    @BindView(R.id.product_edit_start_wholesale_num_line2)
    View mStartWholesaleItemLine2;
    @BindView(R.id.product_edit_category_item_btn)
    TextView mCategoryItemTv;
    @BindView(R.id.product_edit_product_unit_item_btn)
    TextView mProductUnitItemTv;
    @BindView(R.id.product_tag_item_btn)
    FormLabelButtonView mTagItemBtn;
    @BindView(R.id.product_edit_shop_group_item_btn)
    FormLabelButtonView mShopGroupItemBtn;
    @BindView(R.id.product_edit_summary_item_action_tv)
    TextView mIntroItemActionTv;
    @BindView(R.id.product_edit_summary_item_content_tv)
    TextView mIntroItemContentTv;
    @BindView(R.id.shop_edit_is_market_hide_item_line)
    View mIsMarketHideItemLine;
    @BindView(R.id.shop_edit_is_market_hide_item_layout)
    LinearLayout mIsMarketHideLayout;
    /**
     * Despite its id, this switch drives the market-display setting; its listener checks
     * marketDisplayListenerEnabled so that setMarketDisplay can change it without notifying the
     * presenter.
     */
    @BindView(R.id.product_edit_is_market_hide_switch)
    SwitchCompat mIsMarketDisplaySwitch;
    @BindView(R.id.shop_edit_auto_dynamic_push_item_line)
    View mDynamicPushLayoutItemLine;
    @BindView(R.id.shop_edit_auto_dynamic_push_layout)
    View mDynamicPushLayoutItemLayout;
    @BindView(R.id.shop_edit_auto_dynamic_push_switch)
    SwitchCompat mDynamicPushSwitch;
    @BindView(R.id.product_edit_sku_property1_layout)
    LinearLayout mSkuProperty1Layout;
    @BindView(R.id.product_edit_sku_property1_name)
    TextView mSkuProperty1Name;
    @BindView(R.id.product_edit_sku_property1_value)
    TextView mSkuProperty1Value;
    @BindView(R.id.product_edit_sku_property2_layout)
    LinearLayout mSkuProperty2Layout;
    @BindView(R.id.product_edit_sku_property2_name)
    TextView mSkuProperty2Name;
    @BindView(R.id.product_edit_sku_property2_value)
    TextView mSkuProperty2Value;
    @BindView(R.id.product_edit_sku_set_different_value_tv)
    TextView mSkuSetDifferentValueTv;
    @BindView(R.id.product_edit_sku_unify_price_title_tv)
    TextView mSkuUnifyPriceTitleTv;
    /**
     * Holds the unified or single SKU price; the save buttons and the per-SKU editor openers parse
     * it directly, treating blank or a lone "." as 0, and it is reformatted when it loses focus.
     */
    @BindView(R.id.product_edit_sku_unify_price_input_edt)
    EditText mSkuUnifyPriceInputEdt;
    /**
     * Every text change here is pushed to presenter.setStock by the watcher attached in
     * onViewReady, including text set programmatically by showUnifiedSkuInfo and
     * showSingleSkuPrice.
     */
    @BindView(R.id.product_edit_sku_unify_stock_input_edt)
    EditText mSkuUnifyStockInputEdt;
    @BindView(R.id.product_edit_sku_unify_stock_title_tv)
    TextView mSkuUnifyStockTitleTv;
    @BindView(R.id.product_edit_sku_unify_total_stock_tv)
    TextView mSkuUnifyTotalStockTv;
    @BindView(R.id.product_edit_sku_values_not_unify_layout)
    LinearLayout mSkuValuesNotUnifyLayout;
    /**
     * Member-visibility switch, bound to the vip visibility id; its listener checks
     * memberCanSeeListenerEnabled so that setMemberCanSee can change it silently.
     */
    @BindView(R.id.product_edit_vip_visibility_switch)
    SwitchCompat mShopMemberCanSeeSwitch;
    @BindView(R.id.product_edit_add_inventory_product_btn)
    Button mAddInventoryProductBtn;
    @BindView(R.id.product_edit_save_edit_btn)
    Button mSaveEditBtn;
    @BindView(R.id.product_edit_add_onsale_product_btn)
    Button mAddOnSaleProductBtn;
    @BindView(R.id.product_edit_images_container_layout)
    FrameLayout mImagesContainerLayout;
    @BindView(R.id.product_edit_description_item_btn)
    FormLabelButtonView mDescriptionItemBtn;
    @BindView(R.id.product_edit_sku_settings_btn)
    FormLabelButtonView mSkuSettingsItemBtn;
    @BindView(R.id.product_edit_sku_properties_layout)
    LinearLayout mSkuPropertiesLayout;
    @BindView(R.id.product_edit_sku_price_and_stock_settings_item_btn)
    FormLabelButtonView mProductSkuPriceAndStockItemBtn;
    @BindView(R.id.product_edit_vip_visibility_title)
    TextView mVipVisibilityTitle;
    @BindView(R.id.product_edit_vip_visibility_title_tips)
    TextView mVipVisibilityTitleTips;
    @BindView(R.id.product_edit_is_market_hide_title)
    TextView mIsMarketHideTitleTv;
    @BindView(R.id.product_edit_is_market_hide_tips_tv)
    TextView mIsMarketHideTipsTv;
    @BindView(R.id.product_edit_take_photo_icon)
    ImageView mTakePhotoIcon;
    @BindView(R.id.product_edit_take_photo_img_layout)
    LinearLayout mTakePhotoImgLayout;

    /**
     * Stays null until showPicGrid runs; showPictures with a non-empty list dereferences it, so
     * the grid must be shown first.
     */
    private AddPicDynamicGridFragment picGridFragment;
    /**
     * Assigned only through bindPresenter, which setPresenter also uses; the presenter built in
     * onCreate is expected to arrive here before the view callbacks fire.
     */
    private ProductEditContract.ProductEditPresenter presenter;
    /**
     * False only for the span of the setChecked call inside setMarketDisplay; the listener fires
     * synchronously within that call and sees the flag cleared.
     */
    private boolean marketDisplayListenerEnabled = true;
    /**
     * Same role as marketDisplayListenerEnabled, but for the member-visibility switch and
     * setMemberCanSee.
     */
    private boolean memberCanSeeListenerEnabled = true;
    /**
     * These three point at widgets of the most recently built price dialog; showPriceStockDialog
     * and showPriceDialog both overwrite them, and the dialog callbacks read them through these
     * fields.
     */
    private EditText dialogPriceEdt;
    private EditText dialogStockEdt;
    private Button dialogSetPriceStockBtn;

    /**
     * An empty bundle still has to be set, because onCreate calls containsKey on getArguments
     * without a null check; with no known keys it falls through to the no-argument presenter, i.e.
     * create mode.
     */
    public static ProductAddOrUpdateFragment createEmpty() {
        Bundle bundle = new Bundle();
        ProductAddOrUpdateFragment productAddOrUpdateFragment = new ProductAddOrUpdateFragment();
        productAddOrUpdateFragment.setArguments(bundle);
        return productAddOrUpdateFragment;
    }

    /**
     * The "request_error_product" key is matched by the second branch of onCreate, which builds
     * the presenter from this entity.
     */
    public static ProductAddOrUpdateFragment createFromRequestError(ProductBgRequestErrorEntity requestErrorEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("request_error_product", requestErrorEntity);
        ProductAddOrUpdateFragment productAddOrUpdateFragment = new ProductAddOrUpdateFragment();
        productAddOrUpdateFragment.setArguments(bundle);
        return productAddOrUpdateFragment;
    }
    /**
     * onCreate takes this path only when both "product_id" and "alias" are present, so both keys
     * are always written together here.
     */
    public static ProductAddOrUpdateFragment createWithIdAndAlias(long itemId, String itemAlias) {
        Bundle bundle = new Bundle();
        bundle.putLong("product_id", itemId);
        bundle.putString("alias", itemAlias);
        ProductAddOrUpdateFragment productAddOrUpdateFragment = new ProductAddOrUpdateFragment();
        productAddOrUpdateFragment.setArguments(bundle);
        return productAddOrUpdateFragment;
    }

    /**
     * Colours characters from start up to end of text with the font_link colour; the span is only
     * visual, and clicks are handled by a listener on the whole TextView. For "ab link" with start
     * 3 and end 7, only "link" changes colour. start and end must satisfy 0 ≤ start ≤ end ≤ text
     * length.
     */
    private SpannableString buildLinkSpan(int start, int end, String text) {
        SpannableString spanString = new SpannableString(text);
        Resources res = context.getResources();
        spanString.setSpan(new ForegroundColorSpan(res.getColor(R.color.font_link)),
                start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }

    /**
     * Installs the market-display switch listener. User toggles reach presenter.onMarketDisplayChanged;
     * changes made by setMarketDisplay do not.
     */
    @Override
    public void setMarketDisplayListener() {
        // Installing a fresh listener replaces any earlier one on the switch, so calling this
        // twice does not produce duplicate presenter calls.
        mIsMarketDisplaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (marketDisplayListenerEnabled) {
                    presenter.onMarketDisplayChanged(b);
                }
            }
        });
    }

    /**
     * Switches the SKU block to one price and stock for every variant: the not-unified layout is
     * hidden and the total-stock and input rows are shown with per-property titles. A price or
     * stock of 0 or less is shown as empty text so the hint appears, e.g. stock 0 gives "", which
     * the stock watcher then reports as presenter.setStock(0).
     */
    @Override
    public void showUnifiedSkuInfo(double price, int stock) {
        mSkuValuesNotUnifyLayout.setVisibility(View.GONE);
        mSkuUnifyTotalStockLayout.setVisibility(View.VISIBLE);
        mSkuUnifyItemsLayout.setVisibility(View.VISIBLE);
        mSkuUnifyPriceTitleTv.setText(R.string.sku_every_property_price);
        mSkuUnifyStockTitleTv.setText(R.string.sku_every_property_stock);
        mSkuUnifyPriceInputEdt.setText(price > 0 ? DecimalUtils.formatDecimal(price) : "");
        mSkuUnifyStockInputEdt.setText(stock > 0 ? String.valueOf(stock): "");
        mSkuUnifyPriceInputEdt.setHint(R.string.sku_click_unify_settings);
        mSkuUnifyStockInputEdt.setHint(R.string.sku_click_unify_settings);
    }

    @Override
    public void showPrompt(int msg) {
        showToast(msg);
    }

    /**
     * Routes sub-editor answers to presenter setters by request code: 162 summary, 163
     * description, 164 groups, 165 SKU template, 166 SKU price and stock list, 167 tags, 169
     * category. Anything that is not RESULT_OK, or an unknown code, is ignored, and data is read
     * without a null check.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 商品摘要
                case 162:
                    // An editor that returns without changes leaves the presenter's summary
                    // untouched instead of writing the same text back.
                    if (data.getBoolean("is_changed", false)) {
                        String intro = data.getString("value");
                        presenter.setSummary(intro);
                    }
                    break;
                case 164:
                    ArrayList<String> groupIdList = data.getStringArrayList("group_ids");
                    presenter.setGroupIds(groupIdList);
                    break;
                case 163:
                    // Defaults to "" so that a missing HTML extra sets an empty description rather
                    // than null; this branch is reached through onActivityResult, not
                    // startForResult.
                    String richHtml = data.getString("RESULT_HTML", "");
                    presenter.setDescription(richHtml);
                    break;
                case 165:
                    ProductSkuTemplate skuTemplate = data.getParcelable("sku_result_data");
                    presenter.setSkuTemplate(skuTemplate);
                    break;
                case 166:
                    // Missing numeric extras default to 0 and the flag to false, so a partial
                    // result reads as "not unified, no price, no stock".
                    ArrayList<ProductSkuEditData> skuEditDataList = data.getParcelableArrayList("sku_edit_data_list");
                    boolean isSamePriceAndStock = data.getBoolean("is_same_price_stock", false);
                    double minSkuSalePrice = data.getDouble("min_sku_price", 0);
                    int totalStock = data.getInt("total_stock", 0);
                    int sameStock = data.getInt("same_stock", 0);
                    double samePrice = data.getDouble("same_price", 0);
                    presenter.setSkuEditList(skuEditDataList, isSamePriceAndStock,
                            minSkuSalePrice, totalStock, samePrice, sameStock);
                    break;
                case 167:
                    final ArrayList<String> selectTagIdList = data.getStringArrayList("selected_tags");
                    presenter.setTags(selectTagIdList);
                    break;
                case 169:
                    ProductCategory selectCategory = data.getParcelable("category_category");
                    ArrayList<ProductCategory> categoryArrayList = data.getParcelableArrayList("select_categories");
                    presenter.setCategory(selectCategory, categoryArrayList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The picked paths come back under request code 161 to onActivityResult, which hands them to
     * presenter.setImages; selected pre-ticks images already on the product.
     */
    @Override
    public void pickImages(int requestCode, int maxCount, List<String> selected) {
        Gallery.pick()
                // 已经存在的选中列表
                .selectedImages(selected)
                // 选择限制
                .maxCount(maxCount)
                .multiMode()
                .start(context, 161);

    }

    @Override
    public void showTagEdit(long taggableId, ArrayList<String> value) {
         // The chosen tag ids come back under 167 in onFragmentResult as "selected_tags".
         startForResult(ProductTagEditFragment.newInstance(taggableId, value), 167);
    }


    /**
     * Order matters: lazy loading is switched off and the toolbar set up before the presenter
     * fills the form, and the price and stock listeners are attached last, so text set
     * synchronously during those presenter calls reaches neither listener.
     */
    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setLazyDisabled(false);
        setupToolbar(mToolbar);
        presenter.initForm();
        presenter.loadDefaultSettings();
        presenter.loadMarketDisplay();
        presenter.loadMemberLevel();

        mSkuUnifyPriceInputEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // On focus loss the price is normalised: a lone "." is cleared, and a number is
                // reformatted, e.g. "3." parses to 3.0 and is rewritten by formatDecimal. Blank
                // text fails parseDouble, which is logged and leaves the field as it was.
                if (!hasFocus) {
                    String s = mSkuUnifyPriceInputEdt.getText().toString().trim();
                    if (".".equals(s)) {
                        mSkuUnifyPriceInputEdt.setText("");
                    } else {
                        try {
                            double doubleInput = Double.parseDouble(s);
                            mSkuUnifyPriceInputEdt.setText(DecimalUtils.formatDecimal(doubleInput));
                        } catch (NumberFormatException e) {
                            Logger.error("ItemTextView","Item EditText NumberFormatException.");
                        }
                    }
                }
            }
        });
        mSkuUnifyStockInputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Blank input means stock 0. Any other text goes straight to Integer.parseInt, so
                // this relies on the field holding only digits within int range.
                if (!StringUtils.isBlank(charSequence.toString().trim())) {
                    presenter.setStock(Integer.parseInt(charSequence.toString().trim()));
                } else {
                    presenter.setStock(0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    /**
     * Rejects a null presenter here, so a missing presenter is detected at binding time rather
     * than at the first callback.
     */
    public void bindPresenter(ProductEditContract.ProductEditPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }


    @Override
    public void showSkuTemplateEntity(ProductSkuTemplate entity, ProductSuggestSkuEntity suggestSkuEntity) {
        // The edited template comes back under 165 as "sku_result_data".
        startForResult(ProductSkuManageFragment.newInstance(entity, suggestSkuEntity), 165);
    }




    /**
     * The unit picker is a child dialog fragment with no request code, so its choice does not pass
     * through onFragmentResult.
     */
    @Override
    public void showUnitEdit(ProductDefaultSettings.UnitListEntity unitList, long unitId) {
        ProductUnitEditDialogFragment unitEditFragment = ProductUnitEditDialogFragment.newInstance(unitList, unitId);
        unitEditFragment.show(getChildFragmentManager(), "bottom unit fragment");
    }

    @Override
    public void showGroupSelect(final ProductItem productItem, final ArrayList<String> selectedGroupIds) {
        // The selected group ids come back under 164 as "group_ids" and go to
        // presenter.setGroupIds.
        startForResult(ProductGroupSelectFragment.newInstance(productItem, selectedGroupIds, true), 164);
    }

    @Override
    public void setTitleText(String title) {
        mTitleEdt.setText(title);
    }

    /**
     * The arguments are captured when the dialog is built and forwarded unchanged on confirm, so
     * later edits to the form do not affect this update; cancelling does nothing.
     */
    @Override
    public void confirmUpdate(final String productTitle, final double retailPrice, final int startWholesaleNum) {
        YZDialog.confirm(context)
                .title(R.string.product_confirm_update)
                .positiveText(R.string.pf_confirm)
                .negativeText(R.string.pf_cancel)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        presenter.updateProduct(productTitle, retailPrice, startWholesaleNum);
                    }
                })
                .show();
    }


    @Override
    public void setSkuProperty1(String title, String value) {
        mSkuProperty1Name.setText(title);
        mSkuProperty1Value.setText(value);
    }

    @Override
    public void showDescEditor(String desc, boolean showHelpTip) {
        // When no help tip is wanted, an empty string is still sent as BOTTOM_TIP so the extra is
        // always present.
        String helpTip = showHelpTip ? context.getString(R.string.goods_edit_goods_description_plugin_tip) : "";
        // The rich editor runs in its host activity; its answer (177) comes back in onActivityResult.
        Intent intent = new Intent(context, RichEditorActivity.class);
        intent.putExtra("DEFAULT_HTML", desc);
        intent.putExtra("EXTRA_INPUT_HINT", context.getResources().getString(R.string.goods_edit_goods_description_hint));
        intent.putExtra("BOTTOM_TIP", helpTip);
        startActivityForResult(intent, 163);
    }

    @Override
    public void showGroupSelectAll(ArrayList<String> checkedGroupIds) {
        // Same picker and request code as showGroupSelect, but with no product item, only the
        // checked ids.
        startForResult(ProductGroupSelectFragment.newInstance(null, checkedGroupIds, true), 164);
    }


    @Override
    public void showCategorySelect(ArrayList<ProductCategory> selectedCategory, long categoryId) {
        // The picked category and the path list come back under 169 and go to
        // presenter.setCategory together.
        startForResult(ProductCategoryFragment.newInstance(selectedCategory, categoryId), 169);
    }

    @Override
    public void showSkuPriceStockEdit(ArrayList<ProductSkuEditData> skuEditDataList, ProductSkuTemplate entity, double singlePrice, int stock) {
        // The edited list and its summary values (min price, totals, same-price flag) come back
        // under 166.
        startForResult(ProductSkuPriceAndStockEditFragment.newInstance(skuEditDataList, entity, singlePrice, stock), 166);
    }

    @Override
    public void showPictures(List<String> pictures) {
        // A null or empty list shows the take-photo placeholder instead of the grid content;
        // otherwise the placeholder is hidden and the grid gets the paths.
        if (pictures == null || pictures.isEmpty()) {
            mTakePhotoImgLayout.setVisibility(View.VISIBLE);
        } else {
            mTakePhotoImgLayout.setVisibility(View.GONE);
            picGridFragment.setPicList(pictures);
        }
    }

    @Override
    public void setToolbarTitle(boolean isCreate) {
        // Create mode and edit mode only differ in the toolbar title resource chosen here.
        mToolbar.setTitle(isCreate ? R.string.product_title_create_add : R.string.product_title_edit);
    }

    /**
     * isOnSale decides which presenter call runs on confirm. Cancelling does nothing.
     */
    @Override
    public void confirmCreate(final boolean isOnSale,
                                 final String productTitle, final double retailPrice, final int startWholesaleNum) {
        YZDialog.confirm(context)
                .title(R.string.product_confirm_create)
                .positiveText(R.string.pf_confirm)
                .negativeText(R.string.pf_cancel)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        if (isOnSale) {
                            presenter.addOnSale(productTitle, retailPrice, startWholesaleNum);
                        } else {
                            presenter.addToInventory(productTitle, retailPrice, startWholesaleNum);
                        }
                    }
                })
                .show();
    }




    @Override
    public void setDynamicPush(boolean canShow, boolean isChecked) {
        // The item row and its divider line are toggled together so no stray divider is left when
        // the item is hidden.
        mDynamicPushLayoutItemLayout.setVisibility(canShow ? View.VISIBLE : View.GONE);
        mDynamicPushLayoutItemLine.setVisibility(canShow ? View.VISIBLE : View.GONE);
        mDynamicPushSwitch.setChecked(isChecked);
        // The listener is attached after setChecked, so the initial state passed in never reaches
        // presenter.setAutoPublishFeeds. A new listener replaces the old one on each call.
        mDynamicPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                presenter.setAutoPublishFeeds(b);
            }
        });
    }

    /**
     * User toggles of the member-visibility switch reach presenter.onMemberCanSeeChanged. Changes made
     * by setMemberCanSee are filtered out by the flag.
     */
    @Override
    public void setMemberCanSeeListener() {
        mShopMemberCanSeeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (memberCanSeeListenerEnabled) {
                    presenter.onMemberCanSeeChanged(b);
                }
            }
        });
    }

    @Override
    public void showSingleSkuPrice(double skuPrice, int skuStock) {
        // Single-SKU mode: the price and stock inputs are shown with plain titles and no
        // total-stock row. Non-positive values become empty text, and the stock text change again
        // reaches presenter.setStock through the watcher.
        mSkuUnifyItemsLayout.setVisibility(View.VISIBLE);
        mSkuUnifyTotalStockLayout.setVisibility(View.GONE);
        mSkuValuesNotUnifyLayout.setVisibility(View.GONE);
        mSkuUnifyPriceTitleTv.setText(R.string.sku_price);
        mSkuUnifyStockTitleTv.setText(R.string.sku_stock);
        mSkuUnifyPriceInputEdt.setText(skuPrice > 0 ? DecimalUtils.formatDecimal(skuPrice) : "");
        mSkuUnifyStockInputEdt.setText(skuStock > 0 ? String.valueOf(skuStock) : "");
        mSkuUnifyPriceInputEdt.setHint(R.string.sku_price_hint);
        mSkuUnifyStockInputEdt.setHint(R.string.sku_stock_hint);
    }

    @Override
    public void showPicGrid(int maxPicCount) {
        // Each call builds a new grid and replaces whatever sat in the images container, so the
        // old grid's listeners go with it. The listeners are set on the instance right after
        // commit, which does not need the transaction to have run yet.
        picGridFragment = AddPicDynamicGridFragment.newInstance(true, maxPicCount, 4);
        getChildFragmentManager().beginTransaction().replace(R.id.product_edit_images_container_layout, picGridFragment).commit();
        // Tapping an existing picture reopens the picker at its position, the add button opens it
        // fresh, and delete removes by position; the grid itself only reports positions.
        picGridFragment.setOnAddedPicClickListener(new AddPicDynamicGridFragment.OnAddedPicClickListener() {
            @Override
            public void onClick(int position) {
                presenter.openImagePickerAt(position);
            }
        });
        picGridFragment.setOnAddPicButtonClickListener(new AddPicDynamicGridFragment.OnAddPicButtonClickListener() {
            @Override
            public void onClick() {
                presenter.openImagePicker();
            }
        });
        picGridFragment.setOnItemDeleteClickListener(new AddPicDynamicGridFragment.OnItemDeleteClickListener() {
            @Override
            public void onClick(int position) {
                presenter.removeImage(position);
            }
        });
    }

    @Override
    public void pickImagesWithLimit(int maxCount, int position, List<String> selected) {
        // Unlike pickImages this uses Gallery.create with images rather than pick with multiMode,
        // but the result still arrives under 161 in onActivityResult.
        Gallery.create()
                // 选择限制
                .maxCount(maxCount)
                // 已经存在的选中列表
                .images(selected)
                .start(context, 161);
    }

    @Override
    public void setSummary(String summary) {
        // Blank or null summary shows the "add summary" action text and hides the content line;
        // otherwise the action reads "edit" and the content line shows the summary.
        if (StringUtils.isBlank(summary)) {
            mIntroItemActionTv.setText(R.string.product_summary_text_item);
            mIntroItemContentTv.setVisibility(View.GONE);
        } else {
            mIntroItemActionTv.setText(R.string.edit);
            mIntroItemContentTv.setVisibility(View.VISIBLE);
            mIntroItemContentTv.setText(summary);
        }
    }

    /**
     * Same confirm flow as confirmUpdate, but forwards to presenter.resubmitProduct.
     */
    @Override
    public void confirmResubmit(final String productTitle, final double retailPrice, final int startWholesaleNum) {
        YZDialog.confirm(context)
                .title(R.string.product_confirm_update)
                .positiveText(R.string.pf_confirm)
                .negativeText(R.string.pf_cancel)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        presenter.resubmitProduct(productTitle, retailPrice, startWholesaleNum);
                    }
                })
                .show();
    }

    @Override
    public void setSkuProperty2(String title, String value) {
        mSkuProperty2Name.setText(title);
        mSkuProperty2Value.setText(value);
    }

    @Override
    public void setSkuSettingsVisible(boolean visible) {
        // The settings item hint and the properties block change together, so a visible block
        // always reads "edit" and a hidden one "not set".
        if (visible) {
            mSkuSettingsItemBtn.setItemTextHint(R.string.edit);
            mSkuPropertiesLayout.setVisibility(View.VISIBLE);
        } else {
            mSkuSettingsItemBtn.setItemTextHint(R.string.un_set);
            mSkuPropertiesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_add_or_update;
    }

    @Override
    public void showPriceStockDialog(final double price, final int stock) {
        // Custom view layout is shared with showPriceDialog; canceledOnTouchOutside(false) means
        // the dialog closes only through its buttons or the set button.
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.sku_price_and_stock)
                .negativeText(R.string.cancel)
                .positiveText(R.string.pf_ok)
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_custom_view_product_sku_price_and_stock, true);
        // One callback serves both buttons: it first hides the keyboard using the price field's
        // window token, then applies the input on positive or just dismisses on negative.
        MaterialDialog.SingleButtonCallback inputFilterCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    IBinder iBinder = dialogPriceEdt.getWindowToken();
                    if (iBinder != null) {
                        imm.hideSoftInputFromWindow(iBinder, 0);
                    }
                }
                // Blank or "." input keeps the values passed in. E.g. price 10 and stock 5, with
                // the price field cleared and the stock typed as 8, gives setUnifiedSkuPrice(10,
                // 8).
                if (dialogAction == DialogAction.POSITIVE) {
                    double newPrice = price;
                    int newStock = stock;
                    String strSkuPrice = dialogPriceEdt.getText().toString().trim();
                    if (!StringUtils.isBlank(strSkuPrice) && !".".equals(strSkuPrice)) {
                        newPrice = Double.parseDouble(strSkuPrice);
                    }
                    String strStock = dialogStockEdt.getText().toString().trim();
                    if (!StringUtils.isBlank(strStock)) {
                        newStock = Integer.parseInt(strStock);
                    }
                    presenter.setUnifiedSkuPrice(newPrice, newStock);
                } else {
                    materialDialog.dismiss();
                }
            }
        };
        builder.onPositive(inputFilterCallback);
        builder.onNegative(inputFilterCallback);
        // Once the dialog is showing, the price field gets focus and the soft keyboard is asked
        // for, so the user can type straight away.
        builder.showListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                dialogPriceEdt.requestFocus();
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(dialogPriceEdt, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        // The dialog is built before it is shown so that its custom view exists and the fields can
        // be looked up, filled and given listeners first.
        final MaterialDialog dialog = builder.build();
        dialogPriceEdt = (EditText) dialog.getCustomView().findViewById(R.id.dialog_product_sku_price_edt);
        // A non-positive price or stock starts as empty text so the hint shows instead of a zero.
        dialogPriceEdt.setText(price > 0 ? DecimalUtils.formatDecimal(price) : "");
        dialogPriceEdt.setHint(R.string.sku_set_unify_price_edit_hint);
        dialogStockEdt = (EditText) dialog.getCustomView().findViewById(R.id.dialog_product_sku_stock_edt);
        dialogStockEdt.setText(stock > 0 ? String.valueOf(stock) : "");
        dialogStockEdt.setHint(R.string.sku_set_unify_stock_edit_hint);
        // On focus loss an empty or "." price becomes formatDecimal(0). As a result, clearing the
        // price and moving to the stock field makes positive send 0 rather than the original
        // price, since the field is no longer blank.
        dialogPriceEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    double tempPrice = 0;
                    String strTempPrice = dialogPriceEdt.getText().toString().trim();
                    if (!StringUtils.isBlank(strTempPrice) && !".".equals(strTempPrice)) {
                        tempPrice = Double.parseDouble(dialogPriceEdt.getText().toString().trim());
                    }
                    dialogPriceEdt.setText(DecimalUtils.formatDecimal(tempPrice));
                }
            }
        });
        // The set button leaves this dialog for the per-SKU editor: it hides the keyboard,
        // dismisses, and passes the price from the main form's unified field rather than from the
        // dialog.
        dialogSetPriceStockBtn = (Button) dialog.getCustomView().findViewById(R.id.dialog_product_sku_set_price_stock_btn);
        dialogSetPriceStockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    IBinder iBinder = dialogPriceEdt.getWindowToken();
                    if (iBinder != null) {
                        imm.hideSoftInputFromWindow(iBinder, 0);
                    }
                }
                dialog.dismiss();

                // This local shadows the price parameter; an empty or "." main-field value gives
                // 0, and parseDouble accepts surrounding whitespace, so the untrimmed text parses.
                double price = 0;
                String strPrice = mSkuUnifyPriceInputEdt.getText().toString();
                if (!StringUtils.isBlank(strPrice) && !".".equals(strPrice.trim())) {
                    price = Double.parseDouble(mSkuUnifyPriceInputEdt.getText().toString());
                }

                presenter.openSkuPriceStockEditor(price);
            }
        });
        dialog.show();
    }

    @Override
    public void setWholesaleMinNum(int wholesaleMinNum) {
        mStartWholesaleItemEdt.setText(String.valueOf(wholesaleMinNum));
    }

    @Override
    public void setCategory(String category) {
        mCategoryItemTv.setText(category);
    }

    @Override
    public void setSkuProperty1Visible(boolean visible) {
        mSkuProperty1Layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same layout as showPriceStockDialog but with different hints and no set button. It
     * forwards to presenter.setSingleSkuPrice.
     */
    @Override
    public void showPriceDialog(final double price, final int stock) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.sku_price_and_stock)
                .negativeText(R.string.cancel)
                .positiveText(R.string.pf_ok)
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_custom_view_product_sku_price_and_stock, true);
        MaterialDialog.SingleButtonCallback inputFilterCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    IBinder iBinder = dialogPriceEdt.getWindowToken();
                    if (iBinder != null) {
                        imm.hideSoftInputFromWindow(iBinder, 0);
                    }
                }
                if (dialogAction == DialogAction.POSITIVE) {
                    // Same fallback as in showPriceStockDialog: blank or "." keeps the passed-in
                    // values, but the result goes to presenter.setSingleSkuPrice.
                    double newPrice = price;
                    int newStock = stock;
                    String strSkuPrice = dialogPriceEdt.getText().toString().trim();
                    if (!StringUtils.isBlank(strSkuPrice) && !".".equals(strSkuPrice)) {
                        newPrice = Double.parseDouble(strSkuPrice);
                    }
                    String strStock = dialogStockEdt.getText().toString().trim();
                    if (!StringUtils.isBlank(strStock)) {
                        newStock = Integer.parseInt(strStock);
                    }

                    presenter.setSingleSkuPrice(newPrice, newStock);
                } else {
                    materialDialog.dismiss();
                }
            }
        };
        builder.onPositive(inputFilterCallback);
        builder.onNegative(inputFilterCallback);
        builder.showListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                dialogPriceEdt.requestFocus();
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(dialogPriceEdt, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        // Overwrites the shared dialog fields, so from here on the callbacks of any earlier price
        // dialog read this dialog's widgets.
        final MaterialDialog dialog = builder.build();
        dialogPriceEdt = (EditText) dialog.getCustomView().findViewById(R.id.dialog_product_sku_price_edt);
        dialogPriceEdt.setText(price > 0 ? DecimalUtils.formatDecimal(price) : "");
        dialogPriceEdt.setHint(R.string.sku_set_price_edit_hint);
        dialogStockEdt = (EditText) dialog.getCustomView().findViewById(R.id.dialog_product_sku_stock_edt);
        dialogStockEdt.setText(stock > 0 ? String.valueOf(stock) : "");
        dialogStockEdt.setHint(R.string.sku_set_stock_edit_hint);
        dialogPriceEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    double tempPrice = 0;
                    String strTempPrice = dialogPriceEdt.getText().toString().trim();
                    if (!StringUtils.isBlank(strTempPrice) && !".".equals(strTempPrice)) {
                        tempPrice = Double.parseDouble(dialogPriceEdt.getText().toString().trim());
                    }
                    dialogPriceEdt.setText(DecimalUtils.formatDecimal(tempPrice));
                }
            }
        });
        dialogSetPriceStockBtn = (Button) dialog.getCustomView().findViewById(R.id.dialog_product_sku_set_price_stock_btn);
        dialogSetPriceStockBtn.setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    public void setTagCount(int count) {
        // A positive count is put into the format string, e.g. 3 gives the format filled with 3;
        // zero or less shows "not set".
        if (count > 0) {
            String tagCountFormat = context.getResources().getString(R.string.product_tag_format_add_count);
            String tagCountText = String.format(tagCountFormat, count);
            mTagItemBtn.setItemTextHint(tagCountText);
        } else {
            mTagItemBtn.setItemTextHint(R.string.un_set);
        }
    }

    @Override
    public void setUnit(String unit) {
        // Blank or null unit shows the prompt text; otherwise the unit is inserted into the unit
        // format string.
        if (StringUtils.isBlank(unit)) {
            mProductUnitItemTv.setText(R.string.product_click_set_unit);
        } else {
            String productUnitFormat = context.getResources().getString(R.string.product_edit_unit_format);
            unit = String.format(productUnitFormat, unit);
            mProductUnitItemTv.setText(unit);
        }
    }

    @Override
    public void setSkuProperty2Visible(boolean visible) {
        mSkuProperty2Layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUnifiedStockTotal(int stockTotal) {
        // Only a positive total is shown, formatted through sku_total_stock_format; zero or less
        // clears the text.
        String text = (stockTotal > 0) ?
                String.format(context.getResources().getString(R.string.sku_total_stock_format),
                        stockTotal) : "";
        mSkuUnifyTotalStockTv.setText(text);
    }

    @Override
    public void setRetailPrice(String retailPrice) {
        mRetailPriceEdtItem.setText(retailPrice);
    }

    @Override
    public void setSkuPriceStockHint(boolean hasSku) {
        // The hint only says whether SKUs exist ("edit" vs "not set"), not how many.
        mProductSkuPriceAndStockItemBtn.setItemTextHint(hasSku ? R.string.edit : R.string.un_set);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void showKnownError(@StringRes int errorMessage) {
        // One-button dialog whose button only closes it; nothing is sent to the presenter.
        YZDialog.singleButton(context)
                .message(errorMessage)
                .positiveText(R.string.pf_known)
                .show();
    }

    @Override
    public void editSummary(String value) {
        // The summary editor opens multi-line with the current value filled in; its answer comes
        // back under 162 with "is_changed" and "value".
        ValueEditFragment.ValueEditArgumentsBuilder builder = new ValueEditFragment.ValueEditArgumentsBuilder();
        builder.defaultValue(value)
                .hintText(context.getResources().getString(R.string.product_summary_text_hint))
                .title(context.getResources().getString(R.string.product_summary_text))
                .multiLine();
        startForResult(ValueEditFragment.newInstance(builder), 162);
    }

    @Override
    public void setWholesaleVisible(boolean visible) {
        // Both divider lines and the field are toggled together so the wholesale row leaves no gap
        // or stray line.
        mStartWholesaleItemLine1.setVisibility(visible ? View.VISIBLE : View.GONE);
        mStartWholesaleItemLine2.setVisibility(visible ? View.VISIBLE : View.GONE);
        mStartWholesaleItemEdt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void showWholesaleMinError(int wholesaleMinNum) {
        // The minimum count is inserted into the message format, e.g. 5 gives the
        // product_start_wholesale_min_num text filled with 5.
        String text = String.format(
                context.getString(R.string.product_start_wholesale_min_num),
                wholesaleMinNum);
        YZDialog.singleButton(context)
                .message(text)
                .positiveText(R.string.pf_known)
                .show();
    }

    @Override
    public void setDescriptionHint(boolean hasDescription) {
        // Only presence is shown ("set" vs "not set"); the description text itself is never shown
        // here.
        if (hasDescription) {
            mDescriptionItemBtn.setItemTextHint(R.string.has_set);
        } else {
            mDescriptionItemBtn.setItemTextHint(R.string.un_set);
        }
    }

    @Override
    protected void initData() {
        // Needs the presenter already bound, as do onViewReady and onViewDestroyed.
        presenter.subscribeEvents();
    }

    @Override
    public void showCreateButtons() {
        // Create mode shows both the on-sale and inventory buttons and hides the save button;
        // showEditButtons and showResubmitButtons do the reverse.
        mAddOnSaleProductBtn.setVisibility(View.VISIBLE);
        mAddInventoryProductBtn.setVisibility(View.VISIBLE);
        mSaveEditBtn.setVisibility(View.GONE);
    }


    @Override
    public void setGroupHint(boolean isSelected) {
        // Only whether any group is selected is shown, not which ones.
        if (isSelected) {
            mShopGroupItemBtn.setItemTextHint(R.string.has_selected);
        } else {
            mShopGroupItemBtn.setItemTextHint(R.string.un_set);
        }
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onViewDestroyed();
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    /**
     * The equality check skips the flag dance when nothing would change, and the flag can be
     * restored right away because setChecked calls the listener before it returns.
     */
    @Override
    public void setMemberCanSee(boolean isMemberCanSee) {
        // 由外部（非用户触发）修改选中状态时，暂时关闭 member can see 的 listener，防止重复设置
        if (isMemberCanSee != mShopMemberCanSeeSwitch.isChecked()) {
            memberCanSeeListenerEnabled = false;
            mShopMemberCanSeeSwitch.setChecked(isMemberCanSee);
            memberCanSeeListenerEnabled = true;
        }
    }

    @Override
    public void showEditButtons() {
        // Edit and resubmit share the save button and differ only in its label; both send
        // onSaveEditBtnClick to presenter.saveEdit.
        mAddOnSaleProductBtn.setVisibility(View.GONE);
        mAddInventoryProductBtn.setVisibility(View.GONE);
        mSaveEditBtn.setVisibility(View.VISIBLE);
        mSaveEditBtn.setText(R.string.save);
    }

    @Override
    public void setMarketDisplay(boolean isMarketDisplay) {
        // 由外部（非用户触发）修改选中状态时，暂时关闭 market display 的 listener，防止重复设置
        if (mIsMarketDisplaySwitch.isChecked() != isMarketDisplay) {
            marketDisplayListenerEnabled = false;
            mIsMarketDisplaySwitch.setChecked(isMarketDisplay);
            marketDisplayListenerEnabled = true;
        }
    }

    @Override
    public void showResubmitButtons() {
        mAddOnSaleProductBtn.setVisibility(View.GONE);
        mAddInventoryProductBtn.setVisibility(View.GONE);
        mSaveEditBtn.setVisibility(View.VISIBLE);
        mSaveEditBtn.setText(R.string.pf_submit_again);
    }

    @Override
    public void setMarketHideState(boolean show) {
        // Shown state: plain "open" tips, and tapping them goes to onMarketHideOpenTipsClick.
        if (show) {
            mIsMarketHideTipsTv.setText(R.string.product_create_market_hide_open_tips);
            mIsMarketHideTipsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.onMarketHideOpenTipsClick();
                }
            });
        } else {
            // Hidden state: the qualification phrase is located inside the close-tips text and
            // coloured as a link, so the phrase must occur in that string for the span range to be
            // valid; any tap on the tips view calls onMarketHideCloseTipsClick.
            String marketDisplayQualifications = context.getResources().getString(R.string.product_market_show_privilege);
            String closeTipsFormat =
                    context.getResources().getString(R.string.product_create_market_hide_close_tips_new);
            mIsMarketHideTipsTv.setText(buildLinkSpan(
                    closeTipsFormat.indexOf(marketDisplayQualifications),
                    closeTipsFormat.indexOf(marketDisplayQualifications) + marketDisplayQualifications.length(),
                   closeTipsFormat));
            mIsMarketHideTipsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.onMarketHideCloseTipsClick();
                }
            });
        }
        // The switch row and its divider follow show together; the tips text and its click target
        // are set in both states.
        mIsMarketHideLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mIsMarketHideItemLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMoreSettings() {
        // One-way expansion: the settings block is shown and the expand button hidden, and nothing
        // here collapses it again.
        mMoreSettingsLayout.setVisibility(View.VISIBLE);
        mExpendMoreSettingsBtnLayout.setVisibility(View.GONE);
    }

    @Override
    public void confirmGiveUp(boolean isCreate) {
        // The title depends on mode; confirming leaves the page through navigateBack, and
        // cancelling keeps the form as it is.
        int title = isCreate ? R.string.product_give_up_create : R.string.product_give_up_edit;
        YZDialog.confirm(context)
                .title(title)
                .positiveText(R.string.pf_confirm)
                .negativeText(R.string.pf_cancel)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        navigateBack();
                    }
                })
                .show();
    }

    @Override
    public void showSkuValuesNotUnified() {
        // Hides both the unified inputs and the total-stock row and shows the "values differ"
        // layout, the third of the three SKU display states.
        mSkuUnifyItemsLayout.setVisibility(View.GONE);
        mSkuValuesNotUnifyLayout.setVisibility(View.VISIBLE);
        mSkuUnifyTotalStockLayout.setVisibility(View.GONE);
    }

    @Override
    public void openHelpPage() {
        // Opens the product display rule page in the in-app web view.
        CustomWebViewActivity.startWithUrl(context,
                PageUrls.WholesaleUrls.getProductShowRuleUrl());
    }

    @Override
    public void openMarketDisplaySettings() {
        // Leaves this form for the shop's market-display settings screen.
        ShopActivity.startMarketDisplaySimpleSettings(context);
    }

    /**
     * Always consumes the back press. Whether the page closes is left to presenter.confirmGiveUp.
     */
    @Override
    public boolean handleBackPress() {
        presenter.confirmGiveUp();
        return true;
    }

    @OnClick(R.id.product_edit_add_inventory_product_btn)
    void onAddInventoryProductBtnClick() {
        // Reads the form: title trimmed, wholesale minimum parsed as int or 0 when blank, SKU
        // price and retail price as double or 0 when blank or a lone ".". E.g. a price field of
        // "." gives 0.
        hideKeyboard();
        String title = mTitleEdt.getText().toString().trim();
        int wholesaleMinNum = (!StringUtils.isBlank(mStartWholesaleItemEdt.getText())) ?
                Integer.parseInt(mStartWholesaleItemEdt.getText()) : 0;
        double skuPrice = 0;
        String strPrice = mSkuUnifyPriceInputEdt.getText().toString();
        if (!StringUtils.isBlank(strPrice) && !".".equals(strPrice.trim())) {
            skuPrice = Double.parseDouble(mSkuUnifyPriceInputEdt.getText().toString());
        }
        double retailPrice = (!StringUtils.isBlank(mRetailPriceEdtItem.getText()) && !".".equals(mRetailPriceEdtItem.getText().trim()))
                ? Double.parseDouble(mRetailPriceEdtItem.getText()) : 0;
        // false marks the inventory path; onAddOnSaleProductBtnClick sends the same values with
        // true.
        presenter.addProduct(skuPrice, false,
                title, retailPrice, wholesaleMinNum);
    }

    @OnClick(R.id.product_edit_save_edit_btn)
    void onSaveEditBtnClick() {
        // Same parsing as the add buttons, but saveEdit takes its arguments in a different order:
        // SKU price, retail price, title, then wholesale minimum.
        hideKeyboard();
        String title = mTitleEdt.getText().toString().trim();
        int wholesaleMinNum = (!StringUtils.isBlank(mStartWholesaleItemEdt.getText())) ?
                Integer.parseInt(mStartWholesaleItemEdt.getText()) : 0;
        double skuPrice = 0;
        String strPrice = mSkuUnifyPriceInputEdt.getText().toString();
        if (!StringUtils.isBlank(strPrice) && !".".equals(strPrice.trim())) {
            skuPrice = Double.parseDouble(mSkuUnifyPriceInputEdt.getText().toString());
        }
        double retailPrice = (!StringUtils.isBlank(mRetailPriceEdtItem.getText()) && !".".equals(mRetailPriceEdtItem.getText().trim()))
                ? Double.parseDouble(mRetailPriceEdtItem.getText()) : 0;
        presenter.saveEdit(skuPrice, retailPrice,
                title, wholesaleMinNum);
    }

    @OnClick(R.id.product_edit_add_onsale_product_btn)
    void onAddOnSaleProductBtnClick() {
        // Identical to onAddInventoryProductBtnClick except that the flag passed to
        // presenter.addProduct is true.
        hideKeyboard();
        String title = mTitleEdt.getText().toString().trim();
        int wholesaleMinNum = (!StringUtils.isBlank(mStartWholesaleItemEdt.getText())) ?
                Integer.parseInt(mStartWholesaleItemEdt.getText()) : 0;
        double skuPrice = 0;
        String strPrice = mSkuUnifyPriceInputEdt.getText().toString();
        if (!StringUtils.isBlank(strPrice) && !".".equals(strPrice.trim())) {
            skuPrice = Double.parseDouble(mSkuUnifyPriceInputEdt.getText().toString());
        }
        double retailPrice = (!StringUtils.isBlank(mRetailPriceEdtItem.getText()) && !".".equals(mRetailPriceEdtItem.getText().trim()))
                ? Double.parseDouble(mRetailPriceEdtItem.getText()) : 0;
        presenter.addProduct(skuPrice, true,
                title, retailPrice, wholesaleMinNum);
    }

    /**
     * Picks the presenter constructor from whichever argument key is found first, checking
     * "product", then "request_error_product", then the id-and-alias pair, and otherwise the
     * create-mode constructor. The new presenter is not stored here; it reaches this fragment
     * through setPresenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle.containsKey("product")) {
            ProductItem product = bundle.getParcelable("product");
            new ProductEditPresenter(this, product);
        } else if (bundle.containsKey("request_error_product")) {
            ProductBgRequestErrorEntity product = bundle.getParcelable("request_error_product");
            new ProductEditPresenter(this, product);
        } else if (bundle.containsKey("product_id")
                && bundle.containsKey("alias")) {
            long productId = bundle.getLong("product_id");
            String productAlias = bundle.getString("alias");
            new ProductEditPresenter(this, productId, productAlias);
        } else {
            new ProductEditPresenter(this);
        }
    }

    @OnClick(R.id.product_edit_product_more_settings_btn_layout)
    void onExpendMoreSettingsBtnClick() {
        // Only asks the presenter; the block is expanded when the presenter calls showMoreSettings
        // back.
        presenter.showMoreSettings();
    }

    @OnClick(R.id.product_tag_item_btn)
    void onProductTagItemBtnClick() {
        // Most pickers hide the keyboard first so the editor or dialog they open is not covered;
        // the unit picker handler does not.
        hideKeyboard();
        presenter.openTagEditor();
    }

    @OnClick(R.id.product_edit_product_unit_item_btn)
    void onProductUnitItemBtnClick() {
        presenter.openUnitPicker();
    }
    @OnClick(R.id.product_edit_category_item_btn)
    void onProductCategoryItemClick() {
        hideKeyboard();
        presenter.openCategoryPicker();
    }

    @OnClick(R.id.product_edit_take_photo_layout)
    void onTakePhotoLayoutClick() {
        hideKeyboard();
        // The placeholder tap and the grid's add button both reach presenter.openImagePicker.
        presenter.openImagePicker();
    }

    @OnClick(R.id.product_edit_shop_group_item_btn)
    void onProductGroupItemBtnClick() {
        hideKeyboard();
        presenter.openGroupPicker();
    }

    @OnClick(R.id.product_edit_description_item_btn)
    void onProductDescItemBtnClick() {
        hideKeyboard();

        presenter.openDetailEditor();
    }

    @OnClick(R.id.product_edit_summary_item_btn)
    void onProductIntroItemBtnClick() {
        hideKeyboard();
        presenter.openSummaryEditor();
    }

    @OnClick(R.id.product_edit_sku_settings_btn)
    void onProductSkuSettingsItemBtnClick() {
        hideKeyboard();
        presenter.openSkuEditor();
    }

    /**
     * Same handling as onSkuPriceStockDiffAndEditBtnClick: the unified price field is parsed,
     * blank or "." counting as 0, and passed as the starting price for the per-SKU editor.
     */
    @OnClick(2131690057)
    void onSkuPriceStockDiffAndEditTipsTvClick() {
        hideKeyboard();

        double minSkuSalePrice = 0;
        String strMinSalePrice = mSkuUnifyPriceInputEdt.getText().toString();
        if (!StringUtils.isBlank(strMinSalePrice) && !".".equals(strMinSalePrice.trim())) {
            minSkuSalePrice = Double.parseDouble(mSkuUnifyPriceInputEdt.getText().toString());
        }
        presenter.openSkuPriceStockEditor(minSkuSalePrice);
    }

    @OnClick(R.id.product_edit_sku_price_and_stock_settings_item_btn)
    void onProductSkuPriceAndStockItemBtnClick() {
        hideKeyboard();
        // Only asks the presenter, which decides between showPriceStockDialog and showPriceDialog.
        presenter.openPriceStockDialog();
    }

    @OnClick(R.id.product_edit_sku_price_and_stock_different_and_edit_btn)
    void onSkuPriceStockDiffAndEditBtnClick() {
        hideKeyboard();

        double minSkuSalePrice = 0;
        String strMinSalePrice = mSkuUnifyPriceInputEdt.getText().toString();
        if (!StringUtils.isBlank(strMinSalePrice) && !".".equals(strMinSalePrice.trim())) {
            minSkuSalePrice = Double.parseDouble(mSkuUnifyPriceInputEdt.getText().toString());
        }
        presenter.openSkuPriceStockEditor(minSkuSalePrice);
    }

    @Override
    public void startPendingUploads() {
        // Starts any queued uploads using this fragment's context.
        UploadManager.uploadPending(context);
    }

    @Override
    public void finishPage() {
        // Used by the presenter to close the page without the give-up confirmation.
        navigateBack();
    }

    @Override
    public void showMarketDisplayConfirm() {
        YZDialog.confirm(context)
                .title(R.string.product_create_market_display_open_msg)
                .positiveText(R.string.pf_confirm)
                .negativeText(R.string.pf_cancel)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        // On confirm the presenter turns the setting on; the switch itself is left
                        // as the user set it.
                        presenter.enableMarketDisplay();
                    }
                })
                .setNegativeListener(new YZDialog.NegativeListener() {
                    @Override
                    public void onNegative2() {
                        // The guard flag stays on here, so if the market-display listener is
                        // installed, unchecking the switch passes false through
                        // presenter.onMarketDisplayChanged.
                        mIsMarketDisplaySwitch.setChecked(false);
                    }
                })
                .show();
    }

    @Override
    public void showVipVisibilityConfirm() {
        YZDialog.confirm(context)
                .title(R.string.product_create_vip_can_see_open_msg)
                .positiveText(R.string.pf_confirm)
                .negativeText(R.string.pf_cancel)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {

                        // On confirm the presenter enables member visibility; the switch stays
                        // checked as the user left it.
                        presenter.enableMemberCanSee();
                    }
                })
                .setNegativeListener(new YZDialog.NegativeListener() {
                    @Override
                    public void onNegative2() {
                        // The guard flag stays on here, so if setMemberCanSeeListener has run,
                        // unchecking the switch passes false through presenter.onMemberCanSeeChanged.
                        mShopMemberCanSeeSwitch.setChecked(false);
                    }
                })
                .show();
    }

    /**
     * The rich editor answers with result code 177 instead of RESULT_OK, so it is turned into
     * RESULT_OK and its extras are passed to onFragmentResult, where case 163 reads RESULT_HTML.
     * Image picks come back under 161 with the selected paths and the paths to leave uncompressed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 163 && resultCode == 177 && data != null) {
            onFragmentResult(requestCode, Activity.RESULT_OK, data.getExtras());
        }
        if (requestCode == 161 && resultCode == Activity.RESULT_OK) {

            // data is read without a null check, so this branch assumes the gallery always returns
            // an intent with RESULT_OK.
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("select_result");
            ArrayList<String> noCompressPhotos = data.getStringArrayListExtra("no_compress_list");
            presenter.setImages(selectedPhotos, noCompressPhotos);
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // The contract passes an Object, so anything that is not a
        // ProductEditContract.ProductEditPresenter fails the cast here.
        bindPresenter((ProductEditContract.ProductEditPresenter) presenter);
    }
}
