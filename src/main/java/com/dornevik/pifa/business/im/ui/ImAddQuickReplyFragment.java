/*
 * Screen for typing a new quick reply. It shows a toolbar with a save action and an edit box that
 * takes focus and opens the keyboard. It hands the typed text to the presenter and reports the
 * saved entity back to the page that opened it. The presenter decides the outcome by calling back
 * showEmptyError, showErrorMessage, showError or onSaveSuccess. onSaveSuccess returns the entity
 * under the key "edit_reply", the key ImQuickReplyFragment reads in its onActivityResult.
 */
package com.dornevik.pifa.business.im.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.im.contract.AddQuickReplyContract;
import com.dornevik.pifa.business.im.presenter.AddQuickReplyPresenterImpl;
import com.dornevik.pifa.business.im.entity.QuickReplyEntity;
import com.dornevik.pifa.medium.base.fragmentation.BaseSupportFragment;

public class ImAddQuickReplyFragment extends BaseSupportFragment implements AddQuickReplyContract.AddQuickReplyView {

  @BindView(R.id.quick_reply_edit) EditText mReplyEdit;
  @BindView(R.id.toolbar) Toolbar mToolbar;

  /**
   * Set only through setPresenter. onLoadData, onRetry and submitReply dereference it, so it must
   * be assigned before any of them runs.
   */
  private AddQuickReplyContract.AddQuickReplyPresenter presenter;

  public static ImAddQuickReplyFragment newInstance(){
    return new ImAddQuickReplyFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.frag_add_quick_reply;
  }

  @Override
  protected void onLoadData() {
    presenter.loadData();
  }

  @Override
  protected void onRetry() {
    presenter.retry();
  }

  @Override
  protected void onViewCreated(View view, Bundle savedInstanceState) {
    mToolbar.setTitle(R.string.im_quick_reply_add);
    mToolbar.inflateMenu(R.menu.save);
    mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      @Instrumented
      public boolean onMenuItemClick(MenuItem item) {
        VdsAgent.onMenuItemClick(this, item);
        switch (item.getItemId()) {
          case R.id.action_save:
            submitReply();
            break;
          default:
            break;
        }
        // The tracking call and the return value are both false, whether or not the save item was
        // handled.
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
      }
    });
    setupToolbar(mToolbar);
    // Focus is made possible in touch mode before it is requested, so the keyboard opens on the
    // edit box at once.
    mReplyEdit.setFocusable(true);
    mReplyEdit.setFocusableInTouchMode(true);
    mReplyEdit.requestFocus();
    showKeyboard(mReplyEdit);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The instance is not stored here; the presenter field is filled only when setPresenter is
    // called with it.
    new AddQuickReplyPresenterImpl(this);
  }

  @Override
  public void showError(String msg) {
    showErrorToast(msg);
  }

  @Override
  public void onHideLoading() {
    hideLoading();
  }

  @Override
  public void onEmptyAction() {
    showEmptyView();
  }

  @Override
  public void setPresenter(Object presenter) {
    setTypedPresenter((AddQuickReplyContract.AddQuickReplyPresenter) presenter);
  }

  public void setTypedPresenter(AddQuickReplyContract.AddQuickReplyPresenter presenter) {
    this.presenter = presenter;
  }

  private void submitReply() {
    // Sends the raw text, untrimmed and possibly empty. Rejecting empty input is left to the
    // presenter, which answers with showEmptyError.
    String content = mReplyEdit.getEditableText().toString();
    presenter.saveReply(content);
  }

  @Override
  public void showEmptyError() {
    showToast(R.string.im_quick_reply_add_empty);
  }

  @Override
  public void showErrorMessage(int errorRes) {
    showToast(errorRes);
  }

  @Override
  public void onSaveSuccess(QuickReplyEntity item) {
    dismissSavingDialog();
    Bundle bundle = new Bundle();
    bundle.putParcelable("edit_reply", item);
    // RESULT_OK and the bundle are set before the page closes, so the caller receives them in
    // onActivityResult.
    setResult(Activity.RESULT_OK, bundle);
    finishPage();
  }
}
