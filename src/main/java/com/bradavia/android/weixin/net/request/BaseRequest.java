/*
 * Holds what each request subclass sets in its constructor: a fixed code and path, plus form
 * parameters added through put and read back as strings.
 */
package com.bradavia.android.weixin.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A call to the app's API: its request code (handed back to the listener), its path under the
 * API host and its form parameters.
 */
public abstract class BaseRequest
{
    private final int code;

    private final String path;

    /**
     * Insertion-ordered, so parameters come out in put order; a repeated key keeps its first place
     * but takes the new value.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    protected BaseRequest(int code, String path)
    {
        this.code = code;
        this.path = path;
    }

    protected final BaseRequest put(String key, Object value)
    {
        // String.valueOf turns every value into text, e.g. 1302 into "1302" and null into "null".
        params.put(key, String.valueOf(value));
        return this;
    }

    public int getCode()
    {
        return code;
    }

    public String getPath()
    {
        return path;
    }

    public Map<String, String> getParams()
    {
        // Returns the map itself, so changes made through it reach this request.
        return params;
    }
}
