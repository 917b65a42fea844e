/*
 * Drives a paged list of customer applications. loadPage fetches one page of 20 using the shared
 * page counter and merges the rows into a single list that the view renders. refresh, loadNextPage
 * and loadPageWithProgress all end in loadPage. openApply and askDeleteApply read rows by position
 * from that same list. agreeApply and deleteApply each send one request and report the result only
 * through the view.
 */
package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.response.ApplyListResponse;
import com.dornevik.pifa.business.customer.contract.CustomerApplyContract;
import com.dornevik.pifa.business.customer.entity.CustomerApplyEntity;
import com.dornevik.pifa.business.customer.entity.CustomerApplyListEntity;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.StringResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class ApplyListPresenter implements CustomerApplyContract.CustomerApplyPresenter {

    private CustomerApplyContract.CustomerApplyView view;
    private CustomerApi api;

    /**
     * 分页参数
     */
    private int page;
    /**
     * Never reassigned; it is cleared and appended in place, so the list object given to
     * setApplies stays the same one.
     */
    private List<CustomerApplyEntity> entities;
    /**
     * Reused for every request: page_size stays at 20, and loadPage overwrites page before each
     * call.
     */
    private Map<String, String> params;

    /**
     * The presenter registers with the view before any request is made, and paging starts at page
     * 1.
     */
    public ApplyListPresenter(CustomerApplyContract.CustomerApplyView view) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        api = ServiceFactory.create(CustomerApi.class);
        entities = new ArrayList<>();
        page = 1;
        params = new HashMap<>();
        params.put("page_size", "20");
    }

    private void loadPage() {

        // The counter is sent as text, so page 3 becomes "3".
        params.put("page", "" + page);

        api.findApplies(params)
                .compose(new ResponseHandleTransformer<ApplyListResponse>())
                .map(new Func1<ApplyListResponse, CustomerApplyListEntity>() {
                    @Override
                    public CustomerApplyListEntity call(ApplyListResponse response) {
                        return response.data;
                    }
                })
                .subscribe(new LoadingSubscriber<CustomerApplyListEntity>(view) {
                    // The refresh indicator is cleared here and in onError, so it stops whether
                    // the request ends normally or fails.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setListRefreshStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setListRefreshStatus(false);
                    }

                    // This is not an override; onNext forwards each unwrapped page here. A first
                    // page with no rows shows the empty view. Any other result is merged into
                    // entities.
                    public void onSuccess(CustomerApplyListEntity applyListEntity) {

                        // getApplies is expected to return a list, because isEmpty is called on it
                        // directly.
                        List<CustomerApplyEntity> list = applyListEntity.getApplies();

                        // 如果请求第一页没有数据,则显示空 View
                        if (list.isEmpty() && page == 1) {

                            // Stale rows from an earlier load are dropped so that the empty view
                            // is not shown next to old data.
                            entities.clear();
                            view.setShowListEmptyView(true);
                            view.notifyDataChanged();

                        } else {

                            // Clearing happens whenever page 1 comes back, so a refresh
                            // replaces old rows while later pages append. Example: after pages 1
                            // and 2 (40 rows), a refresh leaves the 20 rows of page 1.
                            if (page == 1 && !entities.isEmpty()) {

                                entities.clear();
                            }

                            view.setShowListEmptyView(false);

                            // 添加实体
                            entities.addAll(list);

                            // 远程加载更多
                            boolean hasNext = applyListEntity.isHasNext();
                            // The view learns whether more pages exist before page moves on.
                            view.setListHasMore(hasNext);
                            if (hasNext) {

                                // page advances only when the server reports more rows. Example:
                                // page 2 returns hasNext false, so page stays 2 and the view is
                                // told there is nothing more to load.
                                page++;
                            }
                            view.notifyDataChanged();
                        }

                    }

                    @Override
                    public void onNext(CustomerApplyListEntity applyListEntity) {
                        onSuccess(applyListEntity);
                    }
                });
    }

    @Override
    public void bindApplies() {

        // The view gets the live list, so later clears and appends show up after notifyDataChanged
        // without calling setApplies again.
        view.setApplies(entities);
    }

    @Override
    public void openApply(int position) {

        // position must index into entities, or get throws. The null check only covers a null
        // element in the list.
        CustomerApplyEntity entity = entities.get(position);
        if (entity != null) {

            if (entity.isAlreadyAgree()) {

                CustomerEntity entity1 = new CustomerEntity();
                // Only the buyer id is filled in, converted from int to text; for example, 42
                // becomes "42".
                entity1.setBuyerId(Integer.toString(entity.getBuyerId()));
                view.openCustomerProfile(entity1);

            } else {

                view.showAgreeFirstTip();
            }
        }
    }

    @Override
    public void agreeApply(final CustomerApplyEntity entity) {

        // Progress is shown before the request, and LoadingSubscriber receives the view so it can
        // handle the loading state.
        view.showProgress();

        api.dealApply(entity.getApplyId(), "1")
                .compose(new ResponseHandleTransformer<StringResponse>())
                .map(new Func1<StringResponse, String>() {
                    @Override
                    public String call(StringResponse response) {
                        return response.message;
                    }
                })
                .subscribe(new LoadingSubscriber<String>(view) {
                    public void onSuccess(String s) {

                        // Marked agreed only after the server call succeeds, so openApply then
                        // routes this entity to openCustomerProfile instead of showAgreeFirstTip.
                        entity.setIsAgree();
                        // 同意操作
                        view.addApply(entity);
                    }

                    @Override
                    public void onNext(String s) {
                        onSuccess(s);
                    }
                });
    }

    @Override
    public void loadPageWithProgress() {

        // Loads the current page without resetting it; refresh resets to page 1 first, and
        // loadNextPage continues from where paging stands.
        view.showProgress();

        loadPage();
    }

    @Override
    public void askDeleteApply(int position) {

        // Uses the same position rule as openApply. Nothing is deleted here; the view is only
        // asked to confirm.
        CustomerApplyEntity entity = entities.get(position);
        if (entity != null) {

            view.confirmDeleteApply(entity);
        }
    }

    @Override
    public void deleteApply(final CustomerApplyEntity entity) {

        view.showProgress();

        api.deleteApply(entity.getApplyId())
                .compose(new ResponseHandleTransformer<StringResponse>())
                .map(new Func1<StringResponse, String>() {
                    @Override
                    public String call(StringResponse response) {
                        return response.message;
                    }
                })
                .subscribe(new LoadingSubscriber<String>(view) {
                    public void onSuccess(String s) {

                        // The presenter's own entities list is not changed here; removing the row
                        // is left to the view's removeApply.
                        view.removeApply(entity);
                    }

                    @Override
                    public void onNext(String s) {
                        onSuccess(s);
                    }
                });
    }

    @Override
    public void refresh() {

        // 重置分页信息
        page = 1;
        // entities is not cleared here. The clear happens in onSuccess once page 1 returns.
        loadPage();
    }

    @Override
    public void loadNextPage() {

        // 加载下一页
        loadPage();
    }

    /**
     * Empty lifecycle hooks: this presenter holds no subscription that would need releasing.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
