/*
 * Groups seven int constants in a nested class, so callers refer to them as AdsIds.Ids.id1 through
 * id7.
 */
package com.google.android.gms.ads.res;

/**
 * Resource ids used by the ads library.
 */
public final class AdsIds {
  public static final class Ids {
    /**
     * Values rise by one from id1 to id7, so no two constants share a value.
     */
    public static final int id1 = 0x7f0c0045;
    public static final int id2 = 0x7f0c0046;
    public static final int id3 = 0x7f0c0047;
    public static final int id4 = 0x7f0c0048;
    public static final int id5 = 0x7f0c0049;
    public static final int id6 = 0x7f0c004a;
    public static final int id7 = 0x7f0c004b;
  }
}
