/*
 * Shows two tag lists supplied at construction and, when the user confirms, posts the chosen tags
 * on the event bus as a QuickUpImagesSelectTagEvent.
 */
package com.dornevik.pifa.business.product.presenter;

import com.dornevik.pifa.business.product.contract.PhotoListContract;
import com.dornevik.pifa.business.product.event.QuickUpImagesSelectTagEvent;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ProductTagSelectPresenter implements PhotoListContract.Presenter {

    private final PhotoListContract.View2 view;
    private ArrayList<String> tagsA;
    private ArrayList<String> tagsB;

    public ProductTagSelectPresenter(PhotoListContract.View2 view, ArrayList<String> tagsA, ArrayList<String> tagsB) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        // Both tag lists are kept by reference, not copied.
        this.tagsA = tagsA;
        this.tagsB = tagsB;
    }

    @Override
    public void onStart() {
        // The view is set up before either tag list is shown.
        view.initView();
        view.showTagsA(tagsA);
        view.showTagsB(tagsB);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void publishTagSelection(List<String> selectedTags) {
        // The selection is copied into a new list so the posted event does not share the caller's
        // list; a null selection throws on addAll.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(selectedTags);
        QuickUpImagesSelectTagEvent event = new QuickUpImagesSelectTagEvent(arrayList);
        EventBus.getInstance().post(event);
    }
}
