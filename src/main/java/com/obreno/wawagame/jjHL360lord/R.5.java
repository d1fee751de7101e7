package com.obreno.wawagame.jjHL360lord;

public final class R {
    
    
    public static final class drawable {
        public static final int upomp_bypay_title_btn_click=0x7f02016d;
        
        public static final int upomp_bypay_toast_bg=0x7f02016e;
        
        public static final int upomp_bypay_view_xy=0x7f02016f;
        
        public static final int vip_icon2=0x7f020170;

        public static final int wabi_gameover=0x7f020171;

        public static final int wadou_gameover=0x7f020172;

        public static final int webview=0x7f020173;

        public static final int white_achievement_background=0x7f020174;

        public static final int white_background=0x7f020175;

        public static final int win_lost=0x7f020176;

        public static final int yellow_gameinfo_background=0x7f020177;

        public static final int yellow_gameinfo_icon_frame=0x7f020178;

        public static final int yellow_introduce_background=0x7f020179;

        public static final int yellow_personinfo_background=0x7f02017a;

        public static final int zsht_authcode_style=0x7f02017b;

        public static final int zsht_back=0x7f02017c;

        public static final int zsht_back_pressed=0x7f02017d;

        public static final int zsht_back_style=0x7f02017e;

        public static final int zsht_button=0x7f02017f;

        public static final int zsht_button_pressed=0x7f020180;

        public static final int zsht_button_style=0x7f020181;

        public static final int zsht_get_authcode_button=0x7f020182;

        public static final int zsht_get_authcode_button_enable=0x7f020183;

        public static final int zsht_get_authcode_button_pressed=0x7f020184;

        public static final int zsht_input=0x7f020185;

        public static final int zsht_input_focused=0x7f020186;

        public static final int zsht_input_style=0x7f020187;

        public static final int zsht_keyboard_background=0x7f020188;

        public static final int zsht_keyboard_button=0x7f020189;

        public static final int zsht_keyboard_title=0x7f02018a;

        public static final int zsht_line=0x7f02018b;

        public static final int zsht_loading_01=0x7f02018c;

        public static final int zsht_loading_02=0x7f02018d;

        public static final int zsht_loading_03=0x7f02018e;

        public static final int zsht_loading_04=0x7f02018f;

        public static final int zsht_loading_05=0x7f020190;

        public static final int zsht_loading_06=0x7f020191;

        public static final int zsht_loading_07=0x7f020192;

        public static final int zsht_loading_logo=0x7f020193;

        public static final int zsht_order_message=0x7f020194;

        public static final int zsht_pp_logo=0x7f020195;

        public static final int zsht_success=0x7f020196;

        public static final int zsht_title=0x7f020197;

        public static final int zsht_title_image=0x7f020198;
    }
    
    
    public static final class dimen {
        
        public static final int anim_bomb_span_head_x=0x7f0a003c;
        
        public static final int anim_bomb_span_head_y=0x7f0a003d;
        
        public static final int anim_four_morethan_three_y=0x7f0a003a;
        
        public static final int anim_rock_span_head_x=0x7f0a003e;
        
        public static final int anim_rock_span_head_y=0x7f0a003f;
        
        public static final int big_window_height=0x7f0a005e;
        
        public static final int big_window_width=0x7f0a005d;
        
        public static final int btn_height=0x7f0a000b;
        
        public static final int btn_text_span_h=0x7f0a0030;
        
        public static final int btn_text_span_w=0x7f0a002f;
        
        public static final int btn_width=0x7f0a000a;
        
        public static final int bukect_text_span_h=0x7f0a0038;
        
        public static final int bukect_text_span_w=0x7f0a0037;
        
        public static final int clock_num_span_h=0x7f0a002c;
        
        public static final int clock_num_span_w=0x7f0a002b;
        
        public static final int comfirm_ok_width=0x7f0a00b6;
        
        public static final int comfirm_pig_width=0x7f0a00b5;

        public static final int comfirm_shadow_height=0x7f0a00b8;

        public static final int comfirm_shadow_left=0x7f0a00ba;

        public static final int comfirm_shadow_top=0x7f0a00b9;

        public static final int comfirm_shadow_width=0x7f0a00b7;

        public static final int dialog_btn_close_height=0x7f0a0086;

        public static final int dialog_btn_close_width=0x7f0a0085;

        public static final int duijv_span_bottom_y=0x7f0a001c;

        public static final int fortunebase_offset_x=0x7f0a004e;

