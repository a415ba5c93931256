/*
 * Posted to the UI thread by RoomCallback when a room id arrives. It shows a fixed waiting toast,
 * and only when the reply carried a message, whose text is otherwise unused.
 */
package com.zalravel.sywgkh.android.app;

class WaitingRunnable implements Runnable
{
    final RoomCallback roomCallback;
    private final String message;

    WaitingRunnable(RoomCallback roomCallback, String message)
    {
        this.roomCallback = roomCallback;
        this.message = message;
    }

    @Override
    public void run()
    {
        if (message != null)
        {
            roomCallback.activity.showToast("正在等待视频见证人见证，请稍候......", 0);
        }
    }
}
