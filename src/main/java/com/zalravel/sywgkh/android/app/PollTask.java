/*
 * Timer task that the activity schedules every five seconds, dispatching on pollType. Types 0 and
 * 1 run a state query, type 10 requests a room while no homeId is held, and type 3 shows toast
 * mode 3. Any other type does nothing. Once the activity's handler is gone, it cancels the shared
 * static timer instead.
 */
package com.zalravel.sywgkh.android.app;

import java.util.TimerTask;

class PollTask extends TimerTask
{
    final TztAnyChatVideoActivity activity;
    private final int pollType;

    PollTask(TztAnyChatVideoActivity activity, int type)
    {
        this.activity = activity;
        this.pollType = type;
    }

    @Override
    public void run()
    {
        // A null handler means no further ticks are wanted, so the shared timer is cancelled
        // rather than the query being sent.
        if (activity.handler == null)
        {
            if (TztAnyChatVideoActivity.witnessPollTimer != null)
            {
                TztAnyChatVideoActivity.witnessPollTimer.cancel();
            }

        }
        else
        {
            if((pollType == 0)||(pollType == 1))
            {
                activity.queryVideoState(pollType);
            }
            else if(pollType == 10)
            {
                // Type 10 keeps asking for a room only until RoomCallback has stored a non-empty
                // homeId.
                if (activity.homeId == null || activity.homeId.length() <= 0)
                {
                    activity.requestVideoRoom();
                }
            }
            else if (pollType == 3)
            {
                activity.showToast("", 3);
            }
        }
    }
}
