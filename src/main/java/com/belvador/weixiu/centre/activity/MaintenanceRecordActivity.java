/*
 * Lists a worker's repair orders under two tabs, each held by a fragment that is reused through
 * its tag after the activity is recreated. onResume reloads both lists through the presenter, and
 * the presenter's replies land in conductResult, completeResult or failResult. The fragments call
 * immediatelyGo and arrivalMaintenance, which store the order's ids before the request. The
 * success callbacks read those stored ids to write the worker status to "user_msg" and to open
 * navigation or the next repair step.
 */
package com.belvador.weixiu.centre.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.centre.bean.MaintenanceRecordBean;
import com.belvador.weixiu.centre.contract.MaintenanceRecordContract;
import com.belvador.weixiu.centre.fragment.CompleteFragment;
import com.belvador.weixiu.centre.fragment.ConductFragment;
import com.belvador.weixiu.centre.presenter.MaintenanceRecordPresenter;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.receipt.activity.NavigationActivity;
import com.belvador.weixiu.receipt.activity.ProductActivity;
import com.belvador.weixiu.receipt.activity.SelectGuaranteeUploadActivity;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维修记录: "进行中"和"已完成"两个标签,各由一个Fragment显示
 */
public class MaintenanceRecordActivity extends MVPBaseActivity<MaintenanceRecordContract.View, MaintenanceRecordContract.Presenter>
        implements View.OnClickListener, MaintenanceRecordContract.View {

    private final String TAG = "MaintenanceRecordActivity==";
    /**
     * 列表请求的类型 1进行中 2已完成
     */
    private final int TYPE_CONDUCT = 1;
    /**
     * These request types are 1 and 2. Tab positions and failResult list codes use 0 and 1
     * instead.
     */
    private final int TYPE_COMPLETE = 2;

    private TextView titleTv;
    private TextView conductTv;
    private TextView completeTv;
    private ConductFragment conductFragment;
    private CompleteFragment completeFragment;

    /**
     * 当前操作订单的导航参数、用户id、订单id和电话
     */
    private Bundle bundle;
    /**
     * Set by immediatelyGo or arrivalMaintenance and read when the presenter replies.
     * arrivalMaintenance leaves bundle and phone as they were.
     */
    private String userId, orderId, phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_record);
        init();
        setListener();
    }

    private void init() {
        titleTv = findViewById(R.id.title_tv);
        conductTv = findViewById(R.id.conduct_tv);
        completeTv = findViewById(R.id.complete_tv);
        titleTv.setText(getString(R.string.maintenance_record));

        // After the activity is recreated, the fragment manager already holds both fragments, so
        // they are found by tag instead of being added twice.
        conductFragment = (ConductFragment) getSupportFragmentManager().findFragmentByTag("conduct");
        completeFragment = (CompleteFragment) getSupportFragmentManager().findFragmentByTag("complete");
        // If either one is missing, both are added anew, with the completed list hidden.
        if (conductFragment == null || completeFragment == null) {
            conductFragment = new ConductFragment();
            completeFragment = new CompleteFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.record_container, conductFragment, "conduct")
                    .add(R.id.record_container, completeFragment, "complete")
                    .hide(completeFragment)
                    .commit();
        }
        // The first tab is always selected at start, even after the activity is recreated.
        selectTab(0);
    }

    private void setListener() {
        conductTv.setOnClickListener(this);
        completeTv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are reloaded from page 1 each time the screen shows, keeping as many rows as
        // are already loaded; the fragments' onResume makes this batch replace their lists.
        loadConduct(1, Math.max(conductFragment.sumList.size(), conductFragment.limit));
        loadComplete(1, Math.max(completeFragment.sumList.size(), completeFragment.limit));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.conduct_tv:
                selectTab(0);
                break;
            case R.id.complete_tv:
                selectTab(1);
                break;
        }
    }

    /**
     * 切换标签 0进行中 1已完成
     */
    private void selectTab(int position) {
        conductTv.setTextColor(getResources().getColor(position == 0 ? R.color.colorTheme : R.color.black));
        completeTv.setTextColor(getResources().getColor(position == 1 ? R.color.colorTheme : R.color.black));
        if (position == 0) {
            getSupportFragmentManager().beginTransaction().show(conductFragment).hide(completeFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(completeFragment).hide(conductFragment).commit();
        }
    }

    /**
     * 加载进行中的维修记录
     */
    public void loadConduct(int page, int size) {
        // The presenter reports a failure of this request as failResult(0).
        getPresenter().conductRecord(getParams(TYPE_CONDUCT, page, size), false, true);
    }

    /**
     * 加载已完成的维修记录
     */
    public void loadComplete(int page, int size) {
        getPresenter().completeRecord(getParams(TYPE_COMPLETE, page, size), false, true);
    }

    /**
     * type stays an Integer, while page and size are sent as strings. For example, page 1 with
     * size 10 gives pageIndex "1" and pageSize "10".
     */
    private Map<String, Object> getParams(int type, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", String.valueOf(size));
        return map;
    }

    /**
     * 立即前往
     *
     * @param map    订单id和当前位置(导航图标还带电话)
     * @param bundle 导航的起点和终点
     * @param userId 用户id
     */
    public void immediatelyGo(Map<String, String> map, Bundle bundle, String userId) {
        // The values are stored before the request because immediatelyGoResult has no arguments
        // and reads them back.
        this.bundle = bundle;
        this.userId = userId;
        this.orderId = map.get("orderId");
        this.phone = map.get("phone");
        getPresenter().immediatelyGo(map, false, true);
    }

    /**
     * 到达并维修
     *
     * @param map 订单id、用户id和当前位置
     */
    public void arrivalMaintenance(Map<String, String> map) {
        // Stores only the ids, which is all arrivalMaintenanceResult needs.
        this.userId = map.get("userId");
        this.orderId = map.get("orderId");
        getPresenter().arrivalMaintenance(map, false, true);
    }

    @Override
    public void conductResult(List<MaintenanceRecordBean> recordBeans) {
        // The fragment decides whether this batch replaces its list or is added to it.
        conductFragment.setData(recordBeans);
    }

    @Override
    public void completeResult(List<MaintenanceRecordBean> recordBeans) {
        completeFragment.setData(recordBeans);
    }

    @Override
    public void immediatelyGoResult() {
        // commit writes synchronously, so the status is stored before the next screen opens.
        SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
        editor.putString("status", "3");
        editor.commit();
        // The tapped row now offers "到达并维修", and navigation to the customer opens.
        conductFragment.setReceipt();
        // The navigation start and end points come from the bundle that immediatelyGo stored.
        Intent intent = new Intent(this, NavigationActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("userId", userId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("phone", phone);
        LogUtil.i(TAG, "immediatelyGoResult==orderId==" + orderId);
        startActivityNoAnim(intent);
    }

    @Override
    public void arrivalMaintenanceResult(String orderBelongType, String isStoreWorker) {
        SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
        editor.putString("status", "4");
        editor.commit();
        Intent intent;
        // orderBelongType "1" goes to the parts list, every other value to the guarantee upload.
        if ("1".equals(orderBelongType)) {
            intent = new Intent(this, ProductActivity.class);
        } else {
            intent = new Intent(this, SelectGuaranteeUploadActivity.class);
            // Only this branch passes IsStoreWorker.
            intent.putExtra("IsStoreWorker", isStoreWorker);
        }
        intent.putExtra("userId", userId);
        intent.putExtra("orderId", orderId);
        startActivityNoAnim(intent);
        // The activity closes so the flow goes on in the next screen. Coming back does not return
        // to this list.
        finish();
    }

    /**
     * The list requests report their list position, 0 in progress and 1 completed, and the reply
     * code is read from the presenter (6 means no data). The go and arrival requests report their
     * own codes.
     */
    @Override
    public void failResult(int code) {
        dismissLoadView();
        switch (code) {
            case 0:
                conductFragment.fail(getPresenter().getCode());
                break;
            case 1:
                completeFragment.fail(getPresenter().getCode());
                break;
            // This code finishes quietly: the dialog is closed and no toast is shown.
            case 3006:
                break;
            default:
                ToastUtil.showMsg(getString(R.string.busy));
                break;
        }
    }

    @Override
    public MaintenanceRecordContract.Presenter createPresenter() {
        // Built during MVPBaseActivity.onCreate, before init runs, so getPresenter is ready when
        // onResume first loads.
        return new MaintenanceRecordPresenter(this);
    }

    @Override
    public MaintenanceRecordContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns RxAppCompatActivity's transformer, so the presenter's streams follow this
        // activity's lifecycle.
        return bindToLifecycle();
    }
}
