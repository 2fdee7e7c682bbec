/*
 * Pages through a server list for a RecyclerView. A NextPageScrollListener added in the
 * constructor calls loadNextPage near the end of the list, requestPage sends one request per page
 * through the activity's HttpGroup, and onEnd and onError post their results to the activity
 * handler, where subclass hooks parse, append and show state. The loading, loadedLast,
 * canLoadMore, hasData and destroyed flags are shared with the scroll listener and decide when
 * another request may start. pageIndex counts from 1 and advances only after a full page arrives.
 */
package com.weltetia.global.bundles.babel.common.utils;

import android.os.Handler;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.frame.IDestroyListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用于封装RecyclerView 加载更多的功能
 *   1. 用于识别出当前滑动到最底部
 *   2. 调用接口进行请求
 *   3. 处理接口的回调
 *
 */
public abstract class NextPageLoader implements HttpGroup.OnAllListener, IDestroyListener {

    private BaseActivity activity;
    protected HttpGroup httpGroup;
    HttpRequest request;
    protected boolean hasData = false;

    protected boolean loadedLast = false;
    
    protected boolean canLoadMore = true;

    boolean loading = false;
    protected String functionId;
    private boolean useEffect = false;
    protected boolean notifyUser = false;
    boolean destroyed = false;

    protected String placeholder = "";
    protected Long   reserved = 0l;

    // 保存每次请求的参数.
    protected JSONObject jsonParams;

    protected String pageParamName = "page";
    protected String pageSizeParamName = "pagesize";

    /**
     * pageIndex is the page to request next. resetPageIndex keeps the last index above 1 from
     * before a reset, so a failed reload can restore it.
     */
    protected int pageIndex = 1;
    protected int resetPageIndex = 1;
    protected int pageSize = 10;
    protected int maxPages;

    /**
     * Stays -1 until a response body supplies totalCount. While it is 0 or less, each response is
     * read again.
     */
    public long totalCount = -1;

    public String host;

    private Handler handler;
    
	public NextPageLoader(BaseActivity activity, 
			RecyclerView recyclerview, 
			String function,
			JSONObject jsonParams) {
        this.activity = activity;
        handler = activity.getHandler();
        activity.addDestroyListener(this);
        this.httpGroup = this.activity.getHttpGroupaAsynPool();

        if ( recyclerview !=null ){
        	recyclerview.addOnScrollListener(new NextPageScrollListener(this));
        }
        functionId = function;
        this.jsonParams = jsonParams;
	}

    /**
     * 真正的发请求逻辑
     */
	private synchronized void requestPage() {
        // Allows one request at a time, and returns if onDestroy has cleared httpGroup. The page
        // number is sent both in the JSON params, through fillPageParams, and in moreParams.
        if (loading == true || httpGroup == null) {
            return;
        }

        loading = true;
        onLoadStart();
        // 把pageNum放在moreParams中
        fillPageParams();
        HashMap<String, Object> moreParams = new HashMap<>();
        moreParams.put(pageParamName, pageIndex);

        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setFunctionId(functionId);
        httpSetting.setJsonParams(getJsonParams());
        httpSetting.setListener(this);
        httpSetting.setMoreParams(moreParams);
        httpSetting.setNotifyUser(notifyUser);

        if (!TextUtils.isEmpty(host)) {
            httpSetting.setHost(host);
        }

        // The effect flag applies once, to a page-1 request, and then clears itself.
        if (this.useEffect == true && pageIndex == 1) {
        	this.useEffect = false;
            httpSetting.setEffect(1);
        } else {
            httpSetting.setEffect(0);
        }

        httpSetting.setCacheMode(2);

        // The handle is kept so that resetState and onDestroy can stop the request.
        request = httpGroup.add(httpSetting);
    }

    /**
     * 重置所有状态
     */
    private void resetState() {
        // Stops the running request and returns to page 1 with loading allowed. For example, at
        // pageIndex 4 it stores 4 in resetPageIndex, so a failed page-1 reload gets 4 back.
        if (request != null) {
            request.stop();
        }

        loadedLast = false;

        if (pageIndex > 1) {
            resetPageIndex = pageIndex;
        }

        pageIndex = 1;
        canLoadMore = true;
        loading = false;
    }

    /**
     * 跳转到指定页
     */
    public void moveToPage(int pageNum, boolean isEmpty, boolean hasData) {
        resetState();

        // pageNum 0 reloads from page 1. Any other value sends no request: an empty target reports
        // the last page, and a non-empty one adds pageNum to 1, so moveToPage(2, false, true)
        // leaves pageIndex at 3.
        if (pageNum == 0) {
            resetState();
            loadNextPage();
            return;
        }

        this.hasData = hasData;


        this.loadedLast = isEmpty;
        if (isEmpty == true) {
            onLoadingStateChanged(loadedLast);
        } else {
            pageIndex += pageNum;
        }

        

    }



    public Integer getPageIndex() {
        return Integer.valueOf(pageIndex);
    }
    
