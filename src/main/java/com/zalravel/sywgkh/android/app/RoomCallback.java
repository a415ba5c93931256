/*
 * Handles the reply to the room request. It logs every field and stores the yys value, and on a
 * negative ErrorNo hands the message to ErrorRunnable on the UI thread. Otherwise, when a homeid
 * is present, it posts the waiting toast and passes the p2p value to the SDK. It then copies the
 * server host, port and room id into the activity before showing toast mode 2.
 */
package com.zalravel.sywgkh.android.app;

import android.util.Log;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.zalravel.tzt.android.app.TztNetWork;
import com.zalravel.tzt.android.util.res.ResourceUtil;

import java.util.Map;

class RoomCallback implements TztNetWork.NetCallback
{
    final TztAnyChatVideoActivity activity;

    RoomCallback(TztAnyChatVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj, TztNetWork.NetResponse queryData, TztNetWork.NetResponse result)
    {
        for (Map.Entry<String, TztNetWork.Field> entry : result.fields.entrySet())
        {
            TztNetWork.Field value = entry.getValue();
            Log.e("DealData", value.name + "=" + new String(value.value));
        }
        activity.yysCode = result.getString("yys");
        int errorNo = result.getInt("ErrorNo");
        String errorMes = result.getString("ErrorMessage");
        if (errorNo < 0)
        {
            activity.runOnUiThread(new ErrorRunnable(this, errorMes, result, errorNo));
        }
        else
        {
            String roomID = result.getString("homeid");
            // With no error and no homeid the reply is ignored, so a running type 10 poll asks
            // again on its next tick.
            if (roomID != null)
            {
                activity.runOnUiThread(new WaitingRunnable(this, errorMes));
                int p2pRoomId = ResourceUtil.toInt(result.getString("p2p"));
                // Negative p2p values are clamped to 0 before going to SDK option 40. Any
                // exception from that call is swallowed so the room details below are still
                // stored.
                if (p2pRoomId < 0)
                {
                    p2pRoomId = 0;
                }
                try {
                    AnyChatCoreSDK.SetSDKOptionInt(40, p2pRoomId);
                } catch (Exception e) {
                }
                activity.serverHost = result.getString("videoIp");
                // 8906 is passed as the fallback, the same port the activity starts with.
                activity.serverPort = result.getInt("Port", 8906);
                activity.homeId = roomID;
                // homeId keeps the string form used by requestVideoCheck and the type 10 poll
                // check. roomId is the numeric form passed to the SDK room calls.
                activity.roomId = ResourceUtil.toInt(roomID);
                activity.showToast("", 2);
            }
        }
    }

    @Override
    public void onError(Object object, TztNetWork.NetResponse queryData, String error)
    {
        // Transport errors are only logged here. No retry is made, though a running type 10 poll
        // will send the request again.
        Log.e("DealData", "ErrorMessage=" + error);
    }
}
