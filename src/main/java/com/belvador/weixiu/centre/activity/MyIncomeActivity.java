/*
 * Shows the user's income summary and a paged list of income records that can be filtered, and
 * starts withdrawals to one of two account kinds. The filters (income category in type, date
 * string in date) and the paging state (page, updateFlag) live in fields. Every fetch goes through
 * loadData to the presenter, and incomListResult either replaces or appends to sumList, which the
 * adapter is built on. A withdrawal runs money() → presenter.collectMoney → collectMoneyResult;
 * when no account is bound, the bind screen or the WeChat round trip ends in bindAliPayMsgResult
 * or bindWeChatResult, which call money() again. onClick opens and closes the overlays (type menu,
 * calendar, account-type view), and position records which one a tap on the cover image must
 * close.
 */
package com.belvador.weixiu.centre.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.centre.adapter.CollectMoneyAdapter;
import com.belvador.weixiu.centre.bean.MyIncomeBean;
import com.belvador.weixiu.centre.contract.MyIncomContract;
import com.belvador.weixiu.centre.presenter.MyIncomePresenter;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.custom.CustomCalendar;
import com.belvador.weixiu.common.view.custom.CustomCollectMoneyType;
import com.belvador.weixiu.common.view.xlistview.XListView;
import com.belvador.weixiu.utils.AnimUtils;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：我的收益
 */

public class MyIncomeActivity extends MVPBaseActivity<MyIncomContract.View, MyIncomContract.Presenter> implements View.OnClickListener, MyIncomContract.View, XListView.IXListViewListener, CalendarView.OnCalendarSelectListener {
    private final String TAG = "MyIncomeActivity==";
    /**
     * Message code that re-enables a withdraw button, and also the calendar's "click allowed"
     * state checked in onCalendarSelect; both uses share the value 0.
     */
    private final int CANCLICK = 0;

    /**
     * 收入类型
     */
    private int type;
    /**
     * 1 精确到日，2 精确到月，3 年
     */
    private int dateType;
    private int layoutId;
    private TextView moneyNumTv;
    private TextView serviceMoneyTv;
    private TextView turnoverTv;
    private TextView balanceTv;
    private TextView royaltyTv;
    private TextView royaltyTv2;
    private LinearLayout royaltyLin;
    private LinearLayout topLin;
    private XListView listView;
    private TextView collectMoneyTv;
    private TextView collectMoneyWXTv;
    /**
     * Starts at CANCLICK (0) and becomes 1 when money() sends a withdrawal request.
     */
    public int loginCode = CANCLICK;
    private ImageView coverImage;
    private CustomCollectMoneyType collectMoneyTypeView;
    private CustomCalendar calendarView;
    private TextView selectTimeTv;
    private TextView selectTimeTv1;
    private TextView serviceMoneyNameTv;
    private TextView wholeTv;
    private TextView wholeTv2;
    private TextView expenditureTv;
    private TextView incomeTv;
    private TextView royalty_tv2;
    private RelativeLayout expenditureRel;

    private View selectTypeLin;
    private RelativeLayout selectWholeRel;
    private RelativeLayout selectTurnoverRel;
    private RelativeLayout selectServiceRel;
    private RelativeLayout selectRoyaltyRel;
    private ImageView selectWholeImage;
    private ImageView selectTurnoverImage;
    private ImageView selectServiceImage;
    private ImageView selectRoyaltyImage;

