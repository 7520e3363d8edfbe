package zenbefen.omchants;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int heading_text_foreground=0x7f060007;
        public static final int screen_background=0x7f060001;
        public static final int subtitle_foreground=0x7f060000;
        public static final int text_foreground=0x7f060002;
        public static final int title_background=0x7f060004;
        public static final int title_foreground=0x7f060003;
        public static final int titlebar_background_end=0x7f060006;
        public static final int titlebar_background_start=0x7f060005;
    }
    public static final class dimen {
        public static final int btn_title_action_height=0x7f070004;
        public static final int btn_title_action_width=0x7f070005;
        public static final int padding_large=0x7f070002;
        public static final int padding_medium=0x7f070001;
        public static final int padding_small=0x7f070000;
        public static final int title_bar_height=0x7f070003;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int ic_btn_accept=0x7f020001;
        public static final int ic_btn_accept_normal=0x7f020002;
        public static final int ic_btn_accept_pressed=0x7f020003;
        public static final int ic_btn_cancel=0x7f020004;
        public static final int ic_btn_cancel_normal=0x7f020005;
        public static final int ic_btn_cancel_pressed=0x7f020006;
        public static final int ic_btn_previous=0x7f020007;
        public static final int ic_btn_previous_normal=0x7f020008;
        public static final int ic_btn_previous_pressed=0x7f020009;
        public static final int ic_menu_moreoverflow=0x7f02000a;
        public static final int ic_menu_moreoverflow_normal=0x7f02000b;
        public static final int ic_menu_moreoverflow_pressed=0x7f02000c;
        public static final int icon=0x7f02000d;
        public static final int pause_button_selector=0x7f02000e;
        public static final int pause_disabled=0x7f02000f;
        public static final int pause_focused=0x7f020010;
        public static final int pause_normal=0x7f020011;
        public static final int pause_pressed=0x7f020012;
        public static final int play_button_selector=0x7f020013;
        public static final int play_disabled=0x7f020014;
        public static final int play_focused=0x7f020015;
        public static final int play_normal=0x7f020016;
        public static final int play_pressed=0x7f020017;
        public static final int stop_button_selector=0x7f020018;
        public static final int stop_disabled=0x7f020019;
        public static final int stop_focused=0x7f02001a;
        public static final int stop_normal=0x7f02001b;
        public static final int stop_pressed=0x7f02001c;
        public static final int text_eng=0x7f02001d;
        public static final int text_hindi=0x7f02001e;
        public static final int title_background=0x7f02001f;
        public static final int trans_lang=0x7f020020;
    }
    public static final class id {
        public static final int BtnLang=0x7f0b0013;
        public static final int BtnPause=0x7f0b000f;
        public static final int BtnPlay=0x7f0b000e;
        public static final int BtnStop=0x7f0b0010;
        public static final int about_menu=0x7f0b001a;
        public static final int accept_menu=0x7f0b0015;
        public static final int adLinearLayout=0x7f0b000d;
        public static final int appIcon=0x7f0b0001;
        public static final int btn_accept=0x7f0b0002;
        public static final int btn_back=0x7f0b0000;
        public static final int btn_cancel=0x7f0b0003;
        public static final int cancel_menu=0x7f0b0016;
        public static final int details_frag=0x7f0b0012;
        public static final int exit_menu=0x7f0b001b;
        public static final int imgAppText=0x7f0b000c;
        public static final int lang_menu=0x7f0b001c;
        public static final int list_frag=0x7f0b0011;
        public static final int orgTitle=0x7f0b0005;
        public static final int pref_menu=0x7f0b0019;
        public static final int share_menu=0x7f0b0018;
        public static final int support_menu=0x7f0b0017;
        public static final int tableRow1=0x7f0b0004;
        public static final int tableRow2=0x7f0b0006;
        public static final int tableRow3=0x7f0b0007;
        public static final int tableRow4=0x7f0b0009;
        public static final int titlesLayout=0x7f0b0014;
        public static final int txtActivityTitle=0x7f0b0008;
        public static final int txtTime=0x7f0b000b;
        public static final int txtTitle=0x7f0b000a;
    }
    public static final class layout {
        public static final int action_titlebar=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int details_fragment=0x7f030002;
        public static final int home_screen=0x7f030003;
        public static final int home_titlebar=0x7f030004;
        public static final int non_home_titlebar=0x7f030005;
        public static final int titles_fragment=0x7f030006;
    }
    public static final class menu {
        public static final int action_menu=0x7f0a0000;
        public static final int home_menu=0x7f0a0001;
        public static final int home_menu_v11=0x7f0a0002;
    }
    public static final class raw {
        public static final int track=0x7f050000;
    }
    public static final class string {
        public static final int Product_ID=0x7f080008;
        public static final int app_name=0x7f080000;
        public static final int app_version=0x7f080009;
        public static final int hello_world=0x7f080001;
        public static final int menu_settings=0x7f080002;
        public static final int txtActivityTitle=0x7f080004;
        public static final int txtAppTitle=0x7f080006;
        public static final int txtZenbefen=0x7f080003;
        public static final int txtHeading=0x7f080005;
        public static final int txtPrefTitle=0x7f080007;
    }
    public static final class style {
        public static final int AttLabsTheme=0x7f090001;
        public static final int AttLabsTheme_ActionBarStyle=0x7f090002;
        public static final int AttLabsTheme_ActionBar_SubTitleTextStyle=0x7f090004;
        public static final int AttLabsTheme_ActionBar_TitleTextStyle=0x7f090003;
        public static final int WindowTitleBackground=0x7f090000;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
