package com.meltelix.business.adapter;

/** 页面里声明了它, 还没有填充或调用 */
public class TopicAdapter {
}