    /**
     * Built lazily on the first reply or failure and bound to sumList, so later replies only
     * change that list and call notifyDataSetChanged.
     */
    private CollectMoneyAdapter collectMoneyAdapter;
    /**
     * Passed to the adapter when it is created; replies clear and fill this list in place and then
     * notify the adapter.
     */
    private List<MyIncomeBean> sumList = new ArrayList<>();
    /**
     * 0 means the next list reply replaces sumList; 1 means it appends and advances page. It
     * starts at 6, which matches neither, so the first reply from onCreate only appends to the
     * empty list and leaves page unchanged.
     */
    private int updateFlag = 6;
    /**
     * Selected date filter as dash-separated parts (year, year-month or year-month-day); when
     * empty, no date is sent.
     */
    private String date = "";
    /**
     * Last page loaded in append mode; reset to 1 whenever a filter changes.
     */
    private int page = 1;
    /**
     * Rows per page; also the size below which a reply turns load-more off.
     */
    private int limit = 10;
    /**
     * Which overlay is open: 0 the account-type view, 1 the calendar, 2 the income type menu; read
     * when the cover image is tapped.
     */
    private int position = 0;
    /**
     * Account kind sent with a withdrawal: "2" from collectMoneyTv, "1" from collectMoneyWXTv; a
     * result or failure also uses it to pick which button to re-enable.
     */
    private String accountType = "2";
    /**
     * 延时恢复提现按钮可点击
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // This message is sent 5000 ms after a tap on collectMoneyTv, so the button stays
            // disabled for five seconds unless a result re-enables it sooner; returning false lets
            // the Handler's own handleMessage run too.
            if (msg.what == CANCLICK) {

                LogsUtil.normal("提现到微信或者支付宝-类型" + accountType);
                collectMoneyTv.setEnabled(true);
            }
            return false;
        }
    });
    /**
     * A separate handler doing the same five-second re-enable for collectMoneyWXTv, so a pending
     * message for one button never touches the other.
     */
    private Handler handlerWx = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == CANCLICK) {
                collectMoneyWXTv.setEnabled(true);
            }
            return false;
        }
    });
    private ImageView problem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.activity_collect_money;
        setContentView(layoutId);
        // init must run before setListener and loadData, because both use the views it looks up.
        init();
        setListener();
        showLoadView();
        // Each branch passes its category with an empty date, which loadData turns into dateType
        // 2, page 1 and size 10.
        if (type == 0) {
            loadData("", 2, 0, page, limit);
        } else if (type == 1) {
            loadData("", 2, 1, page, limit);
        } else if (type == 2) {
            loadData("", 2, 2, page, limit);
        } else if (type == 3) {
            loadData("", 2, 3, page, limit);
        } else if (type == 4) {
            loadData("", 2, 4, page, limit);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The code extra is read from the new intent; the category filter type stays as chosen.
        String code = intent.getStringExtra("code");
        // Without a code extra nothing happens; with one, the loading view stays up until a
        // presenter result dismisses it.
        if (code != null) {
            showLoadView();
            getPresenter().bindWeChat(code, false, true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


        switch (layoutId) {
            case R.layout.activity_collect_money:
                break;

        }
    }

    @SuppressLint("CutPasteId")
    private void init() {
        moneyNumTv = (TextView) findViewById(R.id.money_num_tv);
        balanceTv = (TextView) findViewById(R.id.balance_tv);

        //营业额
        turnoverTv = findViewById(R.id.turnover_tv);
        //服务费
        serviceMoneyTv = findViewById(R.id.service_money_tv);
        serviceMoneyNameTv = findViewById(R.id.service_money_name_tv);
        //提成
        royaltyTv = findViewById(R.id.royalty_tv);
        royaltyTv2 = findViewById(R.id.royalty_tv);
        listView = findViewById(R.id.listview);
        collectMoneyTv = findViewById(R.id.collect_money_tv);
        collectMoneyWXTv = findViewById(R.id.collect_money_wx_tv);
        coverImage = findViewById(R.id.cover_image);
        collectMoneyTypeView = findViewById(R.id.collect_money_view);
        calendarView = findViewById(R.id.calendar_view);
        selectTimeTv = findViewById(R.id.select_time_tv);
        selectTimeTv1 = findViewById(R.id.select_time_tv1);
        wholeTv = findViewById(R.id.whole_tv);
        wholeTv2 = findViewById(R.id.whole_tv2);
        expenditureTv = findViewById(R.id.expenditure_tv);
        incomeTv = findViewById(R.id.income_tv);
        royalty_tv2 = findViewById(R.id.royalty_tv2);
        expenditureRel = findViewById(R.id.expenditure_rel);
        selectTypeLin = findViewById(R.id.select_type_lin);
        selectWholeRel = findViewById(R.id.select_whole_rel);
        selectTurnoverRel = findViewById(R.id.select_turnover_rel);
        selectServiceRel = findViewById(R.id.select_service_rel);
        selectRoyaltyRel = findViewById(R.id.select_royalty_rel);
        selectWholeImage = findViewById(R.id.select_whole_image);
        selectTurnoverImage = findViewById(R.id.select_turnover_image);
        selectServiceImage = findViewById(R.id.select_service_image);
        selectRoyaltyImage = findViewById(R.id.select_royalty_image);
        royaltyLin = findViewById(R.id.royalty_lin);
        topLin = findViewById(R.id.top_lin);
        problem = findViewById(R.id.problem);

        // Both pull gestures start on; incomListResult later turns load-more on or off from the
        // size of each reply.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date dates = new Date(System.currentTimeMillis());
        // The header's last-refresh label is set once, from the time the screen is built.
        listView.setRefreshTime("" + simpleDateFormat.format(dates));

        // The no-data view gets a larger top margin and its own text, then is added as a list
        // header so it scrolls inside the list above the rows.
        RelativeLayout.LayoutParams relParam = (RelativeLayout.LayoutParams) noDataRel.getLayoutParams();
        relParam.topMargin = (int) getResources().getDimension(R.dimen.dimen_190);
        LogUtil.i(TAG, "===" + getResources().getDimension(R.dimen.dimen_190) + "");
        noDataRel.setLayoutParams(relParam);
        noDataTv.setText("暂无收益");
        listView.addHeaderView(noDataView);

        View view = LayoutInflater.from(this).inflate(R.layout.collect_footer, null);
        listView.addFooterView(view);

        //从SP读取出用户类型
        android.content.SharedPreferences instance = SharedPreferencesSingle.getSpInstance("user_msg");
        // A local holding the stored user kind, separate from the type field that holds the income
        // category; 1 is used when nothing is stored.
        int type = instance.getInt("type", 1);

        LogUtil.i(TAG, "type==" + type);

        // Kind 1 hides the royalty block, the turnover filter row and the turnover figures; kind 2
        // shows the turnover figures; kind 3 shows the royalty block and hides the top summary;
        // any other value leaves the layout as inflated.
        switch (type) {
            case 1:
                royaltyLin.setVisibility(View.GONE);
                topLin.setVisibility(View.VISIBLE);
                selectTurnoverRel.setVisibility(View.GONE);
                serviceMoneyNameTv.setVisibility(View.GONE);
                turnoverTv.setVisibility(View.GONE);

                break;
            case 2:
                royaltyLin.setVisibility(View.GONE);
                topLin.setVisibility(View.VISIBLE);
                serviceMoneyNameTv.setVisibility(View.VISIBLE);
                turnoverTv.setVisibility(View.VISIBLE);
                break;
            case 3:
                royaltyLin.setVisibility(View.VISIBLE);
                topLin.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    private void setListener() {
        selectTimeTv.setOnClickListener(this);
        wholeTv.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        collectMoneyTv.setOnClickListener(this);
        collectMoneyWXTv.setOnClickListener(this);
        selectWholeRel.setOnClickListener(this);
        selectTurnoverRel.setOnClickListener(this);
        selectServiceRel.setOnClickListener(this);
        selectRoyaltyRel.setOnClickListener(this);

        // The custom views also get this activity as listener; onClick handles ids such as
        // calendar_sure_tv and sure_tv that are not registered directly here.
        collectMoneyTypeView.setListener(this);
        calendarView.setListener(this);
        listView.setXListViewListener(this);
        problem.setOnClickListener(this);

        // 日历点击回调事件
        calendarView.getCalendarView().setOnCalendarSelectListener(this);
    }

    private void loadData(String date, int dateType, int type, int page, int limit) {
        LogUtil.i(TAG, "length==" + "201".split("-").length);
        //用于标记dateType的类型
        if (TextUtils.isEmpty(date)) {
            dateType = 2;
        } else {
            String[] str = date.split("-");
            if (str.length == 1) {
                dateType = 3;
            } else if (str.length == 2) {
                dateType = 2;
            } else if (str.length == 3) {
                dateType = 1;
            }
        }

        Map<String, Object> map = new HashMap<>();
        // When date is empty it is left out of the request, so the server gets no date filter.
        if (!"".equals(date)) {
            map.put("date", date);//时间日期
            LogUtil.d(TAG, "日期为:" + date);
        }
        map.put("dateType", dateType);
        map.put("type", type);//类型
        // The paging values go as strings, while dateType and type go as ints.
        map.put("pageIndex", String.valueOf(page));//页数
        map.put("pageSize", String.valueOf(limit));//条目
        // The reply comes back in incomListResult, or in failResult on error.
        getPresenter().incomeList(map, false, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提现说明
            case R.id.problem:
                // Opens the withdrawal rules page in AboutWeActivity, with the title and page
                // address passed as extras.
                Intent intent = new Intent(this, AboutWeActivity.class);

                intent.putExtra("title", "提现规则");
                intent.putExtra("url", "https://app.example/worker/rules.html");

                startActivityNoAnim(intent);
                break;
            case R.id.whole_tv:
                // Setting position to 2 marks the type menu as open, so a cover tap closes it with
                // the matching scale animation.
                position = 2;
                wholeTv2.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.VISIBLE);
                selectTypeLin.setVisibility(View.VISIBLE);
                AnimUtils.alpha(coverImage, 0, 1);
                AnimUtils.scale(selectTypeLin, 0, 1);
                break;
            case R.id.select_whole_rel:
                selectInComeType(0, getString(R.string.whole));
                break;
            case R.id.select_turnover_rel:
                selectInComeType(1, getString(R.string.select_turnover));
                break;
            case R.id.select_service_rel:
                selectInComeType(2, getString(R.string.select_service_money));
                break;
            case R.id.select_royalty_rel:
                selectInComeType(4, getString(R.string.select_royalty));
                break;
            case R.id.select_time_tv:
                // Setting position to 1 marks the calendar as open; it slides in reset to its
                // first view and scrolled to the calendar.
                position = 1;
                wholeTv2.setVisibility(View.GONE);
                coverImage.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.VISIBLE);
                AnimUtils.alpha(coverImage, 0, 1);
                AnimUtils.translate(calendarView, 1, 0);
                calendarView.changeView(0);
                calendarView.scrollToCalendar();
                break;
            case R.id.calendar_sure_tv:
                // Confirming a calendar choice switches to replace mode and page 1, then reloads
                // with the calendar's date string.
                updateFlag = 0;
                page = 1;
                date = calendarView.getDate();
                LogUtil.i(TAG, "确定==" + calendarView.getIsClick());
                LogUtil.i(TAG, "日历==" + calendarView.getDate());
                AnimUtils.alpha(coverImage, 1, 0);
                AnimUtils.translate(calendarView, 0, 1);
                // Resetting isClick to CANCLICK lets the next day tap in onCalendarSelect run a
                // load.
                calendarView.setIsClick(CANCLICK);
                // Must run after date is assigned, because it builds the label from that field.
                onSelectedDate();

                loadData(date, dateType, this.type, 1, limit);

                calendarView.setPosition(0);

                break;
            case R.id.calendar_colse_image:
                AnimUtils.alpha(coverImage, 1, 0);
                AnimUtils.translate(calendarView, 0, 1);
                calendarView.setPosition(0);
                calendarView.setIsClick(CANCLICK);
                break;
            case R.id.cover_image:
                AnimUtils.alpha(coverImage, 1, 0);
                // Closes the overlay recorded in position; for the calendar it also resets
                // isClick, as the close button does.
                if (position == 0) {
                    AnimUtils.translate(collectMoneyTypeView, 0, 1);
                } else if (position == 1) {
                    AnimUtils.translate(calendarView, 0, 1);
                    calendarView.setIsClick(CANCLICK);
                } else if (position == 2) {
                    AnimUtils.scale(selectTypeLin, wholeTv2, 1, 0);
                }

                break;
            case R.id.collect_money_tv:
                // Disabled at once so repeated taps send only one request; it comes back after
                // 5000 ms through handler, or earlier when a result or failure re-enables it.
                collectMoneyTv.setEnabled(false);
                LogUtil.i(TAG, "collect_money_tv");
                // Set before money(), because money() and a later collectMoneyResult or failResult
                // read it.
                accountType = "2";
                money();
                handler.sendEmptyMessageDelayed(CANCLICK, 5000L);
                break;

            case R.id.collect_money_wx_tv:
                collectMoneyWXTv.setEnabled(false);
                LogUtil.i(TAG, "collect_money_tv");
                accountType = "1";
                money();
                handlerWx.sendEmptyMessageDelayed(CANCLICK, 5000L);
                break;
            case R.id.cancle_tv:
                position = 0;
                AnimUtils.alpha(coverImage, 1, 0);
                AnimUtils.translate(collectMoneyTypeView, 0, 1);

                break;
            // Sends a withdrawal straight away with the current accountType, without the amount
            // check that money() makes.
            case R.id.sure_tv:
                AnimUtils.alpha(coverImage, 1, 0);
                AnimUtils.translate(collectMoneyTypeView, 0, 1);
                collectMoneyTypeView.getType();
                Map<String, Object> map = new HashMap<>();
                map.put("accountType", accountType);
                getPresenter().collectMoney(map, false, true);
                break;
            default:
                break;
        }
    }

    private void onSelectedDate() {
        if (!TextUtils.isEmpty(date)) {
            String[] dateChar = date.split("-");
            int year = 0;
            int month = 0;
            int day = 0;

            // The cases fall through without break: three parts fill day, month and year, two fill
            // month and year, and one fills only year. Parts not set stay 0, which parseSelectDate
            // reads as not chosen. Each part must be numeric, or parseInt throws
            // NumberFormatException.
            switch (dateChar.length) {
                case 3:
                    day = Integer.parseInt(dateChar[2]);
                case 2:
                    month = Integer.parseInt(dateChar[1]);
                case 1:
                    year = Integer.parseInt(dateChar[0]);

            }
            LogUtil.d(TAG, "时间日期:" + day + month + year);
            String parseDate = parseSelectDate(year, month, day);
            selectTimeTv.setText(parseDate);

            selectTimeTv1.setText(parseDate);

        }
    }


    /**
     * 收益类型选择
     *
     * @param position      对应的下标
     * @param selectContent 选择的显示的内容
     */
    private void selectInComeType(int position, String selectContent) {

        // The menu passes codes 0, 1, 2 and 4; only code 0 shows the expenditure row, and only the
        // check image for the chosen code stays visible.
        this.type = position;
        updateFlag = 0;
        page = 1;
        wholeTv.setText(selectContent);
        wholeTv2.setText(selectContent);
        expenditureRel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        selectWholeImage.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        selectTurnoverImage.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        selectServiceImage.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
        selectRoyaltyImage.setVisibility(position == 4 ? View.VISIBLE : View.INVISIBLE);
        AnimUtils.alpha(coverImage, 1, 0);
        AnimUtils.scale(selectTypeLin, wholeTv2, 1, 0);
        // loadData recomputes dateType from date before sending.
        dateType = 3;
        LogUtil.i(TAG, "dateeee==" + date);
        // Loads page 1 and keeps the current date filter, so changing the category does not clear
        // the chosen date.
        loadData(date, dateType, this.type, 1, limit);
    }


    /**
     * 实现提现功能
     */
    private void money() {
        // The text in moneyNumTv must be numeric; BigDecimal and Double.valueOf throw
        // NumberFormatException otherwise.
        String amountText = moneyNumTv.getText().toString();
        BigDecimal amount = new BigDecimal(amountText);
        //判断提现金额调取提现接口
        String amountPlain = amount.toString();

        // Any positive total sends the withdrawal request for accountType, and the reply goes to
        // collectMoneyResult.
        if (Double.valueOf(moneyNumTv.getText().toString()) > 0) {
            loginCode = 1;
            collectMoneyTypeView.getType();

            showLoadView();
            Map<String, Object> map = new HashMap<>();
            map.put("accountType", accountType);
            getPresenter().collectMoney(map, false, true);

        } else

            if (Double.valueOf(amountPlain) >= 1000) {
                loginCode = 1;
                collectMoneyTypeView.getType();

                showLoadView();
                Map<String, Object> map = new HashMap<>();
                map.put("accountType", accountType);
                getPresenter().collectMoney(map, false, true);
            } else {
                // With a total of zero or less the user only sees a toast, and no request is made.
                ToastUtil.showMsg("还没有收益，暂不能提现");
            }


    }


    @Override
    public void onRefresh() {
        if (checkNetWork()) {
            // Replace mode, because page 1 comes back and the reply must clear sumList rather than
            // append to it.
            updateFlag = 0;

            // When sumList holds limit items or more, page 1 is requested with the size of every
            // page loaded so far, so one reply brings them back and load more goes on after them.
            // For example, 4 loaded pages give page 1 with size 40.
            if (sumList.size() < limit) {//不足10条时刷新一次显示10条数据
                loadData(date, dateType, type, 1, limit);
            } else {//超过10条 出现加载更多之前 刷新显示页数不变
                loadData(date, dateType, type, 1, page * limit);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetWork()) {
            // page goes up when the reply arrives and the reply appends to sumList.
            updateFlag = 1;

            // Asks for the page after the last one loaded; for example, with page 2 loaded and
            // limit 10 it asks for page 3, rows 21 to 30.
            loadData(date, dateType, type, page + 1, limit);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void incomListResult(Map<String, Object> map) {
        LogUtil.d(TAG, "" + map);
        // Every reply ends the loading view and both pull animations first, whatever it holds.
        dismissLoadView();
        noDataRel.setVisibility(View.GONE);
        listView.stopRefresh();
        listView.stopLoadMore();

        LogUtil.d(TAG, "提现额为:" + map);
        // The summary figures are filled from the reply map; String.valueOf shows "null" for a
        // missing key.
        moneyNumTv.setText(String.valueOf(map.get("totalMoney")));
        balanceTv.setText("余额(元) " + map.get("balance"));
        serviceMoneyTv.setText(String.valueOf(map.get("inCome")));
        turnoverTv.setText(String.valueOf(map.get("balance")));

        moneyNumTv.setText(String.valueOf(map.get("totalMoney")));
        balanceTv.setText("余额(元) " + map.get("balance"));
        // serviceMoneyTv ends up showing the service value, because this assignment runs after the
        // inCome one above.
        serviceMoneyTv.setText(String.valueOf(map.get("service")));
        turnoverTv.setText(String.valueOf(map.get("balance")));
        // The same royalty text goes to all three royalty views.
        String royalty = String.valueOf(map.get("ommission"));
        royaltyTv.setText(royalty);
        royaltyTv2.setText(royalty);
        royalty_tv2.setText(royalty);
        expenditureTv.setText("支出(元)：" + map.get("outCome"));
        incomeTv.setText("收入(元)：" + map.get("inCome"));
        // With no list key the rows stay as they are, and the adapter is only created or
        // refreshed.
        if (map.get("list") == null) {
            noDataRel.setVisibility(View.GONE);
            if (collectMoneyAdapter == null) {
                collectMoneyAdapter = new CollectMoneyAdapter(this, sumList);
                listView.setAdapter(collectMoneyAdapter);
            } else {
                collectMoneyAdapter.notifyDataSetChanged();
            }
        } else {
            // Unchecked cast: the presenter must put a List of MyIncomeBean under this key.
            List<MyIncomeBean> list = (List<MyIncomeBean>) map.get("list");

            LogUtil.i(TAG, "list.size()==" + list.size());
            // The empty view shows for an empty reply, except for a load-more onto rows already
            // shown, where an empty page only means there are no more rows.
            if (list.size() == 0 && (updateFlag != 1 || sumList.isEmpty())) {
                noDataRel.setVisibility(View.VISIBLE);
            }

            // A page shorter than limit turns off load-more and a full one turns it on again.
            // 这里显示没有更多数据了
            listView.setPullLoadEnable(list.size() >= limit);

            LogUtil.i(TAG, "updateFlag==" + updateFlag);
            // Example: after three appended pages (page 3), a refresh sets updateFlag to 0 and
            // asks for page 1 with size 30. Here sumList is cleared before those 30 rows are
            // added, and page stays 3, so the next load-more asks for page 4.
            if (updateFlag == 0) {
                sumList.clear();
            } else if (updateFlag == 1) {
                // page only goes up once the appended reply arrives, so a failed load-more asks
                // for the same page next time.
                page++;
            }

            sumList.addAll(list);

            LogUtil.d(TAG, "subList的个数" + sumList);

            if (collectMoneyAdapter == null) {

                collectMoneyAdapter = new CollectMoneyAdapter(this, sumList);
                listView.setAdapter(collectMoneyAdapter);
            } else {
                collectMoneyAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void collectMoneyResult(int code) {
        dismissLoadView();
        LogsUtil.normal("collectMoneyResult->状态" + code);
        // 2002 opens the bind screen with request code 1, answered in onActivityResult; 2004
        // starts WeChat binding, whose code comes back through onNewIntent; every other code is
        // treated as a successful application.
        switch (code) {
            case 2002:
                //未绑定支付宝
                Intent intent = new Intent(this, AlipayBindActivity.class);
                startActivityForResultNoAnim(intent, 1);
                break;

            case 2004:
                if (checkNetWork()) {
                    // Runs only when checkNetWork passes; the loading view has already been
                    // dismissed above.
                    Utils.bindWeChat(3);
                }
                break;
            default:
                // Re-enables the button for the account kind just used, without waiting for its
                // delayed message.
                if ("1".equals(accountType)) {
                    collectMoneyWXTv.setEnabled(true);
                } else {
                    collectMoneyTv.setEnabled(true);
                }

                LogUtil.i(TAG, "collectMoneyResult==" + code);
                dismissLoadView();
                ToastUtil.showMsg("申请提现成功");
                // Replace mode with the size of every page loaded so far, so the reply refills
                // sumList in full.
                updateFlag = 0;
                showLoadView();
                // The reload fetches every page loaded so far, so the new row pushes none of the
                // shown ones out of reach.
                loadData(date, dateType, type, 1, page * limit);

        }
    }

    @Override
    public void bindAliPayMsgResult() {
        dismissLoadView();
        // The account was bound, so the withdrawal is retried with the same accountType.
        money();
    }

    @Override
    public void bindWeChatResult() {
        dismissLoadView();
        LogUtil.i(TAG, "跳转");
        // The WeChat binding finished, so the withdrawal is retried with the same accountType.
        money();
        if (type == 2001) {
            Intent mIntent = new Intent("finish_wechat_login");
            sendBroadcast(mIntent);
        }

    }

    @Override
    public void failResult(int code) {
        // If isToLogin returns false the screen closes; otherwise the pull animations and the
        // buttons are restored, and the adapter is attached even with no rows, so the list has one
        // after a failure too.
        if (isToLogin(code)) {
            dismissLoadView();

            listView.stopRefresh();
            listView.stopLoadMore();

            if ("1".equals(accountType)) {
                collectMoneyWXTv.setEnabled(true);
            } else {
                collectMoneyTv.setEnabled(true);
            }

            LogUtil.i(TAG, "failResult==" + code);
            dismissLoadView();
            if (collectMoneyAdapter == null) {
                collectMoneyAdapter = new CollectMoneyAdapter(this, sumList);
                listView.setAdapter(collectMoneyAdapter);
            } else {
                collectMoneyAdapter.notifyDataSetChanged();
            }

            // Code 2 shows the busy message and leaves the empty view as it is; other codes show
            // the empty view only when no rows are loaded.
            if (code == 2) {
                ToastUtil.showMsg(getString(R.string.busy));
            } else {
                if (sumList.size() == 0) {
                    noDataRel.setVisibility(View.VISIBLE);
                }
            }
        } else {
            finish();
        }
    }

    /**
     * 日历选择超出范围回调
     *
     * @param calendar
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * 日历选择回调
     *
     * @param calendar
     * @param isClick
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        LogUtil.i(TAG, "calendarView.getIsClick()==" + calendarView.getIsClick());
        LogUtil.i(TAG, "日期==" + calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
        // Only taps made while isClick equals CANCLICK load data; state 2 is consumed here and
        // reset to CANCLICK so the next tap goes through, and any other value does nothing.
        switch (calendarView.getIsClick()) {
            case CANCLICK:
                updateFlag = 0;
                page = 1;
                AnimUtils.alpha(coverImage, 1, 0);
                AnimUtils.translate(calendarView, 0, 1);
                AnimUtils.translate(calendarView, 0, 1);
                String month;
                // Month and day are padded to two digits; for example, year Y, month 3, day 7
                // gives "Y-03-07".
                if (calendar.getMonth() < 10) {
                    month = "0" + calendar.getMonth();
                } else {
                    month = String.valueOf(calendar.getMonth());
                }
                String date;
                if (calendar.getDay() < 10) {
                    date = "0" + calendar.getDay();
                } else {
                    date = String.valueOf(calendar.getDay());
                }
                LogUtil.i(TAG, "日历=22222222=" + calendar.getYear() + "-" + month + "-" + date);
                this.date = calendar.getYear() + "-" + month + "-" + date;
                LogUtil.i(TAG, "onCalendarSelect==" + this.date);

                // The string has three parts, so loadData sends dateType 1; updateFlag 0 makes the
                // reply replace sumList.
                loadData(this.date, dateType, type, 1, limit);

                String parseDate = parseSelectDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                selectTimeTv.setText(parseDate);

                selectTimeTv1.setText(parseDate);

                break;
            case 2:
                calendarView.setIsClick(CANCLICK);
                break;

        }
    }

    /**
     * Builds the label for the chosen date, leaving out the year when it is the current year. A
     * day gives, for example, "3月7日"; a month alone gives "本月" when it is the current month and
     * just the month otherwise; a year alone gives the year. If every part is 0 or the library
     * view is null, the label stays "本月".
     */
    private String parseSelectDate(int year, int month, int day) {
        String time = "本月";
        CalendarView cv = calendarView.getCalendarView();
        if (cv != null) {
            int curYear = cv.getCurYear();
            int curMonth = cv.getCurMonth();
            if (day > 0) {// 点击日期
                if (year == curYear) {
                    time = parseDate(0, month, day);
                } else {
                    time = parseDate(year, month, day);
                }
            } else if (month > 0) {// 点击月
                if (year == curYear) {
                    if (month == curMonth) {
                        time = "本月";
                    } else {
                        time = parseDate(0, month, 0);
                    }
                } else {
                    time = parseDate(year, month, 0);
                }
            } else if (year > 0) {// 点击年
                time = parseDate(year, 0, 0);
            }
        }
        return time;
    }

    /**
     * Appends only the parts above zero, each with its unit; for example, (0, 3, 7) gives "3月7日"
     * and (Y, 0, 0) gives "Y年", while all zeros give an empty string.
     */
    private String parseDate(int year, int month, int day) {
        StringBuilder date = new StringBuilder();
        if (year > 0) {
            date.append(year);
            date.append("年");
        }
        if (month > 0) {
            date.append(month);
            date.append("月");
        }
        if (day > 0) {
            date.append(day);
            date.append("日");
        }
        return date.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dismissed first for any result, because it may still be showing from money().
        dismissLoadView();

        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 on request 1 sends the two returned extras to bindAliPay, answered
        // in bindAliPayMsgResult; data must be non-null here, and any other result only hides the
        // loading view.
        if (requestCode == 1 && resultCode == 10) {
            String aliPayAccount = data.getStringExtra("aliPayAccount");
            String trueName = data.getStringExtra("trueName");
            Map<String, String> map = new HashMap<>();
            map.put("alipay", aliPayAccount);
            map.put("realName", trueName);
            getPresenter().bindAliPay(map, false, true);
        }


    }

    @Override
    public MyIncomContract.Presenter createPresenter() {
        // The MVP base gets its presenter here, built around this activity as the view.
        return new MyIncomePresenter(this);
    }

    @Override
    public MyIncomContract.View createView() {
        return this;
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter's observables the transformer returned by the base activity's
        // bindToLifecycle.
        return bindToLifecycle();
    }
}
