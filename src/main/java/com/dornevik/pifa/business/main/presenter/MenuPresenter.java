/*
 * Loads the plugin menu for the app's channel on android from MainApi into a list shared with the
 * view, and turns a clicked item's tool type into a view action. loadMenus shows the loading view
 * first, whereas refreshMenus uses a separate endpoint and stops the refresh indicator when it
 * completes; both replace the list's contents and then notify. onMenuClick splits the tool type at
 * ':' into an action and a name, and uses the tool parameter as the URL or alert text.
 */
package com.dornevik.pifa.business.main.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.main.contract.MenuContract;
import com.dornevik.pifa.business.main.entity.ToolItem;
import com.dornevik.pifa.business.main.api.MainApi;
import com.dornevik.pifa.business.main.api.response.PluginListResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class MenuPresenter implements MenuContract.Presenter {

    /**
     * The view holds this same instance from init, so responses replace its contents rather
     * than the list itself.
     */
    private List<ToolItem> menus;
    @NonNull
    private final MainApi repository;
    @NonNull
    private final MenuContract.ContractView view;

    public MenuPresenter(@NonNull MenuContract.ContractView view) {
        this.repository = ServiceFactory.create(MainApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        menus = new ArrayList<>();
    }

    @Override
    public void releaseData() {
    }

    @Override
    public void loadInitialData() {
    }

    @Override
    public void init() {
        view.showMenus(menus);
        view.initSwipeRefresh();
    }

    @Override
    public void onMenuClick(ToolItem item) {
        String urlType = item.getToolType();
        String url = item.getToolParameter();
        // "goto_native:MEMBER" gives type "goto_native" and name "MEMBER"; a value without ':'
        // gives a one-element array, so name stays empty.
        String[] urlTypes = urlType.split(":");

        String type = urlTypes[0];
        String name = "";
        if (urlTypes.length > 1) {
            name = urlTypes[1];
        }

        // Unknown native names and unknown types do nothing.
        if ("goto_native".equals(type)) {
            if ("MEMBER".equals(name)) {
                view.openMemberPage();
            } else if ("FEEDS".equals(name)) {
                view.openFeedsPage();
            } else if ("GUIDEMARKETING".equals(name)) {
                view.openGuideMarketing();
            } else if ("CARDVERIFY".equals(name)) {
                view.openCardVerify();
            }
        } else if ("goto_webview".equals(type)) {
            // The name part becomes the page title, and the tool parameter the URL.
            view.openWebView(url, name);
        } else if ("alert".equals(type)) {
            // For alerts the tool parameter is the message text.
            view.showAlert(url);
        }
    }

    @Override
    public void loadMenus() {
        view.showLoadingView();
        repository
                .getPlugins(YouZanApplication.getInstance().getChannel(), "android")
                .compose(new ResponseHandleTransformer<PluginListResponse>())
                .map(new Func1<PluginListResponse, List<ToolItem>>() {
                    @Override
                    public List<ToolItem> call(PluginListResponse response) {
                        return response.plugins;
                    }
                })
                .subscribe(new LoadingSubscriber<List<ToolItem>>(view) {
                    @Override
                    public void onNext(List<ToolItem> list) {
                        // An empty response empties the menu.
                        menus.clear();
                        menus.addAll(list);
                        view.notifyMenuChanged();
                    }
                });
    }

    @Override
    public void refreshMenus() {
        // No loading view here; the refresh indicator is stopped in onCompleted instead.
        repository
                .getPluginsRefreshed(YouZanApplication.getInstance().getChannel(), "android")
                .compose(new ResponseHandleTransformer<PluginListResponse>())
                .map(new Func1<PluginListResponse, List<ToolItem>>() {
                    @Override
                    public List<ToolItem> call(PluginListResponse response) {
                        return response.plugins;
                    }

                })
                .subscribe(new LoadingSubscriber<List<ToolItem>>(view) {
                    @Override
                    public void onNext(List<ToolItem> list) {
                        menus.clear();
                        menus.addAll(list);
                        view.notifyMenuChanged();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setRefreshing(false);
                    }
                });
    }
}
