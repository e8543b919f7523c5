package com.galrinia.pixel.and.fr;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
