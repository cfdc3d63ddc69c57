package com.briretec.bbclient.android;

public final class R {

    public static final class color {
        public static int alipayColor = 2131558535;
        public static int alipayColor_disable = 2131558536;
        public static int alipayColor_press = 2131558537;
        public static int alipayLoginTextColor = 2131558538;
        public static int alipay_login_button_text_color = 2131559563;

        public static int selvodor_transparent = 2131558466;

        public static int selvodor_ui_color_main = 2131558513;
        public static int selvodor_ui_color_gray_d8d8d8 = 2131558496;
        public static int selvodor_ui_color_eceaea = 2131558483;
        public static int selvodor_ui_color_999999 = 2131558476;
        public static int selvodor_ui_color_272636 = 2131558471;
        public static int selvodor_ui_color_red_f3304b = 2131558522;
        public static int selvodor_ui_color_4a4a4a = 2131558472;
        public static int selvodor_ui_color_555555 = 2131558474;
        public static int selvodor_ui_color_cccccc = 2131558481;
        public static int selvodor_ui_color_red_f182aa = 2131558521;
        public static int selvodor_ui_color_red_00b8ff = 2131558516;
        public static int selvodor_ui_color_blue_00C0F4 = 2131558477;
        public static int selvodor_ui_color_gray_f4f4f4 = 2131558502;

        public static int selvodor_ui_color_00caab = 2131558469;
        public static int selvodor_ui_color_red_fcb240 = 2131558523;
        public static int selvodor_ui_gray_e6e6e6 = 2131558533;

        public static int selvodor_ui_color_979797 = 2131558475;
        public static int selvodor_ui_color_red_00caab = 2131558517;

        public static int selvodor_ui_color_f8f8f8 = 2131558485;
        public static int selvodor_ui_color_gray_cccccc = 2131558495;
        public static int selvodor_ui_color_gray_666666 = 2131558489;
        public static int selvodor_ui_color_red_FDF2F6 = 2131558518;
        public static int selvodor_ui_color_green_00d2c2 = 2131558507;
        public static int selvodor_ui_color_green_00b4a4 = 2131558504;
        public static int selvodor_ui_color_gray_bbbbbb = 2131558494;
        public static int selvodor_ui_color_gray_999999 = 2131558491;
        public static int selvodor_ui_color_gray_e8e8e8 = 2131558499;
        public static int selvodor_ui_color_yellow_f5a000 = 2131558529;
        public static int selvodor_ui_color_yellow_fef5e5 = 2131558531;
        public static int selvodor_ui_color_gray_f8f8f8 = 2131558503;
        public static int selvodor_ui_color_yellow_ee9000 = 2131558528;

        public static int selvodor_ui_color_blue_4ec8f8 = 2131558480;
        public static int selvodor_ui_color_ffffff = 2131558487;
        public static int alijk_ui_color_gray_9b9b9b = 2131558492;
        public static int selvodor_ui_color_blue_20aade = 2131558479;
        public static int selvodor_ui_color_green_e0fffb = 2131558511;
        public static int selvodor_ui_color_gray_8f8f8 = 2131558490;
        public static int selvodor_ui_color_green_effffd = 2131558512;

        public static int selvodor_ui_color_red_d84040 = 2131558519;
        public static int selvodor_ui_color_gray_333333 = 2131558488;
        public static int selvodor_ui_color_gray_eeeeee = 2131558500;
        public static int selvodor_ui_color_green_56da4c = 2131558508;

        public static int selvodor_discount = 2131558451;
        public static int selvodor_drugstore_error_bg = 2131558455;
        public static int selvodor_black = 2131558448;
        public static int selvodor_divider_line = 2131558454;
        public static int selvodor_divider_f1f0f6 = 2131558453;
        public static int selvodor_divider_e4e4e4 = 2131558452;
        public static int selvodor_gridview_divider = 2131558456;
        public static int selvodor_line_one = 2131558459;
        public static int selvodor_bg_white = 2131558447;
        public static int selvodor_common_bg_color_eeeeee = 2131558449;
        public static int selvodor_bg_gray = 2131558446;

