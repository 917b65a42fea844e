/*
 * Click listener bound to one position in a list of menu items: on click it reads that item's
 * action and title, splits the action on colons and acts on the leading type. A web view opens
 * with the argument, an alert shows the title, and any other type does nothing.
 */
package com.dornevik.pifa.medium.view.formlabel;

import android.view.View;

import com.dornevik.pifa.business.main.entity.menu.MenuItem;
import com.dornevik.pifa.business.order.util.OrderNavigator;

import java.util.List;

class FormLabelLayout$1 implements View.OnClickListener {
    final FormLabelController controller;
    final List items;
    final int position;

    FormLabelLayout$1(FormLabelController controller, List items, int position) {
        this.controller = controller;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String action = (((MenuItem)this.items.get(this.position))).getAction();
        String title = (((MenuItem)this.items.get(this.position))).getTitle();
        String argument = "";
        // the action has the form "type:argument"
        String[] parts = action.split(":");
        String type = parts[0];
        // Without a colon the argument stays empty. Only the second part is used, so
        // "goto_webview:a:b" passes "a".
        if(parts.length > 1) {
            argument = parts[1];
        }

        if(!"goto_native".equals(type)) {
            if("goto_webview".equals(type)) {
                OrderNavigator.openWebView(this.controller.context, title, argument);
            }
            else if("alert".equals(type)) {
                OrderNavigator.showAlert(this.controller.context, title);
            }
        }
    }
}
