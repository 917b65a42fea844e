/*
 * Hosts the quick reply list. It sets a layout with a fragment container and adds
 * ImQuickReplyFragment to it, leaving its other lifecycle hooks empty.
 */
package com.dornevik.pifa.business.im.ui;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseSupportActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseSupportFragment;

public class ImQuickReplyActivity extends BaseSupportActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view must be set first, because addFragment places the fragment into
    // frag_container from this layout.
    setContentView(R.layout.frag_activity);
    showFragment(ImQuickReplyFragment.newInstance());
  }

  private void showFragment(BaseSupportFragment fragment) {
    // Enables the fragment's transition animation before it is added.
    fragment.setAnimationEnabled(true);
    addFragment(R.id.frag_container, fragment);
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void setToolbarTitle(String title) {

  }

  @Override
  protected void onInitDone() {

  }
}
