/*
 * Forwards a view click to the owner's slider click listener with the stored slider, and does
 * nothing when no listener is set.
 */
package com.dornevik.pifa.medium.view.infiniteindicator.slideview;

import android.view.View;

class BaseSliderView$1 implements View.OnClickListener {
    BaseSliderView slider;
    BaseSliderView owner;

    @Override
    public void onClick(View view) {
        if(this.owner.sliderClickListener != null) {
            this.owner.sliderClickListener.onSliderClick(this.slider);
        }
    }
}
