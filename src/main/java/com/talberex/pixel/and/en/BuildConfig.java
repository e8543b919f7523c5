package com.talberex.pixel.and.en;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
