/*
 * Checks that extractLink keeps only links that carry an http or https scheme, cut out of the
 * words around them, while extractUrl also finds a host and path with no scheme but rejects a
 * price like 3.5.
 */
package com.bradavia.android.weixin.submit;

import com.bradavia.android.weixin.article.LinkUtils;

import org.junit.Test;

import static org.junit.Assert.*;

public class LinkUtilsTest
{
    @Test
    public void linkNeedsItsSchemeUrlDoesNot()
    {
        assertEquals("http://m.tb.cn/h.ab1", LinkUtils.extractLink("【淘宝】杯子 http://m.tb.cn/h.ab1 点击链接"));
        assertEquals("https://a.tmall.com/i?id=5&b=2", LinkUtils.extractLink("看https://a.tmall.com/i?id=5&b=2吧"));
        assertNull(LinkUtils.extractLink("看 item.taobao.com/i?id=1 吧"));
        assertEquals("item.taobao.com/i?id=1", LinkUtils.extractUrl("看 item.taobao.com/i?id=1 吧"));
        assertNull(LinkUtils.extractUrl("只要3.5元"));
    }
}
