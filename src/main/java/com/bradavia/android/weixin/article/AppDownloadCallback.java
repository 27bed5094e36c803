/*
 * Turns the app market's JSON reply for one recommended app into a queued download. On a true
 * "success" flag it builds a DownloadTask from the entity's fields plus the returned URL, starts
 * DownloadCountService and hands the task to the DownloadManager singleton. A false flag, a parse
 * failure or a network error only shows a toast.
 */
package com.bradavia.android.weixin.article;

import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.download.DownloadCountService;
import com.bradavia.android.weixin.download.DownloadManager;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.tandy.android.fw2.net.ResponseListener;
import com.tandy.android.fw2.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 应用市场接口返回结果处理
 * @category http请求返回后的相应处理
 */
final class AppDownloadCallback implements ResponseListener
{
    /**
     * The recommended app whose name, id, thumbnail, version and package name fill the task; the
     * server reply supplies only the URL.
     */
    final AppRecommendItemResEntity entity;
    final Context                   context;

    AppDownloadCallback(AppRecommendItemResEntity entity, Context context)
    {
        this.entity = entity;
        this.context = context;
    }

    @Override
    public boolean onResponseSuccess(int statusCode, String content, Object... _args)
    {
        try
        {
            // A missing "success", "data" or "downurl" key throws and is caught below, so no task
            // is queued and the same error is shown.
            JSONObject json = new JSONObject(content);
            // getBoolean throws on a missing or non-boolean value, which sends control to the
            // catch block.
            boolean success = json.getBoolean("success");

            if (success)
            {
                JSONObject dataObj = json.getJSONObject("data");
                // 获取下载地址
                String downUrl = dataObj.getString("downurl");
                // 包装一个下载任务
                DownloadTask task = new DownloadTask();
                task.setName(entity.getName());
                // Concatenating with "" turns the id into the string the task expects, e.g. 123
                // becomes "123".
                task.setId(entity.getId() + "");
                task.setDownloadUrl(downUrl);
                task.setThumbUrl(entity.getThumburl());
                task.setVersion(entity.getVersion());
                task.setPackageName(entity.getPkgname());
                // 开启下载统计服务
                context.startService(new Intent(context, DownloadCountService.class));
                // 下载任务管理类
                DownloadManager.getInstance().addTask(task);
            }
            else
            {
                ToastUtils.showText("获取下载地址出错");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ToastUtils.showText("获取下载地址出错");
        }

        // Both callbacks return false whatever the outcome.
        return false;
    }

    @Override
    public boolean onResponseError(int errorCode, String reason, VolleyError error, Object... _args)
    {
        // A transport failure shows a different message resource than a bad or unsuccessful reply.
        ToastUtils.showResource(R.string.label_network_download_break);
        return false;
    }
}
