/*
 * A fragment edits an SKU template with two properties, each a name label and a tag group of
 * values. onCreate builds a SkuPropertyEditPresenter from the template argument, and that
 * presenter reaches this fragment through setPresenter. User actions such as tapping add,
 * long-pressing a tag or editing a name go to the presenter, which calls back to open input or
 * confirm dialogs and to add, remove or set tags. buildTemplate reads the currently selected
 * values of both groups and asks the presenter for the resulting template.
 */
package com.dornevik.pifa.business.product.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.SkuTemplateContract;
import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.dornevik.pifa.business.product.presenter.SkuPropertyEditPresenter;
import com.dornevik.pifa.medium.base.fragmentation.VisibleLazyFragment;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.List;

/**
 * Description:   添加/编辑SKU属性
 */
public class ProductSkuEditFragment extends VisibleLazyFragment implements SkuTemplateContract.View2 {


    @BindView(R.id.product_sku_edit_property1_name_tv)
    TextView mSkuProperty1NameTv;

    @BindView(R.id.product_sku_edit_property1_tag_group)
    SelectTagGroup mSkuProperty1TagGroup;

    @BindView(R.id.product_sku_edit_property2_name_tv)
    TextView mSkuProperty2NameTv;

    @BindView(R.id.product_sku_edit_property2_tag_group)
    SelectTagGroup mSkuProperty2TagGroup;

    /**
     * Set only through setPresenter/attachPresenter; buildTemplate checks it for null, but the
     * other methods use it directly.
     */
    private SkuTemplateContract.Presenter presenter;


    /**
     * The "sku_template" key must match the one onCreate reads.
     */
    public static ProductSkuEditFragment newInstance(ProductSkuTemplate template) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sku_template", template);
        ProductSkuEditFragment fragment = new ProductSkuEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showInputDialog(@StringRes int title, @StringRes int confirmText, String prefill, @StringRes int hint, MaterialDialog.InputCallback callback) {

        // The positive button stays usable only for input of 1 to 16 characters, and empty input
        // is not allowed (the false argument). prefill is "" when adding a value and the current
        // name when renaming.
        new MaterialDialog.Builder(context)
                .title(title)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(1, 16)
                .positiveText(confirmText)
                .negativeText(R.string.cancel)
                .input(context.getResources().getString(hint), prefill, false, callback)
                .show();

    }


