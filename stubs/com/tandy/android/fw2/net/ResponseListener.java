package com.tandy.android.fw2.net;

import com.android.volley.VolleyError;

/**
 * Stand-in for the app framework's network response interface: the one callback every request
 * listener implements. The return value tells whether the listener handled the response.
 */
public interface ResponseListener {

    boolean onResponseSuccess(int requestCode, String content, Object... objects);

    boolean onResponseError(int requestCode, String content, VolleyError error, Object... objects);
}
