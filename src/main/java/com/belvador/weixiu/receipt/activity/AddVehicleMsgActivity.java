/*
 * Collects a vehicle's brand, model, purchase dates, plate number, battery type and photos, then
 * uploads the photos and submits the record. Each camera shot gets a timestamp name appended to
 * imageNameList, is saved under Constant.CARIMAGEPATH, compressed into PATH_CARIMAGE_COMPRESSED,
 * and shown as a bitmap in mPicList through the grid. On submit the presenter fetches upload
 * settings, getUploadImageUrlResult sends the first compressed file, and each
 * uploadImageAliSuccess deletes the sent file and sends the next until the names run out. Then
 * addMsg posts the form with the joined picture URLs. The name list, the bitmaps and the
 * compressed folder are matched by index.
 */
package com.belvador.weixiu.receipt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.UploadImageBean;
import com.belvador.weixiu.common.contract.UploadImageContract;
import com.belvador.weixiu.common.presenter.UploadImagePresenter;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.custom.CustomBatteryType;
import com.belvador.weixiu.common.view.custom.CustomBrand;
import com.belvador.weixiu.common.view.custom.CustomTime;
import com.belvador.weixiu.receipt.adapter.VehicleGridViewAdapter;
import com.belvador.weixiu.receipt.contract.AddVehicleMsgContract;
import com.belvador.weixiu.receipt.presenter.AddVehicleMsgPresenter;
import com.belvador.weixiu.utils.AnimUtils;
import com.belvador.weixiu.utils.BitmapUtils;
import com.belvador.weixiu.utils.LogUtil;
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
 * Serves as the view for both the vehicle presenter and the upload presenter, and the brand,
 * battery type and time pickers report their button clicks to onClick through setListener.
 */
public class AddVehicleMsgActivity extends MVPBaseActivity<AddVehicleMsgContract.View, AddVehicleMsgContract.Presenter> implements AdapterView.OnItemClickListener, View.OnClickListener, AddVehicleMsgContract.View, UploadImageContract {

    private final static String TAG = "AddVehicleMsgActivity==";
    private RelativeLayout brandRel;
    private RelativeLayout buyTimeRel;
    private RelativeLayout batteryTypeRel;
    private RelativeLayout batteryPurchaseTimeRel;
    private TextView brandTv;
    private TextView buyTimeTv;
    private TextView batteryTypeTv;
    private TextView batteryPurchaseTimeTv;
    private TextView submitTv;
    private TextView titleTv;

    private EditText modelEt;
    private EditText licensePlateNumberEt;

    private GridView gridView;  //照片布局
    /**
     * Preview bitmaps shown in the grid; its size caps new shots at 9, and an empty list blocks
     * submit.
     */
    private ArrayList<Bitmap> mPicList=new ArrayList<Bitmap>();
    private VehicleGridViewAdapter gridViewAdapter;

    private ImageView coverImage;

    private CustomBrand brandView;
    private CustomBatteryType customBbatteryType;
    private CustomTime customTime;

    public static final int TAKE_PHOTO = 1;//传递给相机的请求值
    public static final int CROP_PHOTO = 2;
    public static final int GET_PERMISSION = 3;

    /**
     * 0 is brand, 1 vehicle buy time, 2 battery type, 3 battery purchase time; it tells the shared
     * time picker which row its confirm fills and which panel a cover tap closes.
     */
    private int selectPosition=0;  //当前选择的内容

    private UploadImagePresenter uploadImagePresenter;
    /**
     * Set to 0 when a submit starts and to 1 once every picture has been uploaded.
     */
    private int loginCode=0;
    /**
     * File URI the camera writes the latest shot to; it is saved with the instance state so a
     * result that arrives after the activity is rebuilt can still find the file.
     */
    private Uri imageUri;
    private Uri cropImgUri;