        public static int selvodor_ui_green_btn_text_color_selector = 2131559557;
        public static int selvodor_ui_text_green_white_selector = 2131559562;
        public static int selvodor_ui_dialog_btn_textcolor = 2131559556;
        public static int selvodor_coupon_tab_selector = 2131559554;
        public static int selvodor_ui_border_button_textcolor = 2131559555;

        public static int selvodor_home_title_999999 = 2131558457;
        public static int selvodor_home_title_fa4c3d = 2131558458;

        public static int selvodor_order_bg = 2131558465;
        public static int selvodor_ui_tag_add_text_color = 2131559560;
        public static int selvodor_ui_tag_text_color = 2131559561;
        public static int selvodor_ui_color_f9f9f9 = 2131558486;
        public static int selvodor_ui_color_23c2aa = 2131558470;
        public static int selvodor_ui_color_00b4a4 = 2131558468;
        public static int selvodor_ui_color_green_00bda0 = 2131558505;
        public static int selvodor_ui_color_55555 = 2131558473;
        public static int selvodor_ui_color_blue_00b8ff = 2131558478;

        public static int selvodor_loading_one = 2131558462;
        public static int selvodor_loading_two = 2131558464;
        public static int selvodor_loading_tree = 2131558463;
        public static int selvodor_loading_four = 2131558461;

        public static int selvodor_b2b_color_gray_858585 = 2131558440;
        public static int alijk_b2b_color_blue_992aa7dc = 2131558439;
        public static int selvodor_loading_bg_dark = 2131558460;

        public static int selvodor_b2b_color_grey_666666 = 2131558441;
        public static int selvodor_b2b_color_grey_999999 = 2131558442;
        public static int alijk_b2b_color_grey_f4f4f4 = 2131558445;

        public static int selvodor_b2b_color_grey_dddddd = 2131558444;
        public static int selvodor_ui_color_violet_c88ce5 = 2131558525;
        public static int selvodor_b2b_color_grey_aaaaaa = 2131558443;

        public static int selvodor_ui_color_red_e36088 = 2131558520;
        public static int selvodor_coupon_bottom_bg = 2131558450;

        public static int aliuser_bg_color = 2131558552;
        public static int aliuser_color444 = 2131558553;
        public static int aliuser_colorBlack = 2131558554;
        public static int aliuser_colorWhite = 2131558555;
        public static int aliuser_color_black = 2131558556;
        public static int aliuser_color_white = 2131558564;
        public static int aliuser_global_background = 2131558565;
        public static int aliuser_color_ccc = 2131558558;
        public static int aliuser_color_orange_left = 2131558561;
        public static int aliuser_color_blue_right = 2131558557;
        public static int aliuser_title_bar_text_button_color = 2131559564;

        public static int ddt_maidan_org = 2131558832;

        public static int aliuser_color_red = 2131558563;
        public static int aliuser_color_orange_right = 2131558562;
        public static int aliuser_color_light_gray = 2131558560;
        public static int aliuser_color_hint_gray = 2131558559;

        public static int alipay_template_blue = 2131558541;
        public static int alipay_template_red = 2131558549;
        public static int alipay_template_green = 2131558545;
        public static int alipay_template_black = 2131558540;
        public static int alipay_template_divider = 2131558543;
        public static int alipay_template_activity_background = 2131558539;
        public static int alipay_template_gary = 2131558544;
        public static int alipay_template_light_gary = 2131558547;
        public static int alipay_template_dark_gary = 2131558542;
        public static int alipay_template_white = 2131558551;
        public static int alipay_template_light_black = 2131558546;
        public static int alipay_template_tip = 2131558550;
        public static int alipay_template_light_green = 2131558548;

        public static int antBlue = 2131558660;

        public static int dark_grey = 2131558741;
        public static int aliwx_cccccc = 2131558571;
        public static int aliwx_color_blue = 2131558582;
        public static int aliwx_chatting_left_audio_time = 2131558576;
        public static int aliwx_chatting_right_audio_time = 2131558579;

