/*
 * A four-tab mall home screen. A custom view pager holds four fragments, and both tab taps
 * (onClick) and page changes (onPageSelected) go through the pager, so the page, the sliding
 * indicator and the tab icons and colours stay in step. onCreate reads the saved user type and
 * token, sets the push alias, builds the fragments, wires the listeners and registers a receiver.
 * That receiver finishes the activity on the "main_finish" broadcast, and onDestroy unregisters
 * it. initView must run before initFragment and setListener, since both use the views it looks up.
 */
package com.belvador.weixiu.common.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.base.WXApplication;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.adapter.MyFragmentPagerAdapter;
import com.belvador.weixiu.common.contract.MainContract;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.custom.ImageViewAnimationHelper;
import com.belvador.weixiu.common.view.custom.MyViewPager;
import com.belvador.weixiu.mall.fragment.BusinessFragment;
import com.belvador.weixiu.mall.fragment.IndexFragment;
import com.belvador.weixiu.mall.fragment.MyMallFragment;
import com.belvador.weixiu.mall.fragment.ShopCarFragment;
import com.belvador.weixiu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MainMallActivity extends MVPBaseActivity<MainContract.View, MainContract.Presenter>
        implements View.OnClickListener, AMapLocationListener, ViewPager.OnPageChangeListener {

    /**
     * User type read from the "user_msg" preferences in initView, defaulting to 0; in this class
     * it is only logged.
     */
    private int type = 0;
    private final String TAG = "MainActivity==";

    //标签需要的控件
    private MyViewPager myViewPager;
    /**
     * Tab containers; onClick maps them to pages as price 0, home 1, shopCar 2, centre 3.
     */
    private RelativeLayout priceTabRel,// 首页
            homeTabRel,// 商圈
            shopCarTabRel,// 购物车
            centreRel;// 我的

    // 标签的图片
    private ImageView priceTabImage, // 首页
            homeTabImage,// 商圈
            shopCarTabImage, // 购物车
            centreTabImage; // 我的

    // 标签的文字
    private TextView homeTabTv,// 商圈
            priceTabTv,// 首页
            shopCarTabTv,// 购物车
            centreTabTv; // 我的

    /**
     * Update prompt panel; in this class its two buttons only hide it again.
     */
    private RelativeLayout updateRel, coverRel; // 升级内容的布局
    private TextView cancelTv, sureTv, updateContentTv, progressTv; //取消，确定 ，内容 ，提示
    private ProgressBar progressBar; //进度条

    /**
     * The four fragments below are added to the pager in this order, so their pager indices are 0
     * to 3.
     */
    private IndexFragment priceFragment; // 首页
    private BusinessFragment receiptFragment; // 商圈
    private ShopCarFragment myShopCarFragment; // 购物车
    private MyMallFragment myMallFragment; // 我的
    /**
     * Moves the indicator image across four equal slots; its slot index always matches the
     * selected page.
     */
    private ImageViewAnimationHelper helper;

    //用于ViewPager进行多个fragment
    private ArrayList<Fragment> listFragment;
    private MyFragmentPagerAdapter adapter;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private MessageReceiver mMessageReceiver;//广播
    private WXApplication myApplication;//对象

    /**
     * No presenter or contract view is supplied to the base class; this activity drives its
     * widgets directly.
     */
    @Override
    public MainContract.Presenter createPresenter() {
        return null;
    }

    @Override
    public MainContract.View createView() {
        return null;
    }

    /*******************************************************************************
     *****************************Activity的生命周期******************************************
     ********************************************************************************/

    /**
     * 生命周期==创建的方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because every findViewById there would return
        // null without it.
        setContentView(R.layout.activity_mall_main);
        initView();
        // The cast assumes the manifest's application class is WXApplication; any other class
        // throws ClassCastException here.
        myApplication = (WXApplication) getApplication();
        myApplication.disableAPIDialog();
        //初始化fragment
        initFragment();
        setListener();
        registerMessageReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferencesSingle.getSpInstance("user_msg").getString("userId", "");
    }

    /**
     * 组件初始化
     */
    private void initView() {
        // Values come from the "user_msg" preferences, which the login flow is expected to have
        // written.
        type = SharedPreferencesSingle.getSpInstance("user_msg").getInt("type", 0);
        LogUtil.i(TAG, "type==" + type);
        // Copies the saved token into the shared static Constant.token, or an empty string if none
        // is saved, for other screens to use.
        Constant.token = SharedPreferencesSingle.getSpInstance("user_msg").getString("token", "");
        myViewPager = (MyViewPager) findViewById(R.id.view_pager);
        ImageView image = (ImageView) findViewById(R.id.indicatorView);

        priceTabRel = (RelativeLayout) findViewById(R.id.price_tab_rel);
        homeTabRel = (RelativeLayout) findViewById(R.id.home_tab_rel);
        shopCarTabRel = (RelativeLayout) findViewById(R.id.my_tab_shopcar);
        centreRel = (RelativeLayout) findViewById(R.id.my_tab_rel);

        priceTabImage = (ImageView) findViewById(R.id.price_tab_image);
        homeTabImage = (ImageView) findViewById(R.id.home_tab_image);
        shopCarTabImage = (ImageView) findViewById(R.id.shopcar_tab_image);
        centreTabImage = (ImageView) findViewById(R.id.my_tab_image);

        priceTabTv = (TextView) findViewById(R.id.price_tab_tv);
        homeTabTv = (TextView) findViewById(R.id.home_tab_tv);
        shopCarTabTv = (TextView) findViewById(R.id.shopcar_tab_tv);
        centreTabTv = (TextView) findViewById(R.id.my_tab_tv);

        updateRel = (RelativeLayout) findViewById(R.id.update_rel);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        sureTv = (TextView) findViewById(R.id.sure_tv);
        updateContentTv = (TextView) findViewById(R.id.body_tv);
        coverRel = (RelativeLayout) findViewById(R.id.cover_rel);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressTv = (TextView) findViewById(R.id.progressbar_tv);

        // Four slots, one per tab, with the slot width taken from a dimension resource; starting
        // at slot 0 matches the first page shown.
        helper = new ImageViewAnimationHelper(this, image, 4, getResources().getDimension(R.dimen.dimen_33));
        helper.startAnimation(0);

        // Diagnostic only: logs the name of each running process of this app.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo process : infos) {
                String name = process.processName;
                LogUtil.i(TAG, "进程===" + name);
            }
        }

        String userId = SharedPreferencesSingle.getSpInstance("user_msg").getString("userId", "");
        LogUtil.i(TAG, "userId==" + userId);
        LogUtil.i(TAG, "cancelTv==" + cancelTv);
        // 推送别名设置为用户id
        JPushInterface.setAlias(this, 0, userId);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Adding the fragments in this order fixes their page indices, which onClick and
        // onPageSelected rely on.
        priceFragment = new IndexFragment();
        receiptFragment = new BusinessFragment();
        myShopCarFragment = new ShopCarFragment();
        myMallFragment = new MyMallFragment();

        listFragment = new ArrayList<Fragment>();
        listFragment.add(priceFragment);
        listFragment.add(receiptFragment);
        listFragment.add(myShopCarFragment);
        listFragment.add(myMallFragment);

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFragment);
        myViewPager.setAdapter(adapter);
        myViewPager.setCurrentItem(0);
        // A limit of 2 keeps up to two pages on each side alive; for example, on page 0, pages 1
        // and 2 stay created while page 3 may be destroyed.
        myViewPager.setOffscreenPageLimit(2);
        // The listener is added after setCurrentItem(0), so no callback fires for the first page;
        // initView has already placed the indicator at slot 0, and the layout supplies the first
        // tab look.
        myViewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置监听
     */
    protected void setListener() {
        // Each of the four tabs and both update buttons is handled by onClick below.
        priceTabRel.setOnClickListener(this);
        shopCarTabRel.setOnClickListener(this);
        centreRel.setOnClickListener(this);
        homeTabRel.setOnClickListener(this);

        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab taps only change the pager page; the icon, colour and indicator updates then come
        // from onPageSelected.
        switch (v.getId()) {
            case R.id.price_tab_rel://首页
                myViewPager.setCurrentItem(0);
                break;
            case R.id.home_tab_rel: // 商圈
                myViewPager.setCurrentItem(1);
                break;
            case R.id.my_tab_rel: //我的
                myViewPager.setCurrentItem(3);
                break;
            case R.id.my_tab_shopcar://购物车
                myViewPager.setCurrentItem(2);
                break;
            // Cancel and confirm both just hide the update panel.
            case R.id.cancel_tv: // 取消
                updateRel.setVisibility(View.GONE);
                break;
            case R.id.sure_tv: // 确定
                updateRel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Each case moves the indicator to the page's slot and calls setTabState with the selected
     * tab's pressed icon and its label first, so only that label gets the theme colour.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0: // 首页
                helper.startAnimation(0);
                setTabState(priceTabImage, R.mipmap.icon_main_home_click, homeTabImage, R.mipmap.icon_main_second,
                        shopCarTabImage, R.mipmap.icon_main_third, centreTabImage, R.mipmap.my_nor, priceTabTv, homeTabTv
                        , shopCarTabTv, centreTabTv);
                break;
            case 1: // 商圈
                helper.startAnimation(1);
                setTabState(priceTabImage, R.mipmap.icon_main_home, homeTabImage, R.mipmap.icon_main_second_click,
                        shopCarTabImage, R.mipmap.icon_main_third, centreTabImage, R.mipmap.my_nor, homeTabTv, priceTabTv
                        , shopCarTabTv, centreTabTv);
                break;
            case 2: // 购物车
                helper.startAnimation(2);
                setTabState(priceTabImage, R.mipmap.icon_main_home, homeTabImage, R.mipmap.icon_main_second, shopCarTabImage,
                        R.mipmap.icon_main_third_click, centreTabImage, R.mipmap.my_nor, shopCarTabTv, homeTabTv, priceTabTv, centreTabTv);
                break;
            case 3: // 我的
                helper.startAnimation(3);

                // The centre and shopping-cart images are passed in swapped slots here; this is
                // harmless because setTabState gives each image only the id paired with it, and
                // colour depends only on which label comes first.
                setTabState(priceTabImage, R.mipmap.icon_main_home, homeTabImage, R.mipmap.icon_main_second, centreTabImage,
                        R.mipmap.my_down, shopCarTabImage, R.mipmap.icon_main_third,
                        centreTabTv, homeTabTv, shopCarTabTv, priceTabTv);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 修改标签图片,文字的颜色
     *
     * @param firstImage
     * @param firstImageId
     * @param firstTv
     * @param secondTv
     * @param thirdTv
     * @param forthTv
     */
    private void setTabState(ImageView firstImage, int firstImageId, ImageView secondImage,
                             int secondImageId, ImageView thirdImage, int thirdImageId, ImageView fourthImage,
                             int fourthImageId, TextView firstTv, TextView secondTv, TextView thirdTv, TextView forthTv) {
        // Each image gets the id passed next to it, regardless of slot; the first label gets the
        // theme colour and the other three the grey colour.
        firstImage.setImageResource(firstImageId);
        secondImage.setImageResource(secondImageId);
        thirdImage.setImageResource(thirdImageId);
        fourthImage.setImageResource(fourthImageId);

        firstTv.setTextColor(getResources().getColor(R.color.colorTheme));
        secondTv.setTextColor(getResources().getColor(R.color.color979797));
        thirdTv.setTextColor(getResources().getColor(R.color.color979797));
        forthTv.setTextColor(getResources().getColor(R.color.color979797));
    }

    /********************************************************************************************
     * ***********************************广播的注册**********************************************
     ********************************************************************************************/
    @Override
    public void registerMessageReceiver() {
        // Any "main_finish" broadcast delivered to this filter closes the activity, so another
        // screen can close the mall home without holding a reference to it.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("main_finish");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Inner class, so finish() acts on the enclosing activity instance.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("main_finish")) {
                finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with registerMessageReceiver in onCreate; leaving it out would leak
        // the receiver when the activity is destroyed.
        super.onDestroy();
        //**********************广播的销毁****************************************

        unregisterReceiver(mMessageReceiver);
        LogUtil.i(TAG, "停止服务");
    }
}