    /**
     * Timestamp file names of taken shots in grid order; each becomes the upload key "car/" plus
     * the name and one entry of the picture field.
     */
    private List<String> imageNameList=new ArrayList<>();
    /**
     * Upload host plus "car/", filled when upload settings arrive and used as the prefix of every
     * URL in getImagePath.
     */
    private String path="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A rebuilt activity gets back the pending URI and names so a camera result can still be
        // matched to its name.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            imageNameList = savedInstanceState.getStringArrayList("imageNameList");
        } else {
            // A new form starts without compressed copies left by an earlier screen.
            Utils.deleteDirectory(Constant.PATH_CARIMAGE_COMPRESSED);
        }
        setContentView(R.layout.activity_add_vehicle_msg);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }

        init();

        setListener();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putStringArrayList("imageNameList", new ArrayList<>(imageNameList));
    }

    private void init() {
        titleTv=findViewById(R.id.title_tv);

        brandRel=findViewById(R.id.damage_reason_rel);
        buyTimeRel=findViewById(R.id.buy_time_rel);
        batteryTypeRel=findViewById(R.id.battery_type_rel);
        batteryPurchaseTimeRel=findViewById(R.id.battery_purchase_time_rel);

        brandTv= findViewById(R.id.damage_reason_tv);
        buyTimeTv=findViewById(R.id.buy_time_tv);
        batteryTypeTv=findViewById(R.id.battery_type_tv);
        batteryPurchaseTimeTv=findViewById(R.id.battery_purchase_time_tv);
        submitTv=findViewById(R.id.submit_tv);
        modelEt=findViewById(R.id.model_et);
        licensePlateNumberEt=findViewById(R.id.license_plate_number_et);
        gridView=findViewById(R.id.gridView);
        gridViewAdapter=new VehicleGridViewAdapter(this,mPicList);
        gridView.setAdapter(gridViewAdapter);

        titleTv.setText("添加车辆");

        coverImage=findViewById(R.id.cover_image);

        brandView=findViewById(R.id.brand_view);
        customBbatteryType=findViewById(R.id.battery_view);
        customTime=findViewById(R.id.custom_time);



        // If the file is missing, decodeFile returns null and the image view shows nothing.
        Bitmap bitmap= BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/belvador/photo.jpg");
        ImageView image=findViewById(R.id.image);
        image.setImageBitmap(bitmap);
        // openCamera writes originals into this folder, so it has to exist before the first shot.
        File file = new File(Constant.CARIMAGEPATH);
        if (!file.exists()) {
            file.mkdirs(); // 创建文件夹
        }




    }

    private void setListener() {
        brandRel.setOnClickListener(this);
        buyTimeRel.setOnClickListener(this);
        batteryTypeRel.setOnClickListener(this);
        batteryPurchaseTimeRel.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        gridView.setOnItemClickListener(this);

        coverImage.setOnClickListener(this);

        brandView.setListener(this);
        customBbatteryType.setListener(this);
        customTime.setListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every click first closes the keyboard of both text fields.
        hideSoftKeyboard();
        switch (view.getId()){
            case R.id.submit_tv:
                LogUtil.i(TAG, "确认提交");
                // Submit only starts when checkNetWork passes; the form itself is checked inside
                // submit.
                if(checkNetWork()){
                    submit();
                }
                break;
            // Each opening case records its row in selectPosition, fades the dim cover in and
            // slides its panel up; the brand row uses the damage_reason ids.
            case R.id.damage_reason_rel:
                selectPosition=0;
                coverImage.setVisibility(View.VISIBLE);
                brandView.setVisibility(View.VISIBLE);
                AnimUtils.alpha(coverImage,0,1);
                AnimUtils.translate(brandView,1,0);
                break;
            // A tap on the dim cover closes whichever panel selectPosition names; positions 1 and
            // 3 share customTime.
            case R.id.cover_image:
                switch (selectPosition){
                    case 0:
                        brandView.setVisibility(View.GONE);
                        AnimUtils.translate(brandView,0,1);
                        break;
                    case 1:
                        customTime.setVisibility(View.VISIBLE);
                        AnimUtils.translate(customTime,0,1);
                        break;
                    case 2:
                        customBbatteryType.setVisibility(View.VISIBLE);
                        AnimUtils.translate(customBbatteryType,0,1);
                        break;
                    case 3:
                        customTime.setVisibility(View.VISIBLE);
                        AnimUtils.translate(customTime,0,1);
                        break;
                }

                AnimUtils.alpha(coverImage,1,0);
                break;
            case R.id.buy_time_rel:
                selectPosition=1;
                coverImage.setVisibility(View.VISIBLE);
                customTime.setVisibility(View.VISIBLE);
                AnimUtils.alpha(coverImage,0,1);
                AnimUtils.translate(customTime,1,0);
                break;
            case R.id.battery_type_rel:
                selectPosition=2;
                coverImage.setVisibility(View.VISIBLE);
                customBbatteryType.setVisibility(View.VISIBLE);
                AnimUtils.alpha(coverImage,0,1);
                AnimUtils.translate(customBbatteryType,1,0);
                break;
            case R.id.battery_purchase_time_rel:
                selectPosition=3;
                coverImage.setVisibility(View.VISIBLE);
                customTime.setVisibility(View.VISIBLE);
                AnimUtils.alpha(coverImage,0,1);
                AnimUtils.translate(customTime,1,0);
                break;
            // Cancel only hides the panel, so the row keeps its earlier text.
            case R.id.brand_cancle_tv:
                AnimUtils.alpha(coverImage,1,0);
                AnimUtils.translate(brandView,0,1);
                break;
            // Confirm copies the picked value into the row text, which isSubmit later compares
            // with the select placeholder.
            case R.id.brand_sure_tv:
                AnimUtils.alpha(coverImage,1,0);
                AnimUtils.translate(brandView,0,1);
                brandTv.setText(brandView.getbrand());
                break;
            case R.id.battery_cancle_tv:
                AnimUtils.alpha(coverImage,1,0);
                AnimUtils.translate(customBbatteryType,0,1);

                break;
            case R.id.battery_sure_tv:
                AnimUtils.alpha(coverImage,1,0);
                AnimUtils.translate(customBbatteryType,0,1);
                batteryTypeTv.setText(customBbatteryType.getType());
                break;
            case R.id.time_cancle_tv:
                AnimUtils.alpha(coverImage,1,0);
                AnimUtils.translate(customTime,0,1);
                break;
            // The time picker is shared, so selectPosition decides whether the value goes to the
            // vehicle buy time (1) or the battery purchase time (3).
            case R.id.time_sure_tv:
                AnimUtils.alpha(coverImage,1,0);
                AnimUtils.translate(customTime,0,1);
                if(selectPosition==1){
                    buyTimeTv.setText(customTime.getTime());
                }else if(selectPosition==3){
                    batteryPurchaseTimeTv.setText(customTime.getTime());
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.i(TAG,"parent.getChildCount()==="+parent.getChildCount());
        LogUtil.i(TAG,"position=="+position);
        // The add tile is taken to be the grid's last child; a tap on any other tile only shows a
        // toast.
        if (position == parent.getChildCount() - 1) {  //点击的是最后一个"增加"按钮，且添加的图片不足9张时才能拍照
            LogUtil.i(TAG,"mPicList.size()=="+mPicList.size());
            // At 9 pictures a toast refuses another shot; with fewer the camera opens.
            if (mPicList.size() == 9) {
                ToastUtil.showMsg("最多添加9张图片");

            } else {
                LogUtil.i(TAG,"拍照==");
                openCamera(position);

            }
        }else{
            ToastUtil.showMsg("浏览图片");
        }

    }
    /**
     * @Description   判断是否能提交
     */
    private boolean isSubmit(){
        // A picker row still showing the select placeholder counts as unset; checks run in form
        // order and stop at the first gap with its own toast.
        if(brandTv.getText().equals(getString(R.string.select))){
            ToastUtil.showMsg(getString(R.string.select_brand));
            return false;
        }
        if(modelEt.getText().toString().equals("")){
            ToastUtil.showMsg(getString(R.string.write_model));
            return false;
        }
        if(buyTimeTv.getText().equals(getString(R.string.select))){
            ToastUtil.showMsg(getString(R.string.select_buy_time));
            return false;
        }
        if(licensePlateNumberEt.getText().toString().equals("")){
            ToastUtil.showMsg(getString(R.string.write_license_plate_number));
            return false;
        }
        if(batteryTypeTv.getText().equals(getString(R.string.select))){
            ToastUtil.showMsg(getString(R.string.select_battery_type));
            return false;
        }
        if(batteryPurchaseTimeTv.getText().equals(getString(R.string.select))){
            ToastUtil.showMsg(getString(R.string.select_battery_purchase_time));
            return false;
        }
        // At least one picture is required, since the upload chain starts from the first name.
        if(mPicList==null || mPicList.size()==0){
            ToastUtil.showMsg(getString(R.string.prompt_must_select_one_card_picture));
            return false;
        }


        return true;
    }


    /**
     * @Description   提交
     */
    private void submit(){
        if(isSubmit()){
            LogUtil.i(TAG,"submit");
            showLoadView();
            // Resets loginCode, then asks the presenter for upload settings, which come back in
            // getUploadImageUrlResult.
            loginCode=0;
            getPresenter().getUploadImageUrl(false,true);
        }
    }

    /**
     * @关功能描述   移除图片
     */
    public void removePic(int position) {
        // Positions outside imageNameList are ignored.
        if(position<imageNameList.size()){
            imageNameList.remove(position);
            // Its compressed copy goes too, else the upload sends it in place of a kept picture.
            // The copies are named by the time they were made, so by name they sort as the grid.
            File[] fileList=new File(Constant.PATH_CARIMAGE_COMPRESSED).listFiles();
            if (fileList!=null && position<fileList.length){
                // Files compare by path, so equal-length time names sort in time order; with
                // copies 100.jpg and 200.jpg, removing position 1 deletes 200.jpg.
                Arrays.sort(fileList);
                fileList[position].delete();
            }
        }
    }

    /**
     * @Description   打开摄像头
     */

    private void openCamera(final int position) {
        LogUtil.i(TAG,"图片路径=="+Constant.CARIMAGEPATH);
        // Millisecond time names keep shots distinct and in order; the name is added before the
        // camera returns, and onActivityResult takes it back off on cancel or a failed
        // compression.
        final String imageName = System.currentTimeMillis() + ".jpg";

        //创建file对象，并进行创建
        LogUtil.i(TAG,"position=="+position);
        imageNameList.add(imageName);
        File outputImage=new File(Constant.CARIMAGEPATH, imageName);
        try {
            // An existing file of the same name is emptied by delete and create; otherwise the
            // camera creates the file itself.
            if (outputImage.exists()){
                outputImage.delete();
                outputImage.createNewFile();
            }

        }catch (IOException e){
            e.printStackTrace();
        }
        // Giving the camera EXTRA_OUTPUT makes it write the full image to this file rather than
        // return a small bitmap in the result.
        imageUri = Uri.fromFile(outputImage);

        //调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定拍摄的图片位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * @Description   系统裁剪功能
     */
    public void startPhotoCrop(){
        // The crop output always reuses crop_image.jpg in the app's external cache, deleted and
        // recreated each time.
        File outputImage = new File(getExternalCacheDir(), "crop_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        }catch (IOException e){
            e.printStackTrace();
        }
        cropImgUri=Uri.fromFile(outputImage);

        // The crop request takes the latest camera shot and asks for a 1:1, 200 by 200 JPEG.
        Intent cropintent = new Intent("com.android.camera.action.CROP");
        //设置Uri和类别
        cropintent.setDataAndType(imageUri, "image/*");
        cropintent.putExtra("crop", "true");

        //裁剪时宽高比
        cropintent.putExtra("aspectX", 1);
        cropintent.putExtra("aspectY", 1);

        //设置输出尺寸，避免过大造成内存溢出
        cropintent.putExtra("outputX", 200);
        cropintent.putExtra("outputY", 200);

        cropintent.putExtra("scale", true);
        //设置输出文件路径
        cropintent.putExtra(MediaStore.EXTRA_OUTPUT, cropImgUri);
        cropintent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // With return-data false the cropper writes to cropImgUri instead of putting a bitmap in
        // the result Intent.
        cropintent.putExtra("return-data", false);
        cropintent.putExtra("noFaceDetection", true);
        startActivityForResult(cropintent, CROP_PHOTO);
    }
    private void hideSoftKeyboard(){
        Utils.hideSoftKeyboard(this,modelEt);
        Utils.hideSoftKeyboard(this,licensePlateNumberEt);
    }

    @Override
    public void addVehicleMsgResult( ) {

        dismissLoadView();
        // The server accepted the record, so result code 6 goes back to the caller and the screen
        // closes.
        setResult(6);
        finish();
    }

    /**
     * 获得阿里云上传的信息，开始上传第一张图片
     */
    @Override
    public void getUploadImageUrlResult(UploadImageBean uploadImageBean) {
        // Upload keys carry the "car/" prefix, so each stored URL is the host, "car/" and the
        // name.
        path=uploadImageBean.getHost()+"car/";
        // The upload presenter is built once and reused on later submits with the settings it was
        // first given.
        if (null==uploadImagePresenter) {
            uploadImagePresenter=new UploadImagePresenter(this,this,uploadImageBean);
        }

        // Starts the chain at index 0 with the first name as key and the first listed compressed
        // file as data; that index comes back in uploadImageAliSuccess.
        LogUtil.i(TAG,"imageNameMap=="+imageNameList.get(0));
        if(imageNameList.get(0)!=null){
            File file = new File(Constant.PATH_CARIMAGE_COMPRESSED);
            if (file.exists()){
                File[]  fileList=file.listFiles();
                if (fileList!=null && fileList.length>0){
                    uploadImagePresenter.uploadImage("car/"+imageNameList.get(0),fileList[0].getAbsolutePath(), 0);
                }
            }
        }else {
            dismissLoadView();
        }

    }



    @Override
    public void uploadImageAliSuccess(final int position) {

        LogUtil.i(TAG,"uploadImageAliSuccess=="+position);
        LogUtil.i(TAG,"uploadImageAliSuccess=="+imageNameList.size());
        // The file just sent is deleted, so the next file to send is at index 1 of the array
        // listed before the delete. With three names: success for 0 sends name 1, success for 1
        // sends name 2, and success for 2 gives i = 3 and calls addMsg.
        int i=position+1;
        File file1 = new File(Constant.PATH_CARIMAGE_COMPRESSED);
        File[]  fileList=null;
        if (file1.exists()){
            fileList=file1.listFiles();
            if (fileList!=null && fileList.length>0){
                fileList[0].delete();  //删除上次上传的压缩图片
            }

        }


        // The chain ends only when the next index passes the name list, so addMsg runs once per
        // completed submit.
        if(i < imageNameList.size()){

            if (uploadImagePresenter!=null) {
                if (fileList!=null && fileList.length>1) {
                    uploadImagePresenter.uploadImage("car/"+imageNameList.get(i), fileList[1].getAbsolutePath(), i);
                }
            }
        }else{
            loginCode=1;
            LogUtil.i(TAG,"上传图片完成");
            addMsg();
        }


    }


    /**
     * 获取所有上传过的图片
     */
    private String getImagePath(){
        String imagePath="";

        // Joins host-prefixed names with commas and then cuts the last comma, so names a.jpg and
        // b.jpg give path+"a.jpg,"+path+"b.jpg".
        for(int i=0;i< imageNameList.size();i++){
            imagePath+=path+imageNameList.get(i)+",";
            LogUtil.i(TAG,"path=="+imageNameList.get(i));
        }

        return imagePath.substring(0,imagePath.length()-1);
    }

    /**
     * @Description  图片全部上传完后，添加信息
     */
    private void addMsg(){
        Map<String,String> map=new HashMap<>();
        // userId and orderId come from the launching Intent; the saved userIdS is only logged.
        String userId=getIntent().getStringExtra("userId");
        String userIdS = SharedPreferencesSingle.getSpInstance("user_msg").getString("userId","");
        String orderId=getIntent().getStringExtra("orderId");
        LogUtil.i(TAG,"userId=="+userId);
        LogUtil.i(TAG,"userId=-==="+userIdS);
        map.put("userId",userId);
        map.put("orderId",orderId);
        map.put("carBrand",brandTv.getText().toString());
        map.put("carModel",modelEt.getText().toString());
        map.put("carPurchaseTime",buyTimeTv.getText().toString());
        map.put("carNumber",licensePlateNumberEt.getText().toString());
        map.put("batteryModel",batteryTypeTv.getText().toString());
        map.put("batteryPurchaseTime",batteryPurchaseTimeTv.getText().toString());
        // The picture field is the comma-joined URL list built from the names in upload order.
        map.put("picture",getImagePath());

        getPresenter().addVehicleMsg(map,false,true);
    }

    /**
     * 图片上传阿里云失败
     */
    @Override
    public void uploadImageAliFail() {
        // The chain stops here, so the remaining pictures are not sent and no record is posted.
        dismissLoadView();
        ToastUtil.showMsg(getString(R.string.busy));
        LogUtil.i(TAG,"上传图片失败");

    }

    @Override
    public void failResult(int code) {
        dismissLoadView();
        // When isToLogin is true only a busy toast is shown; otherwise a main_finish broadcast
        // goes out and the screen closes with result 8000.
        if (isToLogin(code)){
            ToastUtil.showMsg(getString(R.string.busy));
        }else{
            Intent mIntent = new Intent("main_finish");
            sendBroadcast(mIntent);
            setResult(8000);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case TAKE_PHOTO:
                    if(resultCode==RESULT_OK){
                        // The camera wrote to imageUri, so its path is the source for compression;
                        // an empty path ends the handling here.
                        String path = imageUri.getPath();
                        if (TextUtils.isEmpty(path)) return;
                        showLoadView();
                        // Compresses and decodes on the io scheduler, turns the image upright,
                        // then on the main thread adds the bitmap to the grid; on error the name
                        // added by openCamera is removed so names and pictures stay matched.
                        Flowable.just(path)
                                .observeOn(Schedulers.io())
                                .map(new Function<String, List<File>>() {
                                    @Override
                                    public List<File> apply(String s) throws Exception {
                                        // get() runs Luban synchronously, which is allowed because
                                        // this step runs on the io scheduler; ignoreBy(100) leaves
                                        // images under 100 KB uncompressed.
                                        return Luban.with(AddVehicleMsgActivity.this)
                                                .setTargetDir(getCompressedPath())
                                                .load(s)
                                                .ignoreBy(100)
                                                .get();
                                    }
                                })
                                .map(new Function<List<File>, Bitmap>() {
                                    @Override
                                    public Bitmap apply(List<File> file) {
                                        // Luban returns one file per loaded path, so the last
                                        // entry is this shot's output.
                                        return BitmapFactory.decodeFile(file.get(file.size() - 1).getAbsolutePath());
                                    }
                                })
                                .map(new Function<Bitmap, Bitmap>() {
                                    @Override
                                    public Bitmap apply(Bitmap bitmap) {
                                        // Rotation is read from the original camera file, since
                                        // that file holds the orientation the camera recorded.
                                        return BitmapUtils.amendRotatePhoto(imageUri.getPath(),bitmap);
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        Log.e(TAG, throwable.getMessage());
                                    }
                                })
                                .subscribe(new Consumer<Bitmap>() {
                                    @Override
                                    public void accept(Bitmap bitmap) {
                                        dismissLoadView();
                                        if (bitmap != null) {
                                            mPicList.add(bitmap);
                                            gridViewAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dismissLoadView();
                                        imageNameList.remove(imageNameList.size() - 1);
                                    }
                                });

                    }else if(!imageNameList.isEmpty()){
                        imageNameList.remove(imageNameList.size()-1);
                    }


        }
    }

    private String getCompressedPath() {
        File compressedDirector = new File(Constant.PATH_CARIMAGE_COMPRESSED);
        // mkdir creates only the last folder, so its parent has to exist already.
        if(!compressedDirector.exists()){
            compressedDirector.mkdir();
        }
        return Constant.PATH_CARIMAGE_COMPRESSED;
    }

    @Override
    public AddVehicleMsgContract.Presenter createPresenter() {
        return new AddVehicleMsgPresenter(this);
    }

    @Override
    public AddVehicleMsgContract.View createView() {
        return this;
    }

    /**
     * Hands presenters the activity's lifecycle binding for their streams.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the camera originals when the screen is destroyed, and the compressed copies
        // when it is closed.
        Utils.deleteDirectory(Constant.CARIMAGEPATH);
        if (isFinishing()) {
            Utils.deleteDirectory(Constant.PATH_CARIMAGE_COMPRESSED);
        }
    }
}
