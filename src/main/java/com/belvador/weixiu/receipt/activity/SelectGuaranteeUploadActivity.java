/*
 * Collects a warranty claim for an order: the user picks a part from a server list or types a
 * reason, chooses one of two guarantee options, and takes up to nine photos. Each photo is written
 * by the camera app to a timestamp-named file. It is then compressed with Luban, with the
 * compressed directory as target, and shown as a bitmap in the grid, while its name is kept in
 * imageNameList at the same index. On submit the presenter fetches an upload host, the compressed
 * files are uploaded one after another through UploadImagePresenter, and only after the last
 * success is the claim saved with the joined image URLs. The save result then either requests a
 * zero-amount store payment or opens ProductActivity. Vehicle details load on start and appear in
 * a dimming popup that the toolbar's right text reopens.
 */
package com.belvador.weixiu.receipt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.UploadImageBean;
import com.belvador.weixiu.common.contract.UploadImageContract;
import com.belvador.weixiu.common.presenter.UploadImagePresenter;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.custom.MyPopupwindow;
import com.belvador.weixiu.receipt.adapter.CarPartsInfoAdapter;
import com.belvador.weixiu.receipt.adapter.VehicleGridViewAdapter;
import com.belvador.weixiu.receipt.bean.AllPartsNameBean;
import com.belvador.weixiu.receipt.bean.VehicleMsgBean;
import com.belvador.weixiu.receipt.contract.SelectGuaranteeUploadContract;
import com.belvador.weixiu.receipt.presenter.SelectGuaranteeUploadPresenter;
import com.belvador.weixiu.utils.BitmapUtils;
import com.belvador.weixiu.utils.DensityUtil;
import com.belvador.weixiu.utils.GlideUtils;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

/**
 * Acts as the MVP view for the screen's own presenter and for the image upload callbacks of
 * UploadImageContract, and takes the clicks of the grid and of the plain listeners set in
 * setListener.
 */
public class SelectGuaranteeUploadActivity extends MVPBaseActivity<SelectGuaranteeUploadContract.View, SelectGuaranteeUploadContract.Presenter> implements AdapterView.OnItemClickListener,View.OnClickListener, SelectGuaranteeUploadContract.View, UploadImageContract {

    private static final String TAG = "AddVehicleMsgActivity==";


    /*---------------图片     相机    相册--------------*/
    //GridView
    private GridView gridView;
    //拍照的地址
    private Uri imageUri;

    private Uri cropImgUri;

    /**
     * Decoded, compressed photos shown by the grid adapter; entry i belongs to imageNameList entry
     * i, and isSubmit requires at least one entry.
     */
    private ArrayList<Bitmap> mPicList = new ArrayList<Bitmap>();
    //适配器
    private VehicleGridViewAdapter gridViewAdapter;
    //选择的位置

    private int selectPosition = 0;
    //标记 当前的 图片名称集合是 0 个图片
    private int loginCode = 0;

    /**
     * Timestamp file names, added before the camera opens and removed on a cancelled shot or
     * failed compression, so the list stays in step with mPicList. Each name becomes an upload key
     * and part of breakImg, and the list is saved across recreation.
     */
    private List<String> imageNameList = new ArrayList<>();

    /**
     * Upload host plus "car/", set when the upload URL arrives and put in front of each name by
     * getImagePath.
     */
    private String path = "";

    private TextView titleTv;
    //车辆信息
    private VehicleMsgBean vehicleMsgBean;

    /**
     * Id of the part picked in the options picker, as a string; it stays null when the user only
     * typed a reason.
     */
    private String partsId;

    //请求用户进行拍照的返回码
    public static final int TAKE_PHOTO = 1;

    //请求用户进行裁剪的返回码
    public static final int CROP_PHOTO = 2;

    //调用 获取权限的返回码
    public static final int GET_PERMISSION = 3;

    /**
     * Rebuilt each time the parts list arrives, so it is built over the latest cardItem.
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * The two option buttons and their labels; jumpToZFB and jumpToWX swap their backgrounds and
     * text colours.
     */
    @BindView(R.id.mine_mid2_iv)
    TextView mine_mid2_iv;

