/*
 * Walks a category tree one level at a time. categories is the breadcrumb path of chosen
 * categories, and currentCategoryId is the category whose children loadCategories and onRefresh
 * fetch into levelCategories. Clicking a child that has children descends into it, while a
 * childless one is reported together with the path. Clicking a breadcrumb trims the path and
 * reloads. initialCategoryId is passed to the view to mark a preselected id.
 */
package com.dornevik.pifa.business.product.presenter;

import com.dornevik.pifa.business.product.contract.ProductCategoryContract;
import com.dornevik.pifa.business.product.entity.ProductCategory;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductCategoryListResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class ProductCategoryPresenter implements ProductCategoryContract.ProductCategoryPresenter {

    private final ProductCategoryContract.ProductCategoryView view;

    /**
     * Breadcrumb path from the top; its names feed the nav bar.
     */
    private ArrayList<ProductCategory> categories = new ArrayList<>();
    /**
     * Parent whose children are listed; it is 0 after the path is cleared.
     */
    private long currentCategoryId = 0L;
    /**
     * Id handed to showCategories; it is cleared to 0 when the constructor keeps the last path
     * entry.
     */
    private long initialCategoryId = 0L;
    /**
     * Refilled in place rather than replaced, so the list object given to showCategories in
     * initView holds each new level before refreshList.
     */
    private List<ProductCategory> levelCategories = new ArrayList<>();

    private final ProductApi productService = ServiceFactory.create(ProductApi.class);

    /**
     * Every entry but the last forms the path. The last is kept only if its id equals categoryId
     * and hasChildren() is true, which also clears initialCategoryId. Example: path [A(1),
     * B(2), C(3)] with categoryId 3 gives path A, B, C and current 3. With categoryId 9 it gives
     * path A, B, current 2, and initialCategoryId stays 9.
     */
    public ProductCategoryPresenter(ProductCategoryContract.ProductCategoryView view, ArrayList<ProductCategory> categories, long categoryId) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
        this.initialCategoryId = categoryId;
        if (categories != null && !categories.isEmpty()) {
            int size = categories.size();
            for (int index = 0; index < (size - 1); index++) {
                this.categories.add(categories.get(index));
            }
            ProductCategory initial = categories.get(size - 1);
            if (initial.categoryId == categoryId && initial.hasChildren()) {
                this.categories.add(initial);
                this.currentCategoryId = initial.categoryId;
                this.initialCategoryId = 0;
            }
            // When the last entry was dropped, the parent is the last kept entry, or 0 if only one
            // entry was given.
            if (this.currentCategoryId == 0L) {
                int index = this.categories.size();
                if (index > 0) {
                    this.currentCategoryId = this.categories.get(index - 1).categoryId;
                } else {
                    this.currentCategoryId = 0;
                }
            }
        }
    }

    private void pushCategoryNames() {
        List<String> names = new ArrayList<>();
        for (int index = 0, count = categories.size(); index < count; index++){
            names.add(categories.get(index).categoryName);
        }
        view.showNavItems(names);
    }

    @Override
    public void initView() {
        // levelCategories is still empty here unless a load has already run; its rows arrive
        // through loadCategories.
        view.showCategories(levelCategories, initialCategoryId);
        view.showNavItems(new ArrayList<String>());
        pushCategoryNames();
    }

    @Override
    public void onCategoryClick(int position) {
        // Clicks that come with no loaded level, or that fall outside it, are ignored.
        if (levelCategories == null || levelCategories.isEmpty()) {
            return;
        }
        if (position < 0 || position >= levelCategories.size()) {
            return;
        }
        ProductCategory category = levelCategories.get(position);
        currentCategoryId = category.categoryId;
        // The category joins the path before the branch, so a final selection reports a path that
        // ends with it.
        categories.add(category);
        // When hasChildren() is true, the children of this category are loaded. Otherwise the
        // selection ends here.
        if (category.hasChildren()) {
            loadCategories();
        } else {
            view.onSelectResult(category, categories);
        }
        pushCategoryNames();
    }

    @Override
    public void loadCategories() {
        view.showLoadingView();
        productService.getCategories(currentCategoryId)
                .compose(new ResponseHandleTransformer<ProductCategoryListResponse>())
                .map(new Func1<ProductCategoryListResponse, List<ProductCategory>>() {
                    @Override
                    public List<ProductCategory> call(ProductCategoryListResponse response) {
                        return response.categories;
                    }
                })
                .subscribe(new LoadingSubscriber<List<ProductCategory>>(view) {
                    @Override
                    public void onNext(List<ProductCategory> data) {
                        // Clearing before filling makes each level replace the previous one rather
                        // than add to it.
                        levelCategories.clear();
                        levelCategories.addAll(data);
                        view.refreshList();
                    }
                });
    }

    @Override
    public void onNavItemClick(int level) {
        if (categories == null || categories.isEmpty()) {
            return;
        }
        if (level < 0 || level >= categories.size()) {
            return;
        }
        // Level 0 empties the path and goes back to id 0.
        if (level <= 0) {
            categories.clear();
            currentCategoryId = 0L;
        } else {
            // Keeps the first level entries and reloads the children of entry level - 1. Example:
            // path [A, B, C, D] with level 2 gives index 1 and count 2, so D and C are removed,
            // the path becomes [A, B] and B's children are loaded. A level equal to the path size
            // was already rejected above.
            int index = level - 1;
            int count = categories.size() - index - 1;
            int last = categories.size();
            for (int i = 0; i < count; i++) {
                categories.remove(last - 1 - i);
            }
            currentCategoryId = categories.get(index).categoryId;
        }
        pushCategoryNames();
        // The nav bar is updated before the new level arrives.
        loadCategories();
    }

    @Override
    public void onRefresh() {
        // Shows no progress dialog. The list refresh status is cleared when the stream
        // completes or fails.
        productService.getCategoriesFresh(currentCategoryId)
                .compose(new ResponseHandleTransformer<ProductCategoryListResponse>())
                .map(new Func1<ProductCategoryListResponse, List<ProductCategory>>() {
                    @Override
                    public List<ProductCategory> call(ProductCategoryListResponse response) {
                        return response.categories;
                    }
                })
                .subscribe(new LoadingSubscriber<List<ProductCategory>>(view) {
                    @Override
                    public void onNext(List<ProductCategory> data) {
                        // Replaces the level in place, the same way loadCategories does.
                        levelCategories.clear();
                        levelCategories.addAll(data);
                        view.refreshList();
                    }

                    @Override
                    public void onCompleted() {
                        super .onCompleted();
                        view.setListRefreshStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setListRefreshStatus(false);
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
