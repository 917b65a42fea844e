/*
 * Lists saved quick replies and lets the user pick, add or delete one, while the presenter owns
 * the data and calls back into this view. A tap passes the row position to the presenter, which
 * answers with onQuickReplySelected. The fragment then returns the reply's content to its activity
 * under "quick_reply" and closes. A long press asks for confirmation before the presenter deletes
 * that position. The add button opens ImAddQuickReplyFragment for a result, and an entity coming
 * back under "edit_reply" is handed to the presenter's addReply.
 */
package com.dornevik.pifa.business.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.im.adapter.QuickReplyAdapter;
import com.dornevik.pifa.business.im.contract.QuickReplyContract;
import com.dornevik.pifa.business.im.presenter.QuickReplyPresenterImpl;
import com.dornevik.pifa.business.im.entity.QuickReplyEntity;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.dornevik.pifa.medium.view.decoration.ListDividerDecoration;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.titan.internal.RecyclerViewListeners;

import java.util.List;

public class ImQuickReplyFragment extends BaseRecyclerFragment<QuickReplyEntity> implements QuickReplyContract.QuickReplyView {
  /**
   * Request code for the add screen. The same value is sent in onAddQuickReply and compared in
   * onActivityResult, so results for other codes are ignored.
   */
  private int requestCode = 1;
  /**
   * Assigned only through setPresenter; onCreate builds the presenter with this view but does not
   * keep it.
   */
  private QuickReplyContract.QuickReplyPresenter presenter;

  public static ImQuickReplyFragment newInstance() {
    return new ImQuickReplyFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.frag_quick_reply;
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
  protected void onInitData(@Nullable Bundle savedInstanceState) {

  }

  @Override
  protected void onViewCreated(View view, Bundle savedInstanceState) {
    setRefreshEnabled(true);
    // Replies are requested once the view exists; the list appears when the presenter calls
    // showReplies.
    presenter.loadReplies();
    setOnItemClickListener(new RecyclerViewListeners.OnItemClickListener() {
      @Override
      public void onItemClick(RecyclerView recyclerView, View itemView, int position, long id) {
        presenter.onItemClick(position);
      }
    });
    setOnItemLongClickListener(new RecyclerViewListeners.OnItemLongClickListener() {
      @Override public boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position, long id) {
        confirmDelete(position);
        // Returning false leaves the long press unconsumed even though the dialog is shown.
        return false;
      }
    });
    // Turns off the list's empty view. setShowListEmptyView does nothing, so the presenter cannot
    // turn it back on through that call.
    setShowEmptyView(false);
    addItemDecoration(new ListDividerDecoration(activity, LinearLayoutManager.VERTICAL));
  }

  @Override
  protected void setupToolbar(Toolbar toolbar) {
    super.setupToolbar(toolbar);
    toolbar.setTitle(R.string.im_quick_reply);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new QuickReplyPresenterImpl(this);
  }

  @Override public void showError(String msg) {
    showErrorToast(msg);
  }

  @Override public void showErrorMessage(int errorRes) {
    showToast(errorRes);
  }

  @Override public void onHideLoading() {
    hideLoading();
  }

  @Override public void onEmptyAction() {
    showEmptyView();
  }

  @Override public void setPresenter(Object presenter) {
    setTypedPresenter((QuickReplyContract.QuickReplyPresenter) presenter);
  }

  public void setTypedPresenter(QuickReplyContract.QuickReplyPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onQuickReplySelected(QuickReplyEntity item) {
    Intent intent = new Intent();
    intent.putExtra("quick_reply", item.content);
    // The result is set on the hosting activity, so the reply's content reaches whatever started
    // that activity for a result.
    activity.setResult(Activity.RESULT_OK, intent);
    finishPage();
  }

  @Override
  public void showReplies(List<QuickReplyEntity> replies) {
    // Each call builds a new adapter over the given list, replacing any previous one.
    setAdapter(new QuickReplyAdapter(activity, replies));
  }

  @Override
  public void setShowListEmptyView(boolean show) {

  }

  @Override
  public void setListHasMore(boolean hasMore) {
    // The hasMore value is not used; loading more is disabled on every call.
    setLoadMoreEnabled(false);
  }

  @Override
  public void setListRefreshStatus(boolean refreshing) {
    setRefreshing(refreshing);
  }

  @Override
  public void onRefresh() {

  }

  @Override
  public void refreshList() {
    reloadList();
  }

  private void confirmDelete(final int position) {
    YZDialog.confirmBuilder(activity)
      .setMessage(R.string.im_quick_reply_delete_tip)
      .setOnPositiveClickListener(new YZDialog.OnPositiveClickListener() {
        @Override
        public void onPositiveClick() {
          // The position from the long press is passed unchanged when the user confirms; only the
          // positive button triggers a delete.
          presenter.deleteReply(position);
        }
      })
      .show();
  }

  @Override public void showDeleteError() {
    YZDialog.alertBuilder(activity).setMessage(R.string.im_quick_reply_delete_error).show();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Bundle data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a RESULT_OK for this request code adds a reply; a cancelled add screen leaves the list
    // unchanged.
    if (this.requestCode == requestCode && resultCode == Activity.RESULT_OK) {
      // Reads the entity under the same key that ImAddQuickReplyFragment.onSaveSuccess writes.
      QuickReplyEntity newReply = data.getParcelable("edit_reply");
      presenter.addReply(newReply);
    }
  }

  @OnClick(R.id.im_quick_reply_add)
  void onAddQuickReply() {
    // Opens the add screen in the same fragment stack; its result arrives in onActivityResult
    // above.
    startFragmentForResult(ImAddQuickReplyFragment.newInstance(), requestCode);
  }
}
