/*
 * Personal centre screen: it fills a profile header from the "user_msg" preferences, asks the
 * presenter for fresh profile data on every resume, and sends taps on its rows to other screens or
 * to logout. A SeekBar works as a two-position receive-orders switch. Releasing it sends the new
 * state through the presenter. The success callback stores the status and starts or stops
 * LocationService, and the failure callback moves the bar back. The field position records whether
 * the last request was a receipt update (0) or a logout (1), so updateReceiptStateResult can
 * branch. Sales users (type 3) get a reduced layout.
 */
package com.belvador.weixiu.centre.fragment;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseFragment;
import com.belvador.weixiu.centre.activity.AboutWeActivity;
import com.belvador.weixiu.centre.activity.MaintenanceRecordActivity;
import com.belvador.weixiu.centre.activity.MyCodeActivity;
import com.belvador.weixiu.centre.activity.MyCustomerActivity;
import com.belvador.weixiu.centre.activity.MyIncomeActivity;
import com.belvador.weixiu.centre.activity.PersonalDataActivity;
import com.belvador.weixiu.centre.activity.SettingActivity;
import com.belvador.weixiu.centre.bean.PersonalEntity;
import com.belvador.weixiu.centre.contract.CentreContract;
import com.belvador.weixiu.centre.presenter.CentrePresenter;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.activity.WeChatLoginActivity;
import com.belvador.weixiu.common.service.LocationService;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.custom.CustomStarBar;
import com.belvador.weixiu.utils.GlideUtils;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.SharePreferenceUtils;
import com.belvador.weixiu.utils.ThreadUtil;
import com.belvador.weixiu.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心界面
 */
