package com.bradavia.android.weixin.article;

import com.bradavia.android.weixin.entity.resp.SystemMsgContainerRespEntity;
import com.google.gson.reflect.TypeToken;

/**
 * @see Json解析用
 */
class SystemMsgTypeToken extends TypeToken<SystemMsgContainerRespEntity>
{
	final SystemMsgCallback owner;

	/**
	 * Its getType() result is what fromJson receives to read the message container.
	 */
	SystemMsgTypeToken(SystemMsgCallback owner)
	{
		this.owner = owner;
	}
}
