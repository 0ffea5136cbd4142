package com.tordazo.supremo.supremo;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * @attr name com.tordazo.supremo.supremo:key_ad
     */
    public static final int key_ad = 0x7f0402db;

    /**
     * @attr name com.tordazo.supremo.supremo:layout_ad
     */
    public static final int layout_ad = 0x7f0402ea;

    /**
     * @attr name com.tordazo.supremo.supremo:load_auto
     */
    public static final int load_auto = 0x7f040346;

    /**
     * @attr name com.tordazo.supremo.supremo:visibility_strategy
     */
    public static final int visibility_strategy = 0x7f040598;

    private attr() {}
  }

  public static final class drawable {
    /**
     * @drawable com.tordazo.supremo.supremo:bg_dialog_window
     */
    public static final int bg_dialog_window = 0x7f0800d3;

    private drawable() {}
  }

  public static final class id {
    /**
     * @id com.tordazo.supremo.supremo:animation
     */
    public static final int animation = 0x7f0a005f;

    /**
     * @id com.tordazo.supremo.supremo:button_ad
     */
    public static final int button_ad = 0x7f0a00ad;

    /**
     * @id com.tordazo.supremo.supremo:button_text
     */
    public static final int button_text = 0x7f0a00ae;

    /**
     * @id com.tordazo.supremo.supremo:container
     */
    public static final int container = 0x7f0a00db;

    /**
     * @id com.tordazo.supremo.supremo:image_app
     */
    public static final int image_app = 0x7f0a0169;

    /**
     * @id com.tordazo.supremo.supremo:media_content
     */
    public static final int media_content = 0x7f0a01c0;

    /**
     * @id com.tordazo.supremo.supremo:rating
     */
    public static final int rating = 0x7f0a0245;

    /**
     * @id com.tordazo.supremo.supremo:root_ad_view
     */
    public static final int root_ad_view = 0x7f0a025a;

    /**
     * @id com.tordazo.supremo.supremo:text_description
     */
    public static final int text_description = 0x7f0a02dc;

    /**
     * @id com.tordazo.supremo.supremo:text_header
     */
    public static final int text_header = 0x7f0a02de;

    /**
     * @id com.tordazo.supremo.supremo:gone
     */
    public static final int gone = 0x7f0a0144;

    /**
     * @id com.tordazo.supremo.supremo:invisible
     */
    public static final int invisible = 0x7f0a0185;

    /**
     * @id com.tordazo.supremo.supremo:nothing
     */
    public static final int nothing = 0x7f0a0201;

    private id() {}
  }

  public static final class layout {
    /**
     * @layout com.tordazo.supremo.supremo:inter_load
     */
    public static final int inter_load = 0x7f0d0058;

    private layout() {}
  }

  public static final class raw {
    /**
     * @raw com.tordazo.supremo.supremo:loading_ad
     */
    public static final int loading_ad = 0x7f130006;

    /**
     * @raw com.tordazo.supremo.supremo:test
     */
    public static final int test = 0x7f13000d;

    private raw() {}
  }

  public static final class styleable {
    /**
     * Attributes that can be used with a NativeView.
     * @see #NativeView_key_ad
     * @see #NativeView_layout_ad
     * @see #NativeView_load_auto
     * @see #NativeView_visibility_strategy
     */
    public static final int[] NativeView = {
      0x7f0402db, 0x7f0402ea, 0x7f040346, 0x7f040598
    };
    /**
     * @attr name com.tordazo.supremo.supremo:key_ad
     */
    public static final int NativeView_key_ad = 0;

    /**
     * @attr name com.tordazo.supremo.supremo:layout_ad
     */
    public static final int NativeView_layout_ad = 1;

    /**
     * @attr name com.tordazo.supremo.supremo:load_auto
     */
    public static final int NativeView_load_auto = 2;

    /**
     * @attr name com.tordazo.supremo.supremo:visibility_strategy
     */
    public static final int NativeView_visibility_strategy = 3;

    private styleable() {}
  }
}
