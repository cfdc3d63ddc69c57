package com.briretec.bbclient.android;

public final class R {
    public static final class drawable {
        public static int msp_input_delete=0x7f0204da;

        public static int navigation_empty_icon=0x7f0204db;

        public static int nearlyaround=0x7f0204dc;

        public static int notice_dialog_btn_selector=0x7f0204dd;

        public static int notification_action_background=0x7f0204de;

        public static int notification_bg=0x7f0204df;

        public static int notification_bg_low=0x7f0204e0;

        public static int notification_bg_low_normal=0x7f0204e1;

        public static int notification_bg_low_pressed=0x7f0204e2;

        public static int notification_bg_normal=0x7f0204e3;

        public static int notification_bg_normal_pressed=0x7f0204e4;

        public static int notification_icon_background=0x7f0204e5;

        public static int notification_template_icon_bg=0x7f0205be;

        public static int notification_template_icon_low_bg=0x7f0205bf;

        public static int notification_tile_bg=0x7f0204e6;

        public static int notify_panel_notification_icon_bg=0x7f0204e7;

        public static int order_confirm_checkbox_bg=0x7f0204e8;

        public static int order_confirm_checked=0x7f0204e9;

        public static int order_confirm_unchecked=0x7f0204ea;

        public static int plus_icon_address=0x7f0204eb;

        public static int profile_title_bg=0x7f0204ec;

        public static int profilecard_bg=0x7f0204ed;

        public static int progress=0x7f0204ee;

        public static int progress_bg=0x7f0204ef;

        public static int progress_drawable=0x7f0204f0;

        public static int ptr_rotate_arrow=0x7f0204f1;

        public static int ptr_rotate_arrow_up=0x7f0204f2;

        public static int pub_unread=0x7f0204f3;

        public static int pwd_back=0x7f0204f4;

        public static int pwd_success_blue_notice=0x7f0204f5;

        public static int qui_bg_progress_dialog=0x7f0204f6;

        public static int qui_button_negative_background=0x7f0204f7;

        public static int qui_button_positive_background=0x7f0204f8;

        public static int qui_feedback_fail=0x7f0204f9;

        public static int qui_feedback_success=0x7f0204fa;

        public static int qui_ic_refresh=0x7f0204fb;

        public static int qui_popup_menu_left_down=0x7f0204fc;

        public static int qui_popup_menu_right_down=0x7f0204fd;

        public static int qui_progress_bar=0x7f0204fe;

        public static int qui_progress_bar_light=0x7f0204ff;

        public static int qui_selector_button_background=0x7f020500;

        public static int qui_titlebar_bg=0x7f020501;

        public static int radiobutton=0x7f020502;

        public static int radiobutton_nm=0x7f020503;

        public static int radiobutton_on=0x7f020504;

        public static int refresh=0x7f020505;

        public static int refund_icon_dx=0x7f020506;

        public static int robot_menu_item_bg=0x7f020507;

        public static int robot_menu_item_bg_pressed=0x7f020508;

        public static int robot_menu_item_selector_bg=0x7f020509;

        public static int round_corner_blue_btn=0x7f02050a;

        public static int round_corner_white=0x7f02050b;

        public static int round_top_corner_white=0x7f02050c;

        public static int safepay_btn_bg=0x7f02050d;

        public static int safepay_fp_btn_bg_normal=0x7f0205c0;

        public static int safepay_fp_btn_bg_press=0x7f0205c1;

        public static int safepay_fp_dialog_bg=0x7f0205c2;

        public static int safepay_fp_icon=0x7f02050e;

        public static int safepay_wear_dialog_bg=0x7f0205c3;

        public static int screenshot_feedback=0x7f02050f;

        public static int screenshot_share=0x7f020510;

        public static int selector_bg_setting_item=0x7f020511;

        public static int selector_bg_setting_radio=0x7f020512;

        public static int selector_bg_setting_switch=0x7f020513;

        public static int selector_icon_back=0x7f020514;

        public static int service_win_menu_item_bg=0x7f020515;

        public static int setting_single_bg=0x7f020516;

        public static int setting_spliter=0x7f020517;

        public static int shap_popup_dialog_bg=0x7f020518;

        public static int shape_bg_btn_1=0x7f020519;

        public static int shape_bg_dialog=0x7f02051a;

