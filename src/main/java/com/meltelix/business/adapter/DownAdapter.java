package com.meltelix.business.adapter;

/** Declared by the screens that hold it; nothing fills or calls it yet. */
public class DownAdapter {
}
