/*
 * Shows and edits the signed-in user's profile. Values load from the "user_msg" preferences into
 * text views, and each row either opens a slide-in panel behind a fading cover image or starts
 * another screen. A new avatar goes through camera or gallery, then a square crop written to
 * Constant.headFile, and is uploaded on submit before the profile update; without a new avatar,
 * submit goes straight to the update. submit() fills the shared map and hands it to the presenter.
 * updateUserMsgResult() then writes the shown values back to preferences, sets result 1 and
 * finishes.
 */
package com.belvador.weixiu.centre.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.centre.contract.PersonalDataContract;
import com.belvador.weixiu.centre.presenter.PersonalDataPresenter;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.UploadImageBean;
import com.belvador.weixiu.common.contract.UploadImageContract;
import com.belvador.weixiu.common.presenter.UploadImagePresenter;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.custom.CustomArea;
import com.belvador.weixiu.common.view.custom.CustomNickUpdate;
import com.belvador.weixiu.common.view.custom.CustomPhoneUpdate;
import com.belvador.weixiu.common.view.custom.CustomSelectPic;
import com.belvador.weixiu.common.view.custom.CustomSexSelector;
import com.belvador.weixiu.common.view.custom.CustomTime;
import com.belvador.weixiu.common.view.photo.PhotoUtils;
import com.belvador.weixiu.utils.AnimUtils;
import com.belvador.weixiu.utils.GlideUtils;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the view for two presenters: PersonalDataPresenter, made in createPresenter, and an
 * UploadImagePresenter built once upload parameters arrive. It is also the click listener for its
 * own rows and for every custom panel.
 */
