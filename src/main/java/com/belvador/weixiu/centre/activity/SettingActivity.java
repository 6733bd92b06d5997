/*
 * Settings screen that shows the installed version name, opens the privacy, user-agreement and
 * password-recovery screens, logs the user out and runs an in-app update. Logout goes through
 * EventBus. Either the exit-account click or a non-null reply to request type 241 posts an event,
 * and onEventMainThread handles it by clearing the stored token and user id and opening the login
 * screen. The update runs in order through update(), the presenter's reply in appUpdateResult, the
 * confirm button, a download on a worker thread, a signature check and installApk. The worker
 * talks to the main thread only through handler messages, while both share downloadedBytes and
 * contentLength.
 */
package com.belvador.weixiu.centre.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.umeng.analytics.AnalyticsConfig;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.base.WXApplication;
import com.belvador.weixiu.centre.contract.SettringContract;
import com.belvador.weixiu.centre.presenter.SettingPresenter;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.activity.GetBackLoginPwdActivity;
import com.belvador.weixiu.common.activity.MainActivity;
import com.belvador.weixiu.common.activity.UserAgreementActivity;
import com.belvador.weixiu.common.activity.WeChatLoginActivity;
import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.mall.bean.ReasultBean;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.SharePreferenceUtils;
import com.belvador.weixiu.utils.ToastUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户设置
 */
