/*
 * Holds the settings for one file download (source url, destination path, cache key, size limit,
 * retry count and connect/read/write timeouts) as public fields with getters and setters. isValid
 * requires a url, a path and a cache key, the key being derived from the url the first time it is
 * asked for. isSizeAllowed compares the reported size against maxSize unless unlimited is set.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;

public class DownloadRequest {

    // 下载地址
    public String url;
    // 缓存key
    public String cacheKey;
    // 待下载文件数据大小
    public long size = 0;
    // 最大大小
    public long maxSize = 1024 * 300;
    // 是否不限制大小
    public boolean unlimited = false;
    // 保存文件的地址
    public String path = null;
    // 重试次数
    public int retries = 0;
    // 连接超时
    public int connectTimeout = 10000;
    // 读取超时
    public int readTimeout = 10000;
    // 写入超时
    public int writeTimeout = 10000;

    public DownloadRequest() {
    }

    /**
     * 检查是否合法
     */
    public boolean isValid() {
        // The order of the checks matters: getCacheKey, which may store a derived key, runs only
        // once url and path are both non-empty.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(path) &&
                !TextUtils.isEmpty(getCacheKey());
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        // The key is computed lazily and cached. Once set, it stays the MD5 hex of the url at that
        // moment, so a later setUrl does not change it unless cacheKey is reset to empty.
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = EncryptUtils.encryptMD5ToString(url);
        }
        return cacheKey;
    }

    public String getPath() {
        return path;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public int getRetries() {
        return retries;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * 判断下载的文件大小是否合理
     */
    public boolean isSizeAllowed() {

        if (unlimited) {
            return true;
        }

        // Only a size strictly greater than the limit fails. With the default maxSize of 1024 *
        // 300 = 307200, a size of 307200 passes and 307201 does not, and the default size of 0
        // always passes.
        if (size > maxSize) {
            return false;
        }
        return true;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }
}
