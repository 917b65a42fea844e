package com.youzan.check;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornevik.pifa.R;

/**
 * The finished diagnosis: copy, mail or send the log to WeChat, or read it whole (BeginCheckActivity handlers).
 */
public class NetworkCheckFinishFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_network_check_finish, container, false);
    }
}
