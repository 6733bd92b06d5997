/*
 * Lets a user rate an order, write a comment and attach up to four local photos, then uploads the
 * photos and posts the evaluation. refreshView rebuilds the photo strip from selectedPhotos each
 * time that list changes, through the picker result or the delete dialog. confirm validates the
 * input, copies the selection into uploadPhotos and starts a worker thread that runs uploadImages.
 * uploadImages calls submit once every photo is uploaded, or at once when there are none. The
 * server reply arrives in getResult, and the success dialog's event brings onEventMainThread to
 * ask for an order-list refresh and close the screen.
 */
package com.belvador.weixiu.receipt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.bean.UploadImageBean;
import com.belvador.weixiu.common.contract.UploadImageContract;
import com.belvador.weixiu.common.presenter.UploadImagePresenter;
import com.belvador.weixiu.mall.bean.ReasultBean;
import com.belvador.weixiu.network.AppClient;
import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.utils.DialogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.MatisseUtil;
import com.belvador.weixiu.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * @description：订单评价处理类
 */
public class OrderEvaActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0x2;
    public static final int REQUEST_BROWSER_CODE = 0x3;

    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until that call has run.
     */
    @BindView(R.id.score_rationBar)
    RatingBar scoreRatinBar;
    @BindView(R.id.score_content_et)
    EditText contentEt;
    @BindView(R.id.confirm_Btn)
    Button submitBtn;
    @BindView(R.id.container)
    LinearLayout container;

    /**
     * Thumbnails in this list come first in the strip, have no delete button, and are never
     * uploaded or sent with the evaluation.
     */
    private ArrayList<String> albumlist = new ArrayList<>();
    /**
     * Local file paths picked in the gallery, in display order; this list drives the strip, the
     * preview bundle and the photo-count checks in confirm.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private List<String> listTemp = null;
    /**
     * Snapshot taken in confirm, so edits to selectedPhotos after tapping submit do not change
     * which files are uploaded.
     */
    private List<String> uploadPhotos = new ArrayList<>();

    private final static int REQUEST_CODE_PREVIEW = 24;//图片浏览返回
    private final static int REQUEST_CODE_CHOOSE = 23;//图片选择返回

    /**
     * Order id from the launching intent; it is used in the upload object keys and in the
     * evaluation post. If the extra is missing this becomes null and is concatenated as the text
     * "null".
     */
    private String m_oId = "";
    private String stars = "";
    private String content = "";
    /**
     * When true, confirm also requires at least 15 characters and at least three photos.
     */
    private Boolean isFanxian=false;


    // 过滤输入中的表情符号
    private static InputFilter emojiFilter = new InputFilter() {
        // Ranges are written as UTF-16 surrogate pairs, so characters outside the basic plane are
        // matched by their two halves.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The matcher scans the whole source, not only start..end, so a single match rejects
            // the entire insertion: pasting "ok" followed by one matching symbol inserts nothing
            // at all.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            // Returning null tells the framework to keep the inserted text unchanged, while the
            // empty string above drops it.
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_eva);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so success events are only received while
        // this screen is alive.
        EventBus.getDefault().register(this);

        initBaseView();
        setBaseTitle(getResources().getString(R.string.order_evalutaion), 0);
        initBackButton(R.id.top_back_iv);

        initView();
        loadIntent();
        // Runs once on start with an empty selection, which leaves only the add tile in the strip.
        refreshView();

        InputFilter[] emojiFilters = {emojiFilter};
        // Replacing the filters drops any filters the layout set on this field, such as a length
        // limit.
        contentEt.setFilters(emojiFilters);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogsUtil.normal("6.0系统。。。");
        }

    }

    private void initView() {

    }

    private void loadIntent() {
        m_oId = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_ID);
    }


    /**
     * 刷新视图
     */
    private void refreshView() {

        // The strip is rebuilt from scratch on each call, so the three lists above decide the
        // whole view, and the add tile always ends up last.
        container.removeAllViews();

        int size = 0;

        if (albumlist != null && albumlist.size() > 0) {
            for (String malbum : albumlist) {
                View mview = View.inflate(this, R.layout.layout_imageview, null);
                ImageView mphote = (ImageView) mview.findViewById(R.id.phote_Iv);
                Glide.with(this).load(malbum).thumbnail(0.3f).into(mphote);
                Log.i("TTLS", "albumlist" + albumlist + "albumlist.size()" + albumlist.size());

                mphote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                setPicParams(mview, true);
                container.addView(mview);
                size++;
            }
        }

        // Final copies let each listener capture its own path, so delete removes the photo whose
        // tile was tapped.
        for (final String path : selectedPhotos) {
            final View view = View.inflate(this, R.layout.layout_imageview, null);
            final ImageView phote = (ImageView) view.findViewById(R.id.phote_Iv);
            final ImageView deltete_Iv = (ImageView) view.findViewById(R.id.delete_Iv);
            Uri uri = Uri.fromFile(new File(path));
            Glide.with(OrderEvaActivity.this).load(uri).thumbnail(0.3f).into(phote);
            deltete_Iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doDeletePhote(path);
                }
            });
            phote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preview opens the picker's preview screen with all selected photos; its
                    // result code is not handled in onActivityResult.
                    Intent intent = new Intent(OrderEvaActivity.this, SelectedPreviewActivity.class);
                    intent.putExtra("extra_default_bundle", getDataWithBundle());
                    intent.putExtra("extra_result_original_enable", true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            });
            setPicParams(view, true);

            container.addView(view);
            size++;
        }


        final View view = View.inflate(this, R.layout.layout_default_imageview, null);
        final ImageView add = (ImageView) view.findViewById(R.id.phote_Iv);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogsUtil.normal("selectedPhotos.size()=" + selectedPhotos.size());
                // The limit is checked only here: one picker result is appended in full, so the
                // list can go over four if the picker allows that many.
                if (selectedPhotos.size() >= 4) {
                    ToastUtil.DisplayToast(OrderEvaActivity.this, "图片数量已达上限");
                    return;
                }
                MatisseUtil.jumpToSelect(OrderEvaActivity.this, REQUEST_CODE_CHOOSE);
            }
        });
        container.addView(view);
    }

    /**
     * 提示是否删除图片
     *
     * @param path
     */
    private void doDeletePhote(final String path) {
        // The dialog is shown before its content view is set, because getWindow is used to fill
        // the already-shown window with the custom layout.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View view = View.inflate(this, R.layout.dialog_middle_login, null);
        window.setContentView(view);

        TextView tv0 = (TextView) view.findViewById(R.id.title_tv);
        TextView tv1 = (TextView) view.findViewById(R.id.middle_tv);
        TextView tv2 = (TextView) view.findViewById(R.id.cancel);
        TextView tv3 = (TextView) view.findViewById(R.id.ok);

        tv0.setText("提 示");
        tv1.setText("你确定要删除这个选择吗?");
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // List.remove removes only the first equal path, so a photo picked twice keeps its
                // second tile.
                selectedPhotos.remove(path);
                refreshView();
            }
        });
    }

    /**
     * 设置布局
     *
     * @param view
     */
    private void setPicParams(View view, boolean requirdRightMargin) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if (requirdRightMargin) {
            // getDimension returns pixels as a float, and the cast drops the fraction.
            params.rightMargin = (int) getResources().getDimension(R.dimen.horizontal_spacing);
        }

        view.setLayoutParams(params);
    }


    /**
     * Reused by getDataWithBundle, which clears it on each call, so it holds only the latest
     * preview selection.
     */
    ArrayList<Item> mItems = new ArrayList<>();

    public Bundle getDataWithBundle() {

        mItems.clear();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            // Each path becomes a file Uri wrapped in a picker Item with an empty type and size
            // zero; the bundle keys below are the names the preview screen reads.
            Item item = new Item(Uri.fromFile(new File(selectedPhotos.get(i))), "", 0);
            mItems.add(item);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("state_selection", mItems);
        bundle.putInt("state_collection_type", 0);

        return bundle;
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        LogsUtil.error("OrderEvaActivity.uploadImages");

        List<String> picUrlList = new ArrayList<>();

        // With no photos, submission goes straight ahead with an empty list, so picStr in submit
        // becomes the empty string.
        if (uploadPhotos == null || uploadPhotos.isEmpty()) {//表示不需要上传图片
            submit(picUrlList);
            return;
        }
        // 先取阿里云上传信息, 再上传每张图片, 全部传完后提交它们的地址
        try {
            // blockingFirst waits for the upload-info request; this is allowed because confirm
            // runs this method on a worker thread and not on the UI thread.
            JSONObject data = new JSONObject(Api.getApiService().getUploadImageUrl("{}").blockingFirst()).getJSONObject("data");
            UploadImageBean bean = new UploadImageBean(data.optString("accessId"), data.optString("host"),
                    data.optString("dir"), data.optString("path"), data.optString("accessKeySecret"));
            // Counts finished uploads. Submit happens only when the count equals the number of
            // URLs: with three photos, only the third success calls submit.
            final AtomicInteger uploaded = new AtomicInteger();
            UploadImagePresenter presenter = new UploadImagePresenter(this, new UploadImageContract() {
                @Override
                public void uploadImageAliSuccess(int code) {
                    if (uploaded.incrementAndGet() == picUrlList.size()) {
                        submit(picUrlList);
                    }
                }

                @Override
                public void uploadImageAliFail() {
                    // Failures re-enable submit so the user can retry; a failure does not stop the
                    // other uploads already started.
                    runOnUiThread(() -> {
                        submitBtn.setEnabled(true);
                        ToastUtil.DisplayToast(OrderEvaActivity.this, "图片上传失败!");
                    });
                }
            }, bean);
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < uploadPhotos.size(); i++) {
                // Key example: order 88, index 0, file /sdcard/a.jpg gives "evaluate/88_0_a.jpg".
                // The index keeps keys apart when two files share a name, and the URL is host plus
                // key.
                keys.add("evaluate/" + m_oId + "_" + i + "_" + new File(uploadPhotos.get(i)).getName());
                picUrlList.add(bean.getHost() + keys.get(i));
            }
            // All keys and URLs are built before the first upload starts, so picUrlList.size() is
            // final by the time any success callback compares against it.
            for (int i = 0; i < keys.size(); i++) {
                presenter.uploadImage(keys.get(i), uploadPhotos.get(i), i);
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                submitBtn.setEnabled(true);
                ToastUtil.DisplayToast(OrderEvaActivity.this, "图片上传失败!");
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and all other request codes fall through with no change to the
        // selection.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CHOOSE:
                listTemp = Matisse.obtainPathResult(data);//获得他的本地路径
                Matisse.obtainResult(data);
                // Picked paths are appended after the existing ones; the same file picked again
                // becomes a second entry.
                selectedPhotos.addAll(listTemp);
                refreshView();
                if (listTemp.size() > 0) {
                    String url = listTemp.get(0);
                    File mfile = new File(listTemp.get(0));
                }
                break;
        }
    }

    @OnClick(R.id.confirm_Btn)
    public void confirm() {
        // An untouched bar counts as one star. Other ratings come from a float, so four stars is
        // sent as "4.0".
        if (scoreRatinBar.getRating() == 0) {
            stars = "1";
        } else {
            stars = scoreRatinBar.getRating() + "";
        }

        // Only the trimmed text is checked and sent, so input made of spaces is rejected as empty.
        content = contentEt.getEditableText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.DisplayToast(this, "填写信息不能为空!");
            return;
        }
        int length=content.length();
        if(isFanxian){
            LogsUtil.normal("length="+length);
            if(length<15){
                ToastUtil.DisplayToast(this,"亲,试用商品评论字数不能低于15个哦~~");
                return;
            }
            if(selectedPhotos.size()<3){
                ToastUtil.DisplayToast(this,"亲,试用商品请上传3~4张照片");
                return;
            }
        }
        uploadPhotos = new ArrayList<>(selectedPhotos);
        // Disabled until an upload failure or a server reply re-enables it or the screen closes,
        // so repeat taps cannot start a second submission.
        submitBtn.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The upload starts after a short pause on this worker thread; an interrupt
                    // during the pause cancels it and re-enables the button.
                    Thread.sleep(100);
                    uploadImages();
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                    runOnUiThread(() -> submitBtn.setEnabled(true));
                }
            }
        }).start();
    }

    /**
     * 提交评价
     */
    private void submit(List<String> picList) {
        String picStr = "";
        // Joins the URLs with single spaces and no trailing space: ["u1","u2"] gives "u1 u2".
        for (int i = 0; i < picList.size(); i++) {
            if (i == picList.size() - 1) {//表示最后一个元素
                picStr += picList.get(i);
            } else {
                picStr += picList.get(i) + " ";
            }
        }
        // 整单评价: goods_id 为空, 订单中每件商品各记一条
        AppClient.postOrderEvaInfoWithPicture("", "", stars, m_oId, "", content, picStr, "", this);
    }

    @Subscribe
    public void onEventMainThread(final EventBean bean) {
        Log.i("TTSS", "onEventMainThread,Main,action=" + bean.getAction());
        // Matches the action string passed to the success dialog in getResult, so this screen
        // closes only after a successful evaluation.
        if (bean.getAction().equals("EVENT_ORDER_EVALUATION_SUCCESS")) {
            EventBus.getDefault().post(new EventBean("EVENT_REFRESH_ORDER_LIST"));//通知刷新
            // RESULT_OK tells the caller that the evaluation went through; the broadcast refresh
            // covers listeners that did not start this screen.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // A failed request (404) or a refusal (405) lets the user submit again.
        if (type == 404 || type == 405) {
            submitBtn.setEnabled(true);
        }

        // Only a reply with code 0 counts as success; any other code, a null parse or a parse
        // error re-enables submit so the user can try again.
        if (type == 201) {

            try {
                Gson gson = new Gson();
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                if (data != null && data.getCode() == 0) {
                    DialogUtil.showSuccessDialog(OrderEvaActivity.this, "评价成功!", "EVENT_ORDER_EVALUATION_SUCCESS");
                } else {
                    submitBtn.setEnabled(true);
                }
            } catch (Exception e) {
                submitBtn.setEnabled(true);
                LogsUtil.error("Error=" + e.getMessage());
                ToastUtil.DisplayToast(OrderEvaActivity.this, "返回内容异常!");
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must run so that the bus does not keep calling a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
