/*
 * Connects ProductAddOrUpdateFragment's view fields and click handlers to the views under a given
 * root, and later undoes that connection. The constructor looks up each required id under source,
 * checks and casts the view to the field's type and stores it on target. For fifteen clickable
 * views it also keeps its own reference and installs a debouncing listener that calls the matching
 * target method. unbind nulls every target field, removes those listeners through the kept
 * references and then drops target, so a binding can be unbound only once.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;

/**
 * T is bounded by the fragment class so the field writes and handler calls compile against it; a
 * subclass of the fragment is bound by the same code.
 */
public class ProductAddOrUpdateFragment_ViewBinding<T extends ProductAddOrUpdateFragment>
    implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Each private View field below keeps a clickable view, so unbind can still remove its listener
   * after the matching target field has been nulled.
   */
  private View viewIntroItemAction;

  private View viewTagItem;

  private View viewAddInventoryProduct;

  private View viewSkuPriceStockDiffAndEdit;

  private View viewProductUnitItem;

  private View viewSkuSettingsItem;

  private View viewSkuPriceAndStockItem;

  private View viewSaveEdit;

  private View viewShopGroupItem;

  private View viewTakePhotoImgLayout;

  private View viewCategoryItem;

  private View viewDescriptionItem;

  private View viewExpendMoreSettings;

  private View viewSkuSetDifferentValue;

  private View viewAddOnSaleProduct;

  /**
   * Annotated for the UI thread because it reads views and sets listeners; source must contain
   * every id looked up here, or construction stops with an exception.
   */
  @UiThread
  public ProductAddOrUpdateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that also needs a click listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type, and the quoted text names the field in that message.
    target.mToolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImagesContainerLayout =
        Utils.findRequiredViewAsType(source, R.id.product_edit_images_container_layout,
            "field 'mImagesContainerLayout'", FrameLayout.class);
    target.mTakePhotoIcon =
        Utils.findRequiredViewAsType(source, R.id.product_edit_take_photo_icon, "field 'mTakePhotoIcon'",
            ImageView.class);
    // Clickable views take two steps: findRequiredView gets the plain view so the listener can be
    // attached, then castView checks the type for the field. The description names both the field
    // and the method so that a failure message points to either.
    view =
        Utils.findRequiredView(source, R.id.product_edit_take_photo_img_layout,
            "field 'mTakePhotoImgLayout' and method 'onTakePhotoLayoutClick'");
    target.mTakePhotoImgLayout =
        Utils.castView(view, R.id.product_edit_take_photo_img_layout, "field 'mTakePhotoImgLayout'",
            LinearLayout.class);
    // Kept here rather than read back from target, because unbind nulls target's fields first.
    viewTakePhotoImgLayout = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still within the same UI-thread pass, so a quick double tap reaches the fragment
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the final constructor parameter rather than this.target, so the listener
        // keeps its own reference to the fragment; unbind removes the listener to end that
        // reference.
        target.onTakePhotoLayoutClick();
      }
    });
    target.mTitleEdt = Utils.findRequiredViewAsType(source, R.id.product_edit_title_edit_view,
        "field 'mTitleEdt'", EditText.class);
    view =
        Utils.findRequiredView(source, R.id.product_edit_summary_item_action_tv,
            "field 'mIntroItemActionTv' and method 'onProductIntroItemBtnClick'");
    // castView gets the same id only to name it in its exception message.
    target.mIntroItemActionTv = Utils.castView(view, R.id.product_edit_summary_item_action_tv,
        "field 'mIntroItemActionTv'", TextView.class);
    viewIntroItemAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductIntroItemBtnClick();
      }
    });
    target.mIntroItemContentTv =
        Utils.findRequiredViewAsType(source, R.id.product_edit_summary_item_content_tv,
            "field 'mIntroItemContentTv'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.product_edit_category_item_btn,
            "field 'mCategoryItemTv' and method 'onProductCategoryItemClick'");
    // The category item is a TextView field that also takes clicks, so it follows the two-step
    // pattern.
    target.mCategoryItemTv = Utils.castView(view, R.id.product_edit_category_item_btn,
        "field 'mCategoryItemTv'", TextView.class);
    viewCategoryItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductCategoryItemClick();
      }
    });
    // A custom FormLabelTextView; the lookup fails if the layout supplies another class at this
    // id.
    target.mStartWholesaleItemEdt =
        Utils.findRequiredViewAsType(source, R.id.product_edit_start_wholesale_num_item,
            "field 'mStartWholesaleItemEdt'", FormLabelTextView.class);
    // No type argument is needed because the field is a plain View, so no cast happens.
    target.mStartWholesaleItemLine1 =
        Utils.findRequiredView(source, R.id.product_edit_start_wholesale_num_line1,
            "field 'mStartWholesaleItemLine1'");
    target.mStartWholesaleItemLine2 =
        Utils.findRequiredView(source, R.id.product_edit_start_wholesale_num_line2,
            "field 'mStartWholesaleItemLine2'");
    view =
        Utils.findRequiredView(source, R.id.product_edit_sku_settings_btn,
            "field 'mSkuSettingsItemBtn' and method 'onProductSkuSettingsItemBtnClick'");
    // FormLabelButtonView is cast like any other class; a view of a different type in the layout
    // fails here.
    target.mSkuSettingsItemBtn = Utils.castView(view, R.id.product_edit_sku_settings_btn,
        "field 'mSkuSettingsItemBtn'", FormLabelButtonView.class);
    viewSkuSettingsItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductSkuSettingsItemBtnClick();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.product_edit_product_unit_item_btn,
            "field 'mProductUnitItemTv' and method 'onProductUnitItemBtnClick'");
    target.mProductUnitItemTv = Utils.castView(view, R.id.product_edit_product_unit_item_btn,
        "field 'mProductUnitItemTv'", TextView.class);
    viewProductUnitItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductUnitItemBtnClick();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.product_edit_sku_price_and_stock_settings_item_btn,
            "field 'mProductSkuPriceAndStockItemBtn' and method 'onProductSkuPriceAndStockItemBtnClick'");
    target.mProductSkuPriceAndStockItemBtn = Utils.castView(view,
        R.id.product_edit_sku_price_and_stock_settings_item_btn,
        "field 'mProductSkuPriceAndStockItemBtn'", FormLabelButtonView.class);
    viewSkuPriceAndStockItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductSkuPriceAndStockItemBtnClick();
      }
    });
    // mRetailPriceEdtItem has no click binding, so no private reference is kept for it.
    target.mRetailPriceEdtItem =
        Utils.findRequiredViewAsType(source, R.id.product_edit_retail_price_edt_item,
            "field 'mRetailPriceEdtItem'", FormLabelTextView.class);
    view =
        Utils.findRequiredView(source, R.id.product_edit_description_item_btn,
            "field 'mDescriptionItemBtn' and method 'onProductDescItemBtnClick'");
    target.mDescriptionItemBtn = Utils.castView(view, R.id.product_edit_description_item_btn,
        "field 'mDescriptionItemBtn'", FormLabelButtonView.class);
    viewDescriptionItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductDescItemBtnClick();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.product_edit_shop_group_item_btn,
            "field 'mShopGroupItemBtn' and method 'onProductGroupItemBtnClick'");
    target.mShopGroupItemBtn = Utils.castView(view, R.id.product_edit_shop_group_item_btn,
        "field 'mShopGroupItemBtn'", FormLabelButtonView.class);
    viewShopGroupItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductGroupItemBtnClick();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.product_tag_item_btn,
            "field 'mTagItemBtn' and method 'onProductTagItemBtnClick'");
    // Same pattern as above: look up, cast, keep the reference, then attach the listener.
    target.mTagItemBtn = Utils.castView(view, R.id.product_tag_item_btn, "field 'mTagItemBtn'",
        FormLabelButtonView.class);
    viewTagItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductTagItemBtnClick();
      }
    });
    // The next six lookups bind display-only fields, including two SwitchCompat toggles; no
    // state-change listeners are wired for them here.
    target.mVipVisibilityTitle =
        Utils.findRequiredViewAsType(source, R.id.product_edit_vip_visibility_title,
            "field 'mVipVisibilityTitle'", TextView.class);
    target.mVipVisibilityTitleTips =
        Utils.findRequiredViewAsType(source, R.id.product_edit_vip_visibility_title_tips,
            "field 'mVipVisibilityTitleTips'", TextView.class);
    target.mShopMemberCanSeeSwitch =
        Utils.findRequiredViewAsType(source, R.id.product_edit_vip_visibility_switch,
            "field 'mShopMemberCanSeeSwitch'", SwitchCompat.class);
    target.mIsMarketHideTitleTv =
        Utils.findRequiredViewAsType(source, R.id.product_edit_is_market_hide_title,
            "field 'mIsMarketHideTitleTv'", TextView.class);
    target.mIsMarketDisplaySwitch =
        Utils.findRequiredViewAsType(source, R.id.product_edit_is_market_hide_switch,
            "field 'mIsMarketDisplaySwitch'", SwitchCompat.class);
    target.mIsMarketHideTipsTv =
        Utils.findRequiredViewAsType(source, R.id.product_edit_is_market_hide_tips_tv,
            "field 'mIsMarketHideTipsTv'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.product_edit_add_onsale_product_btn,
            "field 'mAddOnSaleProductBtn' and method 'onAddOnSaleProductBtnClick'");
    // Two Button fields are bound to separate handlers, each with its own debounced listener.
    target.mAddOnSaleProductBtn = Utils.castView(view, R.id.product_edit_add_onsale_product_btn,
        "field 'mAddOnSaleProductBtn'", Button.class);
    viewAddOnSaleProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddOnSaleProductBtnClick();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.product_edit_add_inventory_product_btn,
            "field 'mAddInventoryProductBtn' and method 'onAddInventoryProductBtnClick'");
    target.mAddInventoryProductBtn = Utils.castView(view, R.id.product_edit_add_inventory_product_btn,
        "field 'mAddInventoryProductBtn'", Button.class);
    viewAddInventoryProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddInventoryProductBtnClick();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.product_edit_save_edit_btn,
            "field 'mSaveEditBtn' and method 'onSaveEditBtnClick'");
    // The save button uses the same debounced listener, so a fast double tap calls
    // onSaveEditBtnClick once.
    target.mSaveEditBtn = Utils.castView(view, R.id.product_edit_save_edit_btn, "field 'mSaveEditBtn'",
        Button.class);
    viewSaveEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveEditBtnClick();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.product_edit_product_more_settings_btn_layout,
            "field 'mExpendMoreSettingsBtnLayout' and method 'onExpendMoreSettingsBtnClick'");
    // The layout that takes the click is bound as a LinearLayout, separately from
    // mMoreSettingsLayout, which is bound next without a listener.
    target.mExpendMoreSettingsBtnLayout = Utils.castView(view,
        R.id.product_edit_product_more_settings_btn_layout, "field 'mExpendMoreSettingsBtnLayout'",
        LinearLayout.class);
    viewExpendMoreSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpendMoreSettingsBtnClick();
      }
    });
    target.mMoreSettingsLayout =
        Utils.findRequiredViewAsType(source, R.id.product_edit_product_more_settings_layout,
            "field 'mMoreSettingsLayout'", LinearLayout.class);
    // The two sku property groups are bound field by field, each as a matching name, value and
    // layout triple.
    target.mSkuProperty1Name =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_property1_name,
            "field 'mSkuProperty1Name'", TextView.class);
    target.mSkuProperty1Value =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_property1_value,
            "field 'mSkuProperty1Value'", TextView.class);
    target.mSkuProperty1Layout =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_property1_layout,
            "field 'mSkuProperty1Layout'", LinearLayout.class);
    target.mSkuProperty2Name =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_property2_name,
            "field 'mSkuProperty2Name'", TextView.class);
    target.mSkuProperty2Value =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_property2_value,
            "field 'mSkuProperty2Value'", TextView.class);
    target.mSkuProperty2Layout =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_property2_layout,
            "field 'mSkuProperty2Layout'", LinearLayout.class);
    // The container for both property groups is bound apart from the groups themselves.
    target.mSkuPropertiesLayout =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_properties_layout,
            "field 'mSkuPropertiesLayout'", LinearLayout.class);
    target.mSkuValuesNotUnifyLayout =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_values_not_unify_layout,
            "field 'mSkuValuesNotUnifyLayout'", LinearLayout.class);
    target.mIsMarketHideLayout =
        Utils.findRequiredViewAsType(source, R.id.shop_edit_is_market_hide_item_layout,
            "field 'mIsMarketHideLayout'", LinearLayout.class);
    target.mIsMarketHideItemLine =
        Utils.findRequiredView(source, R.id.shop_edit_is_market_hide_item_line,
            "field 'mIsMarketHideItemLine'");
    // The unify items below include two EditText inputs; only the fields are bound here, and no
    // text watchers are set.
    target.mSkuUnifyItemsLayout =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_unify_items_layout,
            "field 'mSkuUnifyItemsLayout'", LinearLayout.class);
    target.mSkuUnifyPriceTitleTv =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_unify_price_title_tv,
            "field 'mSkuUnifyPriceTitleTv'", TextView.class);
    target.mSkuUnifyPriceInputEdt =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_unify_price_input_edt,
            "field 'mSkuUnifyPriceInputEdt'", EditText.class);
    target.mSkuUnifyStockTitleTv =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_unify_stock_title_tv,
            "field 'mSkuUnifyStockTitleTv'", TextView.class);
    target.mSkuUnifyStockInputEdt =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_unify_stock_input_edt,
            "field 'mSkuUnifyStockInputEdt'", EditText.class);
    target.mSkuUnifyTotalStockTv =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_unify_total_stock_tv,
            "field 'mSkuUnifyTotalStockTv'", TextView.class);
    // The field is mSkuSetDifferentValueTv, but its click goes to
    // onSkuPriceStockDiffAndEditTipsTvClick.
    view = Utils.findRequiredView(source, R.id.product_edit_sku_set_different_value_tv,
        "field 'mSkuSetDifferentValueTv' and method 'onSkuPriceStockDiffAndEditTipsTvClick'");
    target.mSkuSetDifferentValueTv =
        Utils.castView(view, R.id.product_edit_sku_set_different_value_tv,
            "field 'mSkuSetDifferentValueTv'", TextView.class);
    viewSkuSetDifferentValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkuPriceStockDiffAndEditTipsTvClick();
      }
    });
    target.mSkuUnifyTotalStockLayout =
        Utils.findRequiredViewAsType(source, R.id.product_edit_sku_unify_total_stock_layout,
            "field 'mSkuUnifyTotalStockLayout'", LinearLayout.class);
    // Plain View fields again, bound without a cast.
    target.mDynamicPushLayoutItemLine =
        Utils.findRequiredView(source, R.id.shop_edit_auto_dynamic_push_item_line,
            "field 'mDynamicPushLayoutItemLine'");
    target.mDynamicPushLayoutItemLayout =
        Utils.findRequiredView(source, R.id.shop_edit_auto_dynamic_push_layout,
            "field 'mDynamicPushLayoutItemLayout'");
    // The switch is bound without a checked-change listener; only clicks are wired in this
    // constructor.
    target.mDynamicPushSwitch =
        Utils.findRequiredViewAsType(source, R.id.shop_edit_auto_dynamic_push_switch,
            "field 'mDynamicPushSwitch'", SwitchCompat.class);
    // Bound for its click only: no target field receives this view, so
    // viewSkuPriceStockDiffAndEdit is the only reference to it here.
    view =
        Utils.findRequiredView(source, R.id.product_edit_sku_price_and_stock_diff_edit_btn,
            "method 'onSkuPriceStockDiffAndEditBtnClick'");
    viewSkuPriceStockDiffAndEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkuPriceStockDiffAndEditBtnClick();
      }
    });
  }

  /**
   * CallSuper: an override must call this so that the fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so that the check and the field writes use one value.
    T target = this.target;
    // A second call to unbind ends here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from holding these views once the binding is released.
    target.mToolbar = null;
    target.mImagesContainerLayout = null;
    target.mTakePhotoIcon = null;
    target.mTakePhotoImgLayout = null;
    target.mTitleEdt = null;
    target.mIntroItemActionTv = null;
    target.mIntroItemContentTv = null;
    target.mCategoryItemTv = null;
    target.mStartWholesaleItemEdt = null;
    target.mStartWholesaleItemLine1 = null;
    target.mStartWholesaleItemLine2 = null;
    target.mSkuSettingsItemBtn = null;
    target.mProductUnitItemTv = null;
    target.mProductSkuPriceAndStockItemBtn = null;
    target.mRetailPriceEdtItem = null;
    target.mDescriptionItemBtn = null;
    target.mShopGroupItemBtn = null;
    target.mTagItemBtn = null;
    target.mVipVisibilityTitle = null;
    target.mVipVisibilityTitleTips = null;
    target.mShopMemberCanSeeSwitch = null;
    target.mIsMarketHideTitleTv = null;
    target.mIsMarketDisplaySwitch = null;
    target.mIsMarketHideTipsTv = null;
    target.mAddOnSaleProductBtn = null;
    target.mAddInventoryProductBtn = null;
    target.mSaveEditBtn = null;
    target.mExpendMoreSettingsBtnLayout = null;
    target.mMoreSettingsLayout = null;
    target.mSkuProperty1Name = null;
    target.mSkuProperty1Value = null;
    target.mSkuProperty1Layout = null;
    target.mSkuProperty2Name = null;
    target.mSkuProperty2Value = null;
    target.mSkuProperty2Layout = null;
    target.mSkuPropertiesLayout = null;
    target.mSkuValuesNotUnifyLayout = null;
    target.mIsMarketHideLayout = null;
    target.mIsMarketHideItemLine = null;
    target.mSkuUnifyItemsLayout = null;
    target.mSkuUnifyPriceTitleTv = null;
    target.mSkuUnifyPriceInputEdt = null;
    target.mSkuUnifyStockTitleTv = null;
    target.mSkuUnifyStockInputEdt = null;
    target.mSkuUnifyTotalStockTv = null;
    target.mSkuSetDifferentValueTv = null;
    target.mSkuUnifyTotalStockLayout = null;
    target.mDynamicPushLayoutItemLine = null;
    target.mDynamicPushLayoutItemLayout = null;
    target.mDynamicPushSwitch = null;

    // Each listener captures target, so removing it stops the view from reaching the fragment; the
    // private reference is dropped right after.
    viewTakePhotoImgLayout.setOnClickListener(null);
    viewTakePhotoImgLayout = null;
    viewIntroItemAction.setOnClickListener(null);
    viewIntroItemAction = null;
    viewCategoryItem.setOnClickListener(null);
    viewCategoryItem = null;
    viewSkuSettingsItem.setOnClickListener(null);
    viewSkuSettingsItem = null;
    viewProductUnitItem.setOnClickListener(null);
    viewProductUnitItem = null;
    viewSkuPriceAndStockItem.setOnClickListener(null);
    viewSkuPriceAndStockItem = null;
    viewDescriptionItem.setOnClickListener(null);
    viewDescriptionItem = null;
    viewShopGroupItem.setOnClickListener(null);
    viewShopGroupItem = null;
    viewTagItem.setOnClickListener(null);
    viewTagItem = null;
    viewAddOnSaleProduct.setOnClickListener(null);
    viewAddOnSaleProduct = null;
    viewAddInventoryProduct.setOnClickListener(null);
    viewAddInventoryProduct = null;
    viewSaveEdit.setOnClickListener(null);
    viewSaveEdit = null;
    viewExpendMoreSettings.setOnClickListener(null);
    viewExpendMoreSettings = null;
    viewSkuSetDifferentValue.setOnClickListener(null);
    viewSkuSetDifferentValue = null;
    // This view has no target field, so only its listener and its reference are cleared.
    viewSkuPriceStockDiffAndEdit.setOnClickListener(null);
    viewSkuPriceStockDiffAndEdit = null;

    // Set last, so an exception partway through leaves the binding marked as still bound.
    this.target = null;
  }
}