        public static int shape_bg_dialog_header=0x7f02051b;

        public static int shape_bg_progress_dlg=0x7f02051c;

        public static int shape_bg_qn_toast=0x7f02051d;

        public static int shape_button_normal_ds=0x7f02051e;

        public static int shape_button_normal_dw=0x7f02051f;

        public static int shape_button_normal_gray_ds=0x7f020520;

        public static int shape_button_normal_gray_dw=0x7f020521;

        public static int shape_button_normal_gray_nm=0x7f020522;

        public static int shape_button_normal_nm=0x7f020523;

        public static int shape_button_trans_nm=0x7f020524;

        public static int shape_round_blue_n=0x7f020525;

        public static int shape_round_gray_n=0x7f020526;

        public static int shape_search_top=0x7f020527;

        public static int sharepay_channel_friend=0x7f020528;

        public static int sharepay_channel_paycode=0x7f020529;

        public static int sharepay_channel_phone=0x7f02052a;

        public static int sharepay_channel_sharetoken=0x7f02052b;

        public static int sharepay_code_guide_bg=0x7f02052c;

        public static int sharepay_code_guide_heart=0x7f02052d;

        public static int sharetoken_txt_bg=0x7f02052e;

        public static int sharetoken_txt_pressed=0x7f02052f;

        public static int simple_toast_bg=0x7f020530;

        public static int substitute_item_bg=0x7f020531;

        public static int tab_indicator_selector=0x7f020532;

        public static int tab_selected_holo=0x7f020533;

        public static int table_arrow=0x7f020534;

        public static int table_square_bottom=0x7f020535;

        public static int table_square_middle=0x7f020536;

        public static int table_square_normal=0x7f020537;

        public static int table_square_top=0x7f020538;

        public static int tb_add_expression=0x7f020539;

        public static int template_clean_icon=0x7f02053a;

        public static int text_cursor_drawable=0x7f02053b;

        public static int title_bar_back_btn=0x7f02053c;

        public static int title_bar_back_btn_press=0x7f02053d;

        public static int title_bar_back_btn_selector=0x7f02053e;

        public static int title_bar_back_btn_white=0x7f02053f;

        public static int title_bar_back_btn_white_selector=0x7f020540;

        public static int title_bar_back_press_white=0x7f020541;

        public static int title_bar_btn_bg_selector=0x7f020542;

        public static int title_bar_close_btn=0x7f020543;

        public static int title_bar_close_btn_press=0x7f020544;

        public static int title_bar_close_btn_selector=0x7f020545;

        public static int title_bar_menu_icon_selector=0x7f020546;

        public static int title_bar_title_selector=0x7f020547;

        public static int title_progree_bar=0x7f020548;

        public static int title_progree_bar_bg=0x7f020549;

        public static int titlebar_bg=0x7f02054a;

        public static int tm_actionbar_btn_back=0x7f02054b;

        public static int tm_actionbar_btn_more=0x7f02054c;

        public static int tm_actionbar_shape=0x7f02054d;

        public static int tm_selvodor_loading_dark=0x7f02054e;

        public static int tm_bg_tab_item=0x7f02054f;

        public static int tm_black_coner_shap=0x7f020550;

        public static int tm_common_loading_style_cat=0x7f020551;

        public static int tm_common_loading_style_item=0x7f020552;

        public static int tm_dialog_default_icon=0x7f020553;

        public static int tm_dialog_err_icon=0x7f020554;

        public static int tm_dialog_suc_icon=0x7f020555;

        public static int tm_load_cat_end=0x7f020556;

        public static int tm_load_cat_fail=0x7f020557;

        public static int tm_load_cat_full=0x7f020558;

        public static int tm_loading_item_1=0x7f020559;

        public static int tm_loading_item_2=0x7f02055a;

        public static int tm_loading_item_3=0x7f02055b;

        public static int tm_loading_item_4=0x7f02055c;

        public static int tm_loading_item_5=0x7f02055d;

        public static int tm_mui_bg_black_shape=0x7f02055e;

        public static int tm_mui_image_retry=0x7f02055f;

        public static int tmall_icon_wait=0x7f020560;

        public static int token_buttom_corner=0x7f020561;

        public static int token_dlg_bg=0x7f020562;

        public static int token_text_bg=0x7f020563;

