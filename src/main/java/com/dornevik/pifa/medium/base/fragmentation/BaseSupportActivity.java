/*
 * On creation the subclass registers the paths it serves. Once the views are ready, the path of
 * the starting intent's URI is matched against that list, and either the route hooks or the
 * not-found hooks run. The setup hooks run first, in the order initView, initData, initListener,
 * onInitDone, so route handlers find the views and data already set up.
 */
package com.dornevik.pifa.medium.base.fragmentation;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity reached by a yzpifa:// route: the subclass registers the paths it serves and is handed
 * the path of the URI that started it (onRoute / handleRoute); a path it did not register goes to
 * onRouteNotFound. Its pages are loaded into frag_activity's container.
 */
public abstract class BaseSupportActivity extends RxFragment {

    private final List<String> routes = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes are collected here, before onPostCreate reads them.
        registerRoutes();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
        initData();
        initListener();
        onInitDone();
        // Only on a fresh start, so the route hooks do not run again when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            route();
        }
    }

    private void route() {
        Uri data = getIntent().getData();
        // With no registered routes or no data URI, nothing runs, not even the not-found hooks.
        if (routes.isEmpty() || data == null) {
            return;
        }
        String path = data.getPath() == null ? "" : data.getPath();
        if (routes.contains(path)) {
            // Each hook is called under both of its names, one after the other, so a subclass may
            // override either.
            onBeforeRoute();
            onRouteStart();
            onRoute(path);
            handleRoute(path);
            onAfterRoute();
            onRouteEnd();
        } else {
            onRouteNotFound();
            onRouteMissing();
        }
    }

    protected void registerRoutes() {
    }

    protected void registerRoute(String path) {
        // Duplicates are allowed; they change nothing, since route only checks membership.
        routes.add(path);
    }

    protected void addRoute(String path) {
        registerRoute(path);
    }

    protected void onBeforeRoute() {
    }

    protected void onRouteStart() {
    }

    protected void onRoute(String path) {
    }

    protected void handleRoute(String path) {
    }

    protected void onAfterRoute() {
    }

    protected void onRouteEnd() {
    }

    protected void onRouteNotFound() {
    }

    protected void onRouteMissing() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void onInitDone() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void releaseResources() {
    }

    protected void addFragment(int containerId, BaseSupportFragment fragment) {
        // The fragment becomes the root of the fragment stack in the given container.
        loadRootFragment(containerId, fragment);
    }

    protected void setToolbarTitle(String title) {
        setTitle(title);
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading() {
    }

    protected void hideLoading() {
    }

    protected void showEmpty() {
    }

    protected void showError() {
    }
}
