package com.meltelix.business.bean;

/** Declared by the screens that hold it; nothing fills or calls it yet. */
public class InstitutionalReviewInfo {
}
