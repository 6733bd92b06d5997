/*
 * Hosts the order list screen as five tabbed pages in a ViewPager, starting on the tab the caller
 * chose through the intent. Leaving through the back icon or the back key sets result code 145
 * before finishing. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * but its handlers and onCurrentposition only log or store values.
 */
package com.belvador.weixiu.mall.activity.mine.my_order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragmentActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.FragmentChangeListener;
import com.belvador.weixiu.common.view.custom.PagerSlidingTabStrip;
import com.belvador.weixiu.utils.LogsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyOrderMenuActivity extends BaseFragmentActivity implements FragmentChangeListener {
    private String[] TOP_TAB;
    private List<Fragment> mChild;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    private OAFrag afrag;
    private OAFrag01 afrag01;
    private OBFrag bfrag;
    private OCFrag cfrag;
    private ODFrag dfrag;

    private int cid = 0;
    private String category = "";
    private int cur_select = 0;
    /**
     * Never changed in this class, so both back paths always set result 145.
     */
    private Boolean isBackRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Binding must happen before initView, which uses tabs and pager.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initBaseView();

        setBaseTitle(getResources().getString(R.string.mine_my_orders), 0);
        // loadIntent runs before initView so that cur_select is set before setCurrentItem reads
        // it.
        loadIntent();
        initView();
    }

    private void loadIntent() {
        // The caller picks the starting tab, defaulting to 0. Valid values are 0 to 4, since five
        // pages are built.
        cur_select = getIntent().getIntExtra(Constant.CONFIG_INENT_MENU_CUR_SELECT, 0);
    }

    private void initView() {
        // Five titles, and getCount returns their number, so mChild must hold exactly five
        // fragments in the same order.
        TOP_TAB = new String[] {getString(R.string.mine_order_menu_status_lable1), getString(R.string.mine_order_menu_status_lable2), getString(R.string.mine_order_menu_status_lable2_1), getString(R.string.mine_order_menu_status_lable3), getString(R.string.mine_order_menu_status_lable4)};
        afrag = new OAFrag();
        afrag01 = new OAFrag01();
        bfrag = new OBFrag();
        cfrag = new OCFrag();
        dfrag = new ODFrag();
        mChild = new ArrayList<Fragment>();
        if (mChild != null) {
            mChild.clear();
        }
        // The list order maps pages to titles: afrag to label1, afrag01 to label2, bfrag to
        // label2_1, cfrag to label3, and dfrag to label4.
        mChild.add(afrag);
        mChild.add(afrag01);
        mChild.add(bfrag);
        mChild.add(cfrag);
        mChild.add(dfrag);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mChild.get(position);
            }

            @Override
            public int getCount() {
                return TOP_TAB.length;
            }

            @Override
            public CharSequence getPageTitle(int postion) {
                return TOP_TAB[postion];
            }
        });
        pager.setCurrentItem(cur_select);
        tabs.setViewPager(pager);
    }

    @Override
    public void onCurrentposition(int postion, int value) {
        cid = postion;
        LogsUtil.normal("cur_cid=" + cid);
    }

    @Subscribe
    public void onEventMainThread(EventBean bean) {
        Log.i("TTSS", "onEventMainThread,Main,action=" + bean.getAction());

    }

    @OnClick(R.id.top_back_iv)
    public void topBack() {
        if (isBackRefresh) {
            // Sets result code 145 for the activity that started this one.
            setResult(145);
            finish();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key this finishes with result 145 and returns false, so the default back
        // handling in super is skipped. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBackRefresh) {
                LogsUtil.normal("onKeyDown.isBackRefresh");
                setResult(145);
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getResult(String result, int type) {
        // Only defers to the base class; this activity handles no reply types itself.
        super.getResult(result, type);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so this activity receives no events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
