/*
 * Keeps a sticky foreground service running that repeatedly asks a shared location helper for a
 * fix and posts each usable fix to a server. onStartCommand takes the helper from the application
 * and registers mListener on it. If the static timer is null, it also creates one that calls the
 * helper's start after 5 seconds and then every 10 seconds. Each callback stops the helper, so
 * fixes keep arriving only while the timer keeps firing. mListener, promptNetworkErrorByAudio and
 * the presenter callbacks share the two error counters, and onDestroy cancels and clears the
 * timer.
 */
package com.belvador.weixiu.common.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Time;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseService;
import com.belvador.weixiu.base.WXApplication;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.contract.LocationContract;
import com.belvador.weixiu.common.presenter.LocationPresenter;
import com.belvador.weixiu.okhttputils.OkHttpUtils;
import com.belvador.weixiu.okhttputils.interfaces.GetStringCallBack;
import com.belvador.weixiu.speech.BaiduSpeech;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.NotificationUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class LocationService extends BaseService<LocationContract.View, LocationContract.Presenter>
        implements LocationContract.View {

    private static final String TAG = "LocationService==";

    private static final String ACTION_UPLOAD_LOCATION = "uploadLocation";
    /**
     * Shared helper from the application, assigned in onStartCommand; the listener, timer task and
     * handler all call it without a null check.
     */
    private LocationServiceMap locationServiceMap;
    /**
     * Built only by configLocationClient and torn down by releaseLocationClient; null means no
     * client exists.
     */
    private AMapLocationClient locationClient=null;
    //网络异常计数
    public int mNetworkErrorNum;
    /**
     * Prompts spoken since the last good fix or successful upload; it decides which message
     * promptNetworkErrorByAudio chooses.
     */
    public int mPromptNetworkNum;
    //网络异常最大提示次数
    private static final int MAX_NETWORK_ERROR_NUM = 2;
    private static final int MAX_PROMPT_NETWORK_ERROR_NUM = 12;

    private static final String CHANNEL_ID = "com.belvador.weixiu";
    private static final String CHANNEL_NAME = "positioning";




    //定位间隔，单位毫秒
    private static final long INTERVAL_MILLS = 50000;
    /**
     * Reused for every upload; toUploadLocation clears it first, so a post carries only lng and
     * lat.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Does nothing for a null context. From API 26 a service started this way must call
     * startForeground soon after, which onCreate does.
     */
    public static void start(Context requestFrom) {
        if (requestFrom != null) {
            LogUtil.i(TAG, "-> to start locationServiceMap");
            Intent request = new Intent(requestFrom, LocationService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requestFrom.startForegroundService(request);
            }else {
                requestFrom.startService(request);
            }
        }
    }

    /**
     * Stopping the service leads to onDestroy, which cancels the timer and the companion service.
     */
    public static void stop(Context requestFrom) {
        if (requestFrom != null) {
            LogUtil.i(TAG, "-> to stop locationServiceMap");
            Intent request = new Intent(requestFrom, LocationService.class);
            requestFrom.stopService(request);
        }
    }
    /**
     * 关闭前台服务和通知栏
     */
    public void stopServiceForeground() {
        // Passing true also removes the notification posted in onCreate.
        stopForeground(true);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogsUtil.normal("onCreate");
        NotificationUtil notificationUtil = new NotificationUtil("serviceid");
        notificationUtil.init(getApplicationContext());
        // The notification id is 1; going foreground here meets the startForegroundService
        // requirement before any start command runs.
        startForeground(1, notificationUtil.getNotification());
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtil.i(TAG, "-> to start onStartCommand");
        // This must be assigned before the timer below is scheduled, because StartLocationTask dereferences it
        // with no null check.
        locationServiceMap = ((WXApplication) getApplication()).locationService;
        // From here on, every fix from the helper goes to mListener, which does the counting and
        // the upload.
        locationServiceMap.registerListener(mListener);

        // The timer is static, so a later start command leaves the existing schedule alone while
        // it is set; ticks come at 5 s, 15 s, 25 s and so on.
        if (null == timerLocation) {
            timerLocation = new Timer();
            timerLocation.schedule(taskLocation, 5000, 10000);
        }
        // The companion service is started with every command and stopped in onDestroy.
        startPlayMusicService();

        // After the system kills the process it recreates the service and calls onStartCommand
        // again, which assigns and registers the helper again.
        return START_STICKY;
    }

    /**
     * Creates the client once, in high-accuracy continuous mode with a 50-second interval; later
     * calls do nothing while a client exists.
     */
    private void configLocationClient() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
//初始化AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置是否单次定位
            mLocationOption.setOnceLocation(false);




            mLocationOption.setInterval(INTERVAL_MILLS);

            locationClient.setLocationOption(mLocationOption);

        }
    }

    /**
     *  网络异常
     */
    private void promptNetworkErrorByAudio() {
        LogUtil.i(TAG, "current network error!");
        // This count is reset after a successful fix or upload. From the 12th prompt onward the
        // off-line message is spoken instead of the network-error one.
        mPromptNetworkNum ++;
        if (mPromptNetworkNum >= MAX_PROMPT_NETWORK_ERROR_NUM) {
            speak(getString(R.string.prompt_user_off_line));
        }else {
            speak(getString(R.string.prompt_positioning_network_exception));
        }
    }

    /**
     * All speech goes through the shared speech singleton.
     */
    private void speak(String content) {
        BaiduSpeech.getSpInstance().speak(content);
    }

    /**
     * 定位成功后回调函数
     */
    private AMapLocationListener mListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            // The helper is stopped on every callback, good or bad; only the timer's next tick
            // starts it again.
            locationServiceMap.stop();

            LogsUtil.normal("定位成功+-位置上传"+amapLocation.getLongitude() +"---"+amapLocation.getLatitude());
            // A zero longitude or latitude counts as a failed fix. The counter resets when it
            // reaches MAX_NETWORK_ERROR_NUM, so the time check runs on every second failure.
            if (amapLocation.getLongitude()==0
                    || amapLocation.getLatitude()==0) {
                LogUtil.i(TAG, "position failure!");
                mNetworkErrorNum ++;
                if (mNetworkErrorNum >= MAX_NETWORK_ERROR_NUM) {
                    mNetworkErrorNum = 0;
                    // The current time is read as "HH:mm" and split into whole hours and minutes.
                    SimpleDateFormat formatters = new SimpleDateFormat("HH:mm");
                    Date Curdate = new Date(System.currentTimeMillis());//获取当前时间
                    String strs = formatters.format(Curdate);
                    LogUtil.d(TAG,"当前时间为"+strs);
                    int sth = 8;
                    int stm = 0;
                    int eth = 20;
                    int etm = 30;
                    String[] dds = strs.split(":");
                    int dhs = Integer.parseInt(dds[0]);
                    int dms = Integer.parseInt(dds[1]);
                    // Only the hour test decides. The nested checks just log, and the prompt
                    // follows them either way, so any hour from 8 to 20 speaks. At 20:45, dhs is
                    // 20: the second branch logs and the prompt still plays. At 21:05 nothing is
                    // spoken.
                    if (sth <= dhs && dhs <= eth) {
                        if ((sth == dhs && stm >= dms)) {
                            LogUtil.d(TAG,"在外围内");
                        }else if ((dhs == eth && etm <= dms)) {
                            LogUtil.d(TAG,"在外围内");
                        }
                        //播放语音提示
                        promptNetworkErrorByAudio();
                    } else {
                        LogUtil.d(TAG,"在外围外");
                    }

                }
            } else {
                //成功则去上传定位
                Constant.longitude = amapLocation.getLongitude();
                Constant.latitude = amapLocation.getLatitude();
                mNetworkErrorNum = 0;
                mPromptNetworkNum = 0;
                toUploadLocation(amapLocation.getLongitude(), amapLocation.getLatitude());
            }
        }
    };
    /**
     * 上传定位
     */
    private void toUploadLocation(double longitude, double latitude) {
        LogUtil.i(TAG, "-> to upload location");
        map.clear();
        map.put("lng", String.valueOf(longitude));
        map.put("lat", String.valueOf(latitude));
        String url="https://api.service.example/ucenter/worker/upPosition?";
        post(url, map, 1);


    }

    /**
     * post请求方法
     *
     * @param map      网络请求参数map
     */
    public static void post(String posturl, Map<String, String> map, int Interval) {
        // Entries are joined as key=value pairs separated by "&" in the map's iteration order; a
        // null or empty map gives an empty string.
        StringBuilder param = new StringBuilder();
       String postUrl=posturl;
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (param.length() > 0) {
                    param.append("&");
                }
                param.append(entry.getKey());
                param.append("=");
                param.append(entry.getValue());
            }
        }
        // The joined string feeds only the log line below.
        postUrl=postUrl+ param.toString();
        LogsUtil.normal("postUrl"+postUrl+"Utils.mapToJson(map)"+Utils.mapToJson(map));

        // The map goes as a JSON body with the token header and a JSON media type. The overrides
        // defer to the base callback, and onResponse also logs the body.
        OkHttpUtils.postString().url(posturl)
                .addHeader("token", Constant.token).addHeader("Content-Type", "application/json")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(Utils.mapToJson(map)).build()
                .execute(new GetStringCallBack(){
                     /**
                     * 请求前执行，比如显示loading
                     */
                    @Override
                    public void onBefore( Request request, int id)
                    {
                        super.onBefore(request, id);
                    }

                    /**
                     * 请求完成后执行，比如隐藏loading
                     */
                    @Override
                    public void onAfter( int id)
                    {
                        super.onAfter(id);
                    }

                    /**
                     * 进度追踪, 可选
                     */
                    @Override
                    public void inProgress(float progress, long total, int id)
                    {
                        super.inProgress(progress, total, id);
                    }

                    /**
                     * 网络请求错误的回调
                     */
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        super.onError(call, e, id);
                    }

                    /**
                     * 网络请求成功的回调
                     */
                    @Override
                    public void onResponse( String response, int id)
                    {

                        super.onResponse(response, id);
                        LogsUtil.normal("response"+response);
                    }

    });

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients start this service and do not bind to it, so no binder is returned.
        return null;
    }

    @Override
    public LocationContract.Presenter createPresenter() {
        // BaseService uses these factories to pair this service, as the view, with a
        // LocationPresenter.
        return new LocationPresenter(this);
    }

    @Override
    public LocationContract.View createView() {
        return this;
    }

    @Override
    public void uploadLocationResult() {
        // A confirmed upload clears both counters, just as a good fix does.
        LogUtil.i(TAG, "upload location success！");
        mNetworkErrorNum = 0;
        mPromptNetworkNum = 0;
    }

    @Override
    public void failResult(int code) {
        // A failed upload leaves the counters as they are.
        LogUtil.i(TAG, "upload location failed！");
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Rx streams passed through this transformer end with the service's lifecycle.
        return this.bindToLifecycle();
    }


    //上传位置TimerTask
    public static Timer timerLocation;
    /**
     * Each service instance makes its own task; a Timer will not schedule a task that was already
     * scheduled or cancelled.
     */
    TimerTask taskLocation = new StartLocationTask();
    /**
     * The no-argument Handler uses the looper of the thread that builds the service, so message 1
     * starts the helper on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                locationServiceMap.start();
            }
            super.handleMessage(msg);

        }

    };
    /**
     * Runs on the Timer's own background thread, not the main thread.
     */
    public class StartLocationTask extends TimerTask {
        public void run() {
            LogsUtil.normal("开启定时");
            locationServiceMap.start();
        }
    }
    /**
     * Posts a single start message to the handler, then sleeps one second before the thread ends.
     */
    private class timeThread extends Thread {
        @Override
        public void run() {
            try {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
                Thread.sleep(1000); // sleep for 1000ms
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 销毁定位SDK
     */
    private void releaseLocationClient() {
        // The client is unregistered, stopped and destroyed, then set to null so
        // configLocationClient can build a new one; after that the shared timer is cancelled.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(mListener);
            locationClient.stopAssistantLocation();//停止定位
            locationClient.stopLocation();//停止定位
            locationClient.onDestroy();
            locationClient = null;
        }
        timerLocation.cancel();
    }


    @Override
    public void onDestroy() {

        LogUtil.i(TAG, "stopping positioning service...");
        // The task and the static timer are both cancelled, so the next onStartCommand schedules
        // a new timer.
        taskLocation.cancel();
        if (timerLocation != null) {
            timerLocation.cancel();
            timerLocation = null;
        }
        // The static timer is already cleared, so the next onStartCommand schedules a new one.
        stopServiceForeground();
        stopPlayMusicService();
        super.onDestroy();
    }

    /**
     * 判断当前时间是否在给定时间段内
     * 开始时间： 24小时制  《13:24》
     * 结束时间：24小时制
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        // Both bounds take today's date and the current seconds, with hour and minute replaced. If
        // the start is not before the end, the range crosses midnight. With 22:00–06:00 at 23:30,
        // yesterday 22:00 to today 06:00 misses, but 23:30 is not before today's 22:00, so the
        // result is true. With 08:00–20:30 at 21:00, the plain inclusive test gives false.
        long currentTimeMillis = System.currentTimeMillis();
        boolean result = false;

        // 86,400,000 still fits in an int, so the int product does not overflow before widening to
        // long.
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        // 获取现在的时间
        Time now = new Time();
        now.set(currentTimeMillis);

        // 开始时间
        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;
        // 结束时间
        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;
        // 开始时间不早于结束时间
        if (!startTime.before(endTime)) {
            // 取得开始时间（第一天）
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            // 两个条件同时满足才符合条件（第一天到第二天）
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
            // 当天的开始时间
            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            // 现在不早于当天的开始时间也符合条件
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            // 开始时间早于结束时间            now >= startTime && now <= endTime
            result = !now.before(startTime) && !now.after(endTime);
        }
        return result;
    }

    private void stopPlayMusicService() {
        // The companion service is the same class started in startPlayMusicService.
        Intent intent = new Intent(getApplication(), PlayerMusicService.class);
        stopService(intent);
    }

    private void startPlayMusicService() {
        Intent intent = new Intent(getApplication(), PlayerMusicService.class);
        startService(intent);
    }
}
