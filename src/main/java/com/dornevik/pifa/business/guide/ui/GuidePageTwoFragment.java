/*
 * Supplies the second guide page by inflating its fixed layout unattached, since the pager
 * attaches page views itself; instances carry no arguments or state.
 */
package com.dornevik.pifa.business.guide.ui;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornevik.pifa.R;

/**
 * 引导页第二页
 *
 */
public class GuidePageTwoFragment extends Fragment {

    public static GuidePageTwoFragment newInstance() {
        return new GuidePageTwoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_page_2, container, false);
    }
}