        public static final int fortunebase_offset_y=0x7f0a004f;

        public static final int fourguy_self_poker_max_space_w=0x7f0a0015;

        public static final int fourguy_turned_poker_space_w=0x7f0a0010;

        public static final int game_info_textsize=0x7f0a00c0;

        public static final int guandan_frotunebase_offset_x=0x7f0a0052;

        public static final int guandan_oppgrade_offset_x=0x7f0a0055;

        public static final int guandan_selfgrade_offset_x=0x7f0a0054;

        public static final int guandan_trump_offset_x=0x7f0a0053;

        public static final int hall_btn_back_height=0x7f0a007e;

        public static final int hall_btn_back_width=0x7f0a007d;

        public static final int hall_btn_charge_height=0x7f0a0080;

        public static final int hall_btn_charge_width=0x7f0a007f;

        public static final int hall_btn_enter_height=0x7f0a008c;

        public static final int hall_btn_enter_width=0x7f0a008b;

        public static final int hall_btn_info_height=0x7f0a0084;

        public static final int hall_btn_info_width=0x7f0a0083;

        public static final int hall_btn_menu_height=0x7f0a0082;

        public static final int hall_btn_menu_width=0x7f0a0081;

        public static final int hall_icon_gift_height=0x7f0a0088;

        public static final int hall_icon_gift_width=0x7f0a0087;

        public static final int hall_menu_left=0x7f0a008a;

        public static final int hall_menu_top=0x7f0a0089;

        public static final int hall_portrait_size=0x7f0a007a;

        public static final int hall_room_button_height=0x7f0a007c;

        public static final int hall_room_button_width=0x7f0a007b;

        public static final int hall_room_multiple_top=0x7f0a008e;

        public static final int hall_room_text_margin=0x7f0a008d;

        public static final int hall_room_text_size=0x7f0a0079;

        public static final int hall_title_icon_large_height=0x7f0a0075;

        public static final int hall_title_icon_large_width=0x7f0a0074;

        public static final int hall_title_icon_small_height=0x7f0a0077;

        public static final int hall_title_icon_small_width=0x7f0a0076;

        public static final int hall_title_margin_top=0x7f0a0078;

        public static final int head_width=0x7f0a000d;

        public static final int last_poker_more_than_space_w=0x7f0a0018;

        public static final int left_scrollmuliple_offset_x=0x7f0a004b;

        public static final int level_icon_span_vip_h=0x7f0a0034;

        public static final int long_btn_width=0x7f0a000c;

        public static final int longbtn_text_span_h=0x7f0a002e;

        public static final int longbtn_text_span_w=0x7f0a002d;

        public static final int lord_username_fontSize=0x7f0a0000;

        public static final int lord_wadou_txt_fontSize=0x7f0a0001;

        public static final int lord_wait_speed_fontSize=0x7f0a0002;

        public static final int magic_play_left_self_site=0x7f0a0048;

        public static final int magic_play_left_self_site_next1=0x7f0a0046;

        public static final int magic_play_left_self_site_next2_fourguy=0x7f0a0044;

        public static final int magic_play_left_self_site_next2_threeguy=0x7f0a0042;

        public static final int magic_play_left_self_site_next3=0x7f0a0040;

        public static final int magic_play_top_self_site=0x7f0a0049;

        public static final int magic_play_top_self_site_next1=0x7f0a0047;

        public static final int magic_play_top_self_site_next2_fourguy=0x7f0a0045;

        public static final int magic_play_top_self_site_next2_threeguy=0x7f0a0043;

        public static final int magic_play_top_self_site_next3=0x7f0a0041;

        public static final int menu_width=0x7f0a0013;

        public static final int modify_password_textsize_large=0x7f0a0096;

        public static final int modify_password_textsize_small=0x7f0a0097;

        public static final int modify_password_title_height=0x7f0a0095;

        public static final int modify_password_title_width=0x7f0a0094;

        public static final int newer_prompt_left=0x7f0a0090;

        public static final int newer_prompt_right=0x7f0a0091;

        public static final int newer_prompt_title_height=0x7f0a0093;

        public static final int newer_prompt_title_width=0x7f0a0092;

        public static final int newer_prompt_top=0x7f0a008f;

        public static final int not_turned_out_poker_3_y=0x7f0a0020;

        public static final int not_turned_out_poker_4_y=0x7f0a0022;

        public static final int not_turned_out_poker_space_4_x=0x7f0a0024;

        public static final int not_turned_out_poker_space_4_y=0x7f0a0023;

