/*
 * Lays out a row of tool buttons. Each constructor inflates the custom_tool_button_view container
 * and adds it as the only child. setToolButtons then fills that container with one inflated button
 * per ToolButton, with a ToolButtonSeparator between neighbours.
 */
package com.dornevik.pifa.business.order.toolbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

import java.util.List;

public class CustomToolButtonView extends LinearLayout {
    /**
     * Kept so initView and setToolButtons can build inflaters and separators after construction.
     */
    private Context context;
    private LinearLayout buttonContainer;

    public CustomToolButtonView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomToolButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomToolButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        // Inflated with this as parent only for layout params (attach false), then added by hand;
        // setToolButtons adds every button to this container.
        buttonContainer = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.custom_tool_button_view, this,false);
        addView(buttonContainer);
    }

    public void setToolButtons(List<ToolButton> buttons){
        for(int i=0;i <buttons.size();i++){
            View view = LayoutInflater.from(this.context).inflate(R.layout.custom_button_layout, this,false);
            YzImgView imgView=(YzImgView) view.findViewById(R.id.custom_button_layout_img);
            TextView textView = (TextView) view.findViewById(R.id.custom_button_layout_tv);
            // An icon id of 0 or less hides the image view, leaving a text-only button.
            if(buttons.get(i).getIconResId()>0){
                imgView.setVisibility(VISIBLE);
                imgView.showImageResource(buttons.get(i).getIconResId());
            }else{
                imgView.setVisibility(GONE);
            }
            textView.setText(buttons.get(i).getText());
            view.setOnClickListener(buttons.get(i).getClickListener());
            // A separator goes before every button but the first, so three buttons give button,
            // separator, button, separator, button; an empty list adds nothing.
            if(i!=0){
                ToolButtonSeparator separator = new ToolButtonSeparator(this.context);
                buttonContainer.addView(separator);
            }
            buttonContainer.addView(view);
        }
    }
}
