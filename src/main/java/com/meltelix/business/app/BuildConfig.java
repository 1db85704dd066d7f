package com.meltelix.business.app;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
