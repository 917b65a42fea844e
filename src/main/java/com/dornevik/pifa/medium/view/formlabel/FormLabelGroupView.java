/*
 * Builds a card of tappable rows from a list of ToolItem entries. Each non-null item becomes a
 * FormLabelButtonView, and a SeparatorLineView goes before every row after index 0, all inside one
 * inner container. Each row is tagged with its item. On click, the row parses the item's tool type
 * into an action key and an optional parameter, then opens a web view or shows a dialog. Callers
 * may pass a list to receive the created rows in order.
 */
package com.dornevik.pifa.medium.view.formlabel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.entity.ToolItem;
import com.dornevik.pifa.business.order.entity.TradeActionHelper;
import com.youzan.mobile.core.utils.DisplayUtils;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.List;

public class FormLabelGroupView extends LinearLayout {
    private LinearLayout parentContainer;
    private LinearLayout itemContainer;
    private LayoutInflater inflater;

    public FormLabelGroupView(final Activity activity, final List<ToolItem> toolItems, List<FormLabelButtonView> itemList) {
        super(activity);

        inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_fromlabel_layout, this, false);
        // Index 0 is read before the loop, so toolItems must be non-empty with a non-null first
        // entry. When that entry is stickTop, the inner container's margins are zeroed.
        if (toolItems.get(0).stickTop) {
            parentContainer = (LinearLayout) view.findViewById(R.id.inner_parent_container);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) parentContainer.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            parentContainer.setLayoutParams(lp);
        }
        itemContainer = (LinearLayout) view.findViewById(R.id.inner_more_item_container);

        // Separators start 60dp in when the row below has an icon, otherwise 16dp. Both values are
        // converted to pixels once, outside the loop.
        int leftIconSep = DisplayUtils.dpToPx(activity, 60.0F);
        int rightMargin = DisplayUtils.dpToPx(activity, 16.0F);

        for (int index = 0, size = toolItems.size(); index < size; index++) {
            if (toolItems.get(index) != null) {
                String iconUrl = toolItems.get(index).getToolIcon();
                // True when the item has a non-blank tool type. It is passed as the enable flag,
                // so rows without a type are disabled and show their value as fixed text.
                boolean isNull = !StringUtils.isBlank(toolItems.get(index).getToolType());
                FormLabelButtonView buttonView = new FormLabelButtonView(
                        activity, toolItems.get(index).getToolTitle(),
                        toolItems.get(index).getToolValue(),
                        isNull,
                        toolItems.get(index).getNewSign(),
                        iconUrl);

                // Checks the index, not the number of rows added, so a null entry at index 0 still
                // leads to a separator before the next row.
                if (index != 0) {
                    SeparatorLineView lineView;
                    if (StringUtils.isBlank(iconUrl)) {
                        lineView = new SeparatorLineView(activity, rightMargin, 0);
                    } else {
                        lineView = new SeparatorLineView(activity, leftIconSep, 0);
                    }
                    itemContainer.addView(lineView);
                }
                buttonView.setTag(toolItems.get(index));
                // When clicked, the listener looks the item up again by this captured index rather
                // than holding the item itself.
                final int position = index;
                buttonView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type = toolItems.get(position).getToolType();
                        String key = toolItems.get(position).getToolParameter();
                        // Splits on ':' into a key and a parameter; for example,
                        // "goto_webview:abc" gives key goto_webview and parameter abc. With no
                        // colon the parameter stays empty, and with "a:b:c" only b is kept.
                        String input[] = type.split(":");
                        String typeKey = input[0];
                        String param = "";
                        if (input.length > 1) {
                            param = input[1];
                        }
                        if ("goto_native".equals(typeKey)) {
                            // native targets are not handled here
                        } else if ("goto_webview".equals(typeKey)) {
                            // The item's tool parameter is passed as the key, together with the
                            // parameter parsed from the type.
                            TradeActionHelper.openWebView(activity, key, param);
                        } else if ("alert".equals(typeKey)) {
                            TradeActionHelper.showDialog(activity, key);
                        }
                    }
                });
                // The list is optional; null skips collecting the rows.
                if (itemList != null) {
                    itemList.add(buttonView);
                }
                itemContainer.addView(buttonView);
            }
        }
        addView(view);
    }
}
