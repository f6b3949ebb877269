/*
 * Called by OSSUtils.upload: progress one or more times, then success or fail.
 */
package com.zenlerix.money.chaowan.utils;

/**
 * OSS 上传回调：进度、成功（文件地址）、失败
 */
public interface OSSCallBack {

    /**
     * Both values are counts of bytes.
     */
    void progress(long put, long total);

    void success(String url);

    void fail(Exception e);
}
