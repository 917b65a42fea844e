/*
 * Hosts a single customer page, chosen by a route key, as its root fragment. Each static start
 * method launches the screen with a "rout_key" extra, and an intent that carries only a URI gets
 * its key from the URI's last path segment. onCreate compares the key case-insensitively with the
 * five known routes and loads the matching fragment into frag_container through showFragment.
 */
package com.dornevik.pifa.business.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.view.CustomerApplyFragment;
import com.dornevik.pifa.business.customer.view.CustomerGroupFragment;
import com.dornevik.pifa.business.customer.view.CustomerInviteFragment;
import com.dornevik.pifa.business.customer.view.CustomerMemberFragment;
import com.dornevik.pifa.business.customer.view.CustomerMemberProfileFragment;
import com.dornevik.pifa.medium.base.fragmentation.BaseFragment;
import com.dornevik.pifa.medium.base.fragmentation.RxFragment;

public class CustomerManageActivity extends RxFragment {

  public static void startApply(Context context) {
    Intent intent = new Intent(context, CustomerManageActivity.class);
    intent.putExtra("rout_key", "customer_apply");
    context.startActivity(intent);
  }

  /**
   * Every extra in the bundle is copied onto the intent next to "rout_key".
   */
  public static void startProfile(Context context, Bundle bundle) {
    Intent intent = new Intent(context, CustomerManageActivity.class);
    intent.putExtra("rout_key", "customer_profile");
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * If this flag is missing, onCreate reads it as true, and only the member route uses it.
   */
  public static void startMember(Context context, boolean isCustomerTab) {
    Intent intent = new Intent(context, CustomerManageActivity.class);
    intent.putExtra("rout_key", "customer_member");
    intent.putExtra("is_customer_module", isCustomerTab);
    context.startActivity(intent);
  }

  /**
   * Every route passes through here, so each root fragment has lazy mode disabled before it loads
   * into frag_container.
   */
  private void showFragment(BaseFragment fg) {
    fg.setLazyDisabled(true);
    loadRootFragment(R.id.frag_container, fg);
  }

  public static void startInvite(Context context) {
    Intent intent = new Intent(context, CustomerManageActivity.class);
    intent.putExtra("rout_key", "customer_invite");
    context.startActivity(intent);
  }

  public static void startGroup(Context context) {
    Intent intent = new Intent(context, CustomerManageActivity.class);
    intent.putExtra("rout_key", "customer_group");
    context.startActivity(intent);
  }

  @Override
  protected void initViews() {

  }

  @Override
  protected void onCreate(@Nullable Bundle b) {
    super.onCreate(b);
    setContentView(R.layout.frag_activity);

    String routKey = getIntent().getStringExtra("rout_key");
    // A route such as yzpifa://customer/profile names the page by its path.
    if (routKey == null && getIntent().getData() != null) {
      // A URI ending in /profile gives "customer_profile", the same key startProfile sets.
      routKey = "customer_" + getIntent().getData().getLastPathSegment();
    }
    boolean isCustomerTab = getIntent().getBooleanExtra("is_customer_module", true);

    // A fresh start loads the first route that matches; a key that matches none, including a null
    // key from an intent with neither the extra nor a URI, leaves frag_container empty.
    if (b != null) {
      // A recreated screen keeps the restored root fragment.
    } else if ("customer_member".equalsIgnoreCase(routKey)) {
      BaseFragment memberFg = CustomerMemberFragment.newInstance(isCustomerTab);
      showFragment(memberFg);
    } else if ("customer_invite".equalsIgnoreCase(routKey)) {
      BaseFragment inviteFg = CustomerInviteFragment.newInstance();
      showFragment(inviteFg);
    } else if ("customer_apply".equalsIgnoreCase(routKey)) {
      BaseFragment applyFg = CustomerApplyFragment.newInstance();
      showFragment(applyFg);
    } else if ("customer_profile".equalsIgnoreCase(routKey)) {
      CustomerMemberProfileFragment profFg = CustomerMemberProfileFragment.newInstance();
      // The profile page gets every intent extra as its arguments, including the bundle passed to
      // startProfile and "rout_key".
      profFg.setArguments(getIntent().getExtras());
      showFragment(profFg);
    } else if ("customer_group".equalsIgnoreCase(routKey)) {
      BaseFragment groupFg = CustomerGroupFragment.newInstance();
      showFragment(groupFg);
    }
  }

  @Override
  protected void releaseResources() {

  }
}
