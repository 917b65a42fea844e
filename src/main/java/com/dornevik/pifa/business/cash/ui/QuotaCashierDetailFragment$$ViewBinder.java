/*
 * ButterKnife binder for QuotaCashierDetailFragment. bind finds four views by id in the inflated
 * source and stores them in the fragment's @Bind fields; unbind clears the same four fields. The
 * ids here must match the @Bind annotations and the layout.
 */
package com.dornevik.pifa.business.cash.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class QuotaCashierDetailFragment$$ViewBinder<T extends QuotaCashierDetailFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from the layout; the quoted field
		// description is used in that error message.
		view = finder.findRequiredView(source, R.id.quota_cashier_qrcode_business_card, "field 'qrCodeBusinessCard'");
		// castView casts the found view to the declared type of the target field.
		target.qrCodeBusinessCard = finder.castView(view, R.id.quota_cashier_qrcode_business_card, "field 'qrCodeBusinessCard'");
		view = finder.findRequiredView(source, R.id.quota_cashier_save_to_gallery_btn, "field 'saveToGalleryBtn'");
		target.saveToGalleryBtn = finder.castView(view, R.id.quota_cashier_save_to_gallery_btn, "field 'saveToGalleryBtn'");
		view = finder.findRequiredView(source, R.id.quota_cashier_distribute_btn, "field 'distributeBtn'");
		target.distributeBtn = finder.castView(view, R.id.quota_cashier_distribute_btn, "field 'distributeBtn'");
		view = finder.findRequiredView(source, R.id.text_amount_desc, "field 'textMoneyAmount'");
		target.textMoneyAmount = finder.castView(view, R.id.text_amount_desc, "field 'textMoneyAmount'");
	}

	@Override public void unbind(T target) {
		// Clearing the fields drops the fragment's references to the views once they are unbound.
		target.qrCodeBusinessCard = null;
		target.saveToGalleryBtn = null;
		target.distributeBtn = null;
		target.textMoneyAmount = null;
	}
}
