/*
 * Lets the user edit, save or delete the memo of one trade. onCreate passes the trade id and
 * current memo from the arguments to a MemoPresenter. onViewReady asks the presenter to load the
 * memo, and the presenter answers through showMemo, showDeleteButton and showMemoEmptyTip. The
 * save and delete buttons forward to submitMemo and deleteMemo. After a save the presenter calls
 * onMemoSaved, which closes the keyboard and leaves the screen. A back press first asks the
 * presenter whether the text differs from the stored memo.
 */
package com.dornevik.pifa.business.order.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.contract.TradeMemoContract;
import com.dornevik.pifa.business.order.presenter.MemoPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.DialogUtils;

/**
 * 交易备注Fragment
 */
public class TradeMemoFragment extends DialogSupportFragment implements TradeMemoContract.MemoView{
    /**
     * Filled only through setPresenter or attachPresenter, with no null check. onViewReady,
     * initData, onViewDestroyed and the click handlers all call it, so it must be set before the
     * view is ready.
     */
    private TradeMemoContract.MemoPresenter presenter;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.trade_comment_edit) EditText tradeCommentEdit;
    @BindView(R.id.trade_comment_delete) Button tradeCommentDelete;

    public static TradeMemoFragment newInstance(String tradeId, String memo) {
        TradeMemoFragment fragment = new TradeMemoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("trade_id", tradeId);
        bundle.putString("trade_memo", memo);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onMemoSaved() {
        hideSoftInput();
        // Hiding the keyboard first closes the keyboard opened for the edit field, so it does not
        // stay open over the previous screen.
        pop();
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
    protected int getLayoutId() {
        return R.layout.frag_trade_memo;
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
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.trades_comment);
        setupToolbar(mToolbar);
        presenter.loadMemo();
    }

    public void attachPresenter(TradeMemoContract.MemoPresenter memoPresenter) {
        presenter = memoPresenter;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Unchecked cast: anything that is not a TradeMemoContract.MemoPresenter throws
        // ClassCastException.
        attachPresenter((TradeMemoContract.MemoPresenter) presenter);
    }


    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        String tradeId = bundle.getString("trade_id");
        String memo = bundle.getString("trade_memo");
        // The new presenter is not kept here; it reaches the presenter field only through
        // setPresenter or attachPresenter.
        new MemoPresenter(this, tradeId, memo);
    }

//---------------------------------------------------------------------------------view handlers

    @OnClick(R.id.trade_comment_save_button)
    void onSaveMemo() {
        // Sends the text exactly as typed, which may be empty or whitespace.
        final String remark = tradeCommentEdit.getEditableText().toString();
        presenter.submitMemo(remark);
    }

    @OnClick(R.id.trade_comment_delete)
    void onDeleteMemo() {
        presenter.deleteMemo();
    }

//---------------------------------------------------------------------------------------interface

    @Override
    public void showMemo(String remark) {
        tradeCommentEdit.setText(remark);
    }

    @Override
    public void showDeleteButton() {
        tradeCommentDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMemoEmptyTip() {
        DialogUtils.showMessage(mContext, R.string.pf_trades_memo_empty_tip);
    }

    /**
     * When presenter.isMemoChanged returns true, a confirm dialog is shown and true is returned to
     * consume the back press. Only its positive button pops. Otherwise default back handling
     * applies.
     */
    @Override
    public boolean onBackPressedSupport() {
        final Editable edit = tradeCommentEdit.getEditableText();
        final String remark = edit.toString();
        // The current edit text is checked on each back press, so any change since the last load
        // or save counts as a change.
        if (presenter.isMemoChanged(remark)) {
            DialogUtils.newThemedBuilder(mContext)
                    .content(R.string.trades_comment_quit_edit_confirm)
                    .positiveText(R.string.trades_comment_quit_edit)
                    .negativeText(R.string.trades_comment_continue_edit).callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    TradeMemoFragment.this.pop();
                }
            }).show();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }
}
