/*
 * Uploads a local file to Aliyun OSS with the temporary STS credentials the backend hands out
 * (getTokenWithOSS), and reports the file's address through an OSSCallBack. ENDPOINT is the
 * setting that names the OSS server.
 */
package com.zenlerix.money.chaowan.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OSSUtils {

    /** OSS 服务地址（本机的 hosts 设置把它指向后端） */
    public static final String ENDPOINT = "http://oss.server.example:42472";
    public static final String BUCKET = "chaowan";

    private final OSS oss;

    public OSSUtils(Context context, String accessKeyId, String accessKeySecret, String securityToken) {
        oss = new OSSClient(context.getApplicationContext(), ENDPOINT,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
    }

    /**
     * 上传本地文件 localPath，保存为 objectKey
     */
    public void upload(String localPath, final String objectKey, final OSSCallBack callBack) {
        PutObjectRequest put = new PutObjectRequest(BUCKET, objectKey, localPath);
        put.setProgressCallback((request, currentSize, totalSize) -> callBack.progress(currentSize, totalSize));
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                callBack.success(oss.presignPublicObjectURL(BUCKET, objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                callBack.fail(clientException != null ? clientException : serviceException);
            }
        });
    }
}