    public JSONObject getJsonParams() {
        // Creates the object lazily, so after onDestroy nulls the field callers get a new empty
        // one.
        if ( jsonParams == null ){
            jsonParams = new JSONObject();
        }
    	return jsonParams;
    }

	/**
	 * Overwrites the page and page-size keys as strings on each request, and leaves out the page
	 * size when pageSize is 0 or less.
	 */
	protected void fillPageParams() {
		try {
			getJsonParams().put(pageParamName, "" + pageIndex);
			if ( pageSize > 0 ){
				getJsonParams().put(pageSizeParamName, "" + pageSize);
			}
		} catch (JSONException e) {
			Log.d("NextPageLoader", "JSONException -->> " , e);
		}
	}
	
	/**
	 * parseResponse is called in onEnd before the result is posted. Returning null stops paging
	 * and calls showEmptyState(false).
	 */
	protected abstract ArrayList<?> parseResponse( HttpResponse response);
	protected abstract void onLoadStart();
	protected abstract boolean appendData(ArrayList<?> data);
	/**
	 * isLastPage: 指示是否已加载到最后一页.
	 * **/
	protected abstract void onLoadingStateChanged(boolean isLastPage);
	protected abstract void showEmptyState(boolean loadFailed);


    public boolean getHasData() {
        return hasData;
    }
		
	public void setUseEffect(boolean useEffect) {
		this.useEffect = useEffect;
	}
	
	public void setNotifyUser(boolean notify) {
		this.notifyUser  = notify;
	}
	
	/**
	 * 释放当前的请求. 
	 */
	@Override
	public void onDestroy() {
        // destroyed is set first so that runnables already posted return without touching the
        // subclass.
        destroyed = true;
        activity = null;
        httpGroup = null;
        jsonParams = null;
        
        if (request != null) {
            request.stop();
        }
	}


	/**
	 * 内部实现
	 */
	public void onEnd(HttpResponse httpResponse) {
		if ( totalCount <= 0 ){
			JDJSONObject json = httpResponse.getFastJsonObject();
			if ( json != null ){
				totalCount = json.optLong("totalCount");
			}
			Log.d("RecyclerViewNextPageLoader", "onEnd() -->> totalCount = " + totalCount);
		}
		final ArrayList<?> items = parseResponse(httpResponse);
		// Only a non-empty first page sets hasData, and the scroll listener needs hasData to
		// trigger.
		if (pageIndex == 1 && items != null && items.size() > 0) {
            hasData = true;
        }

		handler.post(new Runnable() {
			@Override
			public void run() {
		        if (destroyed == true) {
		        	loading = false;
		            return;
		        }

		        if (items == null) {
		        	loading = false;
		            canLoadMore = false;
		            showEmptyState(false);
		            if ( resetPageIndex > 1 && pageIndex == 1 ){
		            	pageIndex = resetPageIndex;
		            }	            
		            return;
		        }

		        int size = items == null ? 0 : pageSize;

		        // A page shorter than pageSize, or reaching maxPages, marks the last page. For
		        // example, 7 items with pageSize 10 is last, and so is pageIndex 3 with maxPages
		        // 3.
		        loadedLast = ( items == null || items.size() < size || (maxPages > 0 && maxPages <= pageIndex));

		        appendData(items);

		        onLoadingStateChanged(loadedLast);	        

		        // Advances only when more pages remain, so pageIndex names the next page to
		        // request.
		        if ( loadedLast != true ){
		        	pageIndex ++;
		        }

		        loading = false;
			}
		});
	}
	
	@Override
	public void onError(HttpError httpError) {

		// loading is cleared at once and canLoadMore after posting. The scroll listener stays idle
		// until loadNextPage sets canLoadMore again.
		loading = false;
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (destroyed == true) {
					return;
				}
				showEmptyState(true);
		        if ( resetPageIndex > 1 && pageIndex == 1 ){
		        	pageIndex = resetPageIndex;
		        }
			}
		});

		
		canLoadMore = false;

	}

	@Override
	public void onProgress(int arg0, int arg1) {
		
	}


	@Override
	public void onStart() {
		
	}

	public void setPageParamName( String paramName ){
		pageParamName  = paramName;
	}

	public void setPageSize(int size){
		pageSize = size;
	}

	/**
	 * 设置最大的页数
	 */
	public void setMaxPages( int max ){
		maxPages = max;
	}
	
	public void reset(){
        resetState();
        // Clears state and starts again from page 1.
        loadNextPage();
	}

    /**
     * 加载下一页
     */
	public synchronized void loadNextPage() {
        // Re-enables canLoadMore even when it then returns because the last page was loaded.
        // requestPage ignores the call while a load is running.
        canLoadMore = true;

        if ( loadedLast == true ) {
            Log.d("RecyclerViewNextPageLoader", "loadedLast Page " + loadedLast);
            return;
        }

        requestPage();
	}
	
	
}