        public static final int not_turned_out_poker_space_y=0x7f0a0021;

        public static final int over_hint_fontsize=0x7f0a00bb;

        public static final int person_info_change_bg_height=0x7f0a005a;

        public static final int person_info_change_bg_width=0x7f0a0059;

        public static final int person_info_fontsize=0x7f0a0003;

        public static final int person_info_nickname_width=0x7f0a0058;

        public static final int person_info_strokewidth=0x7f0a0005;

        public static final int person_info_text_y_down=0x7f0a0056;

        public static final int person_info_text_y_up=0x7f0a0057;

        public static final int placard_background_margin=0x7f0a00ac;

        public static final int placard_button_bottom=0x7f0a00b3;

        public static final int placard_button_right=0x7f0a00b1;

        public static final int placard_button_top=0x7f0a00b2;

        public static final int placard_content_bottom=0x7f0a00b0;

        public static final int placard_content_left=0x7f0a00af;

        public static final int placard_content_top=0x7f0a00ae;

        public static final int placard_content_width=0x7f0a00ad;

        public static final int placard_height=0x7f0a00aa;

        public static final int placard_include_left=0x7f0a00b4;

        public static final int placard_text_width=0x7f0a00ab;

        public static final int placard_width=0x7f0a00a9;

        public static final int plan_per_move_x=0x7f0a003b;

        public static final int poke_height=0x7f0a0008;

        public static final int poke_width=0x7f0a0009;

        public static final int poker_flower_span_h=0x7f0a0028;

        public static final int poker_flower_span_w=0x7f0a0027;

        public static final int poker_num_span_h=0x7f0a0026;

        public static final int poker_num_span_w=0x7f0a0025;

        public static final int poker_small_flower_span_h=0x7f0a002a;

        public static final int poker_small_flower_span_w=0x7f0a0029;

        public static final int pop_height=0x7f0a0012;

        public static final int props_box_width=0x7f0a00c2;

        public static final int props_desc_layout2_width=0x7f0a00c6;

        public static final int props_integer_10dp=0x7f0a00c9;

        public static final int props_integer_10sp=0x7f0a00cf;

        public static final int props_integer_15dp=0x7f0a00ca;

        public static final int props_integer_18sp=0x7f0a00d0;

        public static final int props_integer_20dp=0x7f0a00cb;

        public static final int props_integer_30dp=0x7f0a00cc;

        public static final int props_integer_3dp=0x7f0a00c7;

        public static final int props_integer_40dp=0x7f0a00cd;

        public static final int props_integer_5dp=0x7f0a00c8;

        public static final int props_integer_60dp=0x7f0a00ce;

        public static final int props_integer_8sp=0x7f0a00d1;

        public static final int props_titleicon_height=0x7f0a00d3;

        public static final int props_titleicon_width=0x7f0a00d2;

        public static final int props_value_height_1=0x7f0a00c3;

        public static final int props_value_height_2=0x7f0a00c4;

        public static final int props_value_height_3=0x7f0a00c5;

        public static final int register_textSize=0x7f0a00bc;

        public static final int remain_poker_num_span_h=0x7f0a0036;

        public static final int remain_poker_num_span_w=0x7f0a0035;

        public static final int right_scrollmuliple_offset_x=0x7f0a004c;

        public static final int screen_height=0x7f0a0007;

        public static final int screen_width=0x7f0a0006;

        public static final int scrollmuliple_offset_x=0x7f0a004a;

        public static final int scrollmuliple_offset_y=0x7f0a004d;

        public static final int self_area_middle_x=0x7f0a0019;

        public static final int self_area_tip_name_y=0x7f0a001a;

        public static final int self_area_tip_word_y=0x7f0a001b;

        public static final int self_level_icon_span_head_w=0x7f0a0033;

        public static final int self_poker_area_middle_w=0x7f0a0017;

        public static final int self_poker_pos_y=0x7f0a0011;

        public static final int self_poker_space_w=0x7f0a000e;

        public static final int shop_introduce_bottom=0x7f0a0066;

        public static final int shop_introduce_content_height=0x7f0a0065;

        public static final int shop_introduce_content_textSize=0x7f0a0067;

        public static final int shop_introduce_image_height=0x7f0a0062;

        public static final int shop_introduce_image_width=0x7f0a0061;

        public static final int shop_introduce_large_height=0x7f0a0060;

        public static final int shop_introduce_large_width=0x7f0a005f;

        public static final int shop_introduce_price_height=0x7f0a006c;