        public static int aliwx_first_grade_color = 2131558614;
        public static int aliwx_second_grade_color = 2131558633;
        public static int aliwx_third_grade_color = 2131558642;
        public static int aliwx_top_grade_color = 2131558647;
        public static int aliwx_color_blue_dark_with_alpha = 2131558584;

        public static int aliwx_order_price_color = 2131558627;
        public static int aliwx_circle_color = 2131558581;
        public static int aliwx_menu_normal_color = 2131558619;
        public static int aliwx_taobao_item_text_color7 = 2131558636;
        public static int aliwx_third_text_color = 2131558643;

        public static int aliwx_black_alpha = 2131558570;
        public static int aliwx_transparent_bg_gray_color = 2131558649;
        public static int aliwx_halftransparent = 2131558616;
        public static int aliwx_column_bg_color_pressed = 2131558595;
        public static int aliwx_wx_column_bg_color_pressed = 2131558655;

        public static int aliwx_bg_color_white = 2131558568;
        public static int aliwx_white = 2131558650;
        public static int aliwx_line_color = 2131558617;
        public static int aliwx_text_color_black = 2131558640;
        public static int aliwx_wx_line_color = 2131558656;
        public static int aliwx_divider_color = 2131558613;
        public static int aliwx_backgraound_color = 2131558567;
        public static int aliwx_transparent = 2131558648;

        public static int aliwx_common_bg_color = 2131558598;
        public static int aliwx_common_bg_white_color = 2131558599;
        public static int aliwx_right_sliding_text_color = 2131558631;
        public static int aliwx_deal_commit_dialog_text_unactive = 2131558609;


        public static int aliwx_black = 2131558569;
        public static int aliwx_record_color = 2131558629;
        public static int aliwx_record_bottom_text_color = 2131558628;
        public static int aliwx_time_text_background = 2131558644;
        public static int aliwx_text_color_at_notify = 2131558639;
        public static int aliwx_text_color_link = 2131558641;


        public static int aliwx_common_line_color = 2131558600;

        public static int aliwx_menu_press_color = 2131558620;
        public static int aliwx_taobao_item_text_color8 = 2131558637;
        public static int aliwx_taobao_item_text_color9 = 2131558638;
        public static int aliwx_net_none_bg_color = 2131558622;
        public static int aliwx_net_none_text_color = 2131558623;
        public static int aliwx_order_grey_color = 2131558626;
        public static int bg_default = 2131558671;
        public static int aliwx_flex_grid_btn_color = 2131558615;
        public static int aliwx_white_btn_text_color = 2131558651;

        public static int aliwx_chatting_system_message_background_color = 2131558580;
        public static int aliwx_chatting_detail_sysmsg_color = 2131558573;
        public static int aliwx_multi_image_line = 2131558621;
        public static int aliwx_refresh_head_color = 2131558630;
        public static int aliwx_ls_common_blue = 2131558618;


        public static int aliwx_conversation_unpressed_bg_color = 2131558606;
        public static int aliwx_conversation_pressed_bg_color = 2131558605;
        public static int aliwx_top_conversation_pressed_bg_color = 2131558646;

        public static int aliwx_self_help_menu_text_color = 2131558635;

        public static int aliwx_chatting_grid_text_color = 2131558575;

        public static int aliwx_select_fail_hint_color = 2131558634;

        public static int aliwx_ddffffff = 2131558608;

        public static int aliwx_contacts_tab_color = 2131558604;
        public static int aliwx_default_indicator_stroke_color = 2131558612;
        public static int aliwx_default_indicator_page_color = 2131558611;
        public static int aliwx_default_indicator_fill_color = 2131558610;
        public static int aliwx_rim_color = 2131558632;


        public static int aliwx_dark_blue = 2131558607;

        public static int aliwx_chatting_reply_bar_background_color = 2131558578;
        public static int aliwx_chatting_record_btn = 2131558577;

        public static int aliwx_common_text_color = 2131558601;

