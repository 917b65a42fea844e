/*
 * Loads a page's data once it is both visible to the user and past onActivityCreated, as with
 * pages inside a pager. Whichever of setUserVisibleHint(true) and onActivityCreated comes second
 * triggers loadData, and isLoaded makes later calls skip the load unless tryLazyLoad gets true.
 */
package com.dornevik.pifa.medium.base.fragmentation;

import android.os.Bundle;
import android.view.View;

import javax.annotation.Nullable;

public abstract class VisibleLazyFragment extends BaseFragment {
    protected boolean isVisibleToUser;

    protected boolean isActivityCreated;

    protected boolean isLoaded;

    public abstract void loadData();

    /**
     * 条件：view准备好，对用户可见 才开始懒加载
     */
    public boolean tryLazyLoad(boolean lazyDisabled) {
        // Example: a pager marks the page visible before its activity exists, so this returns
        // false; onActivityCreated then finds both set and loads. Passing true reloads on every
        // call that meets both conditions.
        if (isVisibleToUser && isActivityCreated) {
            if (!isLoaded || lazyDisabled) {
                loadData();
                isLoaded = true;

                return true;
            }
        }

        return false;
    }

    public boolean lazyLoad() {
        return tryLazyLoad(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;

        lazyLoad();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs first, so the false set next overrides what BaseFragment.onViewCreated set
        // from setLazyDisabled; loading here is driven by tryLazyLoad.
        super.onViewCreated(view, savedInstanceState);
        //Default disable manually lazy
        setLazyEnabled(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding only updates the flag; isLoaded stays true, so showing the page again loads
        // nothing new.
        this.isVisibleToUser = isVisibleToUser;

        lazyLoad();

    }
}
