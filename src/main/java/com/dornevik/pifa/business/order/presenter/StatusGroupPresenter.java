/*
 * Loads the order status filter. One request to OrderApi.queryConditions returns categories, each
 * with its own list of statuses. The result is split into tab titles and per-tab status groups for
 * the view. Nothing is kept in the presenter; each loadStatusGroups call rebuilds both lists from
 * the response.
 */
package com.dornevik.pifa.business.order.presenter;

import static com.dornevik.pifa.medium.service.ServiceFactory.create;

import com.dornevik.pifa.business.order.remote.OrderApi;
import com.dornevik.pifa.business.order.remote.response.OrderConditionResponse;
import com.dornevik.pifa.business.order.contract.TradeStatusContract.StatusPresenter;
import com.dornevik.pifa.business.order.contract.TradeStatusContract.StatusView;
import com.dornevik.pifa.business.order.entity.TradeCategory;
import com.dornevik.pifa.business.order.entity.TradeCategory.TradeCategoryStatus;
import com.dornevik.pifa.business.order.entity.TradeStatusWrapper;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class StatusGroupPresenter implements StatusPresenter {

    private OrderApi orderApi = create(OrderApi.class);

    private StatusView view;

    public StatusGroupPresenter(StatusView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void loadStatusGroups() {
        // Loading is shown before the request starts.
        view.showLoading();
        orderApi.queryConditions().compose(new ResponseHandleTransformer<OrderConditionResponse>()).map(new Func1<OrderConditionResponse, List<TradeCategory>>() {
            @Override
            public List<TradeCategory> call(final OrderConditionResponse filters) {
                return filters.getCategories();
            }
        }).subscribe(new LoadingSubscriber<List<TradeCategory>>(view) {
            @Override
            public void onNext(final List<TradeCategory> categories) {
                // tabs and data are built in the same loop, so tab i and group list i describe the
                // same category. For example, category A with two statuses and category B with
                // three give tabs [A, B] and data [[2 wrappers], [3 wrappers]].
                final List<String> tabs = new ArrayList<>();
                final List<List<TradeStatusWrapper>> data = new ArrayList<>();
                for (final TradeCategory category : categories) {
                    tabs.add(category.getName());

                    final String categoryId = category.getCode();
                    final List<TradeCategoryStatus> statusList = category.getStatusList();
                    final List<TradeStatusWrapper> groups = new ArrayList<>();
                    for (final TradeCategoryStatus status : statusList) {
                        // Each wrapper pairs the parent category's code with one status's code and
                        // name, so a selected status carries its category with it.
                        final TradeStatusWrapper wrapper =
                                new TradeStatusWrapper(categoryId, status.getCode(), status.getName());
                        groups.add(wrapper);
                    }
                    data.add(groups);
                }
                // The tab titles are set before the groups they head are shown.
                view.setStatusFilter(tabs);
                view.showStatusGroups(data);
            }
        });
    }

}
