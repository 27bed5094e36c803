package com.bradavia.android.weixin.article;

/**
 * @see 占位符
 */
class Placeholder
{
}
