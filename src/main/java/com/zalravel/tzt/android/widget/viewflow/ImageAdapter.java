/*
 * Feeds ViewFlow one page per image name. Count and items are the names, and ids are the
 * positions. getView builds the view for a position from its name.
 */
package com.zalravel.tzt.android.widget.viewflow;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalravel.tzt.android.util.res.ResourceUtil;

/**
 * One full-size image a page: the drawables named by images, each name behind the prefix
 * imgdiv (the carousel's tag).
 */
public class ImageAdapter extends BaseAdapter {

	private final Context context;
	private final String[] images;
	private final Rect rect;
	private final String imgdiv;

	public ImageAdapter(Context context, String[] images, Rect rect, boolean repeat, int left, int top, String imgdiv) {
		this.context = context;
		this.images = images;
		this.rect = rect;
		this.imgdiv = imgdiv;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A convertView is reused only when it is an ImageView; ViewFlow passes null, so each page
		// is a new view.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// FIT_XY with rect's width and height stretches the image to fill it, ignoring aspect
		// ratio.
		view.setLayoutParams(new ViewGroup.LayoutParams(rect.width(), rect.height()));
		// The resource name is imgdiv followed by the image name: imgdiv "guide_" and image "1"
		// look up "guide_1".
		view.setImageResource(ResourceUtil.getDrawableId(context, imgdiv + images[position]));
		return view;
	}
}
