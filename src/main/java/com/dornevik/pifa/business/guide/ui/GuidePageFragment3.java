package com.dornevik.pifa.business.guide.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;

/**
 * A static third page of the guide. It has no state of its own, so a new instance can be created
 * at any time.
 */
@Instrumented
public class GuidePageFragment3 extends Fragment {
  public static GuidePageFragment3 newInstance() {
    return new GuidePageFragment3();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Passing false leaves attaching the view to the container. Passing true would add the view
    // twice.
    return inflater.inflate(R.layout.fragment_guide_page_3, container, false);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The tracking agent is told after the framework call, so it sees the hidden state already
    // updated.
    VdsAgent.onFragmentHiddenChanged(this, hidden);
  }

  /**
   * Called when the fragment is no longer resumed.  This is generally
   * tied to {@link Activity#onPause() Activity.onPause} of the containing
   * Activity's lifecycle.
   */
  @Override
  public void onPause() {
    super.onPause();
    // The agent is called after super on every lifecycle hook, so page time is recorded from the
    // fragment's real state.
    VdsAgent.onFragmentPause(this);
  }

  /**
   * Called when the fragment is visible to the user and actively running.
   * This is generally
   * tied to {@link Activity#onResume() Activity.onResume} of the containing
   * Activity's lifecycle.
   */
  @Override
  public void onResume() {
    super.onResume();
    VdsAgent.onFragmentResume(this);
  }

  /**
   * Set a hint to the system about whether this fragment's UI is currently visible
   * to the user. This hint defaults to true and is persistent across fragment instance
   * state save and restore.
   * <p>
   * <p>An app may set this to false to indicate that the fragment's UI is
   * scrolled out of visibility or is otherwise not directly visible to the user.
   * This may be used by the system to prioritize operations such as fragment lifecycle updates
   * or loader ordering behavior.</p>
   *
   * @param isVisibleToUser true if this fragment's UI is currently visible to the user (default),
   *                        false if it is not.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
  }
}
