/*
 * Click handler for one tab of Activity10061's toolbar. Each tab is a layout tagged with its index
 * that holds an icon and a label. A click restyles every tab from toolbarConfig and records the
 * clicked index, then runs that row's action code. Code 1000 closes the activity, and 1001 to 1003
 * open Activity10061 at the row's URL or show a message when the row has none.
 */
package com.zalravel.sywgkh.android.app;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.tzt.android.util.res.ResourceUtil;

class TabClickListener implements View.OnClickListener {
	final Activity10061 activity;
	/**
	 * Layout of this listener's tab; its tag, compared as a string with each index, decides which
	 * tab counts as clicked.
	 */
	private final LinearLayout layout;

	TabClickListener(Activity10061 activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	public void onClick(View view) {
		int action = -1;

		// Highlight the clicked tab and reset the others
		for(int index = 0; index < this.activity.tabViews.size(); ++index) {
			// Config row columns are: 0 label, 1 action code, 2 icon name ("_on" is added when
			// selected), 3 normal and 4 selected text colour in hex without "#", 5 optional URL.
			// For example, "FF0000" is parsed as "#FF0000".
			if(this.layout.getTag().toString().equals(String.valueOf(index))) {
				this.activity.selectedTab = index;
				action = Integer.parseInt(this.activity.toolbarConfig[index][1]);
				((LinearLayout)this.activity.tabViews.elementAt(index)).setBackgroundDrawable(null);
				((ImageView)((LinearLayout)this.activity.tabViews.elementAt(index)).getChildAt(0)).setImageResource(ResourceUtil.getDrawableId(this.activity.getBaseContext(), this.activity.toolbarConfig[index][2] + "_on"));
				((TextView)((LinearLayout)this.activity.tabViews.elementAt(index)).getChildAt(1)).setText(this.activity.toolbarConfig[index][0]);
				((TextView)((LinearLayout)this.activity.tabViews.elementAt(index)).getChildAt(1)).setTextColor(Color.parseColor("#" + this.activity.toolbarConfig[index][4]));
			} else {
				((ImageView)((LinearLayout)this.activity.tabViews.elementAt(index)).getChildAt(0)).setImageResource(ResourceUtil.getDrawableId(this.activity.getBaseContext(), this.activity.toolbarConfig[index][2]));
				((TextView)((LinearLayout)this.activity.tabViews.elementAt(index)).getChildAt(1)).setText(this.activity.toolbarConfig[index][0]);
				((TextView)((LinearLayout)this.activity.tabViews.elementAt(index)).getChildAt(1)).setTextColor(Color.parseColor("#" + this.activity.toolbarConfig[index][3]));
			}
		}

		// When the tag matches no index, action stays -1 and the click only restyles the tabs.
		if(action > 0) {
			switch(action) {
			case 1000:
				this.activity.finish();
				break;
			case 1001:
			case 1002:
			case 1003:
				if(this.activity.toolbarConfig[this.activity.selectedTab].length <= 5 || this.activity.toolbarConfig[this.activity.selectedTab][5] == null || this.activity.toolbarConfig[this.activity.selectedTab][5].length() <= 0) {
					this.activity.showMessage("\u8be5\u529f\u80fd\u5c1a\u672a\u5f00\u53d1\uff0c\u656c\u8bf7\u671f\u5f85\uff01", 0);
					break;
				}

				Intent intent = new Intent();
				intent.putExtra("url", this.activity.toolbarConfig[this.activity.selectedTab][5]);
				intent.setClassName(this.activity.getPackageName(), this.activity.getPackageName() + ".android.app.Activity10061");
				this.activity.startActivity(intent);
				this.activity.finish();
				break;
			default:
				break;
			}
		}

	}
}
