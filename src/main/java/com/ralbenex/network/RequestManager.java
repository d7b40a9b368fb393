/*
 * Owns one Volley RequestQueue shared by API requests and uploads. add2 tags each request and
 * queues it, and cancelAll2 cancels every queued request with a given tag.
 */
package com.ralbenex.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    // 全局处理请求队列
    private RequestQueue requestQueue;
    // 默认jsontag, 如果不指定tag则统一用此tag
    public static final String DEFAULT_TAG = "b";

    private static RequestManager instance;

    public RequestManager() {
        // Reads AppContext's static context, so setContext must already have run when getInstance
        // first creates the manager.
        init(AppContext.getContext());
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * A null or empty tag becomes DEFAULT_TAG, so untagged requests can be cancelled together
     * under that tag.
     */
    public <T> void add2(Request<T> request, String tag) {
        // 设置默认tag
        if (TextUtils.isEmpty(tag))
            tag = DEFAULT_TAG;
        // 设置tag标签
        request.setTag(tag);
        // 将请求加入全局队列中
        getRequestQueue().add(request);
    }

    /**
     * 取消请求
     */
    public void cancelAll2(String tag) {
        // RequestQueue中方法
        getRequestQueue().cancelAll(tag);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void init(Context context) {
        // 初始化请求队列
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            // Clears the queue's cache once, when the queue is first built.
            requestQueue.getCache().clear();
        }
    }
}
