package com.youzan.check;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornevik.pifa.R;

/**
 * The check screen with a network: the button that starts the diagnosis (YzCheckActivity.networkCheck).
 */
public class NetworkCheckFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_network_check, container, false);
    }
}
