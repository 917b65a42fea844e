package com.youzan.mobile.core.fragmentation.anim;

import com.youzan.mobile.core.R;

/**
 * Started fragments slide in from the right; popped ones slide back out to the right.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(R.anim.core_h_fragment_enter, R.anim.core_h_fragment_exit,
                R.anim.core_h_fragment_pop_enter, R.anim.core_h_fragment_pop_exit);
    }
}
