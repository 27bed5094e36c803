package com.bradavia.android.weixin.article;

import com.bradavia.android.weixin.entity.resp.SystemMsgContainerRespEntity;
import com.google.gson.b.a_2;

/**
 * @see Json解析用
 */
class SystemMsgTypeToken extends a_2<SystemMsgContainerRespEntity>
{
	final SystemMsgCallback owner;

	/**
	 * Its b() result is what fromJson receives to read the message container.
	 */
	SystemMsgTypeToken(SystemMsgCallback owner)
	{
		this.owner = owner;
	}
}
