/*
 * Presents a visit summary followed by a paged ranking of visited pages for one sourceId. loadData
 * shows the list loading state, fetches the visit detail, shows it, and then chains loadNextPage
 * to append a page. refresh repeats the summary fetch but chains reloadFirstPage, which restarts
 * at page 1 and replaces the list. pageNumber and items are shared across these calls, and items
 * is the list handed once to the view through start, so every load changes that same list in
 * place.
 */
package com.dornevik.pifa.business.statistics.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.statistics.api.StatisticsApi;
import com.dornevik.pifa.business.statistics.api.response.PageVisitRankingResponse;
import com.dornevik.pifa.business.statistics.api.response.VisitDetailResponse;
import com.dornevik.pifa.business.statistics.contract.TrafficContract;
import com.dornevik.pifa.business.statistics.entity.ShopGrowthStats;
import com.dornevik.pifa.business.statistics.entity.TrafficResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.DialogSubscriber;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class RecordListPresenter implements TrafficContract.TrafficPresenter {

    @NonNull
    private final TrafficContract.TrafficView view;

    @NonNull
    private final StatisticsApi service = ServiceFactory.create(StatisticsApi.class);
    /**
     * Next page to fetch. It starts at 1 and only goes up when a response says hasNext.
     */
    private int pageNumber;
    private String sourceId;
    /**
     * Shared with the view through start. Loads append to it or clear and refill it, but never
     * replace it.
     */
    private List<TrafficResponse.TrafficPage> items;

    public RecordListPresenter(TrafficContract.TrafficView presenter, String sourceId) {
        view = Preconditions.requireNonNull(presenter);
        view.setPresenter(this);
        items = new ArrayList<>();
        this.sourceId = sourceId;
        pageNumber = 1;
    }

    @Override
    public void start() {
        // Passes the list, which is empty before the first page arrives, and the sourceId.
        view.showVisitList(items, sourceId);
    }

    @Override
    public void onPageClick(TrafficResponse.TrafficPage item) {
        // Opening a page needs no request, only the row's url.
        view.openWebPage(item.url);
    }

    @Override
    public void loadNextPage() {
        // Requests 20 rows for the current pageNumber. A hasNext response moves pageNumber on, so
        // page 1 is followed by page 2.
        service.getPageVisitRanking(sourceId, pageNumber, 20)
                .compose(new ResponseHandleTransformer<PageVisitRankingResponse>())
                .map(new Func1<PageVisitRankingResponse, TrafficResponse>() {
                    @Override
                    public TrafficResponse call(PageVisitRankingResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new LoadingSubscriber<TrafficResponse>(view) {
                    @Override
                    public void onNext(TrafficResponse trafficResponse) {
                        // Appends to whatever earlier pages already put in the list.
                        items.addAll(trafficResponse.pages);
                        view.setListHasMore(trafficResponse.hasNext);
                        if(trafficResponse.hasNext){
                            pageNumber++;
                        }
                        // The view is told the list changed after the items and the has-more flag
                        // are both updated.
                        view.onListLoaded();
                    }

                });
    }

    @Override
    public void loadData() {
        // Uses the list-loading state rather than a full-screen loading state. Failure is handled
        // by DialogSubscriber alone.
        view.showListLoading();
        service.getVisitDetail(sourceId)
                .compose(new ResponseHandleTransformer<VisitDetailResponse>())
                .map(new Func1<VisitDetailResponse, ShopGrowthStats>() {
                    @Override
                    public ShopGrowthStats call(VisitDetailResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new DialogSubscriber<ShopGrowthStats>(view) {
                    @Override
                    public void onNext(ShopGrowthStats orderCountStats) {
                        view.showOverview(orderCountStats, sourceId);
                        // The first page is fetched only after the overview succeeds.
                        loadNextPage();
                    }
                });
    }

    @Override
    public void refresh() {
        // Refresh path with no loading state. The summary is fetched again before the list is
        // reset.
        service.getVisitDetail(sourceId)
                .compose(new ResponseHandleTransformer<VisitDetailResponse>())
                .map(new Func1<VisitDetailResponse, ShopGrowthStats>() {
                    @Override
                    public ShopGrowthStats call(VisitDetailResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new DialogSubscriber<ShopGrowthStats>(view) {
                    @Override
                    public void onNext(ShopGrowthStats orderCountStats) {
                        view.showOverview(orderCountStats, sourceId);
                        reloadFirstPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed summary stops the refresh indicator here, because
                        // reloadFirstPage never runs to do it.
                        view.setListRefreshStatus(false);
                    }

                });
    }

    public void reloadFirstPage() {
        // Resets to page 1 before the request. The list is cleared only when the new page arrives,
        // and onCompleted or onError then clears the refresh status.
        pageNumber = 1;
        service.getPageVisitRanking(sourceId, pageNumber, 20)
                .compose(new ResponseHandleTransformer<PageVisitRankingResponse>())
                .map(new Func1<PageVisitRankingResponse, TrafficResponse>() {
                    @Override
                    public TrafficResponse call(PageVisitRankingResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new LoadingSubscriber<TrafficResponse>(view) {
                    @Override
                    public void onNext(TrafficResponse trafficResponse) {
                        // Clearing inside onNext keeps the old rows visible until replacement data
                        // exists.
                        items.clear();
                        items.addAll(trafficResponse.pages);
                        view.setListHasMore(trafficResponse.hasNext);
                        if(trafficResponse.hasNext){
                            pageNumber++;
                        }
                        view.onListLoaded();
                    }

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

                });
    }

    /**
     * Both lifecycle hooks are empty. Loading starts only from loadData or refresh.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