        public static final int shop_introduce_price_right=0x7f0a006e;

        public static final int shop_introduce_price_textSize_large=0x7f0a0069;

        public static final int shop_introduce_price_textSize_small=0x7f0a006a;

        public static final int shop_introduce_price_top=0x7f0a006d;

        public static final int shop_introduce_small_height=0x7f0a0064;

        public static final int shop_introduce_small_width=0x7f0a0063;

        public static final int shop_introduce_title_textSize=0x7f0a0068;

        public static final int shop_introduce_title_top=0x7f0a006f;

        public static final int shop_item_price_textSize=0x7f0a006b;

        public static final int shop_purchase_dialog_height=0x7f0a0073;

        public static final int shop_purchase_dialog_width=0x7f0a0072;

        public static final int shop_purchase_sucess_image_left=0x7f0a0071;

        public static final int shop_purchase_sucess_width=0x7f0a0070;

        public static final int showchat_info_fontsize=0x7f0a0004;

        public static final int shuangkou_fortunebase_offset_x=0x7f0a0050;

        public static final int shuangkou_fortunebase_offset_y=0x7f0a0051;

        public static final int small_window_height=0x7f0a005c;

        public static final int small_window_width=0x7f0a005b;

        public static final int social_item_left=0x7f0a00bd;

        public static final int social_item_size=0x7f0a00be;

        public static final int social_line_right=0x7f0a00bf;

        public static final int social_line_top=0x7f0a00c1;

        public static final int sys_time_y=0x7f0a001e;

        public static final int three_bottom_frame_y=0x7f0a001f;

        public static final int threeguy_self_poker_max_space_w=0x7f0a0014;

        public static final int tip_name_space_w=0x7f0a0016;

        public static final int treasure_background_height=0x7f0a0099;

        public static final int treasure_background_width=0x7f0a0098;

        public static final int treasure_common_textSize=0x7f0a009e;

        public static final int treasure_content_margin=0x7f0a00a2;

        public static final int treasure_content_padding=0x7f0a00a4;

        public static final int treasure_content_top=0x7f0a00a3;

        public static final int treasure_multiple_margin=0x7f0a009a;

        public static final int treasure_proceding_height=0x7f0a00a8;

        public static final int treasure_proceding_width=0x7f0a00a7;

        public static final int treasure_small_textSize=0x7f0a009f;

        public static final int treasure_tab_left=0x7f0a00a1;

        public static final int treasure_tab_top=0x7f0a00a0;

        public static final int treasure_task_icon_height=0x7f0a00a6;

        public static final int treasure_task_icon_width=0x7f0a00a5;

        public static final int treasure_text_left=0x7f0a009c;

        public static final int treasure_title_left=0x7f0a009b;

        public static final int treasure_title_textSize=0x7f0a009d;

        public static final int turned_poker_space_w=0x7f0a000f;

        public static final int ui_x2_y=0x7f0a0039;

        public static final int vip_icon_span_head_h=0x7f0a0032;

        public static final int vip_icon_span_head_w=0x7f0a0031;

        public static final int wadou_txt_y=0x7f0a001d;
    }
    

    public static final class color {
        
        public static final int AppBackgroundColor=0x7f090021;
        
        public static final int TextColorBlack=0x7f090022;
        
        public static final int TextColorWhite=0x7f090023;
        
        public static final int TextColorBlue=0x7f090024;
        
        public static final int TextColorGray=0x7f090025;
        
        public static final int TextColorRed=0x7f090026;
        
        public static final int BgColor=0x7f090027;
        
        public static final int black=0x7f090001;
        
        public static final int blue=0x7f090006;
        
        public static final int blue_dialog_border=0x7f09003d;
        
        public static final int blue_dialog_text=0x7f09002f;
        
        public static final int blue_gender_text=0x7f090034;
        
        public static final int blue_over_text=0x7f090047;
        
        public static final int brown=0x7f090005;
        
        public static final int brown_dialog_buttons_text=0x7f09002c;
        
        public static final int brown_dialog_title=0x7f090031;
        
        public static final int brown_dialog_title_border=0x7f090039;
        
        public static final int brown_rank_text=0x7f090045;
        
        public static final int brown_vip_copper=0x7f09004a;
        
        public static final int copper=0x7f090011;
        
        public static final int copper_gameover=0x7f090014;
        
        public static final int darkbrown_dialog_text=0x7f09003b;
        
        public static final int deep_brown=0x7f09000c;
        
        public static final int deep_yellow=0x7f090016;
        