        public static int tools_home_search=0x7f020564;

        public static int tools_normal_bg=0x7f020565;

        public static int translucent_background=0x7f0205c4;

        public static int transparent=0x7f0205c5;

        public static int uik_album_cover_frame=0x7f020566;

        public static int uik_album_photo_bg=0x7f020567;

        public static int uik_album_photo_camera=0x7f020568;

        public static int uik_album_photo_checkbox=0x7f020569;

        public static int uik_album_photo_nopic=0x7f02056a;

        public static int uik_album_photo_selected=0x7f02056b;

        public static int uik_album_photo_unselected=0x7f02056c;

        public static int uik_album_row_bg_selector=0x7f02056d;

        public static int uik_album_row_checkbox=0x7f02056e;

        public static int uik_album_row_selected=0x7f02056f;

        public static int uik_album_switcher=0x7f020570;

        public static int uik_arrow=0x7f020571;

        public static int uik_avatar_apass=0x7f020572;

        public static int uik_avatar_normal=0x7f020573;

        public static int uik_avatar_super=0x7f020574;

        public static int uik_button_error=0x7f020575;

        public static int uik_error_icon=0x7f020576;

        public static int uik_framework_slice_mask_default=0x7f020577;

        public static int uik_imagesave_btn=0x7f020578;

        public static int uik_limit_error_icon=0x7f020579;

        public static int uik_list_logo=0x7f02057a;

        public static int uik_md_btn_selected=0x7f02057b;

        public static int uik_md_btn_selected_dark=0x7f02057c;

        public static int uik_md_btn_selector=0x7f02057d;

        public static int uik_md_btn_selector_dark=0x7f02057e;

        public static int uik_md_close=0x7f02057f;

        public static int uik_md_item_selected=0x7f020580;

        public static int uik_md_item_selected_dark=0x7f020581;

        public static int uik_md_list_divider=0x7f020582;

        public static int uik_md_list_item_selector=0x7f020583;

        public static int uik_md_list_item_selector_dark=0x7f020584;

        public static int uik_md_transparent=0x7f020585;

        public static int uik_progress_drawable=0x7f020586;

        public static int uik_progress_light=0x7f020587;

        public static int uik_shape_waitview=0x7f020588;

        public static int uik_simplelist_gray_circle=0x7f020589;

        public static int uik_sys_error_icon=0x7f02058a;

        public static int uik_tbsnackbar_background=0x7f02058b;

        public static int uik_toast_bg=0x7f02058c;

        public static int verify_item_selector=0x7f02058d;

        public static int voiceinput_icon_cancel=0x7f02058e;

        public static int vpi__dark_theme=0x7f02058f;

        public static int vpi__tab_indicator=0x7f020590;

        public static int vpi__tab_selected_focused_holo=0x7f020591;

        public static int vpi__tab_selected_holo=0x7f020592;

        public static int vpi__tab_selected_pressed_holo=0x7f020593;

        public static int vpi__tab_unselected_focused_holo=0x7f020594;

        public static int vpi__tab_unselected_holo=0x7f020595;

        public static int vpi__tab_unselected_pressed_holo=0x7f020596;

        public static int wa_content_error_logo=0x7f020597;

        public static int webview_refresh=0x7f020598;

        public static int wheel_bg=0x7f020599;

        public static int wheel_val=0x7f02059a;

        public static int white_bg=0x7f02059b;

        public static int white_button_selector=0x7f02059c;

        public static int white_corner_bg=0x7f02059d;

        public static int wq_loading_progress=0x7f02059e;

        public static int wxvolume_0=0x7f02059f;

        public static int wxvolume_1=0x7f0205a0;

        public static int wxvolume_2=0x7f0205a1;

        public static int wxvolume_3=0x7f0205a2;

        public static int wxvolume_4=0x7f0205a3;

        public static int wxvolume_5=0x7f0205a4;

        public static int wxvolume_6=0x7f0205a5;

        public static int yisheng_wufuwu=0x7f0205a6;

        public static int ysjy=0x7f0205a7;

        public static int yw_1222=0x7f0205a8;

    }
    public static final class dimen {
        public static int AU_CORNER1=0x7f090027;

        public static int AU_SPACE3=0x7f090028;

        public static int TMToast_MinHeight=0x7f090029;