    @BindView(R.id.mine_mid2_linear)
    LinearLayout mine_mid2_linear;

    @BindView(R.id.mine_mid3_iv)
    TextView mine_mid3_iv;
    @BindView(R.id.mine_mid3_linear)
    LinearLayout mine_mid3_linear;


    /**
     * Intent extra; when isGuarantee is "1", the value "0" sends a saved claim to the zero-amount
     * store payment instead of ProductActivity.
     */
    private String IsStoreWorker;
    //车辆信息确定按钮
    private TextView submitTv;

    private EditText modelEt;

    private UploadImagePresenter uploadImagePresenter;

    private String userId;

    private String orderId;

    /**
     * Bound to the same view id that init looks up as brandTv; the picker writes through this
     * field and isSubmit reads through that one.
     */
    @BindView(R.id.damage_reason_tv)
    TextView brand_tv;


    @BindView(R.id.right_tv)
    TextView right_tv;

    /**
     * Title bar found in init; the vehicle popup drops down from it.
     */
    RelativeLayout toolbar;
    /**
     * Sent as isFreeRepair: "1" for the option behind mine_mid2_linear, which is the default, and
     * "0" for mine_mid3_linear.
     */
    private String isGuarantee="1";

    /**
     * Kept in a field because the close icon's listener has to dismiss it.
     */
    private MyPopupwindow pop;


    /**
     * Parts list from the server; the picker's selected index options1 indexes into it.
     */
    private List<AllPartsNameBean.DataBean> cardItem = new ArrayList<>();

    private RelativeLayout brandRel;

