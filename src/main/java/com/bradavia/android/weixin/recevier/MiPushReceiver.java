package com.bradavia.android.weixin.recevier;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.net.LoginChecker;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.ArticleListByIdsRequest;
import com.bradavia.android.weixin.net.request.TopicInfoRequest;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.article.MsgCountHelper;
import com.bradavia.android.weixin.cache.CacheManager;
import com.bradavia.android.weixin.entity.resp.ArticleDetailInfoDataRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.entity.resp.MsgCountEntity;
import com.bradavia.android.weixin.entity.resp.PushEntity;
import com.bradavia.android.weixin.entity.resp.TopicInfoRespEntity;
import com.bradavia.android.weixin.log.ErrorLogger;
import com.jianeng.android.push.PushRegister;
import com.tandy.android.fw2.net.ResponseListener;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.CommonUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.NotificationUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

/**
 * 小米推送透传消息回调
 */
public class MiPushReceiver extends PushMessageReceiver implements ResponseListener
{
    private static final String LOADING = ".LOADING";
    private static final String DEFAULT = ".DEFAULT";
    /** Failed alias settings retried so far; after three, a failure is not retried. */
    private static int aliasRetries;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message)
    {
        super.onCommandResult(context, message);
        Log.e("++++", "onCommandResult :" + message.getCommand());
        Log.e("++++", "getReason :" + message.getReason());
        Log.e("++++", "getCategory :" + message.getCategory());
        Log.e("++++", "getCommandArguments :" + message.getCommandArguments());
        Log.e("++++", "getResultCode :" + message.getResultCode());
        if ("register".equals(message.getCommand()))
        {
            if (message.getResultCode() == 0L)
            {
                MiPushClient.setAlias(context, CommonUtils.getDeviceId(context), null);
            } else
            {
                PushRegister.register((Application) context.getApplicationContext());
            }
        }

        if ("set-alias".equals(message.getCommand()))
        {
            if (message.getResultCode() != 0L && aliasRetries++ < 3)
            {
                MiPushClient.setAlias(context, CommonUtils.getDeviceId(context), null);
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message)
    {
        super.onReceivePassThroughMessage(context, message);
        handlePushMessage(context, message);

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message)
    {
        super.onNotificationMessageClicked(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message)
    {
        super.onNotificationMessageArrived(context, message);
        handlePushMessage(context, message);
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message)
    {
        super.onReceiveMessage(context, message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message)
    {
        super.onReceiveRegisterResult(context, message);
    }

    /*
     * 网络响应成功回调
     */
    @Override
    public boolean onResponseSuccess(int requestCode, String responseBody,
            Object... objects)
    {
        switch (requestCode)
        {
        case 1025: // 专题摘要
            responsePushTopic(responseBody);
            break;
        case 1033: // 文章列表摘要
            responseIDSArticleList(responseBody);
            break;
        default:
            break;
        }
        return false;
    }

    /*
     * 网络响应错误回调
     */
    @Override
    public boolean onResponseError(int requestCode, String errorMsg,
            VolleyError volleyError, Object... objects)
    {
        switch (requestCode)
        {
        case 1025:
            responsePushTopic(errorMsg);
            break;
        case 1033:
            responseIDSArticleList(errorMsg);
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * @Description 对推送消息进行处理
     */
    private void handlePushMessage(Context context, MiPushMessage message)
    {
        if (!PreferenceUtils.getInstance().getBoolean(
                "PUSH_SWITCH", true))
        {
            return;
        }

        if (CheckUtils.isNull(message))
        {
            return;
        }

        String title = message.getTitle();
        String content = message.getDescription();

        String jsonObjectStr = message.getContent();

        if (CheckUtils.isEmpty(jsonObjectStr))
        {
            return;
        }

        PushEntity pushEntity = JsonUtils.fromJson(jsonObjectStr,
                PushEntity.class);

        if (CheckUtils.isNull(pushEntity))
        {
            return;
        }

        int minpv = pushEntity.getMinpv();

        if (CommonUtils.getVersionCode() < minpv)
        { // 若当前版本小于推送要求的最小版本
            return;
        }

        if (!CommonUtils.getProductId()
                .equals(pushEntity.getPid()))
        {
            return; // 若当前produce产品ID与推送要求不一致
        }

        if (!CheckUtils.isNotEmpty(pushEntity.getChannel()))
        {
            return; // 推送未指定渠道
        }

        String channelStr = "" + CommonUtils.getChannel();

        if (!channelStr.equals(pushEntity.getChannel()))
        {
            if (pushEntity.getChannel().contains("0#"))
            {
                // 0#：排除所列渠道
                if (pushEntity.getChannel().contains(
                        "," + CommonUtils.getChannel()
                                + ","))
                {
                    return;
                }
            } else if (pushEntity.getChannel().contains("1#"))
            {
                // 1#：仅限所列渠道
                if (pushEntity.getChannel().contains(
                        "," + CommonUtils.getChannel()
                                + ","))
                {
                    // 展示通知
                } else
                {
                    return;
                }
            }

        }

        // 0为弹出提示
        int flagValue = pushEntity.getNotify();

        boolean showNotification = true;
        if (flagValue != 0)
        {
            // 如果不弹出提示，跳过
            showNotification = false;
        }

        String jumpUrl = pushEntity.getUrl();

        if (showNotification && isNeedNotify(jumpUrl))
        {
            if (CheckUtils.isNotEmpty(pushEntity.getTitle()))
            {
                title = pushEntity.getTitle();
            }

            if (CheckUtils.isNotEmpty(pushEntity.getDescription()))
            {
                content = pushEntity.getDescription();
            }

            Intent notifyIntent = buildNotifyIntent(context, jumpUrl);

            requestPreloadData(context, jumpUrl);

            try
            {
                NotificationUtils.showNotification(context, R.drawable.ic_launcher,
                        content, title, content, notifyIntent);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        updateShowMsgCount(context, jumpUrl);
    }

    /**
     * @Description 是否需要提示
     */
    private boolean isNeedNotify(String msgUrl)
    {
        boolean needNotify = true;

        if (CheckUtils.isEmpty(msgUrl))
        {
            return false;
        }

        Uri uri = Uri.parse(msgUrl);
        String viewCode = "";
        try
        {
            viewCode = uri.getQueryParameter("jnviewcode");
        } catch (Exception e)
        {
            ErrorLogger.log(e.toString());
        }

        if ("commentmsglist".equals(viewCode)) // 如果是评论页面，需要登录后才能进入
        {
            if (!LoginChecker.isLogin())
            {
                needNotify = false;
            }
        }

        return needNotify;
    }

    /**
     * @Description 创建通知中心
     */
    private Intent buildNotifyIntent(Context context, String pushUrl)
    {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());

        // 如果没有链接地址，启动默认的加载页面
        if (CheckUtils.isEmpty(pushUrl))
        {
            intent.setAction(context.getPackageName().concat(LOADING));
        } else
        {
            intent.setAction(context.getPackageName().concat(DEFAULT));
            intent.putExtra("PUSH_EXTRA", pushUrl);
        }
        return intent;

    }

    /**
     * @Description 对未读消息进行更新
     */
    private void updateShowMsgCount(Context context, String jumpUrl)
    {
        if (CheckUtils.isEmpty(jumpUrl))
        {
            return;
        }

        Uri uri = Uri.parse(jumpUrl);
        String viewCode = "";
        try
        {
            viewCode = uri.getQueryParameter("jnviewcode");
        } catch (Exception e)
        {
            ErrorLogger.log(e.toString());
        }

        MsgCountEntity msgCountEntity = MsgCountHelper
                .getMsgCount();

        int countBefore = msgCountEntity.getAllMsgCount();

        if ("systemmsglist".equals(viewCode)) // 系统消息
        {
            msgCountEntity.setMsgSystemCount(msgCountEntity
                    .getMsgSystemCount() + 1);
        }

        if ("commentmsglist".equals(viewCode)) // 回复消息
        {
            msgCountEntity.setMsgCommentCount(msgCountEntity
                    .getMsgCommentCount() + 1);
        }

        try
        {
            ProjectApplication.dbUtils.saveOrUpdate(msgCountEntity);
        } catch (com.lidroid.xutils.exception.DbException e)
        {
            e.printStackTrace();
        }

        if (countBefore != msgCountEntity.getAllMsgCount()) //发生变化，重新通知
        {
            MsgCountHelper.notifyMsgCountChanged(context);
        }

    }

    /**
     * @Description 预加载资源
     */
    private void requestPreloadData(Context context, String jumpUrl)
    {
        if (CheckUtils.isEmpty(jumpUrl))
        {
            return; // 无效推送链接
        }

        Uri uri = Uri.parse(jumpUrl);
        String viewCode = "";
        try
        {
            viewCode = uri.getQueryParameter("jnviewcode");
        } catch (Exception e)
        {
            ErrorLogger.log(e.toString());
        }

        if ("articledetail".equals(viewCode)) // 文章详情页面
        {
            try
            {
                String id = uri.getQueryParameter("id");
                requestArticleInfoList(context, id);
            } catch (Exception e)
            {
                ErrorLogger.log(e.toString());
            }
        } else if ("articlelist".equals(viewCode)) // 推送的文章列表id
        {
            try
            {
                String ids = uri.getQueryParameter("ids");
                requestArticleInfoList(context, ids);
            } catch (Exception e)
            {
                ErrorLogger.log(e.toString());
            }

        } else if ("specialdetail".equals(viewCode)) // 专题
        {
            try
            {
                String idStr = uri.getQueryParameter("id");
                int id = Integer.parseInt(idStr);
                requestPushTopicInfo(context, id);
            } catch (Exception e)
            {
                ErrorLogger.log(e.toString());
            }
        }
    }

    /**
     * @Description 请求专题摘要
     */
    private void requestPushTopicInfo(Context context, int id)
    {
        new RequestBuilder().setRequest(new TopicInfoRequest(id, false))
                .setListener(this).execute();
    }

    /**
     * @Description 请求文章列表摘要
     */
    private void requestArticleInfoList(Context context, String ids)
    {
        if (CheckUtils.isNull(context))
        {
            return;
        }

        if (CheckUtils.isEmpty(ids))
        {
            return;
        }

        new RequestBuilder().setRequest(new ArticleListByIdsRequest(ids))
                .setListener(this).execute();
    }

    /**
     * 
     * @des 解析并缓存专题
     * @param responseBody
     */
    private void responsePushTopic(String responseBody)
    {
        if (CheckUtils.isEmpty(responseBody))
        {
            return;
        }
        String topicInfo = "";
        try
        {
            JSONObject jsOuter = new JSONObject(responseBody);
            String data = jsOuter.getString("data");
            if (CheckUtils.isEmpty(data))
            {
                return;
            }
            JSONObject jsInner = new JSONObject(data);
            topicInfo = jsInner.getString("topicinfo");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (CheckUtils.isEmpty(topicInfo))
        {
            return;
        }
        TopicInfoRespEntity topicInfoRespEntity = JsonUtils.fromJson(topicInfo,
                new TopicInfoTypeToken(this).getType());
        if (CheckUtils.isNull(topicInfoRespEntity))
        {
            return;
        }
        ArticleDetailInfoDataRespEntity articleTopicEntity = new ArticleDetailInfoDataRespEntity();
        articleTopicEntity.setHitcount(topicInfoRespEntity.getHitcount());
        articleTopicEntity.setTitle(topicInfoRespEntity.getTitle());
        articleTopicEntity.setPublishdate(topicInfoRespEntity
                .getPublishdate());
        articleTopicEntity.setLargepic(topicInfoRespEntity.getLargerpic());
        articleTopicEntity.setSmallpic(topicInfoRespEntity.getMinpic());

        articleTopicEntity.setTopicid(topicInfoRespEntity.getId());
        CacheManager.saveArticleDetail(articleTopicEntity);
    }

    /**
     * 
     * @des 解析并缓存多ids文章内容
     * @param responseBody
     */
    private void responseIDSArticleList(String responseBody)
    {

        if (CheckUtils.isEmpty(responseBody))
        {
            return;
        }
        String dataStr = "";
        try
        {
            JSONObject jsOuter = new JSONObject(responseBody);
            dataStr = jsOuter.getString("data");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (CheckUtils.isEmpty(dataStr))
        {
            return;
        }

        List<ArticleItemContaierRespEntity> articleList = JsonUtils
                .fromJson(dataStr,
                        new ArticleListTypeToken(this)
                                .getType());
        if (CheckUtils.isEmpty(articleList))
        {
            return;
        }
        for (int i = 0; i < articleList.size(); i++)
        {
            ArticleItemContaierRespEntity item = articleList
                    .get(i);
            ArticleItemRespEntity articleitem = item
                    .getArticleinfo();
            MicrnoItemResEntity micrnoitem = item
                    .getWxuserinfo();
            if (CheckUtils.isNull(articleitem)
                    || CheckUtils.isNull(micrnoitem))
            {
                continue;
            }
            ArticleDetailInfoDataRespEntity articleEntity = new ArticleDetailInfoDataRespEntity();
            articleEntity.setId(articleitem.getId());
            articleEntity.setHitcount(articleitem.getHitcount());
            articleEntity.setTitle(articleitem.getTitle());
            articleEntity.setPublishdate(articleitem
                    .getPublishdate());
            articleEntity.setLargepic(articleitem.getLargepic());
            articleEntity.setSmallpic(articleitem.getSmallpic());
            articleEntity.setPiclist(articleitem.getPiclist());
            articleEntity.setWxalias(micrnoitem.getWxalias());
            CacheManager.saveArticleDetail(articleEntity);
        }
    }

}
