package com.galmera.cloud;

/**
 * Permission name uses the application id prefix com.galmera.cloud.power, not this package.
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.galmera.cloud.power.permission.JPUSH_MESSAGE";
  }
}
