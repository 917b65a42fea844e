/*
 * Click listener bound to one Customer row: each click passes the captured customer to the owning
 * adapter's listener, so the handler knows which row was tapped without looking up a position.
 */
package com.dornevik.pifa.business.customer.adapter;

import android.view.View;

import com.dornevik.pifa.business.customer.model.Customer;

class CustomerImportAdapter$1
  implements View.OnClickListener
{
  final CustomerImportAdapter adapter;
  final Customer customer;

  CustomerImportAdapter$1(CustomerImportAdapter adapter, Customer customer)
  {
    this.adapter = adapter;
    this.customer = customer;
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.listener.onItemClick(this.customer);
  }
}
