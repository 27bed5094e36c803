/*
 * One answer of the system message poll. The returned time stamp is the value to send with the
 * next poll.
 */
package com.bradavia.android.weixin.entity.resp;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表: the messages after the asked time stamp and the server's newest time stamp
 */
public class SystemMsgContainerRespEntity
{
    /**
     * A string here, while each message keeps its own time stamp as a long.
     */
    String timestamp = "";

    /**
     * Starts empty, so an answer without a list key yields no messages.
     */
    List<SystemMsgRespEntity> list = new ArrayList<SystemMsgRespEntity>();

    public String getTimestamp()
    {
        return timestamp;
    }

    public List<SystemMsgRespEntity> getList()
    {
        return list;
    }
}