        public static int aliwx_title_bar_shadow_color = 2131558645;

        public static int aliwx_chatting_expand_view_background_color = 2131558574;
        public static int aliwx_wxtribe_title_color = 2131558657;


        public static int ddt_bb_text = 2131558751;
        public static int ddt_comment_nick_color = 2131558773;
        public static int ddt_f8f2ef = 2131558781;
        public static int ddt_desred = 2131558776;
        public static int ddt_4122_text = 2131558745;
        public static int ddt_999999_text = 2131558748;
        public static int ddt_black_3 = 2131558753;
        public static int ddt_gray_2 = 2131558786;
        public static int ddt_chihuo_head_line = 2131558770;
        public static int ddt_gray = 2131558784;
        public static int ddt_if_quan_more = 2131558817;
        public static int ddt_comment_yellow = 2131558774;
        public static int ddt_func_header = 2131558783;
        public static int ddt_gray_a5 = 2131558787;
        public static int ddt_gray_location = 2131558792;
        public static int ddt_lightgray_location = 2131558823;
        public static int ddt_ee3f23_text = 2131558780;
        public static int ddt_alpha = 2131558750;
        public static int ddt_card_text = 2131558768;
        public static int ddt_card_title = 2131558769;
        public static int ddt_line = 2131558824;
        public static int ddt_block = 2131558754;
        public static int ddt_discount_text_color = 2131558777;
        public static int ddt_block_location = 2131558766;
        public static int ddt_dcd8d5_line = 2131558775;
        public static int ddt_33_text = 2131558743;
        public static int ddt_if_wm_kf = 2131558818;
        public static int ddt_hongbao_yellow = 2131558796;
        public static int ddt_line_one = 2131558826;
        public static int ddt_line_two = 2131558827;
        public static int ddt_color_ba = 2131558772;
        public static int ddt_color_80 = 2131558771;
        public static int ddt_gray_10 = 2131558785;
        public static int ddt_green_light = 2131558794;
        public static int ddt_index_bg = 2131558820;
        public static int ddt_if_ic_quan = 2131558802;
        public static int ddt_menu_title = 2131558835;
        public static int ddt_loading_four = 2131558828;
        public static int ddt_loading_one = 2131558829;
        public static int ddt_loading_two = 2131558831;
        public static int ddt_loading_tree = 2131558830;
        public static int ddt_invoid_ling = 2131558821;
        public static int ddt_bg_dish_menu_category = 2131558752;
        public static int ddt_foot_bar = 2131558782;
        public static int ddt_block_40 = 2131558758;
        public static int ddt_block_85 = 2131558765;
        public static int ddt_gray_comment_time = 2131558788;
        public static int ddt_line_bottombar = 2131558825;
        public static int ddt_gray_dd = 2131558791;
        public static int ddt_block_20 = 2131558756;
        public static int ddt_block_10 = 2131558755;
        public static int ddt_if_message_reserve = 2131558806;
        public static int ddt_if_ic_ding = 2131558799;
        public static int ddt_if_message_takeout = 2131558807;
        public static int ddt_home_line = 2131558795;
        public static int ddt_if_ic_hui = 2131558800;
        public static int ddt_if_message_activity = 2131558804;
        public static int ddt_if_message_quan = 2131558805;
        public static int ddt_if_ic_wai = 2131558803;
        public static int ddt_if_delete = 2131558797;
        public static int ddt_if_my_red = 2131558815;
        public static int ddt_if_my_fanka = 2131558812;
        public static int ddt_if_my_duihuan = 2131558811;
        public static int ddt_if_my_dingdan = 2131558810;
        public static int ddt_if_my_bao_paysuccess = 2131558808;
        public static int ddt_if_my_blue = 2131558809;
        public static int ddt_if_my_yellow = 2131558816;
        public static int ddt_if_my_pingjia = 2131558813;
        public static int ddt_if_my_quan = 2131558814;
        public static int ddt_gray_d9 = 2131558790;
        public static int ddt_gray_d8 = 2131558789;
        public static int ddt_if_ic_ka = 2131558801;
        public static int ddt_block_60 = 2131558763;
        public static int ddt_block_45 = 2131558759;
        public static int ddt_block_70 = 2131558764;
        public static int ddt_main_green = 2131558834;
        public static int ddt_main = 2131558833;
        public static int ddt_green = 2131558793;
        public static int ddt_99_text = 2131558749;
        public static int ddt_66_text = 2131558746;
        public static int ddt_90_1a = 2131558747;
        public static int ddt_button_red = 2131558767;

