/*
 * Holds the custom permission name string used for push message delivery.
 */
package com.belvador.weixiu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.belvador.weixiu.permission.JPUSH_MESSAGE";
  }
}
