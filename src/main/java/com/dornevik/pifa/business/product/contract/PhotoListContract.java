/*
 * Declares a string list whose view can either replace or extend what it shows, fed by a presenter
 * that also implements Lifecycle and receives its strings through setStrings.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface PhotoListContract {

    interface View2 extends MvpView<Presenter> {

        void showLoading();

        void showStrings(ArrayList<String> newStrings);

        /**
         * Takes an ArrayList, while Presenter.setStrings accepts any List.
         */
        void appendStrings(ArrayList<String> newStrings);
    }

    interface Presenter extends Lifecycle {

        void setStrings(List<String> strings);

        void loadStrings();
    }
}
