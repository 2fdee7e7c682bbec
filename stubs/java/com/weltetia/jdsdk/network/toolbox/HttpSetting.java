// Stand-in for the host app's network client: what one request asks for.
package com.weltetia.jdsdk.network.toolbox;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class HttpSetting {

    private String functionId;
    private String host;
    private String url;
    private JSONObject jsonParams = new JSONObject();
    private Map<String, Object> moreParams;
    private HttpGroup.OnAllListener listener;
    private boolean localFileCache;
    private long localFileCacheTime;
    private String md5;
    private int cacheMode;
    private int attempts = 3;

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /** Fetches this URL as it is, instead of calling a function on the host. */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** A null value removes the key. */
    public void putJsonParam(String key, Object value) {
        try {
            jsonParams.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams == null ? new JSONObject() : jsonParams;
    }

    public JSONObject getJsonParams() {
        return jsonParams;
    }

    /** Handed back unchanged by HttpResponse.getMoreParams(). */
    public void setMoreParams(Map<String, Object> moreParams) {
        this.moreParams = moreParams;
    }

    public Map<String, Object> getMoreParams() {
        return moreParams;
    }

    public void setListener(HttpGroup.OnAllListener listener) {
        this.listener = listener;
    }

    public HttpGroup.OnAllListener getListener() {
        return listener;
    }

    /** Answers are kept in, and read from, the local file cache. */
    public void setLocalFileCache(boolean localFileCache) {
        this.localFileCache = localFileCache;
    }

    public boolean isLocalFileCache() {
        return localFileCache;
    }

    /** How long (ms) a cached answer may be used. */
    public void setLocalFileCacheTime(long localFileCacheTime) {
        this.localFileCacheTime = localFileCacheTime;
    }

    public long getLocalFileCacheTime() {
        return localFileCacheTime;
    }

    /** The cache key. */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    /** See HttpGroup for the modes. */
    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public int getAttempts() {
        return attempts;
    }

    // Hints for the host's loading effect, error dialogs, download type, resuming and parser
    // choice: this client has no such UI, always downloads whole answers and offers both parsers.
    public void setEffect(int effect) {
    }

    public void setNotifyUser(boolean notifyUser) {
    }

    public void setType(int type) {
    }

    public void setBreakpointTransmission(boolean breakpointTransmission) {
    }

    public void setOnTouchEvent(boolean onTouchEvent) {
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
    }

    @Override
    public String toString() {
        return url != null ? url : functionId + " " + jsonParams;
    }
}