        public static final int game_people=0x7f09001e;
        
        public static final int gold=0x7f09000f;
        
        public static final int gold_gameover=0x7f090012;
        
        public static final int gray=0x7f090008;
        
        public static final int gray_over_text=0x7f09004d;
        
        public static final int green=0x7f09000b;
        
        public static final int green_dialog_text=0x7f090037;
        
        public static final int green_multiple_border=0x7f090040;
        
        public static final int green_rank_text=0x7f090043;
        
        public static final int green_vip_silver=0x7f090049;
        
        public static final int lightbrown_dialog_text=0x7f090038;
        
        public static final int lightbrown_rank_background=0x7f09004b;
        
        public static final int lookback_txt=0x7f090015;
        
        public static final int lord_name_blue=0x7f09001c;
        
        public static final int lord_name_green=0x7f09001d;
        
        public static final int lord_name_purple=0x7f09001b;
        
        public static final int lord_name_red=0x7f09001a;
        
        public static final int orange=0x7f090007;
        
        public static final int orange_dialog_text=0x7f09003c;
        
        public static final int orange_multiple_border=0x7f09003f;
        
        public static final int personinfo_item_text_color=0x7f090028;
        
        public static final int personinfo_title_choose_color=0x7f090029;
        
        public static final int personinfo_title_unChoose_color=0x7f09002a;
        
        public static final int pink_dialog_text=0x7f09002d;
        
        public static final int pink_gender_text=0x7f090035;
        
        public static final int pink_rank_text=0x7f090046;
        
        public static final int pink_vip_gold=0x7f090048;
        
        public static final int purple_dialog_text=0x7f09004c;
        
        public static final int red=0x7f090009;
        
        public static final int red_dialog_text_border=0x7f090036;
        
        public static final int red_rank_text=0x7f090042;
        
        public static final int silver=0x7f090010;
        
        public static final int silver_gameover=0x7f090013;
        
        public static final int silver_rank=0x7f090041;
        
        public static final int title=0x7f090003;
        
        public static final int translucent_background=0x7f09002b;
        
        public static final int transparent=0x7f090000;
        
        public static final int transparentBlue=0x7f090004;
        
        public static final int user_name_vip_Ag=0x7f090018;
        
        public static final int user_name_vip_Cu=0x7f090019;
        
        public static final int user_name_vip_gold=0x7f090017;
        
        public static final int wadou_txt=0x7f09000e;
        
        public static final int wait_match_bg=0x7f09000d;
        
        public static final int white=0x7f090002;
        
        public static final int yellow=0x7f09000a;
        
        public static final int yellow_dialog_checkbox_title=0x7f090033;
        
        public static final int yellow_dialog_text=0x7f09002e;
        
        public static final int yellow_dialog_title=0x7f090030;
        
        public static final int yellow_dialog_title_border=0x7f090032;
        
        public static final int yellow_multiple_color=0x7f09003e;
        
        public static final int yellow_rank_selected=0x7f09004e;
        
        public static final int yellow_rank_text=0x7f090044;
        
        public static final int yellow_vip_price_text=0x7f09003a;
        
        public static final int zone_name_wabi=0x7f09001f;
        
        public static final int zone_name_wadou=0x7f090020;
    }
    
    public static final class attr {
        public static final int default_screen=0x7f010000;

        public static final int strokeColor=0x7f010001;

        public static final int enableStroke=0x7f010002;

        public static final int strenchImage=0x7f010004;

        public static final int strenchTextsize=0x7f010005;

        public static final int strokeWidth=0x7f010003;

        public static final int base_height=0x7f010007;

        public static final int base_width=0x7f010006;

        public static final int constraitRatio=0x7f01000a;

        public static final int des_height=0x7f010009;

        public static final int des_width=0x7f010008;

        public static final int resizeByHeight=0x7f01000b;

        public static final int scaleItSelf=0x7f01000c;
    }
    

    public static final class array {

        public static final int action_button_texts=0x7f07001a;

        public static final int action_result_texts=0x7f07001b;

        public static final int anim_3x1=0x7f070002;
        
        public static final int anim_3x2=0x7f070003;
        
        public static final int anim_4x2=0x7f070004;
        
        public static final int anim_bomb_part1=0x7f070008;
        
        public static final int anim_bomb_part2=0x7f070009;
        
        public static final int anim_clock_part1=0x7f070000;
        
        public static final int anim_clock_part2=0x7f070001;
        
        public static final int anim_conn_pair=0x7f070005;
        
