package com.google.firebase.firebase_common;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int font = 2130968794;
    public static final int fontProviderAuthority = 2130968796;
    public static final int fontProviderCerts = 2130968797;
    public static final int fontProviderFetchStrategy = 2130968798;
    public static final int fontProviderFetchTimeout = 2130968799;
    public static final int fontProviderPackage = 2130968800;
    public static final int fontProviderQuery = 2130968801;
    public static final int fontStyle = 2130968802;
    public static final int fontWeight = 2130968804;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 2131099847;
    public static final int notification_icon_bg_color = 2131099848;
    public static final int notification_material_background_media_default_color = 2131099849;
    public static final int primary_text_default_material_dark = 2131099855;
    public static final int ripple_material_light = 2131099860;
    public static final int secondary_text_default_material_dark = 2131099861;
    public static final int secondary_text_default_material_light = 2131099862;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 2131165267;
    public static final int compat_button_inset_vertical_material = 2131165268;
    public static final int compat_button_padding_horizontal_material = 2131165269;
    public static final int compat_button_padding_vertical_material = 2131165270;
    public static final int compat_control_corner_material = 2131165271;
    public static final int notification_action_icon_size = 2131165398;
    public static final int notification_action_text_size = 2131165399;
    public static final int notification_big_circle_margin = 2131165400;
    public static final int notification_content_margin_start = 2131165401;
    public static final int notification_large_icon_height = 2131165402;
    public static final int notification_large_icon_width = 2131165403;
    public static final int notification_main_column_padding_top = 2131165404;
    public static final int notification_media_narrow_margin = 2131165405;
    public static final int notification_right_icon_size = 2131165406;
    public static final int notification_right_side_padding_top = 2131165407;
    public static final int notification_small_icon_background_padding = 2131165408;
    public static final int notification_small_icon_size_as_large = 2131165409;
    public static final int notification_subtext_size = 2131165410;
    public static final int notification_top_pad = 2131165411;
    public static final int notification_top_pad_large_text = 2131165412;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 2131230929;
    public static final int notification_bg = 2131230930;
    public static final int notification_bg_low = 2131230931;
    public static final int notification_bg_low_normal = 2131230932;
    public static final int notification_bg_low_pressed = 2131230933;
    public static final int notification_bg_normal = 2131230934;
    public static final int notification_bg_normal_pressed = 2131230935;
    public static final int notification_icon_background = 2131230936;
    public static final int notification_template_icon_bg = 2131230937;
    public static final int notification_template_icon_low_bg = 2131230938;
    public static final int notification_tile_bg = 2131230939;
    public static final int notify_panel_notification_icon_bg = 2131230940;
  }

  public static final class id {
    private id() {}

    public static final int action0 = 2131296295;
    public static final int action_container = 2131296303;
    public static final int action_divider = 2131296305;
    public static final int action_image = 2131296306;
    public static final int action_text = 2131296312;
    public static final int actions = 2131296313;
    public static final int async = 2131296326;
    public static final int blocking = 2131296332;
    public static final int cancel_action = 2131296344;
    public static final int chronometer = 2131296358;
    public static final int end_padder = 2131296420;
    public static final int forever = 2131296440;
    public static final int icon = 2131296470;
    public static final int icon_group = 2131296471;
    public static final int info = 2131296479;
    public static final int italic = 2131296488;
    public static final int line1 = 2131296527;
    public static final int line3 = 2131296528;
    public static final int media_actions = 2131296535;
    public static final int normal = 2131296551;
    public static final int notification_background = 2131296554;
    public static final int notification_main_column = 2131296555;
    public static final int notification_main_column_container = 2131296556;
    public static final int right_icon = 2131296596;
    public static final int right_side = 2131296597;
    public static final int status_bar_latest_event_content = 2131296675;
    public static final int text = 2131296704;
    public static final int text2 = 2131296705;
    public static final int time = 2131296724;
    public static final int title = 2131296726;
  }

  public static final class integer {
    private integer() {}

    public static final int cancel_button_image_alpha = 2131361796;
    public static final int google_play_services_version = 2131361801;
    public static final int status_bar_notification_info_maxnum = 2131361810;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 2131492922;
    public static final int notification_action_tombstone = 2131492923;
    public static final int notification_media_action = 2131492924;
    public static final int notification_media_cancel_action = 2131492925;
    public static final int notification_template_big_media = 2131492926;
    public static final int notification_template_big_media_custom = 2131492927;
    public static final int notification_template_big_media_narrow = 2131492928;
    public static final int notification_template_big_media_narrow_custom = 2131492929;
    public static final int notification_template_custom_big = 2131492930;
    public static final int notification_template_icon_group = 2131492931;
    public static final int notification_template_lines_media = 2131492932;
    public static final int notification_template_media = 2131492933;
    public static final int notification_template_media_custom = 2131492934;
    public static final int notification_template_part_chronometer = 2131492935;
    public static final int notification_template_part_time = 2131492936;
  }

  public static final class string {
    private string() {}

    public static final int common_google_play_services_unknown_issue = 2131755092;
    public static final int status_bar_notification_info_overflow = 2131755347;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 2131820896;
    public static final int TextAppearance_Compat_Notification_Info = 2131820897;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131820898;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820899;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820900;
    public static final int TextAppearance_Compat_Notification_Media = 2131820901;
    public static final int TextAppearance_Compat_Notification_Time = 2131820902;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131820903;
    public static final int TextAppearance_Compat_Notification_Title = 2131820904;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131820905;
    public static final int Widget_Compat_NotificationActionContainer = 2131821083;
    public static final int Widget_Compat_NotificationActionText = 2131821084;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = {
      2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130968794,
      2130968802,
      2130968803,
      2130968804,
      2130969116
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
  }
}
