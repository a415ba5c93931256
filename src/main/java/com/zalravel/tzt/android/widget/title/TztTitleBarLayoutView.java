/*
 * The children exist only after initView runs. It clears the bar and calls initLayout, which
 * creates the buttons, title and spinner and applies the three stored items to them. setStyle must
 * come before initView, since initLayout is where an item's type becomes its text and background.
 * onClick routes each child's click to the TitleBarListener with that item's id. progress calls
 * need initLayout to have run first.
 */
package com.zalravel.tzt.android.widget.title;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravel.tzt.android.util.res.ResourceUtil;

/**
 * A horizontal title bar: left button, title, progress spinner, right button. Subclasses may
 * build their own layout in initLayout; clicks go to the TitleBarListener.
 */
public class TztTitleBarLayoutView extends LinearLayout implements View.OnClickListener {

	protected Button leftButton;
	protected Button rightButton;
	protected TextView titleView;
	protected ProgressBar progressBar;
	/**
	 * Read when initLayout wires the children; a subclass may swap it beforehand, and a later
	 * change does not reach views already built.
	 */
	protected View.OnClickListener clickListener = this;

	/**
	 * The items outlive rebuilds; each initView applies them again to the new children.
	 */
	private final TitleBarItem leftItem = new TitleBarItem();
	private final TitleBarItem rightItem = new TitleBarItem();
	private final TitleBarItem titleItem = new TitleBarItem();
	private TitleBarListener titleBarListener;
	private TitleBarMenuListener menuListener;

	public TztTitleBarLayoutView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	/** Style 11: a back button on the left and a go-back button on the right. */
	public void setStyle(int style) {
		// Only the ids change here; the text and background follow on the next initView.
		leftItem.setItemId(style);
		rightItem.setItemId(style);
	}

	public void initView() {
		// Clearing first keeps a second initView from adding a duplicate set of children.
		removeAllViews();
		initLayout(getContext());
	}

	protected void initLayout(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(ResourceUtil.getDrawableId(context, "tzt_titlebarbackground"));
		leftButton = new Button(context);
		// dipToPx rounds to the nearest pixel: at density 2, 69 × 2 + 0.5 = 138.5, which gives 138
		// px.
		leftButton.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtil.dipToPx(context, 69), LayoutParams.WRAP_CONTENT));
		leftButton.setOnClickListener(clickListener);
		titleView = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the title all leftover width, which pushes the buttons to the edges.
		titleParams.weight = 1;
		titleParams.gravity = Gravity.CENTER;
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER);
		titleView.setOnClickListener(clickListener);
		progressBar = new ProgressBar(context);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtil.dipToPx(context, 25), ResourceUtil.dipToPx(context, 25)));
		// INVISIBLE, not GONE, keeps the spinner's space so the title does not shift when it
		// shows.
		progressBar.setVisibility(View.INVISIBLE);
		rightButton = new Button(context);
		rightButton.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtil.dipToPx(context, 69), LayoutParams.WRAP_CONTENT));
		rightButton.setOnClickListener(clickListener);
		// Types go before apply, since apply reads the text and background that a type sets.
		setRightItemType(rightItem.getItemId());
		setLeftItemType(leftItem.getItemId());
		setRightItem(rightItem);
		setLeftItem(leftItem);
		setTitleItem(titleItem);
		addView(leftButton);
		addView(titleView);
		addView(progressBar);
		addView(rightButton);
	}

	public void setLeftItemType(int id) {
		// Any id other than 11 leaves the item as it is; its default empty text keeps the button
		// hidden.
		if (id == 11) {
			leftItem.setBackgroundId(ResourceUtil.getDrawableId(getContext(), "tzt_titlebarbtnbackgroundshort"));
			leftItem.setText("返回");
		}
	}

	public void setRightItemType(int id) {
		if (id == 11) {
			rightItem.setBackgroundId(ResourceUtil.getDrawableId(getContext(), "tzt_titlebarbtnbackgroundshort"));
			rightItem.setText("后退");
		}
	}

	private static void apply(Button button, TitleBarItem item) {
		// The button is null before initLayout, so setting an item then has no effect.
		if (button == null)
			return;
		button.setText(item.getText());
		// A background id of 0 keeps the button's current background.
		if (item.getBackgroundId() != 0)
			button.setBackgroundResource(item.getBackgroundId());
		// Empty text hides the button but keeps its space in the row.
		button.setVisibility(item.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	public TitleBarItem getLeftItem() {
		return leftItem;
	}

	/**
	 * Applies the given item to the button but keeps the stored leftItem, whose id onClick still
	 * reports.
	 */
	public void setLeftItem(TitleBarItem item) {
		apply(leftButton, item);
	}

	public TitleBarItem getRightItem() {
		return rightItem;
	}

	public void setRightItem(TitleBarItem item) {
		apply(rightButton, item);
	}

	public TitleBarItem getTitleItem() {
		return titleItem;
	}

	public void setTitleItem(TitleBarItem item) {
		if (titleView != null)
			titleView.setText(item.getText());
	}

	public void setTitleBarListener(TitleBarListener listener) {
		this.titleBarListener = listener;
	}

	public void setMenuListener(TitleBarMenuListener listener) {
		this.menuListener = listener;
	}

	public void startProgress() {
		// progressBar is null until initLayout has run.
		progressBar.setVisibility(View.VISIBLE);
	}

	public void stopProgress() {
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks are dropped.
		if (titleBarListener == null)
			return;
		// Compares identity with the current children, which are the ones the last initView built.
		if (v == leftButton)
			titleBarListener.onLeftClick(v, leftItem.getItemId());
		else if (v == rightButton)
			titleBarListener.onRightClick(v, rightItem.getItemId());
		else if (v == titleView)
			titleBarListener.onCenterClick(v, titleItem.getItemId());
	}
}
