/*
 * Edits a trade memo that is stored URL-encoded. onCreateView shows the decoded original. Save
 * encodes the current text and delete sends an empty string, and both go through
 * OrderRequests.updateTradeMemo with a TradeCommentSaveCallback. hasChanges lets the host activity
 * compare the field with the decoded original. The trade id and original memo are set as fields
 * and also saved as arguments, which onCreate reads back.
 */
package com.dornevik.pifa.business.order.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.api.OrderRequests;
import com.dornevik.pifa.medium.base.BaseFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TradeCommentEditFragment extends BaseFragment implements
		View.OnClickListener {

	private Button saveButton;
	private Button deleteButton;
	private EditText commentEdit;
	private InputMethodManager inputMethodManager;

	private String tradeId;
	private String originalComment;

	/**
	 * The values are set on the fields right away and also stored as arguments, so a recreated
	 * fragment gets them back in onCreate.
	 */
	public static TradeCommentEditFragment newInstance(String tradeId,
			String originalComment) {
		TradeCommentEditFragment fragment = new TradeCommentEditFragment();
		fragment.tradeId = tradeId;
		fragment.originalComment = originalComment;
		Bundle args = new Bundle();
		args.putString("tradeId", tradeId);
		args.putString("originalComment", originalComment);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The callback receives the same text that was submitted, whether encoded or empty.
	 */
	private void submitComment(String text) {
		OrderRequests.updateTradeMemo(activity, tradeId, text,
				new TradeCommentSaveCallback(this, text));
	}

	public boolean hasChanges() {
		// Example: an original of "a%20b" decodes to "a b", so leaving the field as "a b" reports
		// no change.
		return !commentEdit.getText().toString().equals(Uri.decode(originalComment));
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			try {
				// URLEncoder writes spaces as '+', so they are rewritten as %20. For example, "a
				// b" becomes "a%20b", which hasChanges and onCreateView decode back to "a b".
				submitComment(URLEncoder.encode(commentEdit.getText()
						.toString(), "UTF-8").replace("+", "%20"));
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, nothing is submitted and the screen stays as it is.
				e.printStackTrace();
			}
		} else if (v == deleteButton) {
			submitComment("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			tradeId = getArguments().getString("tradeId");
			originalComment = getArguments().getString("originalComment");
		}
		// The keyboard service is fetched once here and used in onCreateView to open the soft
		// keyboard for an empty memo.
		inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_trade_comment, container, false);
		commentEdit = (EditText) view.findViewById(R.id.trade_comment_edit);
		saveButton = (Button) view.findViewById(R.id.trade_comment_save_button);
		deleteButton = (Button) view.findViewById(R.id.trade_comment_delete);

		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		commentEdit.setText(Uri.decode(originalComment));
		saveButton.setVisibility(View.VISIBLE);
		// Only an empty-string original hides the delete button, since there is nothing to delete.
		deleteButton.setVisibility("".equals(originalComment) ? View.GONE
				: View.VISIBLE);

		// For an empty memo, the field is focused and the soft keyboard is forced open so typing
		// can start at once.
		if ("".equals(originalComment)) {
			commentEdit.requestFocus();
			commentEdit.requestFocusFromTouch();
			inputMethodManager.showSoftInput(commentEdit,
					InputMethodManager.SHOW_FORCED);
		}
		return view;
	}

}
