package com.meltelix.business.weight;

/** 页面里声明了它, 还没有填充或调用 */
public class AutoListView {
}
