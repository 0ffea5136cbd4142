package com.google.accompanist.pager.indicators;

public final class R {
  private R() {}

  public static final class color {
    /**
     * @color com.google.accompanist.pager.indicators:vector_tint_color
     */
    public static final int vector_tint_color = 0x7f060424;

    /**
     * @color com.google.accompanist.pager.indicators:vector_tint_theme_color
     */
    public static final int vector_tint_theme_color = 0x7f060425;

    private color() {}
  }

  public static final class id {
    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_0
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0014;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_1
     */
    public static final int accessibility_custom_action_1 = 0x7f0a0015;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_10
     */
    public static final int accessibility_custom_action_10 = 0x7f0a0016;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_11
     */
    public static final int accessibility_custom_action_11 = 0x7f0a0017;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_12
     */
    public static final int accessibility_custom_action_12 = 0x7f0a0018;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_13
     */
    public static final int accessibility_custom_action_13 = 0x7f0a0019;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_14
     */
    public static final int accessibility_custom_action_14 = 0x7f0a001a;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_15
     */
    public static final int accessibility_custom_action_15 = 0x7f0a001b;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_16
     */
    public static final int accessibility_custom_action_16 = 0x7f0a001c;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_17
     */
    public static final int accessibility_custom_action_17 = 0x7f0a001d;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_18
     */
    public static final int accessibility_custom_action_18 = 0x7f0a001e;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_19
     */
    public static final int accessibility_custom_action_19 = 0x7f0a001f;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_2
     */
    public static final int accessibility_custom_action_2 = 0x7f0a0020;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_20
     */
    public static final int accessibility_custom_action_20 = 0x7f0a0021;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_21
     */
    public static final int accessibility_custom_action_21 = 0x7f0a0022;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_22
     */
    public static final int accessibility_custom_action_22 = 0x7f0a0023;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_23
     */
    public static final int accessibility_custom_action_23 = 0x7f0a0024;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_24
     */
    public static final int accessibility_custom_action_24 = 0x7f0a0025;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_25
     */
    public static final int accessibility_custom_action_25 = 0x7f0a0026;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_26
     */
    public static final int accessibility_custom_action_26 = 0x7f0a0027;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_27
     */
    public static final int accessibility_custom_action_27 = 0x7f0a0028;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_28
     */
    public static final int accessibility_custom_action_28 = 0x7f0a0029;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_29
     */
    public static final int accessibility_custom_action_29 = 0x7f0a002a;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_3
     */
    public static final int accessibility_custom_action_3 = 0x7f0a002b;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_30
     */
    public static final int accessibility_custom_action_30 = 0x7f0a002c;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_31
     */
    public static final int accessibility_custom_action_31 = 0x7f0a002d;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_4
     */
    public static final int accessibility_custom_action_4 = 0x7f0a002e;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_5
     */
    public static final int accessibility_custom_action_5 = 0x7f0a002f;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_6
     */
    public static final int accessibility_custom_action_6 = 0x7f0a0030;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_7
     */
    public static final int accessibility_custom_action_7 = 0x7f0a0031;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_8
     */
    public static final int accessibility_custom_action_8 = 0x7f0a0032;

    /**
     * @id com.google.accompanist.pager.indicators:accessibility_custom_action_9
     */
    public static final int accessibility_custom_action_9 = 0x7f0a0033;

    /**
     * @id com.google.accompanist.pager.indicators:androidx_compose_ui_view_composition_context
     */
    public static final int androidx_compose_ui_view_composition_context = 0x7f0a0059;

    /**
     * @id com.google.accompanist.pager.indicators:compose_view_saveable_id_tag
     */
    public static final int compose_view_saveable_id_tag = 0x7f0a00d4;

    /**
     * @id com.google.accompanist.pager.indicators:consume_window_insets_tag
     */
    public static final int consume_window_insets_tag = 0x7f0a00da;

    /**
     * @id com.google.accompanist.pager.indicators:hide_in_inspector_tag
     */
    public static final int hide_in_inspector_tag = 0x7f0a014e;

    /**
     * @id com.google.accompanist.pager.indicators:inspection_slot_table_set
     */
    public static final int inspection_slot_table_set = 0x7f0a0184;

    /**
     * @id com.google.accompanist.pager.indicators:wrapped_composition_tag
     */
    public static final int wrapped_composition_tag = 0x7f0a033b;

    private id() {}
  }

  public static final class string {
    /**
     * @string com.google.accompanist.pager.indicators:close_drawer
     */
    public static final int close_drawer = 0x7f140086;

    /**
     * @string com.google.accompanist.pager.indicators:close_sheet
     */
    public static final int close_sheet = 0x7f140087;

    /**
     * @string com.google.accompanist.pager.indicators:default_error_message
     */
    public static final int default_error_message = 0x7f1400d1;

    /**
     * @string com.google.accompanist.pager.indicators:default_popup_window_title
     */
    public static final int default_popup_window_title = 0x7f1400d2;

    /**
     * @string com.google.accompanist.pager.indicators:dropdown_menu
     */
    public static final int dropdown_menu = 0x7f1400df;

    /**
     * @string com.google.accompanist.pager.indicators:in_progress
     */
    public static final int in_progress = 0x7f14012e;

    /**
     * @string com.google.accompanist.pager.indicators:indeterminate
     */
    public static final int indeterminate = 0x7f14012f;

    /**
     * @string com.google.accompanist.pager.indicators:navigation_menu
     */
    public static final int navigation_menu = 0x7f140293;

    /**
     * @string com.google.accompanist.pager.indicators:not_selected
     */
    public static final int not_selected = 0x7f1402a3;

    /**
     * @string com.google.accompanist.pager.indicators:off
     */
    public static final int off = 0x7f1402af;

    /**
     * @string com.google.accompanist.pager.indicators:on
     */
    public static final int on = 0x7f1402c2;

    /**
     * @string com.google.accompanist.pager.indicators:range_end
     */
    public static final int range_end = 0x7f140360;

    /**
     * @string com.google.accompanist.pager.indicators:range_start
     */
    public static final int range_start = 0x7f140361;

    /**
     * @string com.google.accompanist.pager.indicators:selected
     */
    public static final int selected = 0x7f140391;

    /**
     * @string com.google.accompanist.pager.indicators:tab
     */
    public static final int tab = 0x7f1403bf;

    /**
     * @string com.google.accompanist.pager.indicators:template_percent
     */
    public static final int template_percent = 0x7f1403c6;

    private string() {}
  }

  public static final class style {
    /**
     * @style com.google.accompanist.pager.indicators:DialogWindowTheme
     */
    public static final int DialogWindowTheme = 0x7f15012d;

    /**
     * @style com.google.accompanist.pager.indicators:FloatingDialogTheme
     */
    public static final int FloatingDialogTheme = 0x7f150130;

    /**
     * @style com.google.accompanist.pager.indicators:FloatingDialogWindowTheme
     */
    public static final int FloatingDialogWindowTheme = 0x7f150131;

    private style() {}
  }
}
