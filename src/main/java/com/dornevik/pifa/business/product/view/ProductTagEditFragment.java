/*
 * Lets the user edit a product's tags in three groups: the chosen tags, frequently used tags and
 * suggested tags. onCreate reads cid and the initially chosen tags from the arguments and builds a
 * ProductTagEditPresenter with them. The presenter field itself is filled only by setPresenter or
 * bindPresenter. Taps on tags and the toolbar's save item go to the presenter. The presenter
 * answers through the View2 methods here to add, remove or show tags, open dialogs and toasts, and
 * finally return the list through finishWithResult. The presenter is subscribed in initData and
 * unsubscribed in onViewDestroyed.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductAttributeContract;
import com.dornevik.pifa.business.product.presenter.ProductTagEditPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品标签编辑
 */
public class ProductTagEditFragment extends DialogSupportFragment implements ProductAttributeContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.product_tags_edit_selected_tags_group)
    SelectTagGroup mSelectedTagsGroup;
    @BindView(R.id.product_tags_edit_usually_ues_tags_group)
    SelectTagGroup mUsuallyUesTagsGroup;
    @BindView(R.id.product_tags_edit_suggest_tags_group)
    SelectTagGroup mSuggestTagsGroup;
    @BindView(R.id.product_tags_edit_usually_ues_tags_title)
    TextView       mUsuallyUesTagsTitle;
    @BindView(R.id.product_tags_edit_usually_ues_tags_line)
    View           mUsuallyUesTagsLine;
    @BindView(R.id.product_tags_edit_suggest_tags_title)
    TextView       mSuggestTagsTitle;
    @BindView(R.id.product_tags_edit_suggest_tags_line)
    View           mSuggestTagsLine;

    /**
     * Set only through setPresenter or bindPresenter. Every listener and lifecycle hook below
     * dereferences it, so it must be bound before onViewReady, initData or any tag tap runs.
     */
    private ProductAttributeContract.Presenter presenter;

    /*商品标签管理*/
    public static ProductTagEditFragment newInstance(long cid, ArrayList<String> selectTagsId) {
        // The keys "cid" and "select_tags" must match the ones onCreate reads back. A null
        // selectTagsId is stored as is and comes back as null.
        Bundle args = new Bundle();
        args.putLong("cid", cid);
        args.putStringArrayList("select_tags", selectTagsId);
        ProductTagEditFragment fragment = new ProductTagEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 输入框的dialog
     */
    private void showInputDialog(@StringRes int title,
                                 @StringRes int positive,
                                 @StringRes int content,
                                 MaterialDialog.InputCallback callback) {
        // The input must be 1 to 16 characters and may not be empty. It starts with an empty
        // prefill and uses the content string as its hint. The callback receives the text when the
        // positive button is pressed.
        new MaterialDialog.Builder(mContext)
                .title(title)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(1, 16)
                .positiveText(positive)
                .negativeText(R.string.cancel)
                .input(mContext.getResources().getString(content), "", false, callback)
                .show();
    }


    @Override
    public void setUsuallyUsedTagsListener() {
        // Hands the tapped frequently used tag to presenter.addTag. This group does not change the
        // selected group itself.
        mUsuallyUesTagsGroup.setOnTagClickListener(new SelectTagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                presenter.addTag(tag);
            }
        });
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.product_tag);
        // Reuses the shared common_menu and retitles its common_menu item to Save.
        mToolbar.inflateMenu(R.menu.common_menu);
        mToolbar.getMenu().findItem(R.id.common_menu).setTitle(R.string.save);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handled = false;
                // Only the common_menu item counts as handled. Any other item returns false and is
                // left to other handlers.
                if (item.getItemId() == R.id.common_menu) {
                    handled = true;
                    presenter.submitTags();
                }
                return handled;
            }
        });
        setupToolbar(mToolbar);
        // Both requests run once the views are bound, because the presenter's answers, such as
        // showSelectedTags and showSuggestTags, write straight into the bound groups.
        presenter.showTags();
        presenter.loadSuggestTags();
    }


    public void bindPresenter(ProductAttributeContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void addSelectedTag(String tag) {
        //添加选择的一些标签
        mSelectedTagsGroup.addTag(tag);
    }

    @Override
    public void finishWithResult(ArrayList<String> tags) {
        //结束的时候传递的标签列表
        Bundle bundle = new Bundle();
        // The caller reads the final list under "selected_tags", together with RESULT_OK.
        bundle.putStringArrayList("selected_tags", tags);
        setResult(Activity.RESULT_OK, bundle);
        finish();
    }

    @Override
    public void showSelectedTags(List<String> tags) {
        //显示选择的一些标签
        mSelectedTagsGroup.setSelectTags(tags);
        // The same list becomes both the selection and the content, so every tag shown in this
        // group starts out selected.
        mSelectedTagsGroup.setTags(tags);
    }

    @Override
    public void setSuggestTagsListener() {
        //设置推荐标签的点击监听
        mSuggestTagsGroup.setOnTagClickListener(new SelectTagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                presenter.addTag(tag);
            }
        });
    }

    @Override
    public void setupSelectedTagsGroup(int maxTagCount) {
        //设置选中的标签的一些相关的动作
        mSelectedTagsGroup.setMaxTagCount(maxTagCount);
        mSelectedTagsGroup.setSelectEnable(false);
        // The add button does not add a tag directly. It reports to the presenter through
        // onAddTagClick.
        mSelectedTagsGroup.setOnAddBtnTagClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAddTagClick();
            }
        });
        // Inside the selected group, a plain tap asks the presenter to remove the tag at once. A
        // long press goes through confirmRemoveTag instead.
        mSelectedTagsGroup.setOnTagClickListener(new SelectTagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                presenter.removeTag(tag);
            }
        });
        mSelectedTagsGroup.setTagLongClickListener(new SelectTagGroup.OnTagLongClickListener() {
            @Override
            public void onTagLongClick(String tag) {
                presenter.confirmRemoveTag(tag);
            }
        });
    }

    @Override
    public void removeSelectedTag(String tag) {
        //移除选择的某些标签
        mSelectedTagsGroup.removeTag(tag);
    }

    /**
     * Null and empty lists are treated alike. The group, its line view and its title are all
     * hidden, so no empty section is left on screen.
     */
    @Override
    public void showUsuallyUsedTags(List<String> tags) {
        //显示我们常用的一些标签
        if (tags == null || tags.isEmpty()) {
            mUsuallyUesTagsGroup.setVisibility(View.GONE);
            mUsuallyUesTagsLine.setVisibility(View.GONE);
            mUsuallyUesTagsTitle.setVisibility(View.GONE);
        } else {
            mUsuallyUesTagsGroup.setVisibility(View.VISIBLE);
            mUsuallyUesTagsLine.setVisibility(View.VISIBLE);
            mUsuallyUesTagsTitle.setVisibility(View.VISIBLE);
            mUsuallyUesTagsGroup.setTags(tags);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_tags_edit;
    }

    @Override
    public void showMaxTagCountError(int count) {
        // The format string receives the limit as its only argument. For example, a count of 10
        // fills its placeholder with 10.
        showToast(String.format(mContext.getResources().getString(R.string.product_tag_max_count_format), count));
    }

    @Override
    public void confirmDeleteTag(final String tag) {
        // The tag name is put into the confirmation text. The positive button removes the tag
        // through the presenter, and any other button only dismisses the dialog.
        String content = String.format(mContext.getResources().getString(R.string.product_tag_delete_confirm_format), tag);
        DialogUtils.showTextButtons(mContext, content, R.string.pf_confirm, R.string.pf_cancel, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                if (dialogAction == DialogAction.POSITIVE) {
                    presenter.removeTag(tag);
                } else {
                    materialDialog.dismiss();
                }
            }
        });
    }

    /**
     * Follows the same hide rule as the frequently used tags. Here the tags are set before the
     * section is made visible.
     */
    @Override
    public void showSuggestTags(List<String> tags) {
        //显示推荐标签
        if (tags == null || tags.isEmpty()) {
            mSuggestTagsTitle.setVisibility(View.GONE);
            mSuggestTagsLine.setVisibility(View.GONE);
            mSuggestTagsGroup.setVisibility(View.GONE);
        } else {
            mSuggestTagsGroup.setTags(tags);
            mSuggestTagsTitle.setVisibility(View.VISIBLE);
            mSuggestTagsLine.setVisibility(View.VISIBLE);
            mSuggestTagsGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // An object that is not a ProductAttributeContract.Presenter makes this cast throw
        // ClassCastException.
        bindPresenter((ProductAttributeContract.Presenter) presenter);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    protected void initData() {
        presenter.subscribe();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showAddTagDialog() {

        // Reuses the add-value title string. The entered text is passed to addTag unchanged,
        // without trimming.
        showInputDialog(R.string.sku_property_add_value, R.string.add,
                R.string.product_tag_please_input_tag_name,
                new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        presenter.addTag(input.toString());
                    }
                });

    }


    @Override
    protected void onViewDestroyed() {

        // Pairs with the subscribe call in initData.
        presenter.unsubscribe();
    }


    @Override
    public void showToast(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments must have been set, as newInstance does. Otherwise getArguments returns
        // null and this line throws. A missing "cid" reads as 0, and a missing "select_tags" reads
        // as null.
        long cid = bundle.getLong("cid");
        ArrayList<String> selectedTags = bundle.getStringArrayList("select_tags");
        new ProductTagEditPresenter(this, cid, selectedTags);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views right after the base class inflates the layout, so the @BindView fields
        // are set before later lifecycle steps use them.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        return contentView;
    }
}