        public static final int anim_lose=0x7f07000e;
        
        public static final int anim_menu=0x7f070010;
        
        public static final int anim_plan_part1=0x7f07000c;
        
        public static final int anim_rocket_part1=0x7f07000a;
        
        public static final int anim_rocket_part2=0x7f07000b;
        
        public static final int anim_shunzi=0x7f070006;
        
        public static final int anim_speed_match=0x7f070012;
        
        public static final int anim_spring=0x7f070007;
        
        public static final int anim_tie=0x7f07000f;
        
        public static final int anim_win=0x7f07000d;
        
        public static final int anim_x2=0x7f070011;
        
        public static final int array_chats=0x7f070013;
        
        public static final int array_checkButton=0x7f070017;
        
        public static final int array_face_color=0x7f070021;
        
        public static final int array_face_names=0x7f070020;
        
        public static final int array_person_base_info_other=0x7f07001e;
        
        public static final int array_person_base_info_self=0x7f07001d;
        
        public static final int array_person_game_info=0x7f07001c;
        
        public static final int array_person_social_info=0x7f07001f;
        
        public static final int array_seekbar=0x7f070016;
        
        public static final int array_setting=0x7f070015;
        
        public static final int margic_face=0x7f070014;
        
        public static final int point_charge_detail_date=0x7f070018;
        
        public static final int point_charge_detail_type=0x7f070019;
    }
    

    public static final class anim {

        public static final int cycle_7=0x7f040000;
        
        public static final int enter_from_left_bottom=0x7f040001;
        
        public static final int enter_from_right_top=0x7f040002;
        
        public static final int fade=0x7f040003;
        
        public static final int hold=0x7f040004;
        
        public static final int hyperspace_in=0x7f040005;
        
        public static final int hyperspace_out=0x7f040006;
        
        public static final int layout_animation_row_left_slide=0x7f040007;
        
        public static final int layout_animation_row_right_slide=0x7f040008;
        
        public static final int layout_animation_table=0x7f040009;
        
        public static final int layout_bottom_to_top_slide=0x7f04000a;
        
        public static final int layout_grid_fade=0x7f04000b;
        
        public static final int layout_grid_inverse_fade=0x7f04000c;
        
        public static final int layout_random_fade=0x7f04000d;
        
        public static final int layout_wave_scale=0x7f04000e;
        
        public static final int leave_to_left_bottom=0x7f04000f;
        
        public static final int leave_to_left_top=0x7f040010;
        
        public static final int leave_to_right_top=0x7f040011;
        
        public static final int logon_down=0x7f040012;
        
        public static final int logon_up=0x7f040013;
        
        public static final int no_change=0x7f040014;
        
        public static final int pig_move=0x7f040015;
        
        public static final int push_down=0x7f040016;
        
        public static final int push_down1=0x7f040017;
        
        public static final int push_down_in=0x7f040018;
        
        public static final int push_down_out=0x7f040019;
        
        public static final int push_enter_from_left=0x7f04001a;
        
        public static final int push_enter_from_right=0x7f04001b;
        
        public static final int push_leave_to_left=0x7f04001c;
        
        public static final int push_leave_to_right=0x7f04001d;
        
        public static final int push_left_in=0x7f04001e;
        
        public static final int push_left_out=0x7f04001f;
        
        public static final int push_right_in=0x7f040020;
        
        public static final int push_right_out=0x7f040021;
        
        public static final int push_up=0x7f040022;
        
        public static final int push_up1=0x7f040023;
        
        public static final int push_up_in=0x7f040024;
        
        public static final int push_up_out=0x7f040025;
        
        public static final int rotate180=0x7f040026;
        
        public static final int scale_enter_from_left_top=0x7f040027;
        
        public static final int scale_enter_from_right_bottom=0x7f040028;
        
        public static final int scale_leave_to_right_bottom=0x7f040029;
        
        public static final int shadow_scale=0x7f04002a;
        
        public static final int shake=0x7f04002b;
        
        public static final int slide_left=0x7f04002c;
        
        public static final int slide_right=0x7f04002d;
        
        public static final int slide_top_to_bottom=0x7f04002e;
        
        public static final int tip_treasure_box_dimiss=0x7f04002f;
        
        public static final int tip_treasure_box_open=0x7f040030;
        
        public static final int wave_scale=0x7f040031;
        
        public static final int zoom_enter=0x7f040032;
        
        public static final int zoom_exit=0x7f040033;
        
        public static final int zsht_loading=0x7f040034;
    }
}
