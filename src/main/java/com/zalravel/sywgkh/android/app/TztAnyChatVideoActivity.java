/*
 * Video witness screen that moves the applicant through several phases. It polls the server for
 * the witness state, requests a video room, and connects the video SDK to the returned server.
 * Once an agent is online it opens the remote and local video, and it finishes with a success or
 * failure result. A single static Timer and TimerTask drive every polling phase, and startPolling
 * ignores calls while a task is set, so the phase changes in onObjectResult and openVideoControl
 * first cancel the timer and null both fields. serverReady marks the room phase, videoActive which
 * layout shows, and controlOpened whether video control was opened; releaseVideo clears all of
 * them.
 */
package com.zalravel.sywgkh.android.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.ConfigService;
import com.zalravel.anychat.TztAnyChatEventListener;
import com.zalravel.anychat.TztAnyChatSDK;
import com.zalravel.tzt.android.app.TztNetWork;
import com.zalravel.tzt.android.common.AppRecord;
import com.zalravel.tzt.android.app.BaseActivityItemInfo;
import com.zalravel.tzt.android.app.TztVideoBaseActivity;
import com.zalravel.tzt.android.util.res.ResourceUtil;
import com.zalravel.tzt.android.widget.ScaledBitmap;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TztAnyChatVideoActivity extends TztVideoBaseActivity implements TztAnyChatEventListener
{
    /**
     * Shared by every instance of the activity. While it is non-null, startPolling does nothing.
     */
    private static TimerTask witnessPollTask = null;
    /**
     * Daemon timer, so it does not keep the process alive. A cancelled Timer cannot schedule
     * again, which is why it is nulled after cancel and recreated by startPolling.
     */
    static Timer witnessPollTimer = new Timer(true);
    Button returnButton;
    Button startButton;
    Button closeWaitButton;
    private LinearLayout localLayout;
    private LinearLayout remoteLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView waitStatusView;
    private SurfaceView localSurface;
    private SurfaceView remoteSurface;
    private FrameLayout showLayout;
    private RelativeLayout waitLayout;
    String homeId; // 视频见证房间号
    private String cardId;// 身份证id
    private String fullName; // 用户输入的全名
    public TztAnyChatSDK anyChatSdk;// 视频见证sdk管理类
    private boolean powerPressed;// 判断电源键是否被按下
    private boolean serverReady = false; // 是否已进入视频见证流程
    boolean videoActive = false;   // 判断当前页面显示:true为视频见证页面，false为等待页面
    private boolean sdkInitialized = false;// 视频见证sdk是否初始化成功
    private boolean controlOpened = false;// 是否已打开视频控制
    String urlFalse = "";
    String urlTrue = "";
    String serverHost = "";// 视频服务器
    int serverPort = 8906;// 端口号
    String yysCode = ""; // 用户证件匹配的营业部代码
    String waitCount = ""; // 排队人数

    // 返回按钮/开始按钮/关闭按钮
    private View.OnClickListener clickListener = new VideoButtonClickListener(this);

    /**
     * Switches between the waiting layout and the video layout. Entering wait mode during the room
     * phase also tears the SDK down through releaseVideo, which clears serverReady, so a repeated
     * call does not release twice.
     */
    void setWaitMode(boolean wait)
    {
        if (wait)
        {
            videoActive = false;
            waitLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
            startButton.setVisibility(View.INVISIBLE);
            if (this.serverReady)
            {
                releaseVideo();
            }
        }
        else
        {
            videoActive = true;
            waitLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
        }
    }

    // 初始化AnyChatSDK
    private void initSdk()
    {
        // Builds the SDK only when none exists. A caller that needs a fresh connection must
        // release and null anyChatSdk first, as connectVideoServer does.
        if (anyChatSdk == null)
        {
            anyChatSdk = new TztAnyChatSDK(this);
            anyChatSdk.OnVideoInit(this);
            sdkInitialized = true;
            anyChatSdk.setAdjustReSizeVideoView(false);
            // mode is compared with the current network type. On a match, SDK option 30 gets half
            // the configured video bitrate, e.g. a configured 400 becomes 200.
            if (mode == getNetworkType(this))
            {
                //获取摄像头参数
                //降低数据码率
                AnyChatCoreSDK.SetSDKOptionInt(30, ConfigService.LoadConfig(this).videoBitrate/2);
            }
        }
    }

    /**
     * Inflates the layout and binds views by resource name. restartVideo calls it again, and the
     * trailing setWaitMode(true) always leaves the screen in wait mode.
     */
    private void initViews()
    {
        setContentView(ResourceUtil.getLayoutId(this, "tztvideo_wait"));
        showLayout = (FrameLayout) findViewById(ResourceUtil.getViewId(this, "tztvideoviewshow_layout"));
        waitLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_layout"));
        returnButton = (Button) findViewById(ResourceUtil.getViewId(this, "tztvideoview_top_returnback"));
        startButton = (Button) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_startvideo_btn"));
        closeWaitButton = (Button) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_closewait_btn"));
        iconView = (ImageView) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_icon_img"));
        titleView = (TextView) findViewById(ResourceUtil.getViewId(this, "tztvideoview_top_titleview"));
        waitStatusView = (TextView) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_waitstatus_text"));
        waitStatusView.setText("正在等待视频见证，请稍候......");

        // 初始化surfaceHolder
        localSurface = (SurfaceView) this.findViewById(ResourceUtil
                .getViewId(this, "tztvideoview_surface_local"));

        // The local preview is sized to two fifths of the screen width and one third of the
        // height, e.g. 400 by 266 on a 1000 by 800 screen.
        DisplayMetrics dm = this.getApplicationContext().getResources()
                .getDisplayMetrics();
        // 重新设定local的layoutParams
        localSurface.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels*2/5,
                dm.heightPixels / 3));

        remoteSurface = (SurfaceView) this.findViewById(ResourceUtil
                .getViewId(this, "tztvideoview_surface_remote"));

        remoteLayout = (LinearLayout) this.findViewById(ResourceUtil.getViewId(this, "tztvideoview_surfacelayout_remote"));
        localLayout = (LinearLayout) this.findViewById(ResourceUtil.getViewId(this, "tztvideoview_surfacelayout_local"));

        // Picks the smallest design width not below the screen width, or 1536 above 1280. It
        // selects the progress image and its height, e.g. a 720-pixel screen uses 800, giving
        // 720*110/800 = 99 pixels.
        int designWidth = 640;
        if (dm.widthPixels <= 640)
        {
            designWidth = 640;
        }
        else if (dm.widthPixels <= 800)
        {
            designWidth = 800;
        }
        else if (dm.widthPixels <= 1280)
        {
            designWidth = 1280;
        }
        else
        {
            designWidth = 1536;
        }
        ScaledBitmap picLoader = new ScaledBitmap(this, "tztvideoviewwait_progress_"
                + designWidth, dm.widthPixels, dm.widthPixels
                * 110 / designWidth);
        ImageView img = (ImageView) this
                .findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_progress_img"));

        img.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 110 / designWidth));
        img.setImageBitmap(picLoader.bitmap);

        // 添加事件监听
        returnButton.setOnClickListener(clickListener);
        startButton.setOnClickListener(clickListener);
        closeWaitButton.setOnClickListener(clickListener);
        setWaitMode(true);
    }

    // 连接视频见证服务器
    private void connectVideoServer()
    {
        // Does nothing until onObjectResult case 1 has set serverReady. The configured host and
        // port are used only when RoomCallback stored no host. Any old SDK is released and nulled
        // so initSdk builds a new one, and the result arrives in OnVideoConnect.
        if (serverReady)
        {
            if (serverHost == null || serverHost.length() <= 0)
            {
                serverHost = appRecord.getConfig("tztVideoHost", 0);
                serverPort = ResourceUtil.toInt(appRecord.getConfig("tztVideoPort", 0));
            }
            showToast("正在连接视频服务器，请稍候.....",0);
            if (anyChatSdk != null)
            {
                anyChatSdk.Release();
            }
            anyChatSdk = null;
            initSdk();
            sdkInitialized = true;
            // 连接服务器
            anyChatSdk.OnVideoConnect(serverHost, serverPort);
        }
    }

    /**
     * Called once the SDK has entered the room. It starts a type 3 poll, which is ignored if
     * another poll task is still set.
     */
    @Override
    public void OnVideoBegin(int roomid, int errorcode)
    {
        // 开启线程定时查询状态
        startPolling(3);
    }

    @Override
    public void OnVideoCheck(int roomID)
    {
        // Opens control for the agent only while local video is closed. openVideoControl is
        // additionally guarded by controlOpened.
        if (anyChatSdk.IsOpenLocalVideo()==false)
        {
            openVideoControl(roomID);
        }
    }

    @Override
    public void OnVideoCheckLeave(int roomID)
    {
        //开户员离开
        runOnUiThread(new VideoStatusQueryTask(this));
    }

    @Override
    public void OnVideoConnect(boolean flag)
    {
        // On success it logs in as "android" followed by a random int, which may be negative.
        // OnVideoLogin then enters the room.
        if (flag)
        {
            showToast("连接视频服务器成功!",0);
            Random r = new Random();
            int randomValue = r.nextInt();
            anyChatSdk.OnVideoLogin("android" + randomValue, "");
        }
        else
        {
            showToast("连接视频服务器失败,请确保网络正常，重新视频见证！",0);
        }
    }

    @Override
    public void OnVideoConnectDis(int reason)
    {
        // controlOpened tells a drop during an open witness session apart from a failure before
        // video started.
        if (controlOpened)
        {
            showToast("您的视频见证已经被中止，请您根据客服提示准备好相关材料后重新登录开户系统完成视频见证。",0);
        }
        else
        {
            showToast("连接视频服务器失败,请确保网络正常，重新视频见证！",0);
        }
    }

    @Override
    public void OnVideoLogin(int Result, boolean success)
    {
        if (success)
        {
            showToast("连接视频服务器成功!",0);
            // Enters the room whose number RoomCallback stored in roomId.
            anyChatSdk.OnVideoBegin(roomId);
            Log.e("videochat", "roomID="+roomId);
        }
        else
        {
            showToast("连接视频服务器失败,请确保网络正常，重新视频见证！",0);
        }
    }

    @Override
    public void OnVideoOnLine(int[] userId, int onlineAllNum)
    {
        // 在线用户有变化，同步到本地
        if (serverReady)
        {
            showToast("等待视频见证人开启视频，请稍候......",0);
            if (anyChatSdk != null)
            {
                int[] checkUserID = anyChatSdk.getCheckUserID();
                // A null list is replaced by an empty array so the log loop below runs. Only the
                // first agent id is used to open video control.
                if (checkUserID == null) checkUserID = new int[0];
                if (checkUserID != null && checkUserID.length > 0)
                {
                    openVideoControl(checkUserID[0]);
                }
                String str = "userID.length=" + checkUserID.length;
                for (int agentID : checkUserID)
                {
                    str += ";" + agentID;
                }
                Log.e("videochat", "userID=" + str);
            }
        }
    }

    @Override
    public void showExitDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要返回到开户首页吗?");
        builder.setPositiveButton("确定", new VideoExitConfirmListener(this));

        builder.setNegativeButton("取消", new VideoDialogCancelListener(this));

        builder.show();
    }

    /**
     * Schedules a PollTask at once and then every five seconds. The type is ignored while a task
     * is set, so a phase change must first cancel the timer and null both static fields.
     */
    public void startPolling(int type)
    {
        if (witnessPollTask == null)
        {
            if (witnessPollTimer == null)
            {
                witnessPollTimer = new Timer(true);
            }
            witnessPollTask = new PollTask(this, type);
            witnessPollTimer.schedule(witnessPollTask, 0, 5 * 1000);
        }
    }

    @Override
    public void onObjectResult(int status, BaseActivityItemInfo itemInfo)
    {
        // flag selects the UI update to make. Flags without a case are ignored.
        switch (itemInfo.flag)
        {
            case 0:// 更新等待提示
                if (itemInfo.message != null && itemInfo.message.length() > 0)
                {
                    waitStatusView.setText(itemInfo.message);
                    waitStatusView.postInvalidate();
                }
                break;
            case 1:// 开始轮询请求视频房间
                if (witnessPollTimer != null)
                {
                    witnessPollTimer.cancel();
                }
                witnessPollTimer = null;
                witnessPollTask = null;
                // serverReady enables connectVideoServer and OnVideoOnLine. The type 10 poll then
                // requests a room every five seconds until homeId is set, but only while the
                // waiting layout shows.
                serverReady = true;
                if (!videoActive)
                {
                    startPolling(10);
                }
                break;
            case 2:
                // 连接视频服务器
                if (witnessPollTimer != null)
                {
                    witnessPollTimer.cancel();
                }
                witnessPollTimer = null;
                witnessPollTask = null;
                // connectVideoServer returns without connecting unless case 1 has already set
                // serverReady.
                connectVideoServer();
                break;
            case 3:
                // 视频见证产生在线人
                OnVideoOnLine(new int[0], roomId);
                break;
            case 4:
                // 显示排队人数及预约开户链接
                waitStatusView.setMovementMethod(LinkMovementMethod.getInstance());
                String queueText = "您前面还有"+waitCount+"人排队,排队人数过多时,您可以";
                SpannableStringBuilder style = new SpannableStringBuilder(queueText+"预约开户");
                // The clickable span covers only the appended link text, from the end of queueText
                // to the end of the full string.
                style.setSpan(new ClickableActionSpan(this, "3"), queueText.length(), (queueText+"预约开户").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                waitStatusView.setText(style);
                break;
            // Countdown label on the close button. It stays disabled until countdown reaches 0.
            // countdown is decremented on every call, so it goes negative after that point.
            case 10:
                String text = this.getString(ResourceUtil.getStringId(this, "tztkh_video_restart"));
                if(countdown == 0)
                {
                    closeWaitButton.setClickable(true);
                    closeWaitButton.setBackgroundResource(ResourceUtil.getDrawableId(this, "tztvideoviewwait_btn_on"));
                }
                else
                {
                    closeWaitButton.setClickable(false);
                    closeWaitButton.setBackgroundResource(ResourceUtil.getDrawableId(this, "tztvideoviewwait_btn_disable"));
                    text += "("+countdown+")";
                }
                countdown--;
                closeWaitButton.setText(text);
                break;
        }
    }

    // 查询见证状态
    @Override
    protected void requestVideoCheck(TztNetWork.NetCallback callback)
    {
        // Request 43014 sends homeId and state "6". The reply goes to the callback given by the
        // caller.
        TztNetWork.NetRequest netWork = new TztNetWork.NetRequest(appRecord.getVideoServer(), 43014, callback);
        netWork.addParam("MobileCode", mobileCode);
        // The activity's hashCode is sent as the key, so it differs between activity instances.
        netWork.addParam("IphoneKey", hashCode() + "");
        netWork.addParam("homeid", homeId);
        netWork.addParam("state", "6");
        addCommonParams(netWork);
        netWork.send();
    }

    //发起身份证验证
    @Override
    protected void requestWitnessCheck(String cardId, String code, TztNetWork.NetCallback callback)
    {
        // Request 43011 carries the id number, the name and the yysCode stored by the last room
        // reply. The code argument is not sent.
        TztNetWork.NetRequest netWork = new TztNetWork.NetRequest(appRecord.getVideoServer(), 43011, callback);
        netWork.addParam("iPhoneKey", hashCode() + "");
        netWork.addParam("CardId", cardId);
        netWork.addParam("yys", yysCode);
        netWork.addParam("fullname", fullName);
        netWork.addParam("MobileCode", mobileCode);
        addCommonParams(netWork);
        netWork.send();
    }

    /**
     * First requests card info and enters wait mode, then releases the SDK and removes the video
     * containers from showLayout. After that, initViews rebuilds the screen before a type 0 state
     * query.
     */
    protected void restartVideo()
    {
        requestCardInfo();
        setWaitMode(true);

        releaseVideo();

        showLayout.removeAllViews();

        initViews();
        queryVideoState(0);
    }

    //刷新验证状态
    public void queryVideoState(int requestType)
    {
        // Each call creates a StateCallback bound to requestType, which decides how the returned
        // state is handled.
        TztNetWork.NetRequest netWork = new TztNetWork.NetRequest(appRecord.getVideoServer(), 40810, new StateCallback(this, requestType));
        netWork.addParam("MobileCode", mobileCode);
        netWork.addParam("IphoneKey", hashCode() + "");
        netWork.addParam("CardId", cardId);
        addCommonParams(netWork);
        netWork.send();
    }

    //打开视频控制
    public void openVideoControl(int userID)
    {
        // Runs once per session until controlOpened is cleared, which releaseVideo does, as do
        // onPause and onStop while waiting. It shows the video layout, binds the agent's and local
        // surfaces, then replaces whatever poll is running with the type 1 state poll.
        if (!controlOpened)
        {
            controlOpened = true;
            setWaitMode(false);

            anyChatSdk.OnInitVideoControl(userID, remoteSurface, -1, this.localSurface);
            if (witnessPollTimer != null)
            {
                witnessPollTimer.cancel();
            }
            witnessPollTimer = null;
            witnessPollTask = null;
            startPolling(1);
        }
    }

    protected void requestCardInfo()
    {
        requestVideoCheck(new VideoCheckCallback(this));
    }

    protected void restoreVideoViews()
    {
        // Re-adds the remote and local containers, and only during an active video session.
        if (serverReady && videoActive && showLayout != null)
        {
            showLayout.removeAllViews();
            showLayout.addView(remoteLayout);
            showLayout.addView(localLayout);
        }
    }

    //请求视频房间
    public void requestVideoRoom()
    {
        // RoomCallback handles the reply and stores the room details in this activity.
        requestWitnessCheck(cardId, "", new RoomCallback(this));
    }

    //释放视频见证相关数据
    public void releaseVideo()
    {
        // Flags and homeId are cleared and polling stopped before the SDK teardown. This way the
        // lifecycle guards and the type 10 poll check already see no session.
        serverReady = false;
        videoActive = false;
        sdkInitialized = false;
        controlOpened = false;
        homeId = "";
        roomId = 4;
        stopPoll();
        // Each SDK call has its own try/catch, so one failure still lets the rest of the teardown
        // run. That includes a NullPointerException when anyChatSdk is already null.
        try
        {
            anyChatSdk.OnVideoEnd(roomId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            anyChatSdk.ReleaseVideo();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            anyChatSdk.Release();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        anyChatSdk = null;
        if (this.localSurface != null)
            this.localSurface.setVisibility(SurfaceView.INVISIBLE);
    }

    /**
     * Cancels and forgets the static poll, then lets the base class stop its own polling.
     */
    @Override
    protected void stopPoll()
    {
        if (witnessPollTimer != null)
        {
            witnessPollTimer.cancel();
        }
        witnessPollTimer = null;
        witnessPollTask = null;
        super.stopPoll();
    }

    // 视频见证结束，关闭当前页面，并返回成功状态
    @Override
    public void finishWithSuccess()
    {
        // Releases the SDK, then returns CHECKSTATUS "1" with urlTrue. finishWithFailure returns
        // "0" with urlFalse.
        releaseVideo();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CHECKSTATUS", "1");
        bundle.putString("url", urlTrue);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 视频见证中断，关闭开户页面，并返回失败状态
    @Override
    protected void finishWithFailure()
    {
        releaseVideo();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CHECKSTATUS", "0");
        bundle.putString("url", urlFalse);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 返回开户首页
    protected void finishWithHomeUrl()
    {
        // Clears AppRecord.cachedData and returns status "1" with the configured home URL instead
        // of urlTrue.
        releaseVideo();
        AppRecord.cachedData = "";
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CHECKSTATUS", "1");
        bundle.putString("url", appRecord.getConfig("tztiniturlhtsc", 1));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Any of these extras may be null if the launching intent omitted them.
        urlTrue = getIntent().getStringExtra("urltrue");
        urlFalse = getIntent().getStringExtra("urlfalse");
        cardId = getIntent().getStringExtra("CardId");
        fullName = getIntent().getStringExtra("fullname");

        // cardId becomes empty if either the id or the name is missing, so the state query then
        // sends an empty CardId.
        if (cardId == null || fullName == null)
        {
            cardId = "";
        }
        initViews();
        // The type 0 state poll runs immediately and then every five seconds.
        startPolling(0);
    }

    @Override
    protected void onDestroy()
    {
        // releaseVideo clears sdkInitialized, so the SDK is ended here only if it was not already
        // released.
        if (sdkInitialized)
        {
            anyChatSdk.OnVideoEnd(roomId);
            anyChatSdk.Release();
            anyChatSdk = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back shows the exit confirmation dialog. The key is still passed on to the base class
        // afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            showExitDialog();
        }
        else if (keyCode == KeyEvent.KEYCODE_POWER)
        {
            // Remembered so that onResume restarts the whole session instead of only resuming the
            // SDK.
            powerPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // With video showing, the SDK is paused. While waiting, controlOpened is cleared so
        // openVideoControl can run again later.
        if (serverReady)
        {
            if (videoActive)
            {
                if (anyChatSdk != null)
                {
                    anyChatSdk.OnPause();
                }
            }
            else
            {
                controlOpened = false;
            }
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (serverReady && videoActive)
        {
            restoreVideoViews();
            anyChatSdk.OnRestart();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // In the room phase but still waiting, the server connection is rebuilt on every resume.
        // With video showing, a paused SDK is resumed, or the session is restarted if the power
        // key was pressed.
        if (serverReady)
        {
            if (!videoActive)
            {
                connectVideoServer();
            }
            else
            {
                if (anyChatSdk.bOnPaused())
                {

                    if (powerPressed)
                    {
                        powerPressed = false;
                        restartVideo();
                    }
                    else
                    {
                        anyChatSdk.OnRestart();
                    }
                }
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Mirrors onPause, but stops the video instead of pausing it.
        if (serverReady)
        {
            if (videoActive)
            {
                if (anyChatSdk != null)
                {
                    anyChatSdk.OnVideoStop();
                }
            }
            else
            {
                controlOpened = false;
            }
        }
    }
}