public class PersonalDataActivity extends MVPBaseActivity<PersonalDataContract.View, PersonalDataContract.Presenter>
        implements View.OnClickListener, PersonalDataContract.View, UploadImageContract {
    private RelativeLayout headRel, nickRel, sexRel, birthdayRel, regionRel, wechatRel, alipayRel, phoneRel;
    private TextView nickTv, sexTv, birthdayTv, regionTv, WXTv, alipayTv, phoneTv, submitTv;
    private ImageView headImage, coverImage;

    /**
     * Names the slide-in panel now shown: 0 avatar picker, 1 sex, 2 birthday, 3 area. It is set
     * when a row opens a panel and read when the cover is tapped.
     */
    private int openPanel = 0;
    private CustomSelectPic customSelectPic;
    private CustomSexSelector customSexSelector;
    private CustomTime customTime;
    private CustomPhoneUpdate customPhoneUpdate;
    private CustomNickUpdate customNickUpdate;
    private CustomArea customArea;

    private final String TAG = "PersonalDataActivity==";
    /**
     * headUrl is the local file for the latest avatar pick and is rebuilt on each tap of the
     * avatar row. headName is userId plus ".jpg" and names the uploaded object, so one user's
     * uploads always share one remote name.
     */
    private String headUrl, userId, headName;
    private String avatarUrl;
    // 存储待上传的参数
    private Map<String, String> map = new HashMap<>();

    private boolean WXBind, aliPayBind;
    private String aliPayId, aliPayAccount, trueName;
    /**
     * Read in onNewIntent; the value 2001 makes bindWeChatResult send the "finish_wechat_login"
     * broadcast.
     */
    private int type;
    private Uri imageUri;
    private Uri cropImageUri;
    private UploadImagePresenter uploadImagePresenter;
    /**
     * Upload host plus "userAvatar/"; uploadImageAliSuccess appends headName to it to form the new
     * avatarUrl.
     */
    private String path;
    /**
     * Becomes true only after a finished crop decodes into a bitmap, and decides whether submit
     * uploads the avatar first.
     */
    private boolean isHeadimage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        // init must run first because setUserMsg and setListener both use the views it looks up.
        init();
        setUserMsg();
        setListener();
    }

    private void init() {
        // The avatar folder is created up front so the camera and crop steps have a place to write
        // their file.
        File file = new File(Constant.headFolder);
        if (!file.exists()) {
            file.mkdirs();
        }
        headImage = findViewById(R.id.head_image);
        headRel = findViewById(R.id.head_rel);
        nickRel = findViewById(R.id.nick_rel);
        sexRel = findViewById(R.id.sex_rel);
        birthdayRel = findViewById(R.id.birthday_rel);
        regionRel = findViewById(R.id.region_rel);
        wechatRel = findViewById(R.id.wechat_rel);
        alipayRel = findViewById(R.id.alipay_rel);
        phoneRel = findViewById(R.id.phone_rel);
        nickTv = findViewById(R.id.nick_tv);
        sexTv = findViewById(R.id.sex_tv);
        birthdayTv = findViewById(R.id.birthday_tv);
        regionTv = findViewById(R.id.region_tv);
        WXTv = findViewById(R.id.wechat_tv);
        alipayTv = findViewById(R.id.alipay_tv);
        phoneTv = findViewById(R.id.phone_tv);
        submitTv = findViewById(R.id.submit_tv);
        coverImage = findViewById(R.id.cover_image);

        customSexSelector = findViewById(R.id.custom_sex);
        customPhoneUpdate = findViewById(R.id.custom_update_phone);
        customNickUpdate = findViewById(R.id.custom_update_nick);
        customSelectPic = findViewById(R.id.custom_select_pic);
        customTime = findViewById(R.id.custom_time);
        customArea = findViewById(R.id.custom_area);
    }

    private void setUserMsg() {
        // Every value comes from the "user_msg" preferences. Missing strings default to "", gender
        // defaults to 0, and area defaults to the R.string.select text.
        userId = SharedPreferencesSingle.getSpInstance("user_msg").getString("userId", "");
        avatarUrl = SharedPreferencesSingle.getSpInstance("user_msg").getString("avatarUrl", "");
        LogUtil.i(TAG, "avatarUrl==" + avatarUrl);
        String phone = SharedPreferencesSingle.getSpInstance("user_msg").getString("phone", "");
        String nick = SharedPreferencesSingle.getSpInstance("user_msg").getString("nickName", "");
        String birthday = SharedPreferencesSingle.getSpInstance("user_msg").getString("birthday", "");

        int gender = SharedPreferencesSingle.getSpInstance("user_msg").getInt("gender", 0);
        String area = SharedPreferencesSingle.getSpInstance("user_msg").getString("area1", getString(R.string.select));

        // For example, userId "42" gives "42.jpg", the name used for the remote avatar object.
        headName = userId + ".jpg";

        // userid stays in the map for every later submit. The map is never cleared here, so
        // entries put by one submit remain for the next.
        map.put("userid", userId);

        nickTv.setText(nick);
        GlideUtils.getInstance().load2(this, avatarUrl, headImage, 60, R.mipmap.def_head, R.mipmap.def_head);

        aliPayBind = SharedPreferencesSingle.getSpInstance("user_msg").getBoolean("alipayBind", false);
        // A bound account disables its row, so only unbound rows react to clicks.
        if (aliPayBind) {
            alipayRel.setEnabled(false);
            alipayTv.setText(getString(R.string.bound));
        } else {
            alipayRel.setEnabled(true);
            alipayTv.setText(getString(R.string.unbound));
        }
        WXBind = SharedPreferencesSingle.getSpInstance("user_msg").getBoolean("wechatBind", false);
        if (WXBind) {
            wechatRel.setEnabled(false);
            WXTv.setText(getString(R.string.bound));
        } else {
            wechatRel.setEnabled(true);
            WXTv.setText(getString(R.string.unbound));
        }

        phoneTv.setText(phone);
        // A stored birthday of the string "null" shows as "请选择", which the birthday panel treats
        // as not yet set.
        birthdayTv.setText(birthday.equals("null") ? "请选择" : birthday);
        // Gender 0 shows "男" and any other value shows "女". submit and updateUserMsgResult map the
        // text back to 0 or 1 the same way.
        sexTv.setText(gender == 0 ? "男" : "女");
        regionTv.setText(area);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String code = intent.getStringExtra("code");
        // type comes from getIntent(), the intent the activity currently holds, and
        // bindWeChatResult checks it later.
        type = getIntent().getIntExtra("type", 0);
        // Only an intent carrying a "code" extra starts binding. The loading view shown here is
        // dismissed in bindWeChatResult or failResult.
        if (code != null) {
            showLoadView();
            getPresenter().bindWeChat(code, false, true);
        }
    }

    private void setListener() {
        headRel.setOnClickListener(this);
        nickRel.setOnClickListener(this);
        sexRel.setOnClickListener(this);
        birthdayRel.setOnClickListener(this);
        regionRel.setOnClickListener(this);
        wechatRel.setOnClickListener(this);
        alipayRel.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        // The custom panels send their own buttons' clicks back to onClick, which is why it also
        // handles ids such as sure_tv and area_sure_tv.
        customSexSelector.setListener(this);

        phoneRel.setOnClickListener(this);
        customPhoneUpdate.setListener(this);
        customNickUpdate.setListener(this);

        customSelectPic.setListener(this);
        customTime.setListener(this);
        customArea.setListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_rel:
                openPanel = 0;
                coverImage.setVisibility(View.VISIBLE);
                customSelectPic.setVisibility(View.VISIBLE);
                AnimUtils.alpha(coverImage, 0.0f, 1.0f);
                AnimUtils.translate(customSelectPic, 1.0f, 0.0f);

                // The name is the folder plus the current milliseconds plus ".jpg".
                // Constant.headFile is static and is what selectPic and onActivityResult read, so
                // this row must be tapped before either picker runs.
                headUrl = Constant.headFolder + System.currentTimeMillis() + ".jpg";
                Constant.headFile = new File(headUrl);
                break;
            case R.id.phone_delete_image:
                customPhoneUpdate.clearPhone();
                break;

            case R.id.get_code_tv:
                // The countdown starts only when isGetCode approves the current input.
                if (customPhoneUpdate.isGetCode()) {
                    customPhoneUpdate.startDownTime();
                }
                break;

            case R.id.phone_cancle_tv:
                customPhoneUpdate.setVisibility(View.GONE);
                break;
            case R.id.phone_root_rel:
                customPhoneUpdate.setVisibility(View.GONE);
                break;
            case R.id.phone_sure_tv:
                // The panel closes and the number is shown only when isSure passes; otherwise the
                // panel stays open.
                if (customPhoneUpdate.isSure()) {
                    customPhoneUpdate.setVisibility(View.GONE);
                    phoneTv.setText(customPhoneUpdate.getPhone());
                }
                break;

            case R.id.nick_delete_image:
                customNickUpdate.clearNick();
                break;

            case R.id.nick_sure_tv:
                customNickUpdate.setVisibility(View.GONE);
                nickTv.setText(customNickUpdate.getNick());
                Utils.hideSoftKeyboard(this, nickTv);
                break;

            case R.id.nick_cancle_tv:
                customNickUpdate.setVisibility(View.GONE);
                Utils.hideSoftKeyboard(this, nickTv);
                break;
            case R.id.nick_root_rel:
                customNickUpdate.setVisibility(View.GONE);
                break;

            case R.id.nick_rel:
                ToastUtil.showMsg(getString(R.string.prompt_update_nikename));
                break;
            case R.id.phone_rel:
                ToastUtil.showMsg(getString(R.string.prompt_update_nikename));
                break;
            case R.id.sex_rel:
                openPanel = 1;
                coverImage.setVisibility(View.VISIBLE);
                customSexSelector.setVisibility(View.VISIBLE);
                AnimUtils.alpha(coverImage, 0.0f, 1.0f);
                AnimUtils.translate(customSexSelector, 1.0f, 0.0f);
                break;
            case R.id.birthday_rel:
                openPanel = 2;
                coverImage.setVisibility(View.VISIBLE);
                customTime.setVisibility(View.VISIBLE);
                AnimUtils.alpha(coverImage, 0.0f, 1.0f);
                AnimUtils.translate(customTime, 1.0f, 0.0f);
                break;
            case R.id.region_rel:
                openPanel = 3;
                coverImage.setVisibility(View.VISIBLE);
                customArea.setVisibility(View.VISIBLE);
                AnimUtils.alpha(coverImage, 0.0f, 1.0f);
                AnimUtils.translate(customArea, 1.0f, 0.0f);
                break;
            case R.id.wechat_rel:
                Utils.bindWeChat(4);
                break;
            case R.id.alipay_rel:
                Intent intent1 = new Intent(this, AlipayBindActivity.class);
                // Request code 0 is matched in onActivityResult together with result code 10.
                startActivityForResult(intent1, 0);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            // 头像编辑界面
            case R.id.select_pic_tv:

                AnimUtils.alpha(coverImage, 1.0f, 0.0f);
                AnimUtils.translate(customSelectPic, 0.0f, 1.0f);
                // The picker slides out before launching. Argument 1 opens the gallery and 0 opens
                // the camera.
                selectPic(1);
                break;
            case R.id.select_photo_tv:
                AnimUtils.alpha(coverImage, 1.0f, 0.0f);
                AnimUtils.translate(customSelectPic, 0.0f, 1.0f);
                selectPic(0);
                break;
            case R.id.select_cancel_tv:
                AnimUtils.alpha(coverImage, 1.0f, 0.0f);
                AnimUtils.translate(customSelectPic, 0.0f, 1.0f);
                break;

            // 性别编辑界面
            case R.id.sure_tv:
                AnimUtils.alpha(coverImage, 1.0f, 0.0f);
                AnimUtils.translate(customSexSelector, 0.0f, 1.0f);

                String sex = customSexSelector.getSex();
                LogUtil.i(TAG, "sex==" + sex);
                // An empty selection falls back to "男". A nonempty one is applied and the toast is
                // shown as well.
                if (sex == null || "".equals(sex)) {
                    sex = "男";
                } else {
                    ToastUtil.showMsg("性别只能修改一次");
                }
                sexTv.setText(sex);
                break;
            case R.id.cancle_tv:
                AnimUtils.alpha(coverImage, 1.0f, 0.0f);
                AnimUtils.translate(customSexSelector, 0.0f, 1.0f);
                break;

            // 生日编辑界面
            case R.id.time_sure_tv:
                AnimUtils.alpha(coverImage, 1.0f, 0.0f);
                AnimUtils.translate(customTime, 0.0f, 1.0f);
                String shownBirthday = birthdayTv.getText().toString().trim();
                // A birthday is applied only while the shown text is empty or "请选择"; otherwise the
                // shown value stays and a toast appears.
                if (shownBirthday.isEmpty() || "请选择".equals(shownBirthday)) {
                    birthdayTv.setText(customTime.getTime());
                } else {
                    ToastUtil.showMsg("生日只能修改一次");
                }
                break;
            case R.id.time_cancle_tv:
                AnimUtils.alpha(coverImage, 1.0f, 0.0f);
                AnimUtils.translate(customTime, 0.0f, 1.0f);
                break;

            //地区选择界面
            case R.id.area_sure_tv:
                AnimUtils.alpha(coverImage, 1.0f, 0.0f);
                AnimUtils.translate(customArea, 0.0f, 1.0f);

                regionTv.setText(customArea.getAreaName());
                customArea.getArea();
                break;
            case R.id.area_cancel_tv:
                AnimUtils.alpha(coverImage, 1.0f, 0.0f);
                AnimUtils.translate(customArea, 0.0f, 1.0f);
                break;


            case R.id.submit_tv:
                LogUtil.i(TAG, "isHeadimage==" + isHeadimage);
                // With a new avatar, the chain is upload parameters, then getUploadImageUrlResult,
                // then upload, then uploadImageAliSuccess, then submit. Without one, submit runs
                // at once.
                if (isHeadimage) {
                    getPresenter().getUploadImageUrl(false, true);
                } else {
                    submit();
                }
                break;
            case R.id.cover_image:
                // Hides whichever panel openPanel names, then fades the cover out.
                switch (openPanel) {
                    case 0:
                        AnimUtils.translate(customSelectPic, 0.0f, 1.0f);
                        break;
                    case 1:
                        AnimUtils.translate(customSexSelector, 0.0f, 1.0f);
                        break;
                    case 2:
                        AnimUtils.translate(customTime, 0.0f, 1.0f);
                        break;
                    case 3:
                        AnimUtils.translate(customArea, 0.0f, 1.0f);
                        break;

                }
                AnimUtils.alpha(coverImage, 1.0f, 0.0f);
                break;
        }
    }

    //拍照或从相册选择
    private void selectPic(int position) {

        if (position == 0) {
            imageUri = Uri.fromFile(Constant.headFile);
            // The file: URI is replaced straight away by a FileProvider content URI under the
            // app's authority, and that content URI is what the camera receives.
            imageUri = FileProvider.getUriForFile(PersonalDataActivity.this,
                    "com.belvador.weixiu.fileprovider", Constant.headFile);

            // Request 161 returns to onActivityResult, which then starts the crop.
            PhotoUtils.takePicture(this, imageUri, 161);
        } else if (position == 1) {
            PhotoUtils.openPic(this, 160);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "requestCode==" + requestCode + "==resultCode==" + resultCode);
        // Both crops ask for a 1:1 aspect and a 480 by 480 output, so any picked image ends up as
        // a 480x480 square.
        int output_X = 480, output_Y = 480;
        // Any result other than RESULT_OK skips the photo steps, so a cancelled pick or crop
        // leaves the avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 160:
                    if (Utils.hasSdcard()) {
                        cropImageUri = Uri.fromFile(Constant.headFile);
                        // PhotoUtils.getPath turns the gallery result into a file path, which is
                        // parsed back into a Uri.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(PersonalDataActivity.this, data.getData()));
                        // From API 24, a file: URI passed in an intent throws
                        // FileUriExposedException, so the path is wrapped as a content URI.
                        if (Build.VERSION.SDK_INT >= 24) {
                            newUri = FileProvider.getUriForFile(PersonalDataActivity.this,
                                    "com.belvador.weixiu.fileprovider", new File(newUri.getPath()));
                        }
                        // The crop writes to headFile rather than to the gallery file, and reports
                        // back with request code 162.
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, 162);
                    } else {
                        ToastUtil.showMsg("设备没有SD卡!");
                    }
                    break;

                case 161:
                    cropImageUri = Uri.fromFile(Constant.headFile);
                    LogUtil.i(TAG, "cropImageUri==" + cropImageUri);
                    // The crop source is the content URI the camera just wrote to.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, 162);
                    break;
                case 162:
                    LogUtil.i(TAG, "cropImageUri==" + "22==" + headUrl);
                    // headUrl and Constant.headFile name the same path because both are set
                    // together on the avatar row. If decodeFile returns null for a missing or
                    // unreadable file, isHeadimage keeps its old value.
                    Bitmap bitmap = BitmapFactory.decodeFile(headUrl);
                    LogUtil.i(TAG, "bitmap==" + bitmap);
                    if (bitmap != null) {
                        isHeadimage = true;
                        headImage.setImageBitmap(bitmap);
                    }
                    break;
            }
        } else {
            // AlipayBindActivity reports with result code 10 rather than RESULT_OK, so it is
            // handled here. The kept account and name feed submit and the stored alipayBind flag.
            if (requestCode == 0 && resultCode == 10) {
                if (data != null) {
                    aliPayAccount = data.getStringExtra("aliPayAccount");
                    trueName = data.getStringExtra("trueName");
                    alipayTv.setText(getString(R.string.bound));
                }
            }
        }
    }

    @Override
    public void bindWeChatResult(int code) {
        dismissLoadView();
        LogUtil.i(TAG, "绑定微信的结果+type" + type);
        // The broadcast goes out whatever the bind result is.
        if (type == 2001) {
            Intent mIntent = new Intent("finish_wechat_login");
            sendBroadcast(mIntent);
        }
        // Only code 0 marks WeChat as bound and disables the row.
        if (code == 0) {
            wechatRel.setEnabled(false);// 微信绑定
            WXTv.setText(getString(R.string.bound));
        }
    }

    @Override
    public void updateUserMsgResult() {
        ToastUtil.showMsg("成功");

        LogUtil.i(TAG, "avatarUrl==" + avatarUrl);
        LogUtil.i(TAG, "aliPayId==" + aliPayId);
        // Writes what the screen shows rather than anything returned by the server.
        SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
        editor.putString("birthday", birthdayTv.getText().toString());//生日

        editor.putString("area1", regionTv.getText().toString());//地区1
        editor.putString("avatarUrl", avatarUrl);//头像
        // An account already marked as Alipay-bound keeps its stored flag. Otherwise the flag
        // follows whether an account came back from the bind screen.
        if (!aliPayBind) {
            editor.putBoolean("alipayBind", aliPayAccount != null);//支付宝身份绑定状态
        }
        editor.putString("nickName", nickTv.getText().toString());//昵称
        editor.putInt("gender", sexTv.getText().toString().equals("男") ? 0 : 1);//性别
        // Integer.valueOf needs decimal digit strings from customArea. A NumberFormatException
        // here stops the method before commit, setResult and finish.
        editor.putInt("provinceCode", Integer.valueOf(customArea.getProvinceId()));
        editor.putInt("cityCode", Integer.valueOf(customArea.getCityId()));
        editor.putInt("areaCode", Integer.valueOf(customArea.getDistrictId()));
        editor.putString("provinceName", customArea.getProvinceName());
        editor.putString("cityName", customArea.getCityName());
        editor.putString("areaName", customArea.getDistrictName());

        // commit writes synchronously, so the stored values are in place before the screen
        // finishes.
        editor.commit();

        // Result code 1 tells the caller the profile was updated.
        setResult(1);
        finish();
    }

    @Override
    public void getUploadImageUrlResult(UploadImageBean uploadImageBean) {
        //获取图片上传参数

        path = uploadImageBean.getHost() + "userAvatar/";
        // The presenter is built once, with the first bean. Later calls reuse it and that first
        // bean, while path still follows each new bean's host.
        if (uploadImagePresenter == null) {
            uploadImagePresenter = new UploadImagePresenter(PersonalDataActivity.this, PersonalDataActivity.this, uploadImageBean);
        }
        // For userId "42", the object key is "userAvatar/42.jpg" and the local source is the
        // cropped file at headUrl.
        uploadImagePresenter.uploadImage("userAvatar/" + headName, headUrl, 0);
    }

    @Override
    public void failResult(int code) {
        dismissLoadView();
        // When isToLogin accepts the code, the failure is only logged; any other code closes the
        // screen.
        if (isToLogin(code)) {
            LogUtil.i(TAG, "上传图片失败");
        } else {
            finish();
        }
    }

    @Override
    public void uploadImageAliSuccess(int position) {
        // With host H, avatarUrl becomes H + "userAvatar/42.jpg"; updateUserMsgResult stores this
        // value as well.
        avatarUrl = path + headName;//获取最新的avatarUrl
        map.put("avatarUrl", avatarUrl);
        submit();
    }

    private void submit() {
        LogUtil.i(TAG, "submit");

        map.put("nickName", nickTv.getText().toString());

        // Gender is sent as "0" for "男" and "1" for any other shown text.
        map.put("gender", sexTv.getText().toString().equals("男")?"0":"1");


        String birthday = birthdayTv.getText().toString();
        String defaultText = getString(R.string.select);
        // The birthday is sent only when it differs from the R.string.select text. The region
        // check below follows the same rule and sends all three codes together.
        if (!defaultText.equals(birthday)) {
            map.put("birthday", birthday);
        }

        if (!defaultText.equals(regionTv.getText().toString())) {
            map.put("provinceCode", customArea.getProvinceId());
            map.put("cityCode", customArea.getCityId());
            map.put("areaCode", customArea.getDistrictId());

        }

        LogUtil.i(TAG, "path==" + avatarUrl);
        LogUtil.i(TAG, "alipay==" + aliPayAccount);


        // TextUtils.isEmpty treats null and "" alike, so the Alipay fields are sent only after the
        // bind screen returned values.
        if (!TextUtils.isEmpty(aliPayAccount)) {
            map.put("alipay", aliPayAccount);
        }
        if (!TextUtils.isEmpty(trueName)) {
            map.put("realName", trueName);
        }


        // The presenter answers with updateUserMsgResult on success; failures come back through
        // failResult.
        getPresenter().updateUserMsg(map, false, true);
    }

    @Override
    public void uploadImageAliFail() {
        // The profile update is not sent when the upload fails, so the user can submit again.
        dismissLoadView();
        ToastUtil.showMsg(getString(R.string.busy));
    }

    @Override
    public PersonalDataContract.Presenter createPresenter() {
        // The presenter receives this activity and answers through the PersonalDataContract.View
        // callbacks above.
        return new PersonalDataPresenter(this);
    }

    @Override
    public PersonalDataContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }
}
