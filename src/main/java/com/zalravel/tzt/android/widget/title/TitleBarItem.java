package com.zalravel.tzt.android.widget.title;

/**
 * What one place of the title bar shows: its type id, background and text.
 */
public class TitleBarItem {

	private int itemId;
	private int backgroundId;
	/**
	 * Starts empty; an empty text hides the button the item is applied to.
	 */
	private String text = "";

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getBackgroundId() {
		return backgroundId;
	}

	public void setBackgroundId(int backgroundId) {
		this.backgroundId = backgroundId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
