/*
 * Hosts the collection screen: it sets the layout and title, then builds a ViewPager whose pages
 * come from mChild and whose titles come from TOP_TAB, with a tab strip attached.
 */
package com.belvador.weixiu.mall.activity.mine.my_collection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragmentActivity;
import com.belvador.weixiu.common.view.custom.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionMenuActivity extends BaseFragmentActivity {
    /**
     * getCount returns this array's length, so there is one page and mChild needs at least one
     * fragment.
     */
    private String[] TOP_TAB = {"商品"};

    private List<Fragment> mChild;

    private int cur_select = 0;

    private CAFrag afrag;
    private CBFrag bfrag;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_base_menu);
        ButterKnife.bind(this);
        initBaseView();

        setBaseTitle(getResources().getString(R.string.mine_collect), 0);
        this.initBackButton(R.id.top_back_iv);
        loadIntent();
        initView();
    }

    private void loadIntent() {

    }

    private void initView() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        afrag = new CAFrag();
        bfrag = new CBFrag();
        mChild = new ArrayList<Fragment>();
        // Only afrag is added, which matches the single title.
        if (mChild != null) {
            mChild.clear();
        }
        mChild.add(afrag);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return TOP_TAB.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mChild.get(position);
            }

            @Override
            public CharSequence getPageTitle(int postion) {
                return TOP_TAB[postion];
            }

        });
        // The strip is attached only after the adapter and the current page are set, so the pager
        // it receives already has its pages.
        pager.setCurrentItem(cur_select);
        tabs.setViewPager(pager);
    }
}
