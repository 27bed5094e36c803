/*
 * Wraps one private preferences file holding cached JSON. Push entries are handled as a whole
 * list. Each save reads the stored list, puts the new entry in front and writes everything back,
 * and each read parses the full stored JSON again.
 */
package com.bradavia.android.weixin.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.resp.ArticleDetailInfoDataRespEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 缓存管理: values kept as JSON by key in the app's private cache preferences; the articles and
 * topics preloaded for pushes are kept newest first under KEY_PUSH_INFORMATION
 */
public class CacheManager
{
    private static final String KEY_PUSH_INFORMATION = "KEY_PUSH_INFORMATION";

    private static final CacheManager INSTANCE = new CacheManager();

    private static final Gson GSON = new Gson();

    public static CacheManager getInstance()
    {
        return INSTANCE;
    }

    private static SharedPreferences preferences(Context context)
    {
        // Each call looks up the file named cache; within a process the platform returns the same
        // instance for the same name.
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public void remove(Context context, String key)
    {
        // apply changes the in-memory value at once and writes to disk in the background.
        preferences(context).edit().remove(key).apply();
    }

    /**
     * Keeps a pushed article or topic first in the push information.
     */
    public static synchronized void saveArticleDetail(ArticleDetailInfoDataRespEntity entity)
    {
        // A read-modify-write, synchronized so that two saves at once do not drop an entry. The
        // list grows with every save until cleared.
        List<ArticleDetailInfoDataRespEntity> items = getPushInformation();
        // Index 0 keeps the newest first: saving A then B stores [B, A].
        items.add(0, entity);
        preferences(ProjectApplication.getContext()).edit().putString(KEY_PUSH_INFORMATION, GSON.toJson(items))
                .apply();
    }

    public static List<ArticleDetailInfoDataRespEntity> getPushInformation()
    {
        // A missing key reads as "[]", an empty list. The anonymous TypeToken keeps the element
        // type for Gson.
        return GSON.fromJson(preferences(ProjectApplication.getContext()).getString(KEY_PUSH_INFORMATION, "[]"),
                new TypeToken<List<ArticleDetailInfoDataRespEntity>>()
                {
                }.getType());
    }

    public static void clearPushInformation()
    {
        getInstance().remove(ProjectApplication.getContext(), KEY_PUSH_INFORMATION);
    }
}
