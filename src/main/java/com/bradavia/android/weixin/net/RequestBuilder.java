/*
 * Builds a POST to the API host and delivers the raw body to a ResponseListener together with the
 * request's code and extra data. The setters are chained, and execute captures their values into a
 * Volley StringRequest on the shared queue. The phone is added to the parameters when the user is
 * logged in, and the testing switches set the connection header and retry policy. Volley calls the
 * listener back on the main thread.
 */
package com.bradavia.android.weixin.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.net.request.BaseRequest;
import com.tandy.android.fw2.net.ResponseListener;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a request to the API host through Volley and hands the body back to the listener with the
 * request's code and the data set here. The keep-alive and debug time-out switches of the testing
 * screen apply to every request.
 */
public class RequestBuilder
{
    /**
     * One queue for the whole app, created on first use.
     */
    private static RequestQueue queue;

    private BaseRequest request;

    private ResponseListener listener;

    /**
     * Starts as an empty array, so listeners always receive extras even when setData is never
     * called.
     */
    private Object[] data = new Object[0];

    public RequestBuilder setRequest(BaseRequest request)
    {
        this.request = request;
        return this;
    }

    public RequestBuilder setListener(ResponseListener listener)
    {
        this.listener = listener;
        return this;
    }

    public RequestBuilder setData(Object... data)
    {
        this.data = data;
        return this;
    }

    public void execute()
    {
        // Capturing the fields into locals means a later change to the builder does not affect a
        // request already sent.
        final BaseRequest req = request;
        final ResponseListener callback = listener;
        final Object[] extras = data;
        // Copies the parameters, so adding the phone never changes the map the request object
        // holds.
        final Map<String, String> params = new HashMap<String, String>(req.getParams());
        if (LoginChecker.isLogin())
        {
            // Replaces any phone parameter the request set itself.
            params.put("phone", LoginChecker.getPhone());
        }
        // The host is read when each request is built, so a changed host applies right away.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
            ProjectConstants.Url.getAPI_HOST() + req.getPath(), new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {
                    if (callback != null)
                    {
                        // The code lets one listener tell apart the answers to different requests.
                        callback.onResponseSuccess(req.getCode(), response, extras);
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Stays null on a timeout or a lost connection, where there is no response
                    // body.
                    String body = null;
                    if (error.networkResponse != null && error.networkResponse.data != null)
                    {
                        try
                        {
                            // UTF-8 is supported on every Java platform, so the catch below does
                            // not run in practice.
                            body = new String(error.networkResponse.data, "UTF-8");
                        }
                        catch (UnsupportedEncodingException e)
                        {
                            body = null;
                        }
                    }
                    if (callback != null)
                    {
                        callback.onResponseError(req.getCode(), body, error, extras);
                    }
                }
            })
        {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley form-encodes these into the POST body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders()
            {
                Map<String, String> headers = new HashMap<String, String>();
                // The switch defaults to true, so "Connection: close" is sent only after
                // keep-alive is turned off.
                if (!PreferenceUtils.getInstance().getBoolean("KEY_IS_ENABLE_KEEY_ALIVE", true))
                {
                    headers.put("Connection", "close");
                }
                return headers;
            }
        };
        // The switch is off by default, so Volley's default retry policy applies.
        if (PreferenceUtils.getInstance().getBoolean("NEED_TIME_OUT", false))
        {
            // Debug switch: a short time-out with no retry, so time-out handling can be tried.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        // Each call reaches the server; no answer is stored in or served from Volley's cache.
        stringRequest.setShouldCache(false);
        getQueue().add(stringRequest);
    }

    /**
     * Synchronized, so two threads cannot each create a queue.
     */
    private static synchronized RequestQueue getQueue()
    {
        if (queue == null)
        {
            // Built from the application context, so the queue does not keep any activity alive.
            queue = Volley.newRequestQueue(ProjectApplication.getContext());
        }
        return queue;
    }
}