public class SettingActivity extends MVPBaseActivity<SettringContract.View, SettringContract.Presenter>
        implements SettringContract.View {
    private TextView cancelTv,updateContentTv;
    private RelativeLayout coverRel,updateRel;
    private TextView sureTv;
    private ProgressBar progressBar;
    private TextView progressTv;
    private WXApplication myApplication;
    private String apkDownUrl;
    private SharePreferenceUtils mPreferenceUtils;
    private int type = 0;
    /**
     * The download thread writes these and the handler reads them on the main thread for the
     * progress bar; getContentLength gives -1 when the server sends no length.
     */
    private int contentLength, downloadedBytes;

    /**
     * Codes for handler messages: success hides the cover and starts the install, fail shows a
     * toast and hides the cover, progress redraws the bar, and the last asks the presenter for
     * user data.
     */
    private final int UPDATESUCESS = 0;
    private final int UPDATEFAIL = 1;
    private final int UPDATEPRO = 2;
    private final int UPDATUSER = 3;

    @BindView(R.id.version_show_tv)
    TextView version_show_tv;

    /**
     * update() fills this with the installed versionCode before the server is asked, and
     * appUpdateResult compares against it; it stays 1 if the package lookup fails.
     */
    private int versioncode = 1;
    //保证进度条最大值只设置一次
    private int progressMaxSet = 0;
    private final String TAG = "MainActivity==";

    @Override
    public SettringContract.Presenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public SettringContract.View createView() {
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind and initView, since both look views up
        // in the inflated layout; the EventBus registration here is paired with the unregister in
        // onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initBaseView();
        String title = getResources().getText(R.string.user_setting).toString();
        this.setBaseTitle("" + title, 0);
        initView();
        this.initBackButton(R.id.top_back_iv);
        mPreferenceUtils = SharePreferenceUtils.getInstance(this);
    }

    private void initView() {
        version_show_tv.setText("当前版本:"+getCurVersion());
        updateRel = (RelativeLayout) this.findViewById(R.id.update_rel);
        cancelTv = (TextView) this.findViewById(R.id.cancel_tv);
        sureTv = (TextView) this.findViewById(R.id.sure_tv);
        updateContentTv = (TextView) this.findViewById(R.id.body_tv);
        coverRel = (RelativeLayout) this.findViewById(R.id.cover_rel);
        progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
        progressTv = (TextView) this.findViewById(R.id.progressbar_tv);
    }

    public String getCurVersion() {
        String curVersion = null;
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            curVersion = info.versionName;
            return curVersion;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0.0.0";
        }
    }

    @OnClick(R.id.privacy_rl)
    public void jumpToUserAgreement() {
        Intent intent = new Intent(this, UserAgreementActivity.class);
        // Same target screen as serviceTip; only this extra tells the two apart ("privacy" here,
        // "agree" there).
        intent.putExtra(Constant.CONFIG_INTENT_IS_PRIVACY, "privacy");
        startActivity(intent);
    }

    @OnClick(R.id.user_agree_rl)
    public void serviceTip() {
        Intent intent = new Intent(this, UserAgreementActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_IS_PRIVACY, "agree");
        startActivity(intent);
    }

    @OnClick(R.id.exit_account_rl)
    public void exitaccount() {
        // Logout is not done here: onEventMainThread below receives this event and does the
        // clearing.
        EventBus.getDefault().post(new EventBean(EventBean.EVENT_EXIT_ACCOUNT));
    }

    @OnClick(R.id.version_upgrade_rl)
    public void versionupgradeclick() {
        update();
    }

    @OnClick(R.id.introduce_function_rl)
    public void getBackPwdclick() {
        Intent intent = new Intent(this, GetBackLoginPwdActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cancel_tv)
    public void cancleclick() {
        updateRel.setVisibility(View.GONE);
    }

    @OnClick(R.id.sure_tv)
    public void sureclick() {
        // Hides the dialog, then downloads from the URL that appUpdateResult stored.
        updateRel.setVisibility(View.GONE);
        updateApk();
    }

    /**
     * With EventBus's default thread mode this runs on whichever thread posted the event.
     */
    @Subscribe
    public void onEventMainThread(EventBean bean) {
        // Empties token and userId instead of removing them, removes the JPush alias with sequence
        // 0, and commits synchronously before the login screen opens with type 6000; finish() then
        // takes this screen off the back stack.
        if (bean.getAction().equals("EVENT_EXIT_ACCOUNT")) {
            //清除登录信息
            SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
            editor.putString("token", "");
            editor.putString("userId", "");
            JPushInterface.deleteAlias(this, 0);
            editor.commit();
            Intent intent = new Intent(this, WeChatLoginActivity.class);
            intent.putExtra("type", 6000);
            startActivityNoAnim(intent);
            finish();
        }

        if (bean.getAction().equals("EVENT_DEL_ACCOUNT")) {
        }
    }

    /**
     * Reads the installed versionCode and the store channel (the Umeng channel mapped by
     * Utils.getChannel), then asks the presenter for update info; the reply arrives in
     * appUpdateResult.
     */
    private void update() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versioncode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channelName = AnalyticsConfig.getChannel(this);
        LogUtil.i(TAG, "channelName==" + channelName);
        Map<String, String> map = new HashMap<>();
        map.put("storeType", Utils.getChannel(channelName));
        map.put("clientType", "1");
        map.put("systemType", "1");
        LogUtil.i(TAG, "channelName==" + Utils.getChannel(channelName));
        getPresenter().appUpdate(map,false,true);
    }

    @Override
    public void uploadLocationResult() {
    }
    @Override
    public void getUserMsgResult() {}

    private void installApk() {//安装apk
        File apkFile = new File(Constant.APKSTOREURL);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.belvador.weixiu"+".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Accepts the archive only if it parses, declares this app's package name, and has exactly the
     * installed app's set of signers. Comparing HashSets ignores order, and Signature equality
     * compares the raw bytes. A missing signature array or a failed lookup gives false.
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archiveInfo.signatures;
            Signature[] installedSigs = installedInfo.signatures;
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows the cover and downloads apkDownUrl to Constant.APKSTOREURL on a new thread, after
     * deleting any earlier copy. After its progress messages, each run ends with exactly one fail
     * or success message to handler.
     */
    private void updateApk() {
        coverRel.setVisibility(View.VISIBLE);
        // 重新下载时从零开始计算进度
        downloadedBytes = 0;
        // Reset so that the first progress message of this run sets the bar's maximum from the new
        // contentLength.
        progressMaxSet = 0;
        new Thread() {
            public void run() {
                super.run();
                File fileFolder = new File(Constant.APKSTOREURLMARK);
                if (!fileFolder.exists()) {
                    fileFolder.mkdirs();
                }
                File file = new File(Constant.APKSTOREURL);
                if (file.exists()) {
                    file.delete();
                }
                LogUtil.i(TAG, "apkDownUrl==" + apkDownUrl);
                URLConnection connection = null;
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    // 设置连接
                    URL url = new URL(apkDownUrl);
                    connection  = url.openConnection();
                    contentLength = connection.getContentLength(); // 获取文件大小

                    System.out.println("长度 :"+contentLength);
                    // 创建输入流
                    inputStream = connection.getInputStream();
                    byte[] buffer = new byte[1024]; // 从网络读取数据
                    int len = 0;
                    outputStream = new FileOutputStream(Constant.APKSTOREURL);
                    // Reads up to 1 KB at a time. Each chunk adds to downloadedBytes and posts one
                    // progress message before it is written, so a 1,048,576-byte file sends at
                    // least 1,024 messages (a read can return less than a full buffer).
                    while ((len = inputStream.read(buffer)) != -1) {
                        downloadedBytes +=len;

                        LogUtil.i(TAG, "cout==" + downloadedBytes);
                        Message msg = Message.obtain();
                        msg.what = UPDATEPRO;
                        handler.sendMessage(msg);
                        outputStream.write(buffer, 0, len); // 写入文件
                    }
                    outputStream.close();
                    inputStream.close();
                } catch (Exception e) {
                    closeQuietly(outputStream);
                    closeQuietly(inputStream);
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                    Message msg = Message.obtain();
                    msg.what = UPDATEFAIL;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    LogUtil.i(TAG, "e==" + e.toString());
                    return;
                }
                // Runs after both streams are closed, so it checks the complete file; a file that
                // fails the check is deleted and reported as a failure rather than installed.
                if (!isSignedLikeInstalledApp(file)) {
                    file.delete();
                    Message msg = Message.obtain();
                    msg.what = UPDATEFAIL;
                    handler.sendMessage(msg);
                    return;
                }
                // 安装APK
                Message message = Message.obtain();
                message.what = UPDATESUCESS;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Closes while swallowing IOException, so that on the failure path a close error can't replace
     * the original exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so it uses the main Looper and
     * its callback runs there; returning false lets Handler's own handleMessage run afterwards.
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
                    if(progressMaxSet == 0) {
                        progressBar.setMax(contentLength);
                        progressMaxSet++;
                    }
                    progressBar.setProgress(downloadedBytes);
                    // Percentage from the shared counters: for example, 524,288 of 1,048,576 bytes
                    // gives 0.5 × 100 = 50%. The float cast stops integer division from truncating
                    // to 0 before the multiply.
                    progressTv.setText("下载进度" + (int) ((float) downloadedBytes / (contentLength) * 100) + "%");
                    break;
                case UPDATUSER:
                    getPresenter().getUserMsg(false,true);
                    break;
            }
            return false;
        }
    });

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // A non-null reply shows its "data" string as a toast; if the JSON is invalid or has no
        // "data" key, the exception is only printed. A null reply shows the parse-error toast.
        if (type == 405) {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.getString("data");
                    ToastUtil.DisplayToast(this, "" + info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.DisplayToast(this, "数据解析异常!");
            }
        }
        // Logs out whenever Gson yields a non-null bean, whatever its fields; Gson returns null
        // for a null reply, so nothing happens then.
        if (type == 241) {
            Gson gson = new Gson();
            ReasultBean response = gson.fromJson(result, ReasultBean.class);
            if (response != null) {
                EventBus.getDefault().post(new EventBean("EVENT_EXIT_ACCOUNT"));
            }
        }
    }

    @Override
    public void failResult(int type) {

    }


    /**
     * Gives out the base class's lifecycle transformer through the contract's View interface.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private MainActivity.MessageReceiver mMessageReceiver;

    @SuppressLint("SetTextI18n")
    @Override
    public void appUpdateResult(AppUpdateBean appUpdateBean) {
        // Offers the update only when the server's versionCode is strictly greater, e.g. 12
        // against an installed 11; an equal or lower code shows the up-to-date toast. It stores
        // the URL for updateApk, fills in the version name and notes, and makes cancel unclickable
        // when upFlag is 1.
        if (versioncode < appUpdateBean.getVersionCode()) {
            apkDownUrl = appUpdateBean.getApkUrl();
            updateContentTv.setText("发布版本："+appUpdateBean.getVersionName()+"\n更新内容："+appUpdateBean.getContent());
            updateRel.setVisibility(View.VISIBLE);
            if(appUpdateBean.getUpFlag() == 1)
                cancelTv.setClickable(false);
        }else {
            ToastUtil.showMsg("当前已是最新版本");
        }
    }
}
