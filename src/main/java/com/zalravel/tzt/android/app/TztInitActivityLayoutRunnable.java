/*
 * Sets up the launch screen. When skipping is allowed, it counts the launch, fills the view flow
 * with the launch images and adds a page indicator if there is more than one image. Otherwise it
 * completes init directly, but only if main is not launched, no forced update is pending and the
 * update URL is empty.
 */
package com.zalravel.tzt.android.app;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.tzt.android.util.res.ResourceUtil;
import com.zalravel.tzt.android.widget.viewflow.FlowIndicator;
import com.zalravel.tzt.android.widget.viewflow.ImageAdapter;
import com.zalravel.tzt.android.widget.viewflow.ViewFlow;

/**
 * 加载启动页轮播
 *
 */
class TztInitActivityLayoutRunnable implements Runnable {
    final TztInitActivity activity;

     TztInitActivityLayoutRunnable(TztInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //判断是否可以跳过启动页面
        if (activity.canSkip) {
            activity.appRecord.launchCount++;
            DisplayMetrics dm = activity.getApplicationContext().getResources().getDisplayMetrics();
            activity.scale = dm.density;
            // The adapter gets a full-screen rectangle in pixels.
            Rect rect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
            // The indicator height is 10dp in pixels; at density 2.0 that is 20 px.
            int indsize = (int) (10 * activity.scale);
            activity.viewFlow = (ViewFlow) activity.findViewById(ResourceUtil.getViewId(activity, "tztviewflow"));
            String imgdiv = "";
            // The view flow's tag, if any, is passed to the adapter as imgdiv.
            if (activity.viewFlow.getTag() != null)
                imgdiv = activity.viewFlow.getTag().toString();
            else
                imgdiv = "";
            ImageAdapter adapter = new ImageAdapter(
                    activity, activity.appRecord.launchImages, rect, false, 0, 0, imgdiv);
            activity.viewFlow.setAdapter(adapter, 0);
            activity.viewFlow.setVisibility(View.VISIBLE);
            if (activity.appRecord.launchImages.length > 1) {
                FlowIndicator indic = new FlowIndicator(activity, activity.scale);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, indsize);
                // A negative top margin equal to its height pulls the indicator up by its own
                // height, onto the area above it.
                params.setMargins(0, -indsize, 0, 0);

                indic.setLayoutParams(params);
                activity.viewFlow.setFlowIndicator(indic);
                activity.container.addView(indic);
            }
        } else {
            if (!activity.mainLaunched && (!activity.forceUpdate) && (activity.updateUrl == null || activity.updateUrl.length() <= 0)) {
                activity.onInitComplete();
            }
        }
    }
}
