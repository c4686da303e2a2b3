/*
 * Exception subclass declared for the Weibo share package.
 */
package com.mitara.notes.share.v2.weibo

class WeiboException(msg: String) : Exception()
