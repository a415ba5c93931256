/*
 * Handles the reply to the witness state query, where the requestType fixed by the caller decides
 * how the returned state is acted on. Type 0, sent by the initial poll and restartVideo, treats
 * state 3 as failure and anything else as toast mode 1. Type 1, polled after video control opens,
 * maps 3 to failure and 4 to success, and on 5 shows the reason and runs OnVideoCheckLeave. Type 2
 * treats 3 and 4 the same way but returns to wait mode on 5. A negative ErrorNo or a transport
 * error only shows the message.
 */
package com.zalravel.sywgkh.android.app;

import android.util.Log;

import com.zalravel.tzt.android.app.TztNetWork;

import java.util.Map;

class StateCallback implements TztNetWork.NetCallback
{
    final TztAnyChatVideoActivity activity;
    private final int requestType;

    StateCallback(TztAnyChatVideoActivity activity, int type)
    {
        this.activity = activity;
        this.requestType = type;
    }

    @Override
    public void onSuccess(Object object, TztNetWork.NetResponse requestData, TztNetWork.NetResponse responseData)
    {
        for (Map.Entry<String, TztNetWork.Field> entry : responseData.fields.entrySet())
        {
            TztNetWork.Field data = entry.getValue();
            Log.e("DealData", data.name + "=" + new String(data.value));
        }
        int errorNo = responseData.getInt("ErrorNo");
        if (errorNo < 0)
        {
            activity.showToast(responseData.getString("ErrorMessage"), 0);
        }
        else
        {
            // state is read only after the error check. In types 1 and 2, states not listed below
            // cause no action.
            int state = responseData.getInt("state");
            if (requestType == 0)
            {
                if (state == 3)
                {
                    // 视频见证失败
                    activity.finishWithFailure();
                }
                else
                {
                    activity.showToast("", 1);
                }
            }
            else if (requestType == 1)
            {
                // State 2 takes no action, so the five-second type 1 poll simply continues.
                if (state == 2)
                {
                    // 视频见证进行中
                }
                else if (state == 3)
                {
                    // 视频见证失败
                    activity.finishWithFailure();
                }
                else if (state == 4)
                {
                    // 视频见证成功
                    activity.finishWithSuccess();
                }
                else if (state == 5)
                {
                    activity.showToast(responseData.getString("reason"), 0);
                    // This posts a status query task on the UI thread rather than ending the
                    // session here.
                    activity.OnVideoCheckLeave(activity.roomId);
                }
            }
            else if (requestType == 2)
            {
                if (state == 3)
                {
                    // 视频见证失败
                    activity.finishWithFailure();
                }
                else if (state == 4)
                {
                    // 视频见证成功
                    activity.finishWithSuccess();
                }
                else if (state == 5)
                {
                    activity.showToast(responseData.getString("reason"), 0);
                    // Because serverReady is still set at this point, setWaitMode(true) also
                    // releases the SDK session.
                    activity.setWaitMode(true);
                }
            }
        }
    }

    @Override
    public void onError(Object object, TztNetWork.NetResponse queryData, String error)
    {
        activity.showToast(error, 0);
    }
}
