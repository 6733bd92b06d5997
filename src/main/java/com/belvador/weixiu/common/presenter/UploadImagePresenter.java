/*
 * Uploads local files to an OSS bucket. The constructor builds one client from the access id and
 * key in an UploadImageBean, with fixed timeouts, concurrency and retries. Each uploadImage call
 * then sends one file asynchronously under the "belvador" bucket. Results go back through
 * UploadImageContract: success carries the caller's position, failure carries nothing. The
 * endpoint can be overridden with the weixiu.server system property.
 */
package com.belvador.weixiu.common.presenter;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.UploadImageBean;
import com.belvador.weixiu.common.contract.UploadImageContract;
import com.belvador.weixiu.utils.LogUtil;

public class UploadImagePresenter {
    private Context mContext;
    /**
     * Receives both upload outcomes, so it must stay valid for as long as uploads are in flight.
     */
    private UploadImageContract mUploadImageContract;
    /**
     * Created once in the constructor and shared by every uploadImage call.
     */
    private OSS mOss;
    private final String TAG = "UploadImagePresenter==";


    public UploadImagePresenter(Context context, UploadImageContract uploadImageContract, UploadImageBean bean) {
        mContext = context;
        mUploadImageContract = uploadImageContract;
        LogUtil.d(TAG, "id==" + bean.getAccessId());
        // Only whether a key is present is logged, never its value.
        LogUtil.d(TAG, "key==" + (bean.getAccessKey() != null ? "***" : null));
        // The id and key from the bean are used directly to sign requests for the lifetime of this
        // client.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(bean.getAccessId(), bean.getAccessKey());

        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 gives 15000 ms. The socket timeout below uses the same value.
        conf.setConnectionTimeout(15 * 1000); // 连接超时

        conf.setSocketTimeout(15 * 1000); // socket超时

        conf.setMaxConcurrentRequest(8); // 最大并发请求数

        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // This is a fixed regional endpoint, so the "belvador" bucket used in uploadImage must be
        // in this region. The weixiu.server setting, when set, replaces it.
        String path = System.getProperty("weixiu.server", "https://oss-cn-beijing.aliyuncs.com/");
        LogUtil.d(TAG, "path==" + path);
        // An IP address as endpoint (only the weixiu.server setting gives one) needs its Host header named.
        conf.setIpWithHeader(android.net.Uri.parse(path).getAuthority());
        // Whichever endpoint was chosen above is fixed into the client here. Changing the property
        // later has no effect on this instance.
        mOss = new OSSClient(mContext, path, credentialProvider, conf);

    }


    /**
     * path is the local file to upload. fileName becomes the object key, and position is only
     * echoed back on success.
     */
    public void uploadImage(String fileName, String path, final int position) {
        LogUtil.d(TAG, "imageName==" + fileName);
        LogUtil.d(TAG, "position==" + position);
        LogUtil.d(TAG, "position==" + Constant.CARIMAGEPATH + fileName + ".jpg");
        // The object key is fileName exactly as passed. The CARIMAGEPATH prefix and ".jpg" suffix
        // appear only in the log text above.
        PutObjectRequest put = new PutObjectRequest("belvador", fileName, path);
        // 异步上传时可以设置进度回调

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });
        LogUtil.d(TAG, "mOss==" + mOss);
        // Returns at once; the outcome arrives later through one of the two callbacks.
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                LogUtil.d(TAG, "PutObject==" + "UploadSuccess");
                LogUtil.d(TAG, "ETag==" + result.getETag());
                LogUtil.d(TAG, "RequestId==" + result.getRequestId());
                LogUtil.d(TAG, "path==" + result.toString());
                // The position passed to uploadImage lets the caller match this success to the
                // file it sent.
                mUploadImageContract.uploadImageAliSuccess(position);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                LogUtil.i(TAG, "本地异常==" + request.toString());
                LogUtil.i(TAG, "本地异常==" + clientExcepion);
                LogUtil.i(TAG, "本地异常==" + serviceException);
                // The contract is notified before the details are logged. It gets no position, so
                // this callback does not say which upload failed.
                mUploadImageContract.uploadImageAliFail();
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    LogUtil.i(TAG, "本地异常==" + clientExcepion.getMessage());
                }
                // Either exception may be null, depending on whether the failure was local or
                // reported by the service.
                if (serviceException != null) {
                    LogUtil.i(TAG, "服务异常==" + serviceException.getMessage());
                }
            }
        });
    }
}
