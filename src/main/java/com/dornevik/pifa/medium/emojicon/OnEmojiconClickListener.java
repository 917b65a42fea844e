package com.dornevik.pifa.medium.emojicon;

/** 点击表情回调 */
public interface OnEmojiconClickListener {

	/**
	 * Method to handle touches to Emojicons
	 * 
	 * @param emojicon
	 *            Emojicon that was clicked
	 */
	void onEmojiconClicked(Emojicon emojicon);
}
