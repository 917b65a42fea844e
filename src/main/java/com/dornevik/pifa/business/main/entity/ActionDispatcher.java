/*
 * Turns a tapped form-label item into a launch. The item's extra-data JSON is parsed into
 * metadata, and the action is then routed by the target value.
 */
package com.dornevik.pifa.business.main.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.dornevik.pifa.medium.view.formlabel.FormLabelItem;
import com.dornevik.pifa.medium.view.formlabel.FormLabelMetaData;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * 点击form_label的跳转分发
 */
public class ActionDispatcher {

    private Context context;
    private String target;

    private void handleAction(String action, Object data) {
    }

    private void handleActionWithData(String action, Object data, Object data2) {
        ActionLauncher.launch(context, action, data, data2);
    }

    public void dispatchItem(FormLabelItem item, Object data) {
        if (item != null) {
            String extraData = item.getExtraData();
            FormLabelMetaData metaData = null;
            // Empty extra data, or JSON that Gson cannot parse, leaves metaData null, and the
            // action is still dispatched with it.
            if (!StringUtils.isEmpty(extraData)) {
                try {
                    Gson gson = new Gson();
                    metaData = gson.fromJson(extraData, FormLabelMetaData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (item.getAction() != null) {
                // Consumer端需要data
                if ("CONSUMER".equals(target)) {
                    handleActionWithData(item.getAction(), metaData, data);
                } else {
                    handleAction(item.getAction(), metaData);
                }
            }
        }
    }
}
