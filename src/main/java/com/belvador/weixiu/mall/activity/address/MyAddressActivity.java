/*
 * Shows the user's saved addresses as a paged pull-to-refresh list. Tapping a row sends that
 * address back to the calling screen and closes this one. The buttons on a row make it the
 * default, open it for editing, or ask to delete it; the delete confirmation comes back as an
 * EventBus event. Server replies arrive in getResult, where the numeric tag decides how they are
 * parsed. An empty first load opens the add screen once, and after that add returns, a single
 * non-default address is made the default once.
 */
package com.belvador.weixiu.mall.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.adapter.AddManageAdapter;
import com.belvador.weixiu.mall.bean.AddressListBean;
import com.belvador.weixiu.mall.bean.ReasultBean;
import com.belvador.weixiu.utils.DialogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.SharePreferenceUtils;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAddressActivity extends BaseActivity {
    @BindView(R.id.base_lv)
    ListView base_lv;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    /**
     * Handed to AddManageAdapter at construction; rows are then added and cleared through the
     * adapter.
     */
    private List<AddressListBean.DataBean.RecordsBean> datasEntityList = new ArrayList<>();
    private AddManageAdapter addManageAdapter = null;
    private int mPage = 1;
    private int mSize = 10;
    /**
     * Server-reported record total; loadMore compares the adapter's row count against it.
     */
    private int mTotalRecord = 0;
    /**
     * Picks which indicator getResult closes, the refresh one or the load-more one.
     */
    boolean isRefresh = true;
    /**
     * Id of the row last acted on, so the delete confirmation event, which carries no id, still
     * knows which address to delete.
     */
    private String m_cur_aid = "";
    /**
     * Whether the row queued for deletion was the default, so the stored address can be cleared
     * once the delete reply arrives.
     */
    private int m_default = 0;
    /**
     * Lets an empty list open the add screen automatically only once per activity instance.
     */
    private Boolean isFirst = true;
    private static final int REQUESTCODE_FIRST_ADD = 0;
    private static final int REQUESTCODE_ADD = 1;
    private static final int REQUESTCODE_CHANGE = 2;
    /**
     * Set after the first single-record reply, so the automatic default is attempted at most once.
     */
    private boolean firstSetDefault;
    /**
     * Set only when the add screen opened for an empty list returns RESULT_OK.
     */
    private boolean addReturnSetDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        // Registered before any dialog can post a confirmation, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initBaseView();
        setBaseTitle(getResources().getString(R.string.mine_address_list), 0);
        initBackButton(R.id.top_back_iv);
        initView();
        initLisener();
        // The adapter must exist before refresh(), which calls clearAll on it.
        initAdapter();
        refresh();
    }


    private void initView() {

    }

    private void initLisener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
                isRefresh = true;
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Set before loadMore so the reply closes the load-more indicator instead of the
                // refresh one.
                isRefresh = false;
                loadMore();
            }
        });
    }

    private void loadMore() {
        // With 23 records and pages of 10: 10 < 23 fetches page 2, 20 < 23 fetches page 3, and at
        // 23 rows no request is sent.
        if (addManageAdapter.getCount() < mTotalRecord) {
            mPage++;
            getAddressListApi("", "", mPage, mSize);
        } else {
            // Nothing is left to fetch, so only the spinner is closed.
            mRefreshLayout.finishLoadmore(10);
        }
    }

    private void refresh() {
        // Restarts at page one; the rows are cleared first, so the reply's addAll rebuilds the
        // list instead of appending duplicates.
        mPage = 1;
        mSize = 10;
        addManageAdapter.clearAll();
        getAddressListApi("", "", mPage, mSize);
    }

    private void initAdapter() {
        addManageAdapter = new AddManageAdapter(this, datasEntityList);
        base_lv.setAdapter(addManageAdapter);
        addManageAdapter.setItemClickListener(new ItemMultClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                AddressListBean.DataBean.RecordsBean data=(AddressListBean.DataBean.RecordsBean)addManageAdapter.getItem(postion);
                Intent intent =new Intent(MyAddressActivity.this, AddAddressActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_ID, ""+data.getId());
                intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_NAME, data.getReceiveName());
                intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_PHONE, data.getMobile());
                // Area and specific address are joined into one detail string here, while the edit
                // path sends them separately.
                intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_DETAIL, data.getLocateArea() + data.getSpecificAddress());
                setResult(RESULT_OK,intent);
                finish();

            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {
                AddressListBean.DataBean.RecordsBean data=(AddressListBean.DataBean.RecordsBean)addManageAdapter.getItem(postion);
                // Kept in the field because the delete confirmation arrives later, through an
                // event.
                m_cur_aid = "" +data.getId();
                if (choice == 1) {
                    SharePreferenceUtils.getInstance(MyAddressActivity.this).saveAddress(data);
                    // The tapped address becomes the default, as it is stored above for the order
                    // screens; tapping the default again keeps it.
                    int isDefault = 1;

                    // Resends the row's own name, phone and address with the default flag set to
                    // 1.
                    postModifyAddressInfoApi("", "", m_cur_aid, isDefault+"", data.getReceiveName(), data.getMobile(), data.getSpecificAddress(), "", "", data.getLocateArea());

                } else if (choice == 2) {
                    Intent mIntent = new Intent(MyAddressActivity.this, AddAddressActivity.class);
                    mIntent.putExtra(Constant.CONFIG_INTENT_ADDRESS_ID, "" + data.getId());
                    mIntent.putExtra(Constant.CONFIG_INTENT_ADDRESS_NAME, data.getReceiveName());
                    mIntent.putExtra(Constant.CONFIG_INTENT_ADDRESS_PHONE, data.getMobile());
                    mIntent.putExtra(Constant.CONFIG_INTENT_ADDRESS_DETAIL, data.getSpecificAddress());
                    mIntent.putExtra(Constant.CONFIG_INTENT_ADDRESS_PROVINCE, data.getLocateArea());
                    mIntent.putExtra(Constant.CONFIG_INTENT_IS_DEFAULT, "" + data.getIsDefault());
                    startActivityForResult(mIntent, REQUESTCODE_CHANGE);
                } else if (choice == 3) {
                    // Captured now because the default status can no longer be read from the row
                    // once the delete reply comes back.
                    m_default = data.getIsDefault() == 1 ? 1 : 0;
                    // Confirmation comes back as an EventBean with action EVENT_CONFIRM_DELETE,
                    // which onEventMainThread handles.
                    DialogUtil.showDeleteDialog(MyAddressActivity.this, "提示", "确定要删除此地址?", "EVENT_CONFIRM_DELETE", "");
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventBean event) {
        // A cancelled delete needs no action.
        if (event.getAction().equals("EVENT_CANCEL_DELETE")) {
        }
        if (event.getAction().equals("EVENT_CONFIRM_DELETE")) {
            postDelAddressInfoApi("", "", m_cur_aid);
        }
        // Lets other screens force this list to reload.
        if (event.getAction().equals("EVENT_REFRESH_UI")) {
            initView();
            refresh();
        }
    }

    @OnClick(R.id.address_add_linear)
    public void jumpToAddAdrs() {
        Intent mIntent = new Intent(MyAddressActivity.this, AddAddressActivity.class);
        startActivityForResult(mIntent, REQUESTCODE_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_FIRST_ADD:
                    // Set before the refresh so the single-record branch of the reply can make the
                    // new address the default.
                    addReturnSetDefault = true;
                    refresh();
                    break;
                case REQUESTCODE_ADD:
                    refresh();
                    break;
                case REQUESTCODE_CHANGE:
                    refresh();
                    break;
            }
        }
    }

    @Override
    public void getResult(String response, int tag) {
        super.getResult(response, tag);
        // Runs for every tag, so any reply closes the pending indicator.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(10);
            LogsUtil.normal("刷下结束");
        } else {
            LogsUtil.normal("加载更多结束");
            mRefreshLayout.finishLoadmore(10);
        }

        // Replaces every empty JSON object with an empty string before Gson parses it; "data":{}
        // becomes "data":"".
        response = response.replace("{}", "\"\"");
        Gson gson = new Gson();
        if (tag == 201) {
            try {
                AddressListBean data = gson.fromJson(response, AddressListBean.class);
                if (data != null) {
                    addManageAdapter.addAll(data.getData().getRecords());
                    // The total arrives as a string; a non-numeric value makes parseInt throw, and
                    // the catch below shows a toast.
                    mTotalRecord = Integer.parseInt(data.getData().getTotal());
                    // An empty list opens the add screen only on the first empty reply; later
                    // empty replies just show the empty list.
                    if (data.getData().getRecords().size() == 0 && isFirst) {
                        Intent mIntent = new Intent(MyAddressActivity.this, AddAddressActivity.class);
                        startActivityForResult(mIntent, REQUESTCODE_FIRST_ADD);
                        isFirst = false;
                    } else if (data.getData().getRecords().size() == 1) {
                        AddressListBean.DataBean.RecordsBean address = data.getData().getRecords().get(0);
                        // An address that is already the default needs no update.
                        if (address.getIsDefault() == 1) return;
                        m_cur_aid = "" + address.getId();
                        // The default is written only on the first such reply, and only if the
                        // first-add screen returned OK.
                        if (!firstSetDefault) {
                            if (addReturnSetDefault) {
                                SharePreferenceUtils.getInstance(MyAddressActivity.this).saveAddress(address);
                                postModifyAddressInfoApi("", "", m_cur_aid, "1", address.getReceiveName(), address.getMobile(), address.getSpecificAddress(), "", "", address.getLocateArea());
                            }
                        }
                        firstSetDefault = true;
                    }
                } else {
                    ToastUtil.DisplayToast(MyAddressActivity.this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(MyAddressActivity.this, "返回内容异常!");
                e.printStackTrace();
            }
        }
        if (tag == 210) {
            try {
                ReasultBean data = gson.fromJson(response, ReasultBean.class);
                if (data != null) {
                    if (data.getCode() == 0) {
                        ToastUtil.DisplayToast(MyAddressActivity.this, data.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reloads after every tag 210 reply, even if parsing failed or the code was not 0.
            refresh();
        }

        if (tag == 211) {
            try {
                ReasultBean data = gson.fromJson(response, ReasultBean.class);
                if (data != null) {
                    Log.i("TTLS", "删除地址");
                    // Clears the stored address only when the deleted row had been the default.
                    if (m_default == 1) SharePreferenceUtils.getInstance(MyAddressActivity.this).clearAddress();
                    refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
