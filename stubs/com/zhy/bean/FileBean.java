package com.zhy.bean;

/**
 * Stand-in for FileBean of the com.zhy tree-list library, which no registry serves: its one
 * caller (CoachActivity) only names the type for a list that it never fills.
 */
public class FileBean {
}