public class CentreFragment extends MVPBaseFragment<CentreContract.View, CentreContract.Presenter> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, CentreContract.View {
    /**
     * Inflated once and kept, so later onCreateView calls hand back the same view tree and only
     * look up views, refill texts and reattach listeners.
     */
    private View rootView;
    //我的利润
    private RelativeLayout profitRel;
    //我的白名单
    private RelativeLayout whiteList;
    //我的二维码
    private RelativeLayout myCodeRel;
    //维修记录
    private RelativeLayout maintenanceRecordRel;
    //我的用户
    private RelativeLayout myCustomerRel;
    //关于我们
    private RelativeLayout aboutWeRel;
    //停止接单
    private RelativeLayout stopReceptRel;
    //退出登录
    private TextView logoutTv, titleTv, scoreTv, vMyCustomerNum, nickTv, workType;
    //个人头像和星级
    private ImageView headImage;
    private CustomStarBar starBar;
    private SharePreferenceUtils mPreferenceUtils;
    //拖动监听
    private SeekBar seekBar;
    //滑动开关
    private boolean seekBarFlag = false;
    //滑动距离
    private int distance = 0;
    //搜索图标
    private ImageView searchImage;
    //状态 0 接单 1退出登录
    private int position = 0;
    //当前用户类型 3销售商
    private int type = 0;
    private final String TAG = "CentreFragment==";
    private String mPayInfo = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_centre, null);
        }
        // Order matters: initView looks up every view that setUserMsg and setListener then use.
        initView();
        setUserMsg();
        setListener();
        return rootView;
    }


    @Override
    public void initView() {
        LogUtil.i(TAG, "type==" + type);
        titleTv = rootView.findViewById(R.id.title_tv);
        //个人信息
        headImage = rootView.findViewById(R.id.head_image);
        starBar = rootView.findViewById(R.id.starBar);
        nickTv = rootView.findViewById(R.id.nick_tv);
        workType = rootView.findViewById(R.id.work_type);
        scoreTv = rootView.findViewById(R.id.score_tv);

        //关于用户的相关信息
        profitRel = rootView.findViewById(R.id.profit_rel);
        whiteList = rootView.findViewById(R.id.white_list_rel);
        myCodeRel = rootView.findViewById(R.id.my_code_rel);
        maintenanceRecordRel = rootView.findViewById(R.id.maintenance_record_rel);
        myCustomerRel = rootView.findViewById(R.id.my_customer_rel);
        vMyCustomerNum = rootView.findViewById(R.id.tv_my_customer_num);
        aboutWeRel = rootView.findViewById(R.id.about_we_rel);
        logoutTv = rootView.findViewById(R.id.logout_tv);
        stopReceptRel = rootView.findViewById(R.id.stop_rece_rel);
        seekBar = rootView.findViewById(R.id.seekbar);
        searchImage = rootView.findViewById(R.id.search_image);
        // The search icon serves as the settings entry; onClick opens SettingActivity for it.
        searchImage.setVisibility(View.VISIBLE);

        titleTv.setText(getContext().getResources().getString(R.string.centre));
        // Must run after the lookups above, since it sets visibility on the rows just found.
        onSalesUserUse();
    }

    /**
     * 销售商使用相关页面 去掉无用功能
     */
    private void onSalesUserUse() {
        // Read on every initView, so a changed account type is applied whenever the view is
        // rebuilt.
        type = SharedPreferencesSingle.getSpInstance("user_msg").getInt("type", 0);

        //销售商去掉暂停接单、维修记录、维修星级、维修星级数字、拖动按钮的显示
        maintenanceRecordRel.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        starBar.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        scoreTv.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        stopReceptRel.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    private void setUserMsg() {
        // Shows the cached profile at once. Star defaults to 0 and the URL to empty, and def_head
        // is passed as both the placeholder and the error image.
        String avatarUrl = SharedPreferencesSingle.getSpInstance("user_msg").getString("avatarUrl", "");
        String nickName = SharedPreferencesSingle.getSpInstance("user_msg").getString("nickName", "");
        float star = SharedPreferencesSingle.getSpInstance("user_msg").getFloat("star", 0);
        LogUtil.i(TAG, "avatarUrl==" + avatarUrl);
        LogUtil.i(TAG, "star==" + star);
        //头像
        GlideUtils.getInstance().load2(getActivity(), avatarUrl, headImage, 60, R.mipmap.def_head, R.mipmap.def_head);
        nickTv.setText(nickName);

        //服务评分
        starBar.setStarMark(star);
        scoreTv.setText("服务评分：" + star);

        //我的用户数量
        vMyCustomerNum.setText(getString(R.string.customer_num, "0"));
    }

    private void setListener() {
        headImage.setOnClickListener(this);
        profitRel.setOnClickListener(this);
        whiteList.setOnClickListener(this);
        myCodeRel.setOnClickListener(this);
        maintenanceRecordRel.setOnClickListener(this);
        myCustomerRel.setOnClickListener(this);
        aboutWeRel.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        searchImage.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the switch and the customer count are refreshed after
        // returning from any screen opened here.
        requestPersonalData();
    }

    /**
     * 请求个人信息
     */
    private void requestPersonalData() {
        getPresenter().getPersonalData();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.search_image://设置
                intent = new Intent(getContext(), SettingActivity.class);
                startActivityNoAnim(intent);
                break;
            case R.id.head_image://头像
                intent = new Intent(getContext(), PersonalDataActivity.class);
                // Request code 1 is matched in onActivityResult to reload the avatar, nickname and
                // star.
                startActivityForResultNoAnim(intent, 1);
                break;
            case R.id.profit_rel://我的利润
                intent = new Intent(getContext(), MyIncomeActivity.class);
                startActivityNoAnim(intent);
                break;
            case R.id.my_code_rel://我的二维码
                intent = new Intent(getContext(), MyCodeActivity.class);
                startActivityNoAnim(intent);
                break;
            case R.id.maintenance_record_rel://维修记录
                intent = new Intent(getContext(), MaintenanceRecordActivity.class);
                startActivityNoAnim(intent);
                break;
            case R.id.my_customer_rel://我的用户
                intent = new Intent(getContext(), MyCustomerActivity.class);
                startActivityNoAnim(intent);
                break;
            case R.id.about_we_rel://关于我们
                intent = new Intent(getContext(), AboutWeActivity.class);
                startActivityNoAnim(intent);
                break;
            case R.id.logout_tv://退出登录
                // Marks the pending request as a logout before calling the presenter.
                position = 1;
                getPresenter().logout(false, true);
                break;
            //我的白名单
            case R.id.white_list_rel:
                Gson gson = new Gson();
                // Deletes notification channels that currently show notifications; the toast then
                // reports whether LocationService is running.
                deleteNoNumberNotification((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE),
                        "serviceid");
                ToastUtil.showMsg("点击了按钮" + ThreadUtil.isServiceWork("com.belvador.weixiu.common.service.LocationService"));
                break;
        }
    }

    /**
     * 删除仍有通知的通知渠道
     */
    private static void deleteNoNumberNotification(NotificationManager nm, String newChannelId) {
        // getNotificationChannels and deleteNotificationChannel are API 26 calls. Channels whose
        // id is null are skipped below.
        List<NotificationChannel> notificationChannels = nm.getNotificationChannels();
        LogsUtil.normal("notificationChannels.size()" + notificationChannels.size());
        if (notificationChannels.size() < 1) {
            return;
        }
        for (NotificationChannel channelItem : notificationChannels) {
            if (channelItem.getId() == null) {
                continue;
            }
            // A channel with no active notifications (count 0) is kept, and any other result,
            // including -1, deletes it.
            int notificationNumbers = CentreFragment.getNotificationNumbers(nm, channelItem.getId());
            LogsUtil.normal("notificationNumbers" + notificationNumbers);
            if (notificationNumbers != 0) {
                nm.deleteNotificationChannel(channelItem.getId());
            }
        }
    }

    /**
     * 获取单个渠道通知数量
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static int getNotificationNumbers(NotificationManager mNotificationManager, String channelId) {
        // Returns -1 for a missing manager or an empty id, which callers can tell apart from a
        // real count of 0.
        if (mNotificationManager == null || TextUtils.isEmpty(channelId)) {
            return -1;
        }
        int count = 0;
        //8.0以上才支持通知渠道  获取所有通知栏
        StatusBarNotification[] activeNotifications = mNotificationManager.getActiveNotifications();
        for (StatusBarNotification activeNotification : activeNotifications) {
            Notification notification = activeNotification.getNotification();
            if (notification == null) {
                continue;
            }
            //根据渠道判断
            if (channelId.equals(notification.getChannelId())) {
                count++;
            }
        }

        return count;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fades the track as the thumb moves right. Progress 0 keeps alpha 255. Progress 50 gives
        // an offset of 127.5, cast to 127, so alpha 128. Progress 100 brings it to about 0.
        float offset = progress * 2.55f;
        // Also counts programmatic setProgress calls, which is why onStopTrackingTouch resets it
        // after snapping.
        distance++;
        seekBar.getBackground().setAlpha(255 - (int) offset);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Drag case: snap to an end. For example, a release at 60 goes to 100, and a release at 50
        // goes to 0.
        if (distance > 3) {
            int progress = seekBar.getProgress();
            if (progress > 50) {
                seekBar.setProgress(100);
                seekBarFlag = true;
            } else {
                seekBar.setProgress(0);
                seekBarFlag = false;
            }
        } else {
            // Tap case: toggle from the remembered state instead of using where the finger landed.
            if (seekBarFlag) {
                seekBar.setProgress(0);
                seekBarFlag = false;
            } else {
                seekBar.setProgress(100);
                seekBarFlag = true;
            }
        }
        // Cleared after the snaps above, whose own onProgressChanged calls would otherwise count
        // toward the next touch.
        distance = 0;
        LogUtil.i(TAG, "当前进度==" + seekBar.getProgress());
        // After snapping, progress is 0 or 100; 100 maps to stop receiving and 0 to receive.
        int status = seekBar.getProgress() != 0 ? PersonalEntity.CAN_NOT_RECEIVE_ORDER : PersonalEntity.CAN_RECEIVE_ORDER;
        position = 0;
        setReceiptState(status);
    }

    /**
     * 接单状态
     *
     * @param receipt 1接单  2停接单
     */
    private void setReceiptState(int receipt) {
        // When offline, no request is sent and the bar is flipped back to where it was before this
        // release, with seekBarFlag kept in step.
        if (checkNetWork()) {
            Map<String, Object> map = new HashMap<>();
            map.put("switchReceive", receipt);
            getPresenter().updateReceiptState(map, false, true);
        } else {
            int progress = seekBar.getProgress() == 0 ? 100 : 0;
            seekBar.setProgress(progress);
            seekBarFlag = progress != 0;
        }
    }

    /**
     * 个人信息返回结果
     */
    @Override
    public void onPersonalResult(PersonalEntity bean) {
        // A server value of 1 (receiving) puts the thumb at 0, and 2 (stopped) puts it at 100;
        // a tap then toggles from that state. Other values leave the switch untouched.
        int switchReceive = bean.getSwitchReceive();
        /**1开接单 2关接单*/
        switch (switchReceive) {
            case PersonalEntity.CAN_RECEIVE_ORDER:
                seekBar.setProgress(0);
                seekBarFlag = false;
                break;
            case PersonalEntity.CAN_NOT_RECEIVE_ORDER:
                seekBar.setProgress(100);
                seekBarFlag = true;
                break;
            default:
                break;
        }
        // Replaces the placeholder count set in setUserMsg; workType is filled only here.
        vMyCustomerNum.setText(getString(R.string.customer_num, Integer.toString(bean.getBindUserNum())));
        workType.setText(bean.getWorkerType());
    }

    @Override
    public void updateReceiptStateResult() {
        LogUtil.i(TAG, "position==" + position);
        // Reads position to tell a receipt update from a logout.
        switch (position) {
            case 0://接单
                SharedPreferences.Editor editInstance = SharedPreferencesSingle.getEditInstance("user_msg");
                LogUtil.i(TAG, "seekBar.getProgress()==" + seekBar.getProgress());
                // The bar's current position decides the stored status. At 0, "1" is stored and
                // LocationService is started if it is not running. Otherwise "5" is stored and a
                // running service is stopped.
                if (seekBar.getProgress() == 0) {
                    editInstance.putString("status", "1");//待接单
                    LogsUtil.normal( "关闭停止接单");
                    if (!ThreadUtil.isServiceWork("com.belvador.weixiu.common.service.LocationService")) {
                        LocationService.start(getContext());
                    }
                } else {
                    editInstance.putString("status", "5");
                    if (ThreadUtil.isServiceWork("com.belvador.weixiu.common.service.LocationService")) {
                        LogsUtil.normal( "开启停止接单");
                        LocationService.stop(getContext());
                    }
                }
                // commit writes synchronously, so the new status is saved before this callback
                // returns.
                editInstance.commit();
                break;
            case 1://退出登录
                Map<String, String> map = new HashMap<>();
                map.put("adcode", Constant.adCode);
                map.put("citycode", Constant.cityCode);
                break;
        }
    }

    @Override
    public void logoutResult() {
        // Clears the saved address and blanks token and userId before moving to the login screen.
        mPreferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        mPreferenceUtils.clearAddress();
        SharedPreferences.Editor editInstance = SharedPreferencesSingle.getEditInstance("user_msg");
        editInstance.putString("token", "");
        editInstance.putString("userId", "");
        // Removes the push alias, using sequence 0.
        JPushInterface.deleteAlias(getActivity(), 0);
        editInstance.commit();
        Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
        // The login screen receives type 6000. Finishing the host activity takes this screen off
        // the back stack.
        intent.putExtra("type", 6000);
        startActivityNoAnim(intent);
        getActivity().finish();
    }

    @Override
    public void failResult(int type) {
        //恢复进度条状态
        int progeress = seekBar.getProgress() == 0 ? 100 : 0;
        seekBar.setProgress(progeress);
        seekBarFlag = progeress != 0;
        //判断Token是否过期
        if (isToLogin(type)) {
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "requestCode==" + requestCode + "==resultCode==" + resultCode);
        // Only result code 1 from the personal data screen (request 1) triggers a reload from
        // preferences.
        if (requestCode == 1 && resultCode == 1) {
            //头像和名字
            String avatarUrl = SharedPreferencesSingle.getSpInstance("user_msg").getString("avatarUrl", "");
            String nick = SharedPreferencesSingle.getSpInstance("user_msg").getString("nickName", "");
            float star = SharedPreferencesSingle.getSpInstance("user_msg").getFloat("star", 0);

            LogUtil.i(TAG, "avatarUrl==" + avatarUrl);
            GlideUtils.getInstance().load2(getActivity(), avatarUrl, headImage, 60, R.mipmap.def_head, R.mipmap.def_head);
            nickTv.setText(nick);

            //服务评分
            starBar.setStarMark(star);
        }
    }

    @Override
    public CentreContract.Presenter createPresenter() {
        // mActivity comes from the base fragment.
        return new CentrePresenter(mActivity);
    }

    @Override
    public CentreContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Exposes the base fragment's lifecycle transformer through the view contract.
        return bindToLifecycle();
    }

}
