package com.lorbezo.android;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int brandtype_item=0x7f090000;
        public static final int brandtype_item_id=0x7f090001;
    }
    public static final class color {
        public static final int base_top=0x7f060000;
        public static final int stroke_corners=0x7f060001;
        public static final int text_title=0x7f060002;
        public static final int text_hint=0x7f060003;
        public static final int text_hi=0x7f060004;
        public static final int red=0x7f060005;
        public static final int text_black=0x7f060006;
        public static final int text_black_unenable=0x7f060007;
        public static final int listview_bg=0x7f060008;
        public static final int index_list=0x7f060009;
        public static final int dkgray=0x7f06000a;
        public static final int gray=0x7f06000b;
        public static final int ltgray=0x7f06000c;
        public static final int white=0x7f06000d;
        public static final int green=0x7f06000e;
        public static final int blue=0x7f06000f;
        public static final int yellow=0x7f060010;
        public static final int cyan=0x7f060011;
        public static final int transparent=0x7f060012;
        public static final int transparent_background=0x7f060013;
        public static final int orange=0x7f060014;
        public static final int coffee=0x7f060015;
        public static final int gray2=0x7f060016;
        public static final int gray3=0x7f060017;
        public static final int red1=0x7f060018;
        public static final int focus=0x7f060019;
        public static final int iiiegalbg=0x7f06001a;
        public static final int iiitotaltext=0x7f06001b;
        public static final int wxxy_iiiegalbg=0x7f06001c;
        public static final int iiiegal_linebg=0x7f06001d;
        public static final int iiiegal_fieldtitle=0x7f06001e;
        public static final int iiiegal_totalbg=0x7f06001f;
        public static final int iiiegal_unitcolor=0x7f060020;
        public static final int iiiegal_textbg=0x7f060021;
        public static final int iiiegal_fineok=0x7f060022;
        public static final int iiiegal_fineno=0x7f060023;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int dialog_left_margin=0x7f070002;
        public static final int dialog_top_margin=0x7f070003;
        public static final int dialog_right_margin=0x7f070004;
        public static final int dialog_bottom_margin=0x7f070005;
        public static final int dialog_btn_close_right_margin=0x7f070006;
        public static final int dialog_btn_close_top_margin=0x7f070007;
        public static final int dialog_title_logo_left_margin=0x7f070008;
        public static final int dialog_title_height=0x7f070009;
        public static final int weibosdk_dialog_left_margin=0x7f07000a;
        public static final int weibosdk_dialog_top_margin=0x7f07000b;
        public static final int weibosdk_dialog_right_margin=0x7f07000c;
        public static final int weibosdk_dialog_bottom_margin=0x7f07000d;
        public static final int pulldown_headerview_height=0x7f07000e;
        /**下拉移动的偏移量*/
        public static final int pulldown_move_deviation=0x7f07000f;
        /**下拉刷新每次刷新的数量*/
        public static final int pulldown_auto_incremental=0x7f070010;
        public static final int expand_tab_item_height=0x7f070011;
        /**切换 bar 的高度*/
        public static final int expand_tab_eara_height=0x7f070012;
        public static final int wz_textsize=0x7f070013;
    }
    public static final class drawable {
        public static final int add=0x7f020006;
        public static final int addcal=0x7f020008;
        public static final int arrow_right=0x7f02003a;
        public static final int arrow_right_h=0x7f02003b;
        public static final int bg_unfold=0x7f02008a;
        public static final int bg_unfold_n=0x7f02008b;
        public static final int btn_blue_selected=0x7f02009e;
        public static final int btn_deal_topbar_pressed=0x7f0200a4;
        public static final int btn_deal_topbar_selector=0x7f0200a5;
        public static final int btn_topbar_selected=0x7f0200bc;
        public static final int btn_topbar_selector=0x7f0200bd;
        public static final int btn_topbar_unselected=0x7f0200be;
        public static final int ic_launcher=0x7f020218;
        public static final int ic_share_topbar=0x7f02022f;
        public static final int iconmarka=0x7f02025e;
        public static final int iiiegal_addcar=0x7f02025f;
        public static final int iiiegal_confirmadd=0x7f020260;
        public static final int left=0x7f02027a;
        public static final int list_divider_line=0x7f02028a;
        public static final int right_icon=0x7f020393;
        public static final int sbdh=0x7f02039b;
        public static final int sbdh_wz=0x7f02039c;
        public static final int search=0x7f0203a2;
        public static final int selete=0x7f0203ae;
        public static final int shape=0x7f0203b9;
        public static final int testcal=0x7f020432;
        public static final int umeng_common_gradient_green=0x7f020474;
        public static final int umeng_common_gradient_orange=0x7f020475;
        public static final int umeng_common_gradient_red=0x7f020476;
        public static final int umeng_update_button_cancel_bg_focused=0x7f02049c;
        public static final int umeng_update_button_cancel_bg_normal=0x7f02049d;
        public static final int umeng_update_button_cancel_bg_selector=0x7f02049e;
        public static final int umeng_update_button_cancel_bg_tap=0x7f02049f;
        public static final int umeng_update_button_close_bg_selector=0x7f0204a4;
        public static final int umeng_update_button_ok_bg_focused=0x7f0204a5;
        public static final int umeng_update_button_ok_bg_normal=0x7f0204a6;
        public static final int umeng_update_button_ok_bg_selector=0x7f0204a7;
        public static final int umeng_update_button_ok_bg_tap=0x7f0204a8;
        public static final int umeng_update_close_bg_normal=0x7f0204ac;
        public static final int umeng_update_close_bg_tap=0x7f0204ad;
        public static final int umeng_update_dialog_bg=0x7f0204ae;
        public static final int umeng_update_title_bg=0x7f0204af;
        public static final int umeng_update_wifi_disable=0x7f0204b0;
        public static final int wxxy_back=0x7f0204d8;
        public static final int wz_add_listview_selector=0x7f0204e3;
        public static final int wz_arrow_selector=0x7f0204e4;
        public static final int wz_blue_selector=0x7f0204e6;
        public static final int wz_boder=0x7f0204e7;
        public static final int wz_corners_background=0x7f0204e8;
        public static final int wz_listview_selector=0x7f0204e9;
        public static final int wzcode_icon=0x7f0204ea;
        public static final int wzcode_icon_2=0x7f0204ec;
        public static final int wztb=0x7f0204ed;
    }
    public static final class id {
        public static final int action=0x7f0b050b;
        public static final int add_caresid=0x7f0b0401;
        public static final int addiiegal_layout=0x7f0b0515;
        public static final int address=0x7f0b031e;
        public static final int action_settings=0x7f0b0726;
        public static final int amount=0x7f0b050c;
        public static final int careslist=0x7f0b0400;
        public static final int caresnameid=0x7f0b0402;
        public static final int date=0x7f0b050a;
        public static final int fee=0x7f0b050d;
        public static final int illegalDesc=0x7f0b0507;
        public static final int bmapsViewid=0x7f0b0500;
        public static final int iiiegalcount=0x7f0b040a;
        public static final int iiicountid=0x7f0b050f;
        public static final int iiiegalfines=0x7f0b040c;
        public static final int iiiegalscore=0x7f0b040b;
        public static final int personid=0x7f0b050e;
        public static final int totalfsid=0x7f0b0511;
        public static final int totalfkid=0x7f0b0512;
        public static final int linearLayout1=0x7f0b0403;
        public static final int carnum=0x7f0b0501;
        public static final int carnumid=0x7f0b0404;
        public static final int carauthcode=0x7f0b0502;
        public static final int cartypes=0x7f0b0407;
        public static final int carauthid=0x7f0b0409;
        public static final int cartypeid=0x7f0b0503;
        public static final int carseltype=0x7f0b0408;
        public static final int refresh=0x7f0b02f8;
        public static final int share=0x7f0b030a;
        public static final int topbar=0x7f0b0355;
        public static final int search_btn=0x7f0b0506;
        public static final int bott=0x7f0b0505;
        public static final int codeButton=0x7f0b0490;
        public static final int image=0x7f0b00c7;
        public static final int result_list=0x7f0b0513;
        public static final int my_car_gridview=0x7f0b0514;
        public static final int cares_layout=0x7f0b0517;
        public static final int back=0x7f0b0352;
        public static final int title_bar=0x7f0b0424;
        public static final int cares_bg=0x7f0b0518;
        public static final int txt_result=0x7f0b0510;
        public static final int warn_message=0x7f0b03ff;
        public static final int txtSup=0x7f0b0508;
        public static final int brandtype=0x7f0b0504;
        public static final int cararea=0x7f0b0405;
        public static final int carnumber=0x7f0b0406;
        public static final int iiiegaladd_bg=0x7f0b0516;
        public static final int lookmapid=0x7f0b0509;
        public static final int lookwzid=0x7f0b040d;
        public static final int umeng_common_notification=0x7f0b0690;
        public static final int umeng_common_notification_controller=0x7f0b068d;
        public static final int umeng_common_progress_bar=0x7f0b0693;
        public static final int umeng_common_progress_text=0x7f0b0692;
        public static final int umeng_common_rich_notification_cancel=0x7f0b068f;
        public static final int umeng_common_rich_notification_continue=0x7f0b068e;
        public static final int umeng_common_title=0x7f0b0691;
        public static final int umeng_update_content=0x7f0b06a5;
        public static final int umeng_update_id_cancel=0x7f0b06a8;
        public static final int umeng_update_id_close=0x7f0b06a4;
        public static final int umeng_update_id_ignore=0x7f0b06a9;
        public static final int umeng_update_id_ok=0x7f0b06a7;
        public static final int umeng_update_wifi_indicator=0x7f0b06a3;
    }
    public static final class layout {
        public static final int carillegal_add=0x7f030018;
        public static final int carillegal_list=0x7f030019;
        public static final int illegal_deal_map=0x7f030065;
        public static final int illegal_main=0x7f030066;
        public static final int illegal_myspinner=0x7f030067;
        public static final int illegal_popview=0x7f030068;
        public static final int illegal_res_item=0x7f030069;
        public static final int illegal_res_list=0x7f03006a;
        public static final int illegal_title_bar=0x7f03006b;
        public static final int illegalcar_add=0x7f03006c;
        public static final int illegalcar_list=0x7f03006d;
        public static final int umeng_common_download_notification=0x7f030101;
        public static final int umeng_update_dialog=0x7f030107;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int iiiegal_addcar=0x7f080001;
        public static final int action_settings=0x7f080002;
        public static final int illegal=0x7f080003;
        public static final int carNum_edittext_hint=0x7f080004;
        public static final int carAuthCode_edittext_hint=0x7f080005;
        public static final int EF=0x7f080006;
        public static final int carNum=0x7f080007;
        public static final int carAuthCode=0x7f080008;
        public static final int brandType=0x7f080009;
        public static final int defaultCar=0x7f08000a;
        public static final int back=0x7f08000b;
        public static final int search=0x7f08000c;
        public static final int hi=0x7f08000d;
        public static final int hi_message=0x7f08000e;
        public static final int tishi_message=0x7f08000f;
        public static final int result_message1=0x7f080010;
        public static final int result_message2=0x7f080011;
        public static final int result_totalfs=0x7f080012;
        public static final int result_totalfk=0x7f080013;
        public static final int result_time=0x7f080015;
        public static final int result_timestr=0x7f080014;
        public static final int result_address=0x7f080016;
        public static final int result_content=0x7f080017;
        public static final int result_address_show=0x7f080018;
        public static final int result_content_show=0x7f080019;
        public static final int result_punishment=0x7f08001a;
        public static final int result_fee=0x7f08001b;
        public static final int result_person=0x7f08001c;
        public static final int result_iiicount=0x7f08001d;
        public static final int warn_message1=0x7f08001e;
        public static final int warn_message2=0x7f08001f;
        public static final int umeng_common_action_info_exist=0x7f080020;
        public static final int umeng_common_info_interrupt=0x7f080021;
        public static final int umeng_common_action_pause=0x7f080022;
        public static final int umeng_common_action_continue=0x7f080023;
        public static final int umeng_common_action_cancel=0x7f080024;
        public static final int umeng_common_download_notification_prefix=0x7f080025;
        public static final int umeng_common_start_download_notification=0x7f080026;
        public static final int umeng_common_start_patch_notification=0x7f080027;
        public static final int umeng_common_network_break_alert=0x7f080028;
        public static final int umeng_common_download_failed=0x7f080029;
        public static final int umeng_common_download_finish=0x7f08002a;
        public static final int umeng_common_patch_finish=0x7f08002b;
        public static final int UMAppUpdate=0x7f080034;
        public static final int UMBreak_Network=0x7f08002c;
        public static final int UMNewVersion=0x7f08002e;
        public static final int UMUpdateTitle=0x7f08002d;
        public static final int UMUpdateContent=0x7f08002f;
        public static final int UMTargetSize=0x7f080031;
        public static final int UMUpdateSize=0x7f080030;
        public static final int UMGprsCondition=0x7f080032;
        public static final int UMUpdateNow=0x7f080033;
        public static final int UMIgnore=0x7f080036;
        public static final int UMNotNow=0x7f080035;
        public static final int UMToast_IsUpdating=0x7f080037;
        public static final int UMDialog_InstallAPK=0x7f080038;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        /** Application theme. 
         */
        public static final int AppTheme=0x7f0a0001;
        public static final int topbar=0x7f0a0002;
        public static final int topbar_button=0x7f0a0003;
        public static final int deal_topbar_button=0x7f0a0004;
    }
}
