/*
 * Presents an order summary followed by a paged goods sales ranking for one sourceId. loadData
 * fetches the order detail, shows it, then chains loadMore to append the next page. refresh does
 * the same but chains reloadFirstPage, which restarts from page 1 and replaces the list.
 * pageNumber and the items list are shared state across these calls, and the view receives the
 * items list once through start, so every load edits that same list in place. Clicking a goods row
 * fetches its details and opens the returned page.
 */
package com.dornevik.pifa.business.statistics.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.statistics.api.StatisticsApi;
import com.dornevik.pifa.business.statistics.api.response.GoodsItemResponse;
import com.dornevik.pifa.business.statistics.api.response.ItemSalesRankResponse;
import com.dornevik.pifa.business.statistics.api.response.OrderDetailResponse;
import com.dornevik.pifa.business.statistics.contract.GoodsContract;
import com.dornevik.pifa.business.statistics.entity.GoodsInfo;
import com.dornevik.pifa.business.statistics.entity.GoodsSalesResponse;
import com.dornevik.pifa.business.statistics.entity.OrderCountStats;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.DialogSubscriber;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class PagedListPresenter implements GoodsContract.GoodsPresenter {

    @NonNull
    private final GoodsContract.GoodsView view;

    @NonNull
    private final StatisticsApi service = ServiceFactory.create(StatisticsApi.class);
    /**
     * Next page to request. It starts at 1, is reset to 1 by reloadFirstPage, and moves forward
     * only when a response reports hasNext.
     */
    private int pageNumber;
    private String sourceId;
    /**
     * The list object given to the view in start. It is only appended to, or cleared and refilled,
     * and never replaced.
     */
    private List<GoodsSalesResponse.GoodsSales> items;

    public PagedListPresenter(GoodsContract.GoodsView goodsPresenter, String sourceId) {
        this.view = Preconditions.requireNonNull(goodsPresenter);
        this.view.setPresenter(this);
        this.sourceId = sourceId;
        items = new ArrayList<>();
        pageNumber = 1;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onViewDestroyed() {
    }

    @Override
    public void start() {
        // Passes the current list, which is empty before loadData, along with sourceId.
        view.showTrades(items, sourceId);
    }

    @Override
    public void onGoodsClick(final GoodsSalesResponse.GoodsSales item) {
        view.showLoading();
        // Looks up the clicked goods by goodsId and alias, then opens the goodsUrl from the
        // response.
        service.getGoodsItem(item.goodsId, item.alias)
                .compose(new ResponseHandleTransformer<GoodsItemResponse>())
                .map(new Func1<GoodsItemResponse, GoodsInfo>() {
                    @Override
                    public GoodsInfo call(GoodsItemResponse goodsItemResponse) {
                        return goodsItemResponse.response;
                    }
                })
                .subscribe(new LoadingSubscriber<GoodsInfo>(view) {
                    @Override
                    public void onNext(GoodsInfo goodsInfo) {
                        view.openWebPage(goodsInfo.goodsUrl);
                    }
                });
    }

    @Override
    public void loadData() {
        view.showLoading();
        service.getOrderDetail(sourceId)
                .compose(new ResponseHandleTransformer<OrderDetailResponse>())
                .map(new Func1<OrderDetailResponse, OrderCountStats>() {
                    @Override
                    public OrderCountStats call(OrderDetailResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new DialogSubscriber<OrderCountStats>(view) {
                    @Override
                    public void onNext(OrderCountStats orderCountStats) {
                        view.showSummary(orderCountStats, sourceId);
                        // The first page is requested only after the summary succeeds, so a failed
                        // summary leaves the list unloaded.
                        loadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the content state is still shown after the base error
                        // handling, so the screen does not stay in loading.
                        view.showContent();
                    }
                });
    }

    @Override
    public void loadMore() {
        // Pages hold 20 rows. For example, the first call asks for page 1; if that page reports
        // hasNext, pageNumber becomes 2 for the next call.
        service.getSalesRank(sourceId, pageNumber, 20)
                .compose(new ResponseHandleTransformer<ItemSalesRankResponse>())
                .map(new Func1<ItemSalesRankResponse, GoodsSalesResponse>() {
                    @Override
                    public GoodsSalesResponse call(ItemSalesRankResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new LoadingSubscriber<GoodsSalesResponse>(view) {
                    @Override
                    public void onNext(GoodsSalesResponse goodsSalesResponse) {
                        // Appends, because loadMore builds the list up page by page.
                        items.addAll(goodsSalesResponse.salesList);
                        view.setListHasMore(goodsSalesResponse.hasNext);
                        if (goodsSalesResponse.hasNext) {
                            pageNumber++;
                        }
                        view.showContent();
                    }
                });
    }

    @Override
    public void refresh() {
        // Pull-to-refresh path. It shows no loading state, and a failed summary stops the refresh
        // indicator without reloading the list.
        service.getOrderDetail(sourceId)
                .compose(new ResponseHandleTransformer<OrderDetailResponse>())
                .map(new Func1<OrderDetailResponse, OrderCountStats>() {
                    @Override
                    public OrderCountStats call(OrderDetailResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new DialogSubscriber<OrderCountStats>(view) {
                    @Override
                    public void onNext(OrderCountStats orderCountStats) {
                        view.showSummary(orderCountStats, sourceId);
                        // reloadFirstPage then ends the refresh indicator when the page request
                        // completes or fails.
                        reloadFirstPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setListRefreshStatus(false);
                    }
                });
    }

    @Override
    public void onTradeManageClick() {
        // Only navigates, with no request.
        view.openTradeManager();
    }

    public void reloadFirstPage() {
        // Reset before the request, so the request asks for page 1 whatever page loadMore had
        // reached.
        pageNumber = 1;
        service.getSalesRank(sourceId, pageNumber, 20)
                .compose(new ResponseHandleTransformer<ItemSalesRankResponse>())
                .map(new Func1<ItemSalesRankResponse, GoodsSalesResponse>() {
                    @Override
                    public GoodsSalesResponse call(ItemSalesRankResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new LoadingSubscriber<GoodsSalesResponse>(view) {
                    @Override
                    public void onNext(GoodsSalesResponse goodsSalesResponse) {
                        // Old rows are cleared only when the new first page arrives, so a failed
                        // reload keeps the previous list.
                        items.clear();
                        items.addAll(goodsSalesResponse.salesList);
                        view.setListHasMore(goodsSalesResponse.hasNext);
                        if (goodsSalesResponse.hasNext) {
                            pageNumber++;
                        }
                        view.showContent();
                    }

                    @Override
                    public void onCompleted() {
                        // The refresh status is cleared once the request has ended, refilled or failed.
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

}