        public static int selvodor_ui_blue_00b9ff = 2131558467;
        public static int selvodor_ui_color_e8e8e8 = 2131558482;
        public static int selvodor_ui_color_f7f7f7 = 2131558484;
        public static int selvodor_ui_color_gray_aaaaaa = 2131558493;
        public static int selvodor_ui_color_gray_dddddd = 2131558497;
        public static int selvodor_ui_color_gray_e6e6e6 = 2131558498;
        public static int selvodor_ui_color_gray_efeeec = 2131558501;
        public static int selvodor_ui_color_green_00caab = 2131558506;
        public static int selvodor_ui_color_green_62BF40 = 2131558509;
        public static int selvodor_ui_color_green_76c950 = 2131558510;
        public static int selvodor_ui_color_purple_f182aa = 2131558514;
        public static int selvodor_ui_color_purple_fcf1f6 = 2131558515;
        public static int selvodor_ui_color_transparent = 2131558524;
        public static int selvodor_ui_color_white = 2131558526;
        public static int selvodor_ui_color_white_ffffff = 2131558527;
        public static int selvodor_ui_color_yellow_fcb240 = 2131558530;
        public static int selvodor_ui_gray_b3b3b3 = 2131558532;
        public static int selvodor_ui_normal_green_textcolor = 2131559558;
        public static int selvodor_ui_normal_orange_textcolor = 2131559559;
        public static int selvodor_ui_red_ff3854 = 2131558534;

        public static int aliwx_3089dc = 2131558566;
        public static int aliwx_chatting_background_color = 2131558572;
        public static int aliwx_color_blue_dark = 2131558583;
        public static int aliwx_color_gray_01 = 2131558585;
        public static int aliwx_color_gray_02 = 2131558586;
        public static int aliwx_color_gray_03 = 2131558587;
        public static int aliwx_color_gray_04 = 2131558588;
        public static int aliwx_color_gray_search = 2131558589;
        public static int aliwx_color_n1_4 = 2131558590;
        public static int aliwx_color_n1_5 = 2131558591;
        public static int aliwx_color_n2_2 = 2131558592;
        public static int aliwx_color_n2_4 = 2131558593;
        public static int aliwx_color_white = 2131558594;
        public static int aliwx_common_alpha_black = 2131558596;
        public static int aliwx_common_bg_blue_color = 2131558597;
        public static int aliwx_common_text_color2 = 2131558602;
        public static int aliwx_common_text_color3 = 2131558603;
        public static int aliwx_normal_black_bg = 2131558624;
        public static int aliwx_normal_black_bg_second = 2131558625;
        public static int aliwx_wq_common_button_disable_color = 2131558652;
        public static int aliwx_wq_common_grey_button_color = 2131558653;
        public static int aliwx_wq_common_grey_button_press_color = 2131558654;