    @Override
    public void initValueGroups() {
        // Each group holds at most 20 tags; adding and long-pressing go to the presenter rather
        // than changing the group here.
        mSkuProperty1TagGroup.setMaxTagCount(20);
        mSkuProperty1TagGroup.setOnAddBtnTagClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openFirstValueInput();
            }
        });

        mSkuProperty1TagGroup.setTagLongClickListener(new SelectTagGroup.OnTagLongClickListener() {
            @Override
            public void onTagLongClick(String tag) {
                // A long press only asks the presenter to confirm; removal happens after the
                // confirm dialog's positive button.
                presenter.confirmRemoveFirstValue(tag);
            }
        });

        mSkuProperty2TagGroup.setMaxTagCount(20);
        mSkuProperty2TagGroup.setOnAddBtnTagClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openSecondValueInput();
            }
        });
        mSkuProperty2TagGroup.setTagLongClickListener(new SelectTagGroup.OnTagLongClickListener() {
            @Override
            public void onTagLongClick(String tag) {
                presenter.confirmRemoveSecondValue(tag);
            }
        });

    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The presenter is initialised before lazy loading is enabled.
        presenter.init();
        setLazyDisabled(false);
    }

    public void attachPresenter(SkuTemplateContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void setProperty1Name(String name) {
        mSkuProperty1NameTv.setText(name);
    }

    @Override
    public void setProperty1Tags(List<String> tags, List<String> checked) {
        // The checked list is applied before the tag list in both property groups.
        mSkuProperty1TagGroup.setSelectTags(checked);
        mSkuProperty1TagGroup.setTags(tags);
    }

    @Override
    public void showAddProperty1ValueDialog() {
        showInputDialog(R.string.sku_property_add_value, R.string.add, "", R.string.sku_edit_sku_title_hint, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                // The dialog only passes the text on; the presenter decides whether to add it, and
                // it comes back through addProperty1Tag.
                presenter.addFirstValue(input.toString());
            }
        });

    }

    @Override
    public void setProperty2Name(String name) {
        mSkuProperty2NameTv.setText(name);
    }

    @Override
    public void setProperty2Tags(List<String> tags, List<String> checked) {
        mSkuProperty2TagGroup.setSelectTags(checked);
        mSkuProperty2TagGroup.setTags(tags);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_sku_edit;
    }

    @Override
    public void addProperty1Tag(String tag) {
        mSkuProperty1TagGroup.addTag(tag);
    }

    @Override
    public void addProperty2Tag(String tag) {
        mSkuProperty2TagGroup.addTag(tag);
    }

    @Override
    public void removeProperty1Tag(String tag) {
        mSkuProperty1TagGroup.removeTag(tag);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void removeProperty2Tag(String tag) {
        mSkuProperty2TagGroup.removeTag(tag);
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void showEditProperty1NameDialog(String value) {
        showInputDialog(R.string.sku_update_property_name, R.string.save, value, R.string.sku_edit_sku_title_hint, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                presenter.setFirstPropertyName(input.toString());
            }
        });
    }

    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    public void loadData() {
        // Reached through the lazy-load base class; it asks the presenter to load the template.
        presenter.loadTemplate();
    }

    @Override
    public void showEditProperty2NameDialog(String value) {
        showInputDialog(R.string.sku_update_property_name, R.string.save, value, R.string.sku_edit_sku_title_hint, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                presenter.setSecondPropertyName(input.toString());
            }
        });
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void showAddProperty2ValueDialog() {
        showInputDialog(R.string.sku_property_add_value, R.string.add, "", R.string.sku_edit_sku_title_hint, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                presenter.addSecondValue(input.toString());
            }
        });
    }

    @Override
    public void showErrorMessage(String errorMsgString) {
        showToastMessage(errorMsgString);
    }

    /**
     * 编辑sku信息
     */
    public ProductSkuTemplate buildTemplate() {
        // Returns null when no presenter is attached. Otherwise only the selected values of each
        // group are passed on, not every tag shown.
        ProductSkuTemplate template = null;
        if (presenter != null) {
            List<String> property1 = mSkuProperty1TagGroup.getSelectTagContentList();
            List<String> property2 = mSkuProperty2TagGroup.getSelectTagContentList();
            template = presenter.buildTemplate(property1, property2);

        }
        return template;
    }

    @Override
    public void confirmDeleteProperty1Value(final String value) {
        // The value is inserted into the confirm message through the format string resource.
        String confirm = String.format(context.getResources().getString(R.string.sku_property_value_delete_confirm_format), value);
        DialogUtils.showTextButtons(context, confirm, R.string.pf_confirm, R.string.pf_cancel, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Only the positive button removes the value; any other button just dismisses the
                // dialog.
                if (which == DialogAction.POSITIVE) {
                    presenter.removeFirstValue(value);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void confirmDeleteProperty2Value(final String value) {

        String confirm = String.format(context.getResources().getString(R.string.sku_property_value_delete_confirm_format), value);
        DialogUtils.showTextButtons(context, confirm, R.string.pf_confirm, R.string.pf_cancel, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    presenter.removeSecondValue(value);
                } else {
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made by newInstance; the template is read back as a Parcelable.
        final Bundle bundle = getArguments();
        ProductSkuTemplate template = (ProductSkuTemplate) bundle.getParcelable("sku_template");
        // the presenter attaches itself to this view
        new SkuPropertyEditPresenter(this, template);

    }

    /**
     * Opens the presenter's editor for the first property's name.
     */
    @OnClick(2131690180)
    void onSkuProperty1NameEditBtnClick() {
        presenter.openFirstPropertyEditor();
    }

    /**
     * Opens the presenter's editor for the second property's name.
     */
    @OnClick(2131690183)
    void onSkuProperty2NameEditBtnClick() {
        presenter.openSecondPropertyEditor();
    }

    @Override
    public void setPresenter(Object presenter) {
        // A presenter of any other type fails the cast with a ClassCastException.
        attachPresenter((SkuTemplateContract.Presenter) presenter);
    }
}