        public static int TMToast_MinWidth=0x7f09002a;

        public static int TMToast_iconMargin=0x7f09002b;

        public static int TMToast_mediumFontSize=0x7f09002c;

        public static int TMToast_msgMargin=0x7f09002d;

        public static int TMToast_msgMarginRight=0x7f09002e;

        public static int TMToast_y_offset=0x7f09002f;

        public static int abc_action_bar_content_inset_material=0x7f09000c;

        public static int abc_action_bar_content_inset_with_nav=0x7f09000d;

        public static int abc_action_bar_default_height_material=0x7f090001;

        public static int abc_action_bar_default_padding_end_material=0x7f09000e;

        public static int abc_action_bar_default_padding_start_material=0x7f09000f;

        public static int abc_action_bar_elevation_material=0x7f090030;

        public static int abc_action_bar_icon_vertical_padding_material=0x7f090031;

        public static int abc_action_bar_overflow_padding_end_material=0x7f090032;

        public static int abc_action_bar_overflow_padding_start_material=0x7f090033;

        public static int abc_action_bar_progress_bar_size=0x7f090002;

        public static int abc_action_bar_stacked_max_height=0x7f090034;

        public static int abc_action_bar_stacked_tab_max_width=0x7f090035;

        public static int abc_action_bar_subtitle_bottom_margin_material=0x7f090036;

        public static int abc_action_bar_subtitle_top_margin_material=0x7f090037;

        public static int abc_action_button_min_height_material=0x7f090038;

        public static int abc_action_button_min_width_material=0x7f090039;

        public static int abc_action_button_min_width_overflow_material=0x7f09003a;

        public static int abc_alert_dialog_button_bar_height=0x7f090000;

        public static int abc_button_inset_horizontal_material=0x7f09003b;

        public static int abc_button_inset_vertical_material=0x7f09003c;

        public static int abc_button_padding_horizontal_material=0x7f09003d;

        public static int abc_button_padding_vertical_material=0x7f09003e;

        public static int abc_cascading_menus_min_smallest_width=0x7f09003f;

        public static int abc_config_prefDialogWidth=0x7f090005;

        public static int abc_control_corner_material=0x7f090040;

        public static int abc_control_inset_material=0x7f090041;

        public static int abc_control_padding_material=0x7f090042;

        public static int abc_dialog_fixed_height_major=0x7f090006;

        public static int abc_dialog_fixed_height_minor=0x7f090007;

        public static int abc_dialog_fixed_width_major=0x7f090008;

        public static int abc_dialog_fixed_width_minor=0x7f090009;

        public static int abc_dialog_list_padding_bottom_no_buttons=0x7f090043;

        public static int abc_dialog_list_padding_top_no_title=0x7f090044;

        public static int abc_dialog_min_width_major=0x7f09000a;

        public static int abc_dialog_min_width_minor=0x7f09000b;

        public static int abc_dialog_padding_material=0x7f090045;

        public static int abc_dialog_padding_top_material=0x7f090046;

        public static int abc_dialog_title_divider_material=0x7f090047;

        public static int abc_disabled_alpha_material_dark=0x7f090048;

        public static int abc_disabled_alpha_material_light=0x7f090049;

        public static int abc_dropdownitem_icon_width=0x7f09004a;

        public static int abc_dropdownitem_text_padding_left=0x7f09004b;

        public static int abc_dropdownitem_text_padding_right=0x7f09004c;

        public static int abc_edit_text_inset_bottom_material=0x7f09004d;

        public static int abc_edit_text_inset_horizontal_material=0x7f09004e;

        public static int abc_edit_text_inset_top_material=0x7f09004f;

        public static int abc_floating_window_z=0x7f090050;

        public static int abc_list_item_padding_horizontal_material=0x7f090051;

        public static int abc_panel_menu_list_width=0x7f090052;

        public static int abc_progress_bar_height_material=0x7f090053;

        public static int abc_search_view_preferred_height=0x7f090054;

        public static int abc_search_view_preferred_width=0x7f090055;

        public static int abc_seekbar_track_background_height_material=0x7f090056;

        public static int abc_seekbar_track_progress_height_material=0x7f090057;

        public static int abc_select_dialog_padding_start_material=0x7f090058;

        public static int abc_switch_padding=0x7f090019;

