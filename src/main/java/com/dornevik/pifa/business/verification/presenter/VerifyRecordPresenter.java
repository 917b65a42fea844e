/*
 * Loads verify records page by page into one list of date groups that the view's adapter shows.
 * start hands that list to the view once; reload, loadNextPage and loadMore then change it in
 * place and ask the view to redraw. Every request sends the shared params map, which holds a
 * page_size of 10 and the page number from pageIndex. loadPage merges a date group that is split
 * across pages before it appends the rest.
 */
package com.dornevik.pifa.business.verification.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.verification.contract.VerifyRecordContract;
import com.dornevik.pifa.business.verification.data.CouponApi;
import com.dornevik.pifa.business.verification.response.VerifyRecordResponse;
import com.dornevik.pifa.business.verification.entity.CouponEntity;
import com.dornevik.pifa.business.verification.entity.VerifyRecordGroup;
import com.dornevik.pifa.business.verification.entity.VerifyRecordPage;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class VerifyRecordPresenter implements VerifyRecordContract.RecordPresenter {

    @NonNull private final CouponApi api;

    @NonNull private final VerifyRecordContract.RecordView view;

    /**
     * Groups loaded so far; created once, and afterwards only cleared or appended to.
     */
    private List<VerifyRecordGroup> records;

    /**
     * Page the next request asks for; starts at 1.
     */
    private int pageIndex = 0x1;

    /**
     * True until a request completes; while it is true, loadPage shows the full loading view.
     */
    private boolean firstLoad = true;

    private boolean hasNextPage = true;

    private Map<String, String> params = null;

    public VerifyRecordPresenter(VerifyRecordContract.RecordView view) {
        this.api = ServiceFactory.create(CouponApi.class);
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
        this.records = new ArrayList<>();
        params = new HashMap<>();
        params.put("page_size" , "10");
    }

    @Override public void subscribeEvents() {

    }

    @Override public void unsubscribe() {

    }

    private void loadPage(Map<String, String> queries) {
        if (firstLoad) {
            view.showLoadingView();
        }

        api.findVerifyRecords(queries)
            .compose(new ResponseHandleTransformer<VerifyRecordResponse>())
            .map(new Func1<VerifyRecordResponse, VerifyRecordPage>() {
                @Override
                public VerifyRecordPage call(VerifyRecordResponse verifyRecordResponse) {
                    return verifyRecordResponse.response;
                }
            })
            .subscribe(new LoadingSubscriber<VerifyRecordPage>(view) {
                @Override public void onNext(VerifyRecordPage verifyRecordPage) {
                    final List<VerifyRecordGroup> groups = verifyRecordPage.groups;
                    // An empty page after earlier pages leaves the list shown. An empty first page
                    // shows the empty view and leaves pageIndex and hasNextPage as they were.
                    if (groups.isEmpty() && records.isEmpty()) {
                        view.setShowListEmptyView(true);
                    } else {
                        // a date group split across pages is merged into the last loaded group
                        if (!records.isEmpty() && !groups.isEmpty()) {
                            // Example: records end with a group dated D holding 3 coupons, and
                            // this page starts with D holding 2. The last group grows to 5 and the
                            // page's first group is dropped, so D appears only once.
                            final int index = records.size() - 0x1;
                            VerifyRecordGroup lastGroup = records.get(index);
                            VerifyRecordGroup firstGroup = groups.get(0x0);
                            if (lastGroup.date.equals(firstGroup.date)) {
                                lastGroup.list.addAll(firstGroup.list);
                                groups.remove(0x0);
                            }
                        }
                        view.setShowListEmptyView(false);
                        records.addAll(groups);
                        final boolean hasNext = verifyRecordPage.hasNext;
                        hasNextPage = hasNext;
                        view.setListHasMore(hasNext);
                        // pageIndex advances only when the server reports another page. It then
                        // names the page the next loadNextPage or loadMore requests.
                        if (hasNext) {
                            pageIndex++;
                        }
                        view.finishRefresh();
                    }
                }


                // firstLoad changes only here, so after a failed first request the next try shows
                // the loading view again.
                @Override public void onCompleted() {
                    super.onCompleted();
                    firstLoad = false;
                    view.setListRefreshStatus(false);
                }

                // After an error, records, pageIndex and hasNextPage are unchanged, so the next
                // load asks for the same page.
                @Override public void onError(Throwable e) {
                    super.onError(e);
                    view.setListRefreshStatus(false);
                }
            });
    }

    @Override public void start() {
        view.showRecords(records);
    }

    @Override public void openCoupon(CouponEntity coupon) {
        view.showCouponDetail(coupon);
    }

    @Override public void reload() {
        // Resetting hasNextPage matters: after the last page it is false and would otherwise stop
        // loadNextPage.
        pageIndex = 0x1;
        hasNextPage = true;
        params.put("page" , "" + pageIndex);
        records.clear();
        loadPage(params);
    }

    /**
     * Requests the current pageIndex without clearing records, so results are appended. Once the
     * last page has loaded there is nothing further to request.
     */
    @Override public void loadNextPage() {
        // The refresh indicator is still stopped and the list redrawn, so the indicator does not
        // stay on after a pull past the last page.
        if (!hasNextPage) {
            view.finishRefresh();
            view.setListRefreshStatus(false);
            return;
        }
        params.put("page" , "" + pageIndex);
        loadPage(params);
    }

    @Override public void loadMore() {
        params.put("page" , "" + pageIndex);
        loadPage(params);
    }

}
