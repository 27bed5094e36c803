package com.bradavia.android.weixin.article;

import com.bradavia.android.weixin.entity.resp.TimeStampRespEntity;
import com.google.gson.reflect.TypeToken;

/**
 * @see Json解析用
 */
class TimeStampTypeToken extends TypeToken<TimeStampRespEntity>
{
	final TimeStampCallback owner;

	/**
	 * Its getType() result is what fromJson receives to read the stamp entity.
	 */
	TimeStampTypeToken(TimeStampCallback owner)
	{
		this.owner = owner;
	}
}
