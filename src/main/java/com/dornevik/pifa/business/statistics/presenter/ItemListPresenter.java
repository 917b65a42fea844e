/*
 * Drives an overview screen made of a money summary header and a ranked list of accounts. Summary
 * loads first pass a permission check. Both branches fetch the same fund detail for sourceId and
 * differ only in whether the result goes to showHeader or showServiceHeader. The account ranking
 * is fetched per ranking type and rebuilt into one shared list. In that list the current account
 * comes first and its duplicate is removed from the ranking. Every request goes through
 * ResponseHandleTransformer and then a map that unwraps the response field before a Loading or
 * Dialog subscriber bound to the view receives it.
 */
package com.dornevik.pifa.business.statistics.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.statistics.api.StatisticsApi;
import com.dornevik.pifa.business.statistics.api.response.DirectSellerDetailResponse;
import com.dornevik.pifa.business.statistics.api.response.FundDetailResponse;
import com.dornevik.pifa.business.statistics.contract.OverviewContract;
import com.dornevik.pifa.business.statistics.entity.AccountRankResponse;
import com.dornevik.pifa.business.statistics.entity.StatisticsSummary;
import com.dornevik.pifa.medium.manager.permission.PermissionChecker;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.DialogSubscriber;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class ItemListPresenter implements OverviewContract.OverviewPresenter {
    @NonNull
    private final OverviewContract.OverviewView view;
    /**
     * Sent with every request. It is assigned only in the constructor and may be null, because it
     * is not checked.
     */
    private String sourceId;
    private List<AccountRankResponse.AccountStats> items;

    @NonNull
    private final StatisticsApi service = ServiceFactory.create(StatisticsApi.class);

    public ItemListPresenter(OverviewContract.OverviewView view,
                             String sourceId) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.sourceId = sourceId;
        // This one list object is what showDirectSellers receives. Loads clear and refill it in place
        // rather than replacing it, so a list already passed to the view sees every reload.
        items = new ArrayList<>();
    }

    @Override
    public void showDirectSellers() {
        // Hands over the shared list, which stays empty until sortDirectSellers or
        // refreshDirectSellers has filled it.
        view.showDirectSellers(items);
    }

    @Override
    public void showAccountDetail(AccountRankResponse.AccountStats item) {
        // Makes no request and only opens the row's url in the view.
        view.openWebPage(item.url);
    }

    @Override
    public void sortDirectSellers(String type) {
        // Shows loading itself. refreshDirectSellers does not, and instead resets the list refresh
        // status once the request completes.
        view.showLoading();
        // The server call takes the ranking type and sourceId. The map step turns the wrapper into
        // the AccountRankResponse that onNext expects.
        service.getDirectSellerDetail(type, this.sourceId)
                .compose(new ResponseHandleTransformer<DirectSellerDetailResponse>())
                .map(new Func1<DirectSellerDetailResponse, AccountRankResponse>() {
                    @Override
                    public AccountRankResponse call(DirectSellerDetailResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new LoadingSubscriber<AccountRankResponse>(view) {
                    @Override
                    public void onNext(AccountRankResponse accountRankResponse) {
                        // Clearing first makes each response replace the list rather than append
                        // to it.
                        items.clear();
                        // The header starts hidden on every load and is shown only when the
                        // response carries myAccount.
                        view.setHeaderVisible(false);
                        // the current account goes first and is taken out of the ranking
                        if (accountRankResponse.myAccount != null) {
                            view.setHeaderVisible(true);
                            items.add(accountRankResponse.myAccount);
                            // The loop removes at most one match and stops at once, so the size
                            // taken before any removal is never used to index a shorter list. For
                            // example, with account ids 5, 7, 9 and myAccount 7, items becomes 7,
                            // 5, 9.
                            for (int i = 0, count = accountRankResponse.accounts.size(); i < count; i++) {
                                if (accountRankResponse.myAccount.accountId == accountRankResponse.accounts.get(i).accountId) {
                                    accountRankResponse.accounts.remove(i);
                                    break;
                                }
                            }
                        }
                        // With no myAccount, the list is just the accounts in the order the server
                        // returned them.
                        items.addAll(accountRankResponse.accounts);
                        view.showContent();
                    }
                });
    }

    @Override
    public void loadData() {
        // Permission 11400 picks full or limited output. Granted goes to loadSummary
        // (showHeader) and denied goes to loadServiceSummary (showServiceHeader), both with an
        // empty type.
        PermissionChecker.requirePermission(11400, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int permissionId) {
                ItemListPresenter.this.loadSummary();
            }
        }, new PermissionChecker.PermissionDeniedCallback() {
            @Override
            public void onDenied(int permissionId) {
                ItemListPresenter.this.loadServiceSummary();
            }
        });
    }

    @Override
    public void refreshDirectSellers(String type) {
        // Same list rebuild as sortDirectSellers but without showLoading. The refresh status is
        // cleared in onCompleted, after the items have been replaced, or in onError.
        service.getDirectSellerDetail(type, this.sourceId)
                .compose(new ResponseHandleTransformer<DirectSellerDetailResponse>())
                .map(new Func1<DirectSellerDetailResponse, AccountRankResponse>() {
                    @Override
                    public AccountRankResponse call(DirectSellerDetailResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new LoadingSubscriber<AccountRankResponse>(view) {
                    @Override
                    public void onNext(AccountRankResponse accountRankResponse) {
                        items.clear();
                        view.setHeaderVisible(false);
                        // the current account goes first and is taken out of the ranking
                        if (accountRankResponse.myAccount != null) {
                            view.setHeaderVisible(true);
                            items.add(accountRankResponse.myAccount);
                            for (int i = 0, count = accountRankResponse.accounts.size(); i < count; i++) {
                                if (accountRankResponse.myAccount.accountId == accountRankResponse.accounts.get(i).accountId) {
                                    accountRankResponse.accounts.remove(i);
                                    break;
                                }
                            }
                        }
                        items.addAll(accountRankResponse.accounts);
                        view.showContent();
                    }

                    @Override
                    public void onCompleted() {
                        // Runs the base completion handling first, then clears the pull-to-refresh
                        // indicator, so the indicator stops only after onNext has replaced the
                        // items.
                        super.onCompleted();
                        view.setListRefreshStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure also stops the refresh indicator, so it does not keep spinning
                        // after an error.
                        super.onError(e);
                        view.setListRefreshStatus(false);
                    }
                });
    }

    @Override
    public void onIncomeClick() {
        // Only asks the view to open the cash-withdraw screen, with no request.
        view.openCashWithdraw();
    }

    @Override
    public void refreshSummary(final String type) {
        // Same permission split as loadData, but the chosen type is passed through. Granted
        // goes to reloadSummary and denied goes to reloadServiceSummary.
        PermissionChecker.requirePermission(11400, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int permissionId) {
                ItemListPresenter.this.reloadSummary(type);
            }
        }, new PermissionChecker.PermissionDeniedCallback() {
            @Override
            public void onDenied(int permissionId) {
                ItemListPresenter.this.reloadServiceSummary(type);
            }
        });
    }

    /**
     * Unlike loadSummary, this shows no loading state, because it runs under a refresh gesture.
     * The type is not sent to the server and only reaches showHeader. Failure clears the refresh
     * status, but success does not touch it.
     */
    public void reloadSummary(final String type) {
        service.getFundDetail(this.sourceId)
                .compose(new ResponseHandleTransformer<FundDetailResponse>())
                .map(new Func1<FundDetailResponse, StatisticsSummary>() {
                    @Override
                    public StatisticsSummary call(FundDetailResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new DialogSubscriber<StatisticsSummary>(view) {
                    @Override
                    public void onNext(StatisticsSummary summary) {
                        // The type passed in by refreshSummary is forwarded unchanged with the
                        // summary.
                        view.showHeader(summary, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setListRefreshStatus(false);
                    }
                });
    }

    /**
     * Same request as reloadSummary, but the result goes to showServiceHeader.
     */
    public void reloadServiceSummary(final String type) {
        service.getFundDetail(this.sourceId)
                .compose(new ResponseHandleTransformer<FundDetailResponse>())
                .map(new Func1<FundDetailResponse, StatisticsSummary>() {
                    @Override
                    public StatisticsSummary call(FundDetailResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new DialogSubscriber<StatisticsSummary>(view) {
                    @Override
                    public void onNext(StatisticsSummary summary) {
                        // Uses the same type forwarding as reloadSummary.
                        view.showServiceHeader(summary, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Success leaves the refresh status unchanged here as well. Only a failure
                        // resets it.
                        view.setListRefreshStatus(false);
                    }
                });
    }

    /**
     * Initial load for the denied branch of loadData. The view shows loading before the request,
     * and the header gets an empty type.
     */
    public void loadServiceSummary() {
        view.showLoading();
        service.getFundDetail(this.sourceId)
                .compose(new ResponseHandleTransformer<FundDetailResponse>())
                .map(new Func1<FundDetailResponse, StatisticsSummary>() {
                    @Override
                    public StatisticsSummary call(FundDetailResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new DialogSubscriber<StatisticsSummary>(view) {
                    @Override
                    public void onNext(StatisticsSummary orderCountStats) {
                        // Error handling is left entirely to DialogSubscriber, because no onError
                        // override clears any refresh status.
                        view.showServiceHeader(orderCountStats, "");
                    }
                });
    }

    /**
     * Initial load for the granted branch of loadData. It mirrors loadServiceSummary but targets
     * showHeader.
     */
    public void loadSummary() {
        view.showLoading();
        service.getFundDetail(this.sourceId)
                .compose(new ResponseHandleTransformer<FundDetailResponse>())
                .map(new Func1<FundDetailResponse, StatisticsSummary>() {
                    @Override
                    public StatisticsSummary call(FundDetailResponse result) {
                        return result.response;
                    }
                })
                .subscribe(new DialogSubscriber<StatisticsSummary>(view) {
                    @Override
                    public void onNext(StatisticsSummary orderCountStats) {
                        view.showHeader(orderCountStats, "");
                    }
                });
    }

    /**
     * Both hooks are empty. Data arrives only through loadData, refreshSummary and the
     * direct-seller methods.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onViewDestroyed() {
    }
}
