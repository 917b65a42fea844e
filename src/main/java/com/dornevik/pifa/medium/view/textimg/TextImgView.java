/*
 * A RelativeLayout that inflates layout_text_img into itself and keeps its two children: loadImage
 * passes a URL to the YzImgView, and setTextVisiable sets the tip text's visibility.
 */
package com.dornevik.pifa.medium.view.textimg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class TextImgView extends RelativeLayout {
    private YzImgView imgView;
    private TextView tipView;

    public TextImgView(Context context) {
        super(context);
        initViews(context);
    }

    public TextImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this with true makes the inflated views children of this layout. Both
        // constructors run this, so the two fields are set before any public call.
        LayoutInflater.from(context).inflate(R.layout.layout_text_img, this, true);
        imgView = (YzImgView) findViewById(R.id.text_img_view);
        tipView = (TextView) findViewById(R.id.text_img_tip);
    }

    public void loadImage(String url) {
        imgView.load(url);
    }

    public void setTextVisiable(int visibility) {
        tipView.setVisibility(visibility);
    }
}
