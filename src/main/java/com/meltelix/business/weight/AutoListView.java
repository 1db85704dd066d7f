package com.meltelix.business.weight;

/** Declared by the screens that hold it; nothing fills or calls it yet. */
public class AutoListView {
}