        public static int abc_text_size_body_1_material=0x7f090059;

        public static int abc_text_size_body_2_material=0x7f09005a;

        public static int abc_text_size_button_material=0x7f09005b;

        public static int abc_text_size_caption_material=0x7f09005c;

        public static int abc_text_size_display_1_material=0x7f09005d;

        public static int abc_text_size_display_2_material=0x7f09005e;

        public static int abc_text_size_display_3_material=0x7f09005f;

        public static int abc_text_size_display_4_material=0x7f090060;

        public static int abc_text_size_headline_material=0x7f090061;

        public static int abc_text_size_large_material=0x7f090062;

        public static int abc_text_size_medium_material=0x7f090063;

        public static int abc_text_size_menu_header_material=0x7f090064;

        public static int abc_text_size_menu_material=0x7f090065;

        public static int abc_text_size_small_material=0x7f090066;

        public static int abc_text_size_subhead_material=0x7f090067;

        public static int abc_text_size_subtitle_material_toolbar=0x7f090003;

        public static int abc_text_size_title_material=0x7f090068;

        public static int abc_text_size_title_material_toolbar=0x7f090004;

        public static int account_head_size=0x7f090069;

        public static int account_view_pager_seperate=0x7f09006a;

        public static int activity_horizontal_margin=0x7f09001d;

        public static int activity_vertical_margin=0x7f09006b;

        public static int ali_user_guide_margin_top=0x7f09006c;

        public static int ali_user_space_20=0x7f09006d;

        public static int ali_user_space_40=0x7f09006e;

        public static int selvodor_font_110=0x7f09006f;

        public static int selvodor_font_12=0x7f090070;

        public static int selvodor_font_14=0x7f090071;

        public static int selvodor_font_15=0x7f090072;

        public static int selvodor_font_16=0x7f090073;

        public static int selvodor_font_18=0x7f090074;

        public static int selvodor_font_20=0x7f090075;

        public static int selvodor_font_22=0x7f090076;

        public static int selvodor_font_24=0x7f090077;

        public static int selvodor_font_25=0x7f090078;

        public static int selvodor_font_26=0x7f090079;

        public static int selvodor_font_28=0x7f09007a;

        public static int selvodor_font_30=0x7f09007b;

        public static int selvodor_font_32=0x7f09007c;

        public static int selvodor_font_34=0x7f09007d;

        public static int selvodor_font_36=0x7f09007e;

        public static int selvodor_font_38=0x7f09007f;

        public static int selvodor_font_40=0x7f090080;

        public static int selvodor_font_42=0x7f090081;

        public static int selvodor_font_44=0x7f090082;

        public static int selvodor_font_48=0x7f090083;

        public static int selvodor_font_50=0x7f090084;

        public static int selvodor_font_52=0x7f090085;

        public static int selvodor_font_90=0x7f090086;

        public static int selvodor_height_100=0x7f090087;

        public static int selvodor_height_114=0x7f090088;

        public static int selvodor_height_120=0x7f090089;

        public static int selvodor_height_126=0x7f09008a;

        public static int selvodor_height_140=0x7f09008b;

        public static int selvodor_height_150=0x7f09008c;

        public static int selvodor_height_16=0x7f09008d;

        public static int selvodor_height_160=0x7f09008e;

        public static int selvodor_height_168=0x7f09008f;

        public static int selvodor_height_170=0x7f090090;

        public static int selvodor_height_174=0x7f090091;

        public static int selvodor_height_180=0x7f090092;

        public static int selvodor_height_184=0x7f090093;

        public static int selvodor_height_188=0x7f090094;

        public static int selvodor_height_192=0x7f090095;

        public static int selvodor_height_20=0x7f090096;

        public static int selvodor_height_200=0x7f090097;

        public static int selvodor_height_22=0x7f090098;

        public static int selvodor_height_220=0x7f090099;

        public static int selvodor_height_220px=0x7f09009a;

        public static int selvodor_height_230=0x7f09009b;

        public static int selvodor_height_232=0x7f09009c;

        public static int selvodor_height_244=0x7f09009d;

        public static int selvodor_height_26=0x7f09009e;

        public static int selvodor_height_28=0x7f09009f;

        public static int selvodor_height_280=0x7f0900a0;

        public static int selvodor_height_280px=0x7f0900a1;

