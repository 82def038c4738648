package com.privelia.banner;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int banner_delayTime = 2130968630;
        public static final int banner_indicatorGravity = 2130968631;
        public static final int banner_indicatorMargin = 2130968632;
        public static final int banner_indicatorSelected = 2130968633;
        public static final int banner_indicatorType = 2130968634;
        public static final int banner_indicatorUnselected = 2130968635;
        public static final int banner_isAutoPlay = 2130968636;
        public static final int banner_layoutId = 2130968637;
        public static final int banner_scaleType = 2130968638;
        public static final int banner_scrollTime = 2130968639;
        public static final int banner_titleBackground = 2130968640;
        public static final int banner_titleHeight = 2130968641;
        public static final int banner_titleTextColor = 2130968642;
        public static final int banner_titleTextSize = 2130968643;
        public static final int font = 2130968962;
        public static final int fontProviderAuthority = 2130968964;
        public static final int fontProviderCerts = 2130968965;
        public static final int fontProviderFetchStrategy = 2130968966;
        public static final int fontProviderFetchTimeout = 2130968967;
        public static final int fontProviderPackage = 2130968968;
        public static final int fontProviderQuery = 2130968969;
        public static final int fontStyle = 2130968970;
        public static final int fontWeight = 2130968972;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131099849;
        public static final int notification_icon_bg_color = 2131099850;
        public static final int primary_text_default_material_dark = 2131099858;
        public static final int ripple_material_light = 2131099869;
        public static final int secondary_text_default_material_dark = 2131099870;
        public static final int secondary_text_default_material_light = 2131099871;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165262;
        public static final int compat_button_inset_vertical_material = 2131165263;
        public static final int compat_button_padding_horizontal_material = 2131165264;
        public static final int compat_button_padding_vertical_material = 2131165265;
        public static final int compat_control_corner_material = 2131165266;
        public static final int notification_action_icon_size = 2131165378;
        public static final int notification_action_text_size = 2131165379;
        public static final int notification_big_circle_margin = 2131165380;
        public static final int notification_content_margin_start = 2131165381;
        public static final int notification_large_icon_height = 2131165382;
        public static final int notification_large_icon_width = 2131165383;
        public static final int notification_main_column_padding_top = 2131165384;
        public static final int notification_media_narrow_margin = 2131165385;
        public static final int notification_right_icon_size = 2131165386;
        public static final int notification_right_side_padding_top = 2131165387;
        public static final int notification_small_icon_background_padding = 2131165388;
        public static final int notification_small_icon_size_as_large = 2131165389;
        public static final int notification_subtext_size = 2131165390;
        public static final int notification_top_pad = 2131165391;
        public static final int notification_top_pad_large_text = 2131165392;
    }

    public static final class drawable {
        private drawable() {}

        public static final int black_background = 2131230847;
        public static final int indicator_oval_selected = 2131230864;
        public static final int indicator_oval_unselected = 2131230865;
        public static final int indicator_rectangle_selected = 2131230866;
        public static final int indicator_rectangle_unselected = 2131230867;
        public static final int indicator_triangle_selected = 2131230868;
        public static final int indicator_triangle_unselected = 2131230869;
        public static final int notification_action_background = 2131230937;
        public static final int notification_bg = 2131230938;
        public static final int notification_bg_low = 2131230939;
        public static final int notification_bg_low_normal = 2131230940;
        public static final int notification_bg_low_pressed = 2131230941;
        public static final int notification_bg_normal = 2131230942;
        public static final int notification_bg_normal_pressed = 2131230943;
        public static final int notification_icon_background = 2131230944;
        public static final int notification_template_icon_bg = 2131230945;
        public static final int notification_template_icon_low_bg = 2131230946;
        public static final int notification_tile_bg = 2131230947;
        public static final int notify_panel_notification_icon_bg = 2131230948;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131296302;
        public static final int action_divider = 2131296304;
        public static final int action_image = 2131296305;
        public static final int action_text = 2131296311;
        public static final int actions = 2131296313;
        public static final int async = 2131296334;
        public static final int bannerContainer = 2131296340;
        public static final int bannerTitle = 2131296341;
        public static final int bannerViewPager = 2131296342;
        public static final int blocking = 2131296349;
        public static final int bottom = 2131296350;
        public static final int center = 2131296358;
        public static final int centerCrop = 2131296359;
        public static final int centerInside = 2131296360;
        public static final int center_horizontal = 2131296361;
        public static final int center_vertical = 2131296362;
        public static final int chronometer = 2131296375;
        public static final int circleIndicator = 2131296376;
        public static final int circle_indicator = 2131296377;
        public static final int circle_indicator_title = 2131296378;
        public static final int circle_indicator_title_inside = 2131296379;
        public static final int clip_horizontal = 2131296382;
        public static final int clip_vertical = 2131296383;
        public static final int end = 2131296471;
        public static final int fill = 2131296479;
        public static final int fill_horizontal = 2131296480;
        public static final int fill_vertical = 2131296482;
        public static final int fitCenter = 2131296484;
        public static final int fitEnd = 2131296485;
        public static final int fitStart = 2131296486;
        public static final int fitXY = 2131296487;
        public static final int forever = 2131296490;
        public static final int icon = 2131296557;
        public static final int icon_group = 2131296558;
        public static final int indicatorInside = 2131296566;
        public static final int info = 2131296567;
        public static final int italic = 2131296572;
        public static final int left = 2131296832;
        public static final int line1 = 2131296835;
        public static final int line3 = 2131296836;
        public static final int matrix = 2131296875;
        public static final int normal = 2131296948;
        public static final int not_indicator = 2131296949;
        public static final int notification_background = 2131296950;
        public static final int notification_main_column = 2131296951;
        public static final int notification_main_column_container = 2131296952;
        public static final int numIndicator = 2131296953;
        public static final int numIndicatorInside = 2131296954;
        public static final int num_indicator = 2131296955;
        public static final int num_indicator_title = 2131296956;
        public static final int right = 2131297051;
        public static final int right_icon = 2131297052;
        public static final int right_side = 2131297054;
        public static final int start = 2131297175;
        public static final int tag_transition_group = 2131297186;
        public static final int text = 2131297189;
        public static final int text2 = 2131297190;
        public static final int time = 2131297202;
        public static final int title = 2131297203;
        public static final int titleView = 2131297205;
        public static final int top = 2131297211;
    }

    public static final class integer {
        private integer() {}

        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361807;
    }

    public static final class layout {
        private layout() {}

        public static final int banner = 2131492953;
        public static final int notification_action = 2131493049;
        public static final int notification_action_tombstone = 2131493050;
        public static final int notification_template_custom_big = 2131493051;
        public static final int notification_template_icon_group = 2131493052;
        public static final int notification_template_part_chronometer = 2131493053;
        public static final int notification_template_part_time = 2131493054;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131624246;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131689755;
        public static final int TextAppearance_Compat_Notification_Info = 2131689756;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689757;
        public static final int TextAppearance_Compat_Notification_Time = 2131689758;
        public static final int TextAppearance_Compat_Notification_Title = 2131689759;
        public static final int Widget_Compat_NotificationActionContainer = 2131689930;
        public static final int Widget_Compat_NotificationActionText = 2131689931;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] BannerStyle = {
            2130968630, 2130968631, 2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643
        };
        public static final int BannerStyle_banner_delayTime = 0;
        public static final int BannerStyle_banner_indicatorGravity = 1;
        public static final int BannerStyle_banner_indicatorMargin = 2;
        public static final int BannerStyle_banner_indicatorSelected = 3;
        public static final int BannerStyle_banner_indicatorType = 4;
        public static final int BannerStyle_banner_indicatorUnselected = 5;
        public static final int BannerStyle_banner_isAutoPlay = 6;
        public static final int BannerStyle_banner_layoutId = 7;
        public static final int BannerStyle_banner_scaleType = 8;
        public static final int BannerStyle_banner_scrollTime = 9;
        public static final int BannerStyle_banner_titleBackground = 10;
        public static final int BannerStyle_banner_titleHeight = 11;
        public static final int BannerStyle_banner_titleTextColor = 12;
        public static final int BannerStyle_banner_titleTextSize = 13;
        public static final int[] FontFamily = {
            2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969
        };
        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130968962, 2130968970, 2130968971, 2130968972, 2130969367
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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
