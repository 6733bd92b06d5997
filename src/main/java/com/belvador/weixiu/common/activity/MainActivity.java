/*
 * Hosts the app's main screen: a swipeable pager of two or three fragments under a bottom tab bar,
 * plus startup work for update checks, privacy consent, GPS prompts, push alias and background
 * services. The stored user type decides the layout: type 3 drops the receipt page, so the pager
 * contents, the tab indicator and the page-selection mapping all branch on it. The update check
 * goes through the presenter, whose callback may show an update panel. Accepting it downloads the
 * APK on a worker thread, which reports progress, failure or success to the main-thread handler
 * through shared counters. A download that passes the signature check is handed to the system
 * installer, and a "main_finish" broadcast closes the screen.
 */
package com.belvador.weixiu.common.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.umeng.analytics.AnalyticsConfig;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.base.WXApplication;
import com.belvador.weixiu.centre.fragment.CentreFragment;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.adapter.MyFragmentPagerAdapter;
import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.common.contract.MainContract;
import com.belvador.weixiu.common.presenter.MainPresenter;
import com.belvador.weixiu.common.service.LocationService;
import com.belvador.weixiu.common.service.OnePixLiveService;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.custom.ImageViewAnimationHelper;
import com.belvador.weixiu.common.view.custom.MyViewPager;
import com.belvador.weixiu.price.fragment.PriceFragment;
import com.belvador.weixiu.receipt.fragment.ReceiptFragment;
import com.belvador.weixiu.utils.DensityUtil;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.PreferenceUtil;
import com.belvador.weixiu.utils.ThreadUtil;
import com.belvador.weixiu.utils.ToastUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class MainActivity extends MVPBaseActivity<MainContract.View, MainContract.Presenter>
        implements View.OnClickListener, AMapLocationListener, ViewPager.OnPageChangeListener, MainContract.View {

    /**
     * Message codes understood by handler: download finished and verified, download or
     * verification failed, progress tick, and the delayed user-info refresh.
     */
    private final int UPDATESUCESS = 0;
    private final int UPDATEFAIL = 1;
    private final int UPDATEPRO = 2;
    private final int UPDATUSER = 3;
    private final String TAG = "MainActivity==";
    private ReceiptFragment receiptFragment;
    private CentreFragment centreFragment;
    private MyViewPager myViewPager;
    private TextView priceTabTv, homeTabTv, centreTabTv;
    private ImageView priceTabImage, homeTabImage, centreTabImage;
    private RelativeLayout priceTabRel, homeTabRel, centreRel, updateRel, coverRel;
    private TextView cancelTv, sureTv, updateContentTv;
    /**
     * Download address taken from the latest update check in appUpdateResult and read later by the
     * download thread in updateApk.
     */
    private String apkDownUrl;
    /**
     * User type loaded from the user_msg preferences in initView; the value 3 removes the receipt
     * page and its tab and skips the GPS prompt.
     */
    private int type = 0;
    private PriceFragment priceFragment;
    private MessageReceiver mMessageReceiver;
    private ImageViewAnimationHelper helper;
    private TextView progressTv;
    private ProgressBar progressBar;
    private MyFragmentPagerAdapter adapter;
    private ArrayList<Fragment> listFragment;
    private WXApplication myApplication;
    /**
     * Installed version code compared against the server's in appUpdateResult; it stays 1 if the
     * package lookup in update fails.
     */
    private int versioncode = 1;
    /**
     * Created on the main thread along with the activity, so the download thread posts messages
     * here instead of touching views itself.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATESUCESS:
                    coverRel.setVisibility(View.GONE);
                    installApk();
                    break;
                case UPDATEFAIL:
                    ToastUtil.showMsg("更新失败");
                    coverRel.setVisibility(View.GONE);
                    break;
                case UPDATEPRO:
                    // i starts at 0, so the bar's maximum is set only on the first progress tick,
                    // after the download thread has already stored contentLength.
                    if (i == 0) {
                        progressBar.setMax(contentLength);
                        i++;
                    }
                    progressBar.setProgress(cout);
                    // Percentage is bytes read so far over total length; for example cout 512000
                    // of contentLength 2048000 gives 0.25, shown as 25%.
                    progressTv.setText("下载进度" + (int) (((float) cout / contentLength) * 100) + "%");
                    break;
                case UPDATUSER:
                    // Queued by onResume six seconds after a resume with a stored userId; asks the
                    // presenter to refresh the user information.
                    getPresenter().getUserMsg(false, true);
                    break;

            }
            return false;
        }
    });

    /**
     * Finishes this activity when any sender broadcasts the main_finish action; it is registered
     * in onCreate and unregistered in onDestroy.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run before initFragment, because it loads type, which decides the page
        // count, and looks up the tab views that initFragment shows or hides.
        initView();
        myApplication = (WXApplication) getApplication();
        myApplication.disableAPIDialog();
        initFragment();
        // Starts the update check right away; the answer arrives later through appUpdateResult.
        update();
        setListener();
        registerMessageReceiver();
        // The location service is started only when the running-service check does not find it
        // already working.
        if (!ThreadUtil.isServiceWork("com.belvador.weixiu.common.service.LocationService"))
            LocationService.start(this);
        OnePixLiveService.toLiveService(this);
        // Until consent has been stored, every creation schedules the agreement popup one second
        // later through popupHandler.
        if (!PreferenceUtil.getBooleanPrivacyPreference(MainActivity.this, Constant.CONFIG_IS_AGREE_PRIVACY))
            popupHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty userId means nobody is logged in, so the shared token is cleared; otherwise a
        // user refresh is queued for six seconds later.
        String userId = SharedPreferencesSingle.getSpInstance("user_msg").getString("userId", "");
        LogUtil.i(TAG, "userId==" + userId);
        if (userId.equals("")) {
            Constant.token = "";
        } else {
            handler.sendEmptyMessageDelayed(UPDATUSER, 6000);
        }
        //查询手机GPS是否开启
        if (type != 3)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //如果没有打开Gps，引导用户打开
                    if (!isOpenGPS()) {
                        // This check runs 1.5 seconds after each resume for users other than type
                        // 3, so coming back from the location settings screen checks again.
                        guideUserToOpenGPS();
                    }
                }
            }, 1500);
    }

    /**
     * Separate handler used only for the delayed privacy popup; message code 0 is the only one it
     * acts on.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0)
                showPhotoSelectDialog(MainActivity.this);
        }
    };

    /**
     * Shows the privacy and user-agreement popup with the two document titles as tappable links;
     * only the agree button stores consent, so cancelling brings the popup back on the next
     * onCreate.
     */
    private void showPhotoSelectDialog(Context context) {
        // Dims the window behind the popup; both buttons restore full alpha before dismissing it.
        setBackgroundAlpha(0.7f);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_agreement_tip, null);
        Double height = DensityUtil.getScreenHeight(context) * 0.6;
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        // Touches outside the popup do not dismiss it, leaving the two buttons as the way to close
        // it.
        pop.setOutsideTouchable(false);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setFocusable(false);
        // 设置popWindow的显示和消失动画
        pop.setAnimationStyle(R.style.toastdig);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);


        TextView tv2 = view.findViewById(R.id.cancel);
        TextView tv3 = view.findViewById(R.id.ok);
        TextView attr_descrip_tv = view.findViewById(R.id.attr_descrip_tv);

        String agreementText = "    感谢您对本公司的支持!" +
                "本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n" +
                " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                " 2. 约定我们的限制责任、免责条款;\n" +
                " 3.其他以颜色或加粗进行标识的重要条款。\n" +
                "您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(agreementText);
        // The first 《 marks the privacy-policy title; the span covers 6 characters, the two
        // brackets plus the four-character title, and opens the agreement screen in privacy mode.
        int start = agreementText.indexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(MainActivity.this, UserAgreementActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_IS_PRIVACY, "privacy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.index_darkblue)); // 这里面可以自定义一些样式，例如给部分文字设置颜色、下划线等等
                ds.setUnderlineText(false); // 去掉下划线
            }
        }, start, start + 6, 0);//设置颜色

        // lastIndexOf finds the second title, also 6 characters long with its brackets, which
        // opens the same screen in agree mode.
        int end = agreementText.lastIndexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(MainActivity.this, UserAgreementActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_IS_PRIVACY, "agree");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.index_darkblue)); // 这里面可以自定义一些样式，例如给部分文字设置颜色、下划线等等
                ds.setUnderlineText(false); // 去掉下划线
            }
        }, end, end + 6, 0);//设置颜色

        // LinkMovementMethod makes the ClickableSpans respond to taps; without it the titles would
        // only be coloured.
        attr_descrip_tv.setMovementMethod(LinkMovementMethod.getInstance());
        attr_descrip_tv.setText(ssb, TextView.BufferType.SPANNABLE);

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pop.dismiss();
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                // Once this flag is true, onCreate stops scheduling the popup.
                PreferenceUtil.putBooleanPrivacyPreference(MainActivity.this, Constant.CONFIG_IS_AGREE_PRIVACY, true);
                pop.dismiss();
            }
        });

    }


    /**
     * Sets the alpha of the whole activity window, which is how the backdrop behind the popup gets
     * dimmed and restored.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private boolean isOpenGPS() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Reports false when the location service is unavailable, and onResume then shows the GPS
        // prompt.
        return locationManager != null ? locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) : false;
    }

    /**
     * Builds a non-cancelable dialog whose only button opens the system location settings; after
     * the user returns, onResume schedules the check again.
     */
    private void guideUserToOpenGPS() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.prompt_open_your_gps_title))
                .setMessage(R.string.prompt_open_your_gps_to_get_repair_order_content)
                .setCancelable(false)
                .setNegativeButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
                    }
                })
                .show();
    }

    private void initView() {
        // type, token and userId are all read from the same user_msg preferences.
        type = SharedPreferencesSingle.getSpInstance("user_msg").getInt("type", 0);
        LogUtil.i(TAG, "type==" + type);
        Constant.token = SharedPreferencesSingle.getSpInstance("user_msg").getString("token", "");
        myViewPager = (MyViewPager) findViewById(R.id.view_pager);
        ImageView image = (ImageView) findViewById(R.id.indicatorView);
        priceTabRel = (RelativeLayout) findViewById(R.id.price_tab_rel);
        homeTabRel = (RelativeLayout) findViewById(R.id.home_tab_rel);
        centreRel = (RelativeLayout) findViewById(R.id.my_tab_rel);
        priceTabImage = (ImageView) findViewById(R.id.price_tab_image);
        homeTabImage = (ImageView) findViewById(R.id.home_tab_image);
        centreTabImage = (ImageView) findViewById(R.id.my_tab_image);
        priceTabTv = (TextView) findViewById(R.id.price_tab_tv);
        homeTabTv = (TextView) findViewById(R.id.home_tab_tv);
        centreTabTv = (TextView) findViewById(R.id.my_tab_tv);
        updateRel = (RelativeLayout) findViewById(R.id.update_rel);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        sureTv = (TextView) findViewById(R.id.sure_tv);
        updateContentTv = (TextView) findViewById(R.id.body_tv);
        coverRel = (RelativeLayout) findViewById(R.id.cover_rel);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressTv = (TextView) findViewById(R.id.progressbar_tv);
        // The indicator is sized for 2 or 3 tabs and starts on slot 0 or 1, matching the first
        // page that initFragment selects for the same type.
        helper = new ImageViewAnimationHelper(MainActivity.this, image, type == 3 ? 2f : 3f, getResources().getDimension(R.dimen.dimen_43));
        helper.startAnimation(type == 3 ? 0 : 1);
        // Only logs the names of the running processes; nothing else reads the list.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // 通过调用ActivityManager的getRunningAppProcesses()方法获得系统里所有正在运行的进程
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                String name = info.processName;
                LogUtil.i(TAG, "进程===" + name);
            }
        }
        String userId = SharedPreferencesSingle.getSpInstance("user_msg").getString("userId", "");
        LogUtil.i(TAG, "userId==" + userId);
        LogUtil.i(TAG, "cancelTv==" + cancelTv);
        // Registers the stored userId as the push alias with sequence 0; when nobody is logged in,
        // the empty string is passed as it is.
        JPushInterface.setAlias(this, 0, userId);

    }

    /**
     * Page order is price, receipt (left out for type 3), centre, so for type 3 the centre page
     * moves from index 2 to 1; onPageSelected maps it back.
     */
    private void initFragment() {
        listFragment = new ArrayList<>();
        priceFragment = new PriceFragment();
        receiptFragment = new ReceiptFragment();
        centreFragment = new CentreFragment();
        listFragment.add(priceFragment);
        if (type != 3) {
            listFragment.add(receiptFragment);
            homeTabRel.setVisibility(View.VISIBLE);
        } else {
            homeTabRel.setVisibility(View.GONE);
        }
        listFragment.add(centreFragment);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFragment);
        myViewPager.setAdapter(adapter);
        // Type 3 opens on the price page; other types open on the receipt page.
        myViewPager.setCurrentItem(type == 3 ? 0 : 1);
        // A limit of 2 keeps every page alive while swiping, since there are at most three.
        myViewPager.setOffscreenPageLimit(2);
        myViewPager.addOnPageChangeListener(this);
    }

    protected void setListener() {
        priceTabRel.setOnClickListener(this);
        homeTabRel.setOnClickListener(this);
        centreRel.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    /**
     * Reads the installed version code, then asks the presenter for the latest release for this
     * store channel; the result arrives in appUpdateResult.
     */
    private void update() {
        //应用程序信息管理者
        PackageManager pm = getPackageManager();
        try {
            //获取完整的应用程序的信息
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versioncode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channelName = AnalyticsConfig.getChannel(this);
        LogUtil.i(TAG, "channelName==" + channelName);
        Map<String, String> map = new HashMap<>();
        // The store type comes from the analytics channel name through Utils.getChannel; client
        // and system type are fixed at "1".
        map.put("storeType", Utils.getChannel(channelName));
        map.put("clientType", "1");
        map.put("systemType", "1");
        LogUtil.i(TAG, "channelName==" + Utils.getChannel(channelName));
        getPresenter().appUpdate(map, false, true);
    }

    /**
     * Opens the system installer on the APK that updateApk saved at Constant.APKSTOREURL.
     */
    private void installApk() {
        File apkFile = new File(Constant.APKSTOREURL);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(MainActivity.this, "com.belvador.weixiu.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//必须
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//必须
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Shared by the download thread and handler: total size, bytes downloaded so far, and the
     * counter that limits setting the progress maximum to once.
     */
    private int contentLength, cout;
    private int i = 0;

    /**
     * Shows the progress cover and downloads the new APK on a background thread that reports to
     * handler; the file must then pass hasSameSignature before installation is offered.
     */
    private void updateApk() {
        coverRel.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Creates the target folder if needed and deletes any APK left from an earlier
                // download, so the new file starts empty.
                File fileFolder = new File(Constant.APKSTOREURLMARK);
                //判断目录是否存在
                if (!fileFolder.exists()) {
                    fileFolder.mkdirs();
                }
                File file = new File(Constant.APKSTOREURL);
                if (file.exists())
                    file.delete();
                LogUtil.i(TAG, "apkDownUrl==" + apkDownUrl);
                try {
                    URL url = new URL(apkDownUrl);
                    URLConnection con = url.openConnection();
                    contentLength = con.getContentLength();
                    System.out.println("长度 :" + contentLength);

                    InputStream is = con.getInputStream();
                    OutputStream os = null;
                    try {

                    byte[] bs = new byte[1024];

                    os = new FileOutputStream(Constant.APKSTOREURL);

                    int len;

                    // Reads in 1 KB chunks; each chunk adds to cout and posts a progress tick, so
                    // a 2,097,152-byte file sends 2048 ticks.
                    while ((len = is.read(bs)) != -1) {
                        // 输出数据
                        cout += len;
                        LogUtil.i(TAG, "cout==" + cout);
                        Message msg = Message.obtain();
                        msg.what = UPDATEPRO;
                        handler.sendMessage(msg);
                        os.write(bs, 0, len);
                    }
                    } finally {
                        // The nested finally blocks still close the input stream if closing the
                        // output file throws.
                        try {
                            if (os != null)
                                os.close();
                        } finally {
                            is.close();
                        }
                    }
                } catch (Exception e) {
                    // Any network or file error reports failure and ends the thread before the
                    // signature check.
                    Message msg = Message.obtain();
                    msg.what = UPDATEFAIL;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    LogUtil.i(TAG, "e==" + e.toString());
                    return;
                }
                // A download that does not carry the installed app's signatures is deleted and
                // reported as a failure, so installApk never sees it.
                if (!hasSameSignature(file)) {
                    file.delete();
                    Message msg = Message.obtain();
                    msg.what = UPDATEFAIL;
                    handler.sendMessage(msg);
                    return;
                }
                Message message = Message.obtain();
                message.what = UPDATESUCESS;
                handler.sendMessage(message);

            }
        }.start();
    }

    /**
     * Returns true only when the archive parses, has signatures, declares this app's package name,
     * and its signature set equals the installed package's; any missing piece gives false.
     */
    private boolean hasSameSignature(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and duplicates, but a subset or superset of the
            // installed signatures does not count as equal.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // Tab indexes follow the three-page layout; the update panel's cancel only hides the
        // panel, while confirm hides it and starts the download.
        switch (view.getId()) {
            case R.id.price_tab_rel:
                myViewPager.setCurrentItem(0);
                break;
            case R.id.home_tab_rel:
                myViewPager.setCurrentItem(1);
                break;
            case R.id.my_tab_rel:
                myViewPager.setCurrentItem(2);
                break;
            case R.id.cancel_tv:
                updateRel.setVisibility(View.GONE);
                break;
            case R.id.sure_tv:
                updateRel.setVisibility(View.GONE);
                updateApk();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Without the receipt page (type 3) page 1 is the centre page.
        switch (type == 3 && position == 1 ? 2 : position) {
            case 0:
                helper.startAnimation(0);
                // setTabState gives its first TextView the theme colour and the other two grey, so
                // the selected tab's label is always passed first.
                setTabState(priceTabImage, R.mipmap.price_down, homeTabImage, R.mipmap.receipt_nor, centreTabImage, R.mipmap.my_nor, priceTabTv, homeTabTv, centreTabTv);
                break;
            case 1:
                helper.startAnimation(1);
                setTabState(priceTabImage, R.mipmap.price_nor, homeTabImage, R.mipmap.receipt_down, centreTabImage, R.mipmap.my_nor, homeTabTv, priceTabTv, centreTabTv);
                break;
            case 2:
                // Passes position rather than 2, so for type 3 the indicator moves to slot 1 of
                // its two slots.
                helper.startAnimation(position);
                setTabState(priceTabImage, R.mipmap.price_nor, homeTabImage, R.mipmap.receipt_nor, centreTabImage, R.mipmap.my_down, centreTabTv, homeTabTv, priceTabTv);

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Icons are set by position, while the TextView arguments are ordered by selection: the first
     * gets colorTheme and the other two color979797.
     */
    private void setTabState(ImageView priceImage, int priceImageId, ImageView homeImage, int homeImageId, ImageView centreImage, int centreImageId, TextView priceTv, TextView homeTv, TextView centreTv) {
        priceImage.setImageResource(priceImageId);
        homeImage.setImageResource(homeImageId);
        centreImage.setImageResource(centreImageId);
        priceTv.setTextColor(getResources().getColor(R.color.colorTheme));
        homeTv.setTextColor(getResources().getColor(R.color.color979797));
        centreTv.setTextColor(getResources().getColor(R.color.color979797));
    }

    /**
     * The receiver stays registered for the activity's lifetime; onDestroy unregisters the same
     * instance.
     */
    @Override
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("main_finish");
        registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMessageReceiver);
        LogUtil.i(TAG, "停止服务");
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first back press shows a hint and stores the time, and a second press within 5
            // seconds exits through BaseActivity.exitSystem; in both cases the key is consumed.
            if (System.currentTimeMillis() - exitTime > 5000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_LONG).show();

                exitTime = System.currentTimeMillis();
            } else {
                BaseActivity.getInstance().exitSystem();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getUserMsgResult() {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void appUpdateResult(AppUpdateBean appUpdateBean) {
        // The update is offered only when the server's version code is higher; for example,
        // installed 5 against server 6 shows the panel, while 6 against 6 does nothing.
        if (versioncode < appUpdateBean.getVersionCode()) {
            apkDownUrl = appUpdateBean.getApkUrl();
            updateContentTv.setText("发布版本：" + appUpdateBean.getVersionName() + "\n更新内容：" + appUpdateBean.getContent());
            updateRel.setVisibility(View.VISIBLE);
            // upFlag 1 makes the cancel button unclickable, so confirm is the only way out of the
            // panel.
            if (appUpdateBean.getUpFlag() == 1) {
                cancelTv.setClickable(false);
            }
        }
    }

    @Override
    public void uploadLocationResult() {

    }

    @Override
    public void failResult(int errorCode) {

    }

    @Override
    public MainContract.Presenter createPresenter() {
        // Supplies a presenter built around this activity as its view.
        return new MainPresenter(this);
    }

    @Override
    public MainContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Exposes the base activity's bindToLifecycle transformer through the view contract.
        return bindToLifecycle();
    }
}
