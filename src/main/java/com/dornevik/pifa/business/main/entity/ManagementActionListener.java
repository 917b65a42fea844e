/*
 * Click listener that reads the FormLabelItem stored as a view's tag and hands it to its own
 * ActionDispatcher. Views without such a tag are ignored.
 */
package com.dornevik.pifa.business.main.entity;

import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelItem;

/**
 * 点击菜单跳转监听器
 */
public class ManagementActionListener implements View.OnClickListener {

    private ActionDispatcher dispatcher = new ActionDispatcher();

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        FormLabelItem item = null;
        if (v.getTag() != null && v.getTag() instanceof FormLabelItem) {
            item = (FormLabelItem) v.getTag();
        }
        if (item != null) {
            // When the item's new-sign flag is 1 on a button view, the new-sign marker is hidden
            // before dispatch.
            if (v instanceof FormLabelButtonView && item.getNewSign() == 1) {
                FormLabelButtonView buttonView = (FormLabelButtonView) v;
                buttonView.setNewSignVisibility(false);
            }

            // The second argument is whatever is tagged under the consumer_about_us id, possibly
            // null.
            dispatcher.dispatchItem(item, v.getTag(R.id.consumer_about_us));
        }
    }
}
