/*
 * Holds the app's XML resource identifiers as int constants, one per resource name, for use in
 * Android resource lookups.
 */
package com.xm.trafficshare;

/**
 * Each constant is static final, so the compiler copies its value into the code that reads it.
 */
public final class R$xml {
  public static final int bd_file_paths = 0x7f130000;
  public static final int file_paths = 0x7f130001;
  public static final int filepath = 0x7f130002;
  public static final int gdt_file_path = 0x7f130003;
  public static final int ksad_file_paths = 0x7f130004;
  public static final int livewallpapervideo = 0x7f130005;
  public static final int sceneadsdk_path = 0x7f130007;
  public static final int standalone_badge = 0x7f130008;
  public static final int standalone_badge_gravity_bottom_end = 0x7f130009;
  public static final int standalone_badge_gravity_bottom_start = 0x7f13000a;
  public static final int standalone_badge_gravity_top_start = 0x7f13000b;
  public static final int standalone_badge_offset = 0x7f13000c;
  public static final int util_code_provider_paths = 0x7f13000d;

  /**
   * Private so the class is never instantiated and serves only as a namespace.
   */
  private R$xml() {}
}
