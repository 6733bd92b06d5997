/*
 * Shows the signed-in user's profile header and routes taps on the profile, address, collection,
 * about, order and logout rows to their screens. The avatar, nickname, star rating and type are
 * read from the "user_msg" shared preferences. onCreateView must run initView before setUserMsg
 * and setListener, because both use the view fields that initView fills. Logout goes through the
 * presenter, and logoutResult then clears the stored credentials and opens the WeChat login
 * screen. The seek bar callbacks share distance and seekBarFlag so that a release snaps the bar to
 * 0 or 100.
 */
package com.belvador.weixiu.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseFragment;
import com.belvador.weixiu.centre.activity.AboutWeActivity;
import com.belvador.weixiu.centre.activity.PersonalDataActivity;
import com.belvador.weixiu.centre.bean.PersonalEntity;
import com.belvador.weixiu.centre.contract.CentreContract;
import com.belvador.weixiu.centre.presenter.CentrePresenter;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.activity.WeChatLoginActivity;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.custom.CustomStarBar;
import com.belvador.weixiu.mall.activity.address.MyAddressActivity;
import com.belvador.weixiu.mall.activity.mine.my_collection.MyCollectionMenuActivity;
import com.belvador.weixiu.mall.activity.mine.my_order.MyOrderMenuActivity;
import com.belvador.weixiu.utils.GlideUtils;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.LogsUtil;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMallFragment extends MVPBaseFragment<CentreContract.View, CentreContract.Presenter>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, CentreContract.View {

    private View rootView;

    private TextView titleTv, nickTv, workType, scoreTv;
    private ImageView headImage;
    private CustomStarBar starBar;

    private RelativeLayout addressRel, myCodeRel, aboutWeRel, whiteList, rl_mine5_order;

    /**
     * True while the seek bar was last snapped to 100; a short tap uses it to decide which end to
     * flip to.
     */
    private boolean seekBarFlag = false;
    /**
     * Counts onProgressChanged calls since the last release, so it measures how far a drag went in
     * steps.
     */
    private int distance = 0;
    /**
     * Read by updateReceiptStateResult and reset to 0 at the end of every seek bar release.
     */
    private int position = 0;
    /**
     * User type from preferences; the value 3 hides the rating widgets.
     */
    private int type = 0;
    private final String TAG = "CentreFragment==";
    LinearLayout index_mine_lable1;
    LinearLayout index_mine_lable2;
    LinearLayout index_mine_lable3;
    LinearLayout index_mine_lable4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated only once and then reused, but the lookups, profile data and
        // listeners below are redone on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_mall_centre,
                    null);
        }
        initView();
        setUserMsg();
        setListener();

        return rootView;
    }

    @Override
    public void initView() {
        LogUtil.i(TAG, "type==" + type);

        titleTv = rootView.findViewById(R.id.title_tv);
        headImage = rootView.findViewById(R.id.head_image);
        starBar = rootView.findViewById(R.id.starBar);
        nickTv = rootView.findViewById(R.id.nick_tv);
        workType = rootView.findViewById(R.id.work_type);
        scoreTv = rootView.findViewById(R.id.score_tv);
        addressRel = rootView.findViewById(R.id.address_rel);
        whiteList = rootView.findViewById(R.id.white_list_rel);
        myCodeRel = rootView.findViewById(R.id.my_code_rel);
        aboutWeRel = rootView.findViewById(R.id.about_we_rel);
        rl_mine5_order = rootView.findViewById(R.id.rl_mine5_order);

        index_mine_lable1=rootView.findViewById(R.id.index_mine_lable1);
        index_mine_lable2=rootView.findViewById(R.id.index_mine_lable2);
        index_mine_lable3=rootView.findViewById(R.id.index_mine_lable3);
        index_mine_lable4=rootView.findViewById(R.id.index_mine_lable4);

        titleTv.setText(getContext().getResources().getString(R.string.centre));
        onSalesUserUse();
    }

    /**
     * A type of 3 hides both the star bar and the score text. Any other value shows them,
     * including the default 0 used when the key is missing.
     */
    private void onSalesUserUse() {
        type = SharedPreferencesSingle.getSpInstance("user_msg").getInt("type", 0);
        starBar.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        scoreTv.setVisibility(type == 3 ? View.GONE : View.VISIBLE);

    }

    @SuppressLint("SetTextI18n")
    private void setUserMsg() {
        // Missing keys give an empty URL, an empty nickname and a star of 0, which shows the score
        // as "服务评分：0.0"; the default head image is passed to load2 for these cases.
        String avatarUrl = SharedPreferencesSingle.getSpInstance("user_msg").getString("avatarUrl", "");
        String nickName = SharedPreferencesSingle.getSpInstance("user_msg").getString("nickName", "");
        float star = SharedPreferencesSingle.getSpInstance("user_msg").getFloat("star", 0);
        LogUtil.i(TAG, "avatarUrl==" + avatarUrl);
        LogUtil.i(TAG, "star==" + star);
        GlideUtils.getInstance().load2(getActivity(), avatarUrl, headImage, 60, R.mipmap.def_head, R.mipmap.def_head);
        nickTv.setText(nickName);
        starBar.setStarMark(star);
        scoreTv.setText("服务评分：" + star);
    }

    private void setListener() {

        headImage.setOnClickListener(this);
        addressRel.setOnClickListener(this);
        whiteList.setOnClickListener(this);
        myCodeRel.setOnClickListener(this);
        aboutWeRel.setOnClickListener(this);
        rl_mine5_order.setOnClickListener(this);

        index_mine_lable1.setOnClickListener(this);
        index_mine_lable2.setOnClickListener(this);
        index_mine_lable3.setOnClickListener(this);
        index_mine_lable4.setOnClickListener(this);
        rootView.findViewById(R.id.logout_tv).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onClick(View v) {

        Intent intent;

        // All five order entries open the same menu screen with request code 145, and only the
        // start tab differs: 0 for the order row and 1 to 4 for the four labels. onActivityResult
        // does nothing for code 145.
        switch (v.getId()) {
            case R.id.about_we_rel:// 关于我们
                intent = new Intent(getContext(), AboutWeActivity.class);
                startActivityNoAnim(intent);
                break;
            case R.id.address_rel:// 地址管理
                intent = new Intent(getContext(), MyAddressActivity.class);
                startActivityNoAnim(intent);
                break;
            case R.id.head_image:// 点击头像 进入个人资料修改页面
                intent = new Intent(getContext(), PersonalDataActivity.class);
                // Request code 1 is matched in onActivityResult, which reloads the header when the
                // profile screen returns result code 1.
                startActivityForResultNoAnim(intent, 1);

                break;
            case R.id.my_code_rel:// 我的收藏
                intent = new Intent(getContext(), MyCollectionMenuActivity.class);
                startActivityNoAnim(intent);
                break;
            case R.id.rl_mine5_order:
                intent = new Intent(getContext(), MyOrderMenuActivity.class);

                intent.putExtra(Constant.CONFIG_INENT_MENU_CUR_SELECT, 0);
                startActivityForResult(intent, 145);
                break;
            case R.id.index_mine_lable1:
                intent = new Intent(getContext(), MyOrderMenuActivity.class);
                intent.putExtra(Constant.CONFIG_INENT_MENU_CUR_SELECT, 1);
                startActivityForResult(intent, 145);
                break;

            case R.id.index_mine_lable2:
                intent = new Intent(getContext(), MyOrderMenuActivity.class);
                intent.putExtra(Constant.CONFIG_INENT_MENU_CUR_SELECT,2);
                startActivityForResult(intent, 145);
                break;
            case R.id.index_mine_lable3:
                intent = new Intent(getContext(), MyOrderMenuActivity.class);
                intent.putExtra(Constant.CONFIG_INENT_MENU_CUR_SELECT,3);
                startActivityForResult(intent, 145);
                break;
            case R.id.index_mine_lable4:
                intent = new Intent(getContext(), MyOrderMenuActivity.class);
                intent.putExtra(Constant.CONFIG_INENT_MENU_CUR_SELECT,4);
                startActivityForResult(intent, 145);
                break;
            case R.id.logout_tv://退出登录
                // The local cleanup after logout happens in logoutResult.
                getPresenter().logout(false, true);
                break;
        }
    }

    /**
     * Walks every notification channel and skips channels with a null id. It counts the active
     * notifications on each remaining channel and deletes the channel when that count is not 0. An
     * empty channel list returns at once.
     */
    private static void deleteNoNumberNotification(NotificationManager nm, String newChannelId) {
        List<NotificationChannel> notificationChannels = nm.getNotificationChannels();
        LogsUtil.normal("notificationChannels.size()" + notificationChannels.size());
        if (notificationChannels.size() < 1) {
            return;
        }
        for (NotificationChannel notificationChannel : notificationChannels) {
            if (notificationChannel.getId() == null) {
                continue;
            }
            int notificationNumbers = getNotificationNumbers(nm, notificationChannel.getId());
            LogsUtil.normal("notificationNumbers" + notificationNumbers);
            if (notificationNumbers != 0) {
                nm.deleteNotificationChannel(notificationChannel.getId());
            }
        }
    }

    /**
     * Returns -1 for a null manager or an empty channel id. Otherwise it counts the active
     * notifications whose channel id equals channelId, skipping entries without a Notification.
     * For example, with three active notifications, two of them on channel "x", it returns 2 for
     * "x".
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static int getNotificationNumbers(NotificationManager mNotificationManager, String channelId) {
        if (mNotificationManager == null || TextUtils.isEmpty(channelId)) {
            return -1;
        }
        int retNo = 0;
        StatusBarNotification[] activeNotifications = mNotificationManager.getActiveNotifications();
        for (StatusBarNotification statusBarNotification : activeNotifications) {
            Notification notification = statusBarNotification.getNotification();
            if (notification == null) {
                continue;
            }
            String statusChannelId = notification.getChannelId();
            if (channelId.equals(statusChannelId)) {
                retNo++;
            }
        }
        return retNo;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scales progress from 0 to 100 onto the 0 to 255 alpha range. At progress 50 the product
        // is about 127.5 and truncates to 127, so the background alpha becomes 128, about half
        // transparent.
        float percent = progress * (float) 2.55;
        // 记录拖动的距离 ，当拖动距离大于3 时，就屏蔽掉抬起的值 ，需要再次拖动
        distance++;
        //拖动透明度
        seekBar.getBackground().setAlpha(255 - (int) percent);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // 当拖动已经超过3格时
        if (distance > 3) {
            // After a real drag the bar snaps to the nearer end, and the check is strictly greater
            // than 50. A release at 70 snaps to 100 and sets the flag; a release at exactly 50
            // snaps to 0.
            if (seekBar.getProgress() > 50) {
                seekBar.setProgress(100);
                seekBarFlag = true;
            } else {
                seekBar.setProgress(0);
                seekBarFlag = false;
            }
            // 当拖动没有超过3格时
        } else {
            // A tap or a drag of 3 steps or fewer ignores where the thumb is and flips to the
            // opposite end from the last snapped state.
            if (seekBarFlag) {
                seekBar.setProgress(0);
                seekBarFlag = false;
            } else {
                seekBar.setProgress(100);
                seekBarFlag = true;
            }
        }
        // Must come after the setProgress calls. A programmatic progress change also fires
        // onProgressChanged and raises distance, so resetting earlier would make the next gesture
        // start already counted.
        distance = 0;
        LogUtil.i(TAG, "当前进度==" + seekBar.getProgress());


        if (seekBar.getProgress() == 0) {
        }
        position = 0;

    }

    @Override
    public void onPersonalResult(PersonalEntity entity) {
        if (entity.getSwitchReceive() != 1) {
        }
        // Only the worker type label is filled from the profile entity.
        workType.setText(entity.getWorkerType());
    }

    @Override
    public void updateReceiptStateResult() {
        LogUtil.i(TAG, "position==" + position);
        switch (position) {
            case 0:
                SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");

                break;
            case 1:
                Map<String, String> map = new HashMap<>();
                map.put("adcode", Constant.adCode);
                map.put("citycode", Constant.cityCode);
                break;
        }

    }

    @Override
    public void logoutResult() {
        // The token and user id are overwritten with empty strings rather than removed. commit
        // writes them synchronously, so they are cleared before the host activity finishes.
        SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
        editor.putString("token", "");
        editor.putString("userId", "");
        // Removes the push alias for this device, using sequence number 0.
        JPushInterface.deleteAlias(getActivity(), 0);

        editor.commit();

        // 跳转微信登录页面
        Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
        intent.putExtra("type", 6000);
        startActivityNoAnim(intent);
        // Finishing the host activity keeps Back from returning to the logged-out profile.
        getActivity().finish();

    }

    @Override
    public void failResult(int code) {

        // The host activity is closed when isToLogin returns false for the failure code.
        if (!isToLogin(code)) {
            getActivity().finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "requestCode==" + requestCode + "==resultCode==" + resultCode);
        // Both the request code and the result code must be 1. The header is then refreshed from
        // the preferences that the profile screen updated, using the same keys and defaults as
        // setUserMsg.
        if (requestCode == 1 && resultCode == 1) {
            String avatarUrl = SharedPreferencesSingle.getSpInstance("user_msg").getString("avatarUrl", "");
            String nick = SharedPreferencesSingle.getSpInstance("user_msg").getString("nickName", "");
            float star = SharedPreferencesSingle.getSpInstance("user_msg").getFloat("star", 0);
            LogUtil.i(TAG, "avatarUrl==" + avatarUrl);
            GlideUtils.getInstance().load2(getActivity(), avatarUrl, headImage, 60, R.mipmap.def_head, R.mipmap.def_head);
            nickTv.setText(nick);
            starBar.setStarMark(star);
        }


    }

    @Override
    public CentreContract.Presenter createPresenter() {
        // The presenter is built on the host activity held by the base fragment, not on this
        // fragment.
        return new CentrePresenter(mActivity);
    }

    @Override
    public CentreContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