        public static int alpha40black = 2131558658;
        public static int alpha40blue = 2131558659;
        public static int app_titlebar_bg_color = 2131558661;
        public static int artc_bg_80black = 2131558662;
        public static int associating_menu_title_color = 2131558663;
        public static int backgroudColor = 2131558664;
        public static int background_floating_material_dark = 2131558665;
        public static int background_floating_material_light = 2131558666;
        public static int background_gray = 2131558667;
        public static int background_material_dark = 2131558668;
        public static int background_material_light = 2131558669;
        public static int bg_child_cell = 2131558670;
        public static int bg_default2 = 2131558672;
        public static int bg_default_string = 2131558673;
        public static int bg_gray = 2131558674;
        public static int bg_red = 2131558675;
        public static int bg_white = 2131558676;
        public static int bggrayoneself = 2131558677;
        public static int black = 2131558678;
        public static int blue = 2131558679;
        public static int blue_1a = 2131558680;
        public static int blue_1cbfa6 = 2131558681;
        public static int blue_44 = 2131558682;
        public static int blue_44c0da = 2131558683;
        public static int blue_45 = 2131558684;
        public static int blue_m = 2131558685;
        public static int blue_number = 2131558686;
        public static int brightBlue = 2131558687;
        public static int bright_foreground_disabled_material_dark = 2131558688;
        public static int bright_foreground_disabled_material_light = 2131558689;
        public static int bright_foreground_inverse_material_dark = 2131558690;
        public static int bright_foreground_inverse_material_light = 2131558691;
        public static int bright_foreground_material_dark = 2131558692;
        public static int bright_foreground_material_light = 2131558693;
        public static int bs_dark_divider_color = 2131558694;
        public static int bs_divider_color = 2131558695;
        public static int button_material_dark = 2131558696;
        public static int button_material_light = 2131558697;
        public static int cardview_dark_background = 2131558698;
        public static int cardview_light_background = 2131558699;
        public static int cardview_shadow_end_color = 2131558700;
        public static int cardview_shadow_start_color = 2131558701;
        public static int color444_alpha = 2131558702;
        public static int color444_alpha_20 = 2131558703;
        public static int colorAccent = 2131558704;
        public static int colorActionBar = 2131558705;
        public static int colorBlack = 2131558706;
        public static int colorBlue = 2131558707;
        public static int colorDarkBlue = 2131558708;
        public static int colorDeepViolet = 2131558709;
        public static int colorEnableFalse = 2131558710;
        public static int colorGray = 2131558711;
        public static int colorGreen = 2131558712;
        public static int colorLightBlue = 2131558713;
        public static int colorLightGray = 2131558714;
        public static int colorOrange = 2131558715;
        public static int colorOrange_alpha = 2131558716;
        public static int colorOrange_alpha_20 = 2131558717;
        public static int colorPrimary = 2131558718;
        public static int colorPrimaryDark = 2131558719;
        public static int colorRed = 2131558720;
        public static int colorTaoBaoLogo = 2131558721;
        public static int colorTaobao = 2131558722;
        public static int colorViolet = 2131558723;
        public static int colorWhite = 2131558724;
        public static int colorWhite_alpha = 2131558725;
        public static int colorWhite_alpha_20 = 2131558726;
        public static int color_blue_left = 2131558727;
        public static int color_blue_left_press = 2131558728;
        public static int color_blue_right_press = 2131558729;
        public static int color_dddddd = 2131558730;
        public static int color_gray_369 = 2131558731;
        public static int color_input_gray = 2131558732;
        public static int color_orange_left_press = 2131558733;
        public static int color_orange_right_press = 2131558734;
        public static int color_reg_press_line = 2131558735;
        public static int color_reg_press_line_alpha = 2131558736;
        public static int color_textview_black = 2131558737;
        public static int colorccc = 2131558738;
        public static int context_menu_divider = 2131558739;
        public static int dark_blue = 2131558740;

        public static int ddt_1a_text = 2131558742;
        public static int ddt_38_bg = 2131558744;
        public static int ddt_block_30 = 2131558757;
        public static int ddt_block_4A = 2131558760;
        public static int ddt_block_4A6A = 2131558761;
        public static int ddt_block_50 = 2131558762;
        public static int ddt_cart_bottom_text = 2131559565;
        public static int ddt_color_text_index_sorter = 2131559566;
        public static int ddt_dish_delivery_time_normal = 2131558778;
        public static int ddt_dish_delivery_time_notice = 2131558779;
        public static int ddt_if_delete_pressed = 2131558798;
        public static int ddt_if_wm_ts = 2131558819;
        public static int ddt_light_gray = 2131558822;
    }
}