    private TextView brandTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target and the names written in onSaveInstanceState. The bitmaps in
        // mPicList are not saved, so the grid starts empty after a recreation.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            imageNameList = savedInstanceState.getStringArrayList("imageNameList");
        } else {
            // A new form starts without compressed copies left by an earlier screen.
            Utils.deleteDirectory(Constant.PATH_CARIMAGE_COMPRESSED);
        }
        setContentView(R.layout.activity_select_guarant_upload);
        ButterKnife.bind(this);
        //使用空的 VmPolicy，允许传递 file:// Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
        // init must run before the request map is built, since it reads userId and orderId from
        // the intent; setListener needs the views that init finds.
        init();
        setListener();

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("orderId", orderId);
        // The result arrives in getVehicleMsgResult, which stores the bean and opens the details
        // popup at once.
        getPresenter().getVehicleMsg(map, false, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving imageUri lets a recreated activity still read the photo in onActivityResult; the
        // names are copied into an ArrayList because the Bundle method takes one.
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putStringArrayList("imageNameList", new ArrayList<>(imageNameList));
    }

    private void init() {
        titleTv = findViewById(R.id.title_tv);
        brandRel = findViewById(R.id.damage_reason_rel);
        brandTv = findViewById(R.id.damage_reason_tv);
        submitTv = findViewById(R.id.submit_tv);
        modelEt = (EditText) findViewById(R.id.model_et);
        //GridView
        gridView = (GridView) findViewById(R.id.gridView);
        //适配器
        gridViewAdapter = new VehicleGridViewAdapter(SelectGuaranteeUploadActivity.this, mPicList);
        gridView.setAdapter(gridViewAdapter);
        titleTv.setText("车辆三包");
        right_tv.setText("查看");
        toolbar=findViewById(R.id.title_rel);
        // The extras are used by onCreate's request, by the save, and by the navigation after
        // saving.
        orderId = getIntent().getStringExtra("orderId");
        userId = getIntent().getStringExtra("userId");
        IsStoreWorker = getIntent().getStringExtra("IsStoreWorker");
        LogsUtil.normal("IsStoreWorker" + IsStoreWorker);

        //拍照的保存路径
        File file = new File(Constant.CARIMAGEPATH);
        // Creates the directory the camera writes originals into; onDestroy deletes it again.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void setListener() {
        // brandRel opens the parts picker, right_tv reopens the vehicle popup and submitTv starts
        // the upload; all of them go through onClick.
        brandRel.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        //确认提交按钮
        submitTv.setOnClickListener(this);
        //图片gridView 的点击事件
        gridView.setOnItemClickListener(this);
    }

    /**
     * Precondition: orderInfo is not null. right_tv passes vehicleMsgBean only once
     * getVehicleMsgResult has set it.
     */
    private void showAttrSelectDialog(Context context, VehicleMsgBean orderInfo) {
        // Dims the whole activity window to 70% opacity behind the popup; both the close icon and
        // the dismiss listener set it back to full.
        setBackgroundAlpha(0.7f);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.dialog_drive_order_detail, null);

        Double screenHeight = Double.valueOf(DensityUtil.getScreenHeight(this)) * 0.7d;
        pop = new MyPopupwindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.popupWindow);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Shown right away, anchored below the title bar with no offset.
        pop.showAsDropDown(toolbar, 0, 0);

        ImageView order_detail_accept = layout.findViewById(R.id.attr_delete_iv);

        ListView parts_info_listview = layout.findViewById(R.id.parts_info_listview);

        View order_detail_navigation = layout.findViewById(R.id.order_detail_navigation);
        TextView car_buy_start_time = layout.findViewById(R.id.car_buy_start_time);
        TextView mine_car_brand = layout.findViewById(R.id.mine_car_brand);
        TextView car_number_tv = layout.findViewById(R.id.car_number_tv);
        TextView mine_car_model = layout.findViewById(R.id.mine_car_model);

        car_buy_start_time.setText(orderInfo.getData().getCarPurchaseTime());

        mine_car_brand.setText(orderInfo.getData().getCarBrand());

        car_number_tv.setText(orderInfo.getData().getCarNumber());

        mine_car_model.setText(orderInfo.getData().getCarModel());

        // The parts list of the bean feeds a ListView inside the popup.
        CarPartsInfoAdapter carPartsInfoAdapter = new CarPartsInfoAdapter(context, orderInfo.getData().getPartsInfo());

        parts_info_listview.setAdapter(carPartsInfoAdapter);

        order_detail_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                pop.dismiss();
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        ImageView front_pic_01 = layout.findViewById(R.id.front_pic_01);
        ImageView front_pic_02 = layout.findViewById(R.id.front_pic_02);
        ImageView front_pic_03 = layout.findViewById(R.id.front_pic_03);
        ImageView front_pic_04 = layout.findViewById(R.id.front_pic_04);

        // At most four picture URLs fit into these views; later ones are not shown. An empty
        // picture string splits into one empty URL.
        ImageView[] imageViews = {front_pic_01, front_pic_02, front_pic_03, front_pic_04};
        final String[] imgUrl = orderInfo.getData().getPicture().split(",");
        for (int i = 0; i < imgUrl.length && i < imageViews.length; i++) {
            LogsUtil.normal("imgUrl" + imgUrl.length + "imgUrl[]" + i + imgUrl[i]);
            // The index is copied into a final local so the anonymous click listener can capture
            // it.
            final int imageUrlPosition = i;
            GlideUtils.getInstance().load(this, imgUrl[i], imageViews[i],
                    R.mipmap.def_head, R.mipmap.def_head);
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tapped picture at full size through bigcode.
                    bigcode(imgUrl[imageUrlPosition]);
                }
            });
        }
    }

    /**
     * Sets the alpha of this activity's window attributes: 1f is fully opaque, and 0.7f is the
     * dimmed state used while the popup is open.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Shows an AlertDialog whose content view is replaced by a layout with one ImageView, into
     * which GlideUtils loads the URL with def_photo as the placeholder and error image.
     */
    private void bigcode(final String imgUrl) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.mine_code_dialog_ask);
        ImageView big_code = (ImageView) window.findViewById(R.id.code);
        GlideUtils.getInstance().load(this, imgUrl, big_code,
                R.drawable.def_photo, R.drawable.def_photo);
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard of modelEt before any button action.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.submit_tv://确认提交
                LogUtil.i(TAG, "确认提交");
                // Without a network connection the tap ends here and nothing is uploaded.
                if(checkNetWork()){
                    submit();
                }

                break;

            case R.id.damage_reason_rel:
                selectPosition = 0;
                // The parts list is fetched on every tap; getAllPartsNameResult then builds and
                // shows the picker.
                getPresenter().getAllPartsInfo(false, true);
                break;

            case R.id.right_tv:
                // Before getVehicleMsgResult has stored the bean, the tap does nothing.
                if (vehicleMsgBean != null) {
                    showAttrSelectDialog(this, vehicleMsgBean);
                }
                break;
        }
    }


    @OnClick(R.id.mine_mid2_linear)
    public void jumpToZFB() {
        // Marks the first option: the selected button gets the confirm background and white text,
        // and the other gets the outlined style and black text.
        isGuarantee="1";
        mine_mid2_linear.setBackground(this.getResources().getDrawable(R.drawable.shape_bg_selector_confirm));
        mine_mid3_linear.setBackground(this.getResources().getDrawable(R.drawable.shape_stroke_main_solid_white_20));
        mine_mid2_iv.setTextColor(this.getResources().getColor(R.color.white));
        mine_mid3_iv.setTextColor(this.getResources().getColor(R.color.text_font_black));
    }

    @OnClick(R.id.mine_mid3_linear)
    public void jumpToWX() {
        // Marks the second option and swaps the two button styles the other way round.
        isGuarantee="0";
        mine_mid2_linear.setBackground(this.getResources().getDrawable(R.drawable.shape_stroke_main_solid_white_20));
        mine_mid3_linear.setBackground(this.getResources().getDrawable(R.drawable.shape_bg_selector_confirm));
        mine_mid2_iv.setTextColor(this.getResources().getColor(R.color.text_font_black));
        mine_mid3_iv.setTextColor(this.getResources().getColor(R.color.white));
    }

    /**
     * 配件名称选择器
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        // Builds a single-column picker over cardItem with a custom layout whose finish button
        // commits the choice and whose cancel button only closes it.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
//返回的分别是三个级别的选中位置
                String tx = cardItem.get(options1).getName();

                // Keeps the selected part's id as a string for saveOrderBreakInfo and shows its
                // name in the reason text view.
                partsId = cardItem.get(options1).getId() + "";
                brand_tv.setText(tx);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData makes the picker call onOptionsSelect with the current
                        // positions before it closes.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });

            }
        })
                .isDialog(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        // Only the first level is filled, so options2 and options3 carry nothing used here.
        pvCustomOptions.setPicker(cardItem);
    }

    /**
     * GridView 的点击事件：
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.i(TAG, "parent.getChildCount()===" + parent.getChildCount());
        LogUtil.i(TAG, "position==" + position);
        //点击添加的图标的时候  即拍照的时候
        if (position == parent.getChildCount() - 1) {
            LogUtil.i(TAG, "mPicList.size()==" + mPicList.size());
            // Nine is the cap; at nine bitmaps no name is added and no camera request is made.
            if (mPicList.size() == 9) {
                //图片只能添加到 9 张，则提示
                ToastUtil.showMsg("最多添加9张图片");
            } else {
                //进行拍照
                LogUtil.i(TAG, "拍照==");
                openCamera(position);
            }
        } else {
            ToastUtil.showMsg("浏览图片");
        }
    }


    private boolean isSubmit() {
        // A claim needs a reason: either a part was chosen, so the text no longer equals
        // R.string.select, or modelEt has text. With both unset, the submit stops here.
        if (brandTv.getText().toString().equals(getString(R.string.select))
                && modelEt.getText().toString().equals("")) {
            ToastUtil.showMsg(getString(R.string.select_or_input_reason));
            return false;
        }
        // At least one compressed photo must be in the grid.
        if (mPicList == null || mPicList.size() == 0) {
            ToastUtil.showMsg(getString(R.string.reason_one_card_picture));
            return false;
        }
        return true;
    }

    /**
     * 提交数据到服务器   上传图片
     */
    private void submit() {
        if (isSubmit()) {
            LogUtil.i(TAG, "submit");
            showLoadView();
            //查看标记 当前是 图片上传未结束
            loginCode = 0;
            // Asks for the upload host first; getUploadImageUrlResult then starts the chain of
            // single-image uploads.
            getPresenter().getUploadImageUrl(false, true);
        }
    }

    /**
     * 移除指定下标的图片
     *
     * @param position
     */
    public void removePic(int position) {
        // Out-of-range positions are ignored. The name and the picture's compressed copy are
        // removed, else the upload sends the copy in place of a kept picture. The copies are named
        // by the time they were made, so by name they sort as the grid.
        if (position < imageNameList.size()) {
            imageNameList.remove(position);
            File[] files = new File(Constant.PATH_CARIMAGE_COMPRESSED).listFiles();
            if (files != null && position < files.length) {
                Arrays.sort(files);
                files[position].delete();
            }
        }
    }

    /**
     * 拍照
     */
    private void openCamera(int position) {
        LogUtil.i(TAG, "图片路径==" + Constant.CARIMAGEPATH);
        //新建路径保存图片
        String imageName = System.currentTimeMillis() + ".jpg";
        LogUtil.i(TAG, "position==" + position);
        //图片名称添加到集合中
        imageNameList.add(imageName);

        // Normally the file does not exist yet; if one with the same millisecond name does, it is
        // replaced by an empty file.
        File outputImage = new File(Constant.CARIMAGEPATH, imageName);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
                outputImage.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Kept in a field because onActivityResult reads the photo's path from it after the camera
        // returns.
        imageUri = Uri.fromFile(outputImage);
        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //指定图片输出地址
        // The result arrives in onActivityResult under TAKE_PHOTO.
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * 裁剪照片
     */
    public void startPhotoCrop() {
        // Always starts from a fresh empty file in the external cache, so the crop activity writes
        // a new image.
        File cropImage = new File(getExternalCacheDir(), "crop_image.jpg");
        try {
            if (cropImage.exists()) {
                cropImage.delete();
            }
            cropImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropImgUri = Uri.fromFile(cropImage);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        // Asks the crop activity for a square 1:1 selection scaled to 200 by 200 pixels, written
        // as JPEG to cropImgUri rather than returned inside the intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImgUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //不是返回数据，防止爆棚
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_PHOTO);
    }


    private void hideSoftKeyboard() {
        Utils.hideSoftKeyboard(SelectGuaranteeUploadActivity.this, modelEt);
    }

    @Override
    public void getVehicleMsgResult(VehicleMsgBean bean) {
        // Stored so right_tv can reopen the popup later, then shown at once.
        vehicleMsgBean = bean;
        showAttrSelectDialog(this, bean);
    }

    @Override
    public void getUploadImageUrlResult(UploadImageBean uploadImageBean) {
        // Image URLs are built from this host plus "car/" and the file name: host "H/" and name
        // "1.jpg" give "H/car/1.jpg".
        path = uploadImageBean.getHost() + "car/";
        // Created once with the first bean and reused on later submits.
        if (uploadImagePresenter == null) {
            uploadImagePresenter = new UploadImagePresenter(SelectGuaranteeUploadActivity.this, this, uploadImageBean);
        }
        LogUtil.i(TAG, "imageNameMap==" + imageNameList.get(0));
        // The first name is paired with the first file listed in the compressed directory, at
        // index 0.
        if (imageNameList.get(0) != null) {

            //上传第一张图片
            File compressedPhoto = new File(Constant.PATH_CARIMAGE_COMPRESSED);
            if (compressedPhoto.exists()) {
                File[] image = compressedPhoto.listFiles();
                if (image != null && image.length > 0) {
                    // The key is "car/" plus the name; success comes back in uploadImageAliSuccess
                    // with position 0.
                    uploadImagePresenter.uploadImage("car/" + imageNameList.get(0), image[0].getAbsolutePath(), 0);
                    return;
                }
            }
            // With no compressed file to send, the loading view is closed and nothing is saved.
            dismissLoadView();
        } else {
            dismissLoadView();
        }
    }

    @Override
    public void getAllPartsNameResult(AllPartsNameBean data) {
        if (data != null) {
            // Replaces cardItem and rebuilds the picker over it before showing it; a null bean
            // shows nothing.
            cardItem = data.getData();
            initCustomOptionPicker();
            pvCustomOptions.show();
        }

    }


    @Override
    public void saveOrderBreakInfoResult(String result) {
        dismissLoadView();
        ToastUtil.showMsg(result);
        // Branches on the option chosen on screen, and for the first option on the IsStoreWorker
        // extra.
        if ("1".equals(isGuarantee)) {
            if ("0".equals(IsStoreWorker)) {
                Map<String, String> map = new HashMap<>();
                map.put("orderId", orderId);
                // A fixed amount of "0.00" is sent; toPayForStoreResult shows the message and
                // closes the screen.
                map.put("orderAmount", "0.00");
                getPresenter().toPayForStore(map, false, true);
            } else {
                // The IsStoreOrder flag is set only on this path, not on the second-option path
                // below.
                Intent intent = new Intent(this, ProductActivity.class);
                intent.putExtra("IsStoreOrder", true);
                intent.putExtra("userId", userId);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(SelectGuaranteeUploadActivity.this, ProductActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void toPayForStoreResult(String result) {
        ToastUtil.showMsg(result);
        finish();
    }

    @Override
    public void uploadImageAliSuccess(int position) {
        LogUtil.i(TAG, "uploadImageAliSuccess=位置=" + position);
        LogUtil.i(TAG, "uploadImageAliSuccess=大小=" + imageNameList.size());
        // Next index to upload: after position 0 of three names, index 1 is sent; after position
        // 2, index 3 equals the size and the claim is saved.
        int index = position + 1;
        File[] files = null;
        File compressedPhoto = new File(Constant.PATH_CARIMAGE_COMPRESSED);
        // The directory is listed before files[0], the file just sent, is deleted, so files[1] in
        // the same array is the next file to upload.
        if (compressedPhoto.exists()) {
             files = compressedPhoto.listFiles();
            if (files != null && files.length > 0) {
                files[0].delete();
            }
        }
        if (index < imageNameList.size()) {
            //上传下一张图片

            if (uploadImagePresenter != null && files != null && files.length > 1) {
                // A next upload needs a second file in that listing; the success callback then
                // returns with index as its position.
                uploadImagePresenter.uploadImage("car/" + imageNameList.get(index), files[1].getAbsolutePath(), index);
            }
        } else {
            // All names are uploaded, so the joined URLs can now be saved.
            loginCode = 1;
            LogUtil.i(TAG, "上传图片完成");
            //保存到后台
            saveOrderBreakInfo();
        }
    }

    private String getImagePath() {
        String imagePath = "";
        // Appends each name with the host prefix and a comma, then drops the last comma: path
        // "H/car/" with names a.jpg and b.jpg gives "H/car/a.jpg,H/car/b.jpg".
        for (int i = 0; i < imageNameList.size(); i++) {
            imagePath += path + imageNameList.get(i) + ",";
            LogUtil.i(TAG, "path==" + imageNameList.get(i));
        }
        return imagePath.substring(0, imagePath.length() - 1);
    }

    private void saveOrderBreakInfo() {
        Map<String, String> map = new HashMap<>();
        // Reads the ids from the intent again into locals that shadow the fields; the stored user
        // id is only logged.
        String userId = getIntent().getStringExtra("userId");
        String userIdS = SharedPreferencesSingle.getSpInstance("user_msg").getString("userId", "");
        String orderId = getIntent().getStringExtra("orderId");
        LogUtil.i(TAG, "userId==" + userId);
        LogUtil.i(TAG, "userId==-===" + userIdS);
        map.put("userId", userId);
        map.put("orderId", orderId);
        // isFreeRepair carries isGuarantee, and breakInfo carries the typed text, which may be
        // empty when a part was picked.
        map.put("isFreeRepair",isGuarantee);
        map.put("breakInfo", modelEt.getText().toString());
        // partsId is null here when the user only typed a reason, since isSubmit accepts either
        // one.
        map.put("partsId", partsId);
        //图片结合
        map.put("breakImg", getImagePath());

        // The reply arrives in saveOrderBreakInfoResult.
        getPresenter().saveOrderBreakInfo(map, false, true);
    }

    @Override
    public void uploadImageAliFail() {
        // Any failed upload ends the chain and closes the loading view.
        dismissLoadView();
        ToastUtil.showMsg(getString(R.string.busy));
        LogUtil.i(TAG, "上传图片失败");
    }

    @Override
    public void failResult(int code) {
        dismissLoadView();
        // A true isToLogin(code) only shows the busy message; a false one broadcasts main_finish,
        // returns result code 8000 and closes this screen.
        if (isToLogin(code)) {
            ToastUtil.showMsg(getString(R.string.busy));
        } else {
            //用户失效  退出
            Intent mIntent = new Intent("main_finish");
            sendBroadcast(mIntent);
            setResult(8000);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TAKE_PHOTO:
                // On RESULT_OK the photo is compressed; on any other result the name added in
                // openCamera is dropped, so names and bitmaps stay in step.
                if (resultCode == RESULT_OK) {
                    //对图片进行压缩处理
                    String photoPath = imageUri.getPath();
                    // imageUri is a file Uri, so its path is the file the camera wrote.
                    if (!TextUtils.isEmpty(photoPath)) {
                        showLoadView();
                        // Compression, decoding and rotation run on the io scheduler; the bitmap
                        // is added to the grid on the main thread.
                        Flowable.just(photoPath)
                                .observeOn(Schedulers.io())
                                .map(new Function<String, List<File>>() {       // 压缩图片
                                    @Override
                                    public List<File> apply(String photoPath) throws Exception {
                                        // Luban is given the compressed directory as its target;
                                        // ignoreBy(100) is its size threshold in kilobytes.
                                        return Luban.with(SelectGuaranteeUploadActivity.this)
                                                .setTargetDir(getCompressedPath())
                                                .load(photoPath)
                                                .ignoreBy(100)
                                                .get();
                                    }
                                })
                                .map(new Function<List<File>, Bitmap>() {   // 压缩后的照片
                                    @Override
                                    public Bitmap apply(List<File> files) {
                                        // Decodes the last file of the list that Luban returns.
                                        return BitmapFactory.decodeFile(files.get(files.size() - 1).getAbsolutePath());
                                    }
                                })
                                .map(new Function<Bitmap, Bitmap>() {       //修正图片旋转
                                    @Override
                                    public Bitmap apply(Bitmap bitmap) {
                                        // Rotation is corrected from the original file at
                                        // imageUri, not from the compressed copy.
                                        return BitmapUtils.amendRotatePhoto(imageUri.getPath(), bitmap);
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable t) {
                                        Log.e(TAG, t.getMessage());
                                    }
                                })
                                .subscribe(new Consumer<Bitmap>() {
                                    @Override
                                    public void accept(Bitmap bm) {
                                        dismissLoadView();
                                        // In RxJava 2 a null from a map step is signalled as an
                                        // error, so a missing bitmap ends in the error consumer
                                        // below instead.
                                        if (bm != null) {
                                            mPicList.add(bm);
                                            gridViewAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable t) {
                                        dismissLoadView();
                                        // Drops the name added for this photo, since no bitmap
                                        // joins mPicList.
                                        imageNameList.remove(imageNameList.size() - 1);
                                    }
                                });
                    }
                } else if (!imageNameList.isEmpty()) {
                    // 取消拍照时移除未使用的图片名称
                    imageNameList.remove(imageNameList.size() - 1);
                }
                break;
            default:
                break;
        }
    }


    /**
     * @return 压缩后地址
     * @Description 获取图片压缩后的保存目录
     */
    private String getCompressedPath() {
        // mkdir creates only the last folder, so its parent must already exist.
        File compressedDirector = new File(Constant.PATH_CARIMAGE_COMPRESSED);
        if (!compressedDirector.exists()) {
            compressedDirector.mkdir();

        }
        return Constant.PATH_CARIMAGE_COMPRESSED;
    }


    @Override
    public SelectGuaranteeUploadContract.Presenter createPresenter() {
        return new SelectGuaranteeUploadPresenter(this);
    }

    @Override
    public SelectGuaranteeUploadContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands presenters the transformer from bindToLifecycle, so their streams are tied to this
        // activity.
        return bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera originals are deleted every time this screen is destroyed, the compressed
        // copies when it is closed.
        Utils.deleteDirectory(Constant.CARIMAGEPATH);
        // A recreated activity keeps the compressed copies, which match the names restored in
        // onCreate.
        if (isFinishing()) {
            Utils.deleteDirectory(Constant.PATH_CARIMAGE_COMPRESSED);
        }
    }
}
