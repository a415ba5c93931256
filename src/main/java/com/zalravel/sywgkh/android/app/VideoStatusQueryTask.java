/*
 * Task for the video activity. If video is active, it releases the video, enters wait mode, shows
 * a waiting toast and queries the video state with argument 2; otherwise it only enters wait mode.
 */
package com.zalravel.sywgkh.android.app;

class VideoStatusQueryTask implements Runnable {
	final TztAnyChatVideoActivity activity;

	VideoStatusQueryTask(TztAnyChatVideoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if(this.activity.videoActive) {
			this.activity.releaseVideo();
			this.activity.setWaitMode(true);
			this.activity.showToast("\u60a8\u7684\u89c6\u9891\u89c1\u8bc1\u5df2\u7ecf\u7ec8\u6b62\uff0c\u6b63\u5728\u67e5\u8be2\u89c6\u9891\u89c1\u8bc1\u72b6\u6001\uff0c\u8bf7\u7a0d\u5019......", 0);
			this.activity.queryVideoState(2);
		} else {
			this.activity.setWaitMode(true);
		}

	}
}
