package com.bradavia.android.weixin.article;

import com.bradavia.android.weixin.entity.resp.TimeStampRespEntity;
import com.google.gson.b.a_2;

/**
 * @see Json解析用
 */
class TimeStampTypeToken extends a_2<TimeStampRespEntity>
{
	final TimeStampCallback owner;

	/**
	 * Its b() result is what fromJson receives to read the stamp entity.
	 */
	TimeStampTypeToken(TimeStampCallback owner)
	{
		this.owner = owner;
	}
}
