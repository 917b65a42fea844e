/*
 * Supplies the first guide page by inflating its fixed layout without attaching it, since the
 * ViewPager adds the view itself; newInstance takes no arguments, so every instance is identical.
 */
package com.dornevik.pifa.business.guide.ui;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornevik.pifa.R;

/**
 * 引导页第一页
 *
 */
public class GuidePageOneFragment extends Fragment {

    public static GuidePageOneFragment newInstance() {
        return new GuidePageOneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_page_1, container, false);
    }
}
