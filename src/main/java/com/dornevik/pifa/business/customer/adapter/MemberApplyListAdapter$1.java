/*
 * Click listener bound to one MemberApply row: each click passes the captured application to the
 * owning adapter's listener through onApplyClick, so the handler gets that row's data directly.
 */
package com.dornevik.pifa.business.customer.adapter;

import android.view.View;

import com.dornevik.pifa.business.customer.model.MemberApply;

class MemberApplyListAdapter$1
  implements View.OnClickListener
{
  final MemberApplyListAdapter adapter;
  final MemberApply memberApply;

  MemberApplyListAdapter$1(MemberApplyListAdapter adapter, MemberApply memberApply)
  {
    this.adapter = adapter;
    this.memberApply = memberApply;
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.listener.onApplyClick(this.memberApply);
  }
}