        public static int selvodor_height_30=0x7f0900a2;

        public static int selvodor_height_300=0x7f0900a3;

        public static int selvodor_height_310=0x7f0900a4;

        public static int selvodor_height_32=0x7f0900a5;

        public static int selvodor_height_340=0x7f0900a6;

        public static int selvodor_height_36=0x7f0900a7;

        public static int selvodor_height_38=0x7f0900a8;

        public static int selvodor_height_380=0x7f0900a9;

        public static int selvodor_height_40=0x7f0900aa;

        public static int selvodor_height_400=0x7f0900ab;

        public static int selvodor_height_500=0x7f0900ac;

        public static int selvodor_height_52=0x7f0900ad;

        public static int selvodor_height_54=0x7f0900ae;

        public static int selvodor_height_56=0x7f0900af;

        public static int selvodor_height_6=0x7f0900b0;

        public static int selvodor_height_64=0x7f0900b1;

        public static int selvodor_height_66=0x7f0900b2;

        public static int selvodor_height_68=0x7f0900b3;

        public static int selvodor_height_70=0x7f0900b4;

        public static int selvodor_height_72=0x7f0900b5;

        public static int selvodor_height_76=0x7f0900b6;

        public static int selvodor_height_80=0x7f0900b7;

        public static int selvodor_height_84=0x7f0900b8;

        public static int selvodor_height_88=0x7f0900b9;

        public static int selvodor_height_90=0x7f0900ba;

        public static int selvodor_height_900=0x7f0900bb;

        public static int selvodor_height_92=0x7f0900bc;

        public static int selvodor_height_96=0x7f0900bd;

        public static int selvodor_order_settle_bottom_view_height=0x7f0900be;

        public static int selvodor_select_refund_type_dialog_height=0x7f0900bf;

        public static int selvodor_space_1=0x7f0900c0;

        public static int selvodor_space_10=0x7f0900c1;

        public static int selvodor_space_100=0x7f0900c2;

        public static int selvodor_space_110=0x7f0900c3;

        public static int selvodor_space_12=0x7f0900c4;

        public static int selvodor_space_14=0x7f0900c5;

        public static int selvodor_space_142=0x7f0900c6;

        public static int selvodor_space_144=0x7f0900c7;

        public static int selvodor_space_16=0x7f0900c8;

        public static int selvodor_space_164=0x7f0900c9;

        public static int selvodor_space_172=0x7f0900ca;

        public static int selvodor_space_18=0x7f0900cb;

        public static int selvodor_space_2=0x7f0900cc;

        public static int selvodor_space_20=0x7f0900cd;

        public static int selvodor_space_22=0x7f0900ce;

        public static int selvodor_space_24=0x7f0900cf;

        public static int selvodor_space_26=0x7f0900d0;

        public static int selvodor_space_28=0x7f0900d1;

        public static int selvodor_space_30=0x7f0900d2;

        public static int selvodor_space_32=0x7f0900d3;

        public static int selvodor_space_34=0x7f0900d4;

        public static int selvodor_space_36=0x7f0900d5;

        public static int selvodor_space_360=0x7f0900d6;

        public static int selvodor_space_4=0x7f0900d7;

        public static int selvodor_space_40=0x7f0900d8;

        public static int selvodor_space_42=0x7f0900d9;

        public static int selvodor_space_44=0x7f0900da;

        public static int selvodor_space_48=0x7f0900db;

        public static int selvodor_space_5=0x7f0900dc;

        public static int selvodor_space_50=0x7f0900dd;

        public static int selvodor_space_52=0x7f0900de;

        public static int selvodor_space_54=0x7f0900df;

        public static int selvodor_space_6=0x7f0900e0;

        public static int selvodor_space_60=0x7f0900e1;

        public static int selvodor_space_66=0x7f0900e2;

        public static int selvodor_space_8=0x7f0900e3;

        public static int selvodor_space_80=0x7f0900e4;

        public static int selvodor_space_86=0x7f0900e5;

        public static int selvodor_space_90=0x7f0900e6;

        public static int selvodor_space_96=0x7f0900e7;

        public static int selvodor_space_minus_12=0x7f0900e8;

        public static int selvodor_space_minus_8=0x7f0900e9;

        public static int selvodor_ui_list_margin_30=0x7f0900ea;

    }
}
