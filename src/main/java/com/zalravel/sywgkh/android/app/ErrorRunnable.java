/*
 * Runs on the UI thread after a room request returns a negative ErrorNo. It stores the queue count
 * from the response, then either shows the server message or ends the witness, depending on the
 * error number.
 */
package com.zalravel.sywgkh.android.app;

import com.zalravel.tzt.android.app.TztNetWork;

class ErrorRunnable implements Runnable
{
    final RoomCallback roomCallback;
    private final String message;
    private final TztNetWork.NetResponse response;
    private final int errorNo;

    ErrorRunnable(RoomCallback roomCallback, String message, TztNetWork.NetResponse response, int errorNo)
    {
        this.roomCallback = roomCallback;
        this.message = message;
        this.response = response;
        this.errorNo = errorNo;
    }

    @Override
    public void run()
    {
        // A null ErrorMessage skips everything, including the waitCount update. waitCount feeds
        // the queue text built in onObjectResult case 4.
        if (message != null)
        {
            //等待坐席
            roomCallback.activity.waitCount = response.getString("waitcount");
            // -100 and -103 show the message in toast mode 4, -102 finishes with failure, and any
            // other negative number shows it in toast mode 0.
            if ((errorNo == -100) || (errorNo == -103))
            {
                roomCallback.activity.showToast(message, 4);
            }
            else
            {
                if (errorNo == -102)
                {
                    roomCallback.activity.finishWithFailure();
                }
                else
                {
                    roomCallback.activity.showToast(message, 0);
                }
            }
        }
    }
}
