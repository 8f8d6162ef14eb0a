package com.ObmeLio;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int bnt_back=0x7f020001;
        public static final int bnt_back0=0x7f020002;
        public static final int bnt_back4=0x7f020003;
        public static final int btn_next0=0x7f020004;
        public static final int btn_next1=0x7f020005;
        public static final int btn_next2=0x7f020006;
        public static final int btn_option1_0=0x7f020007;
        public static final int btn_option1_1=0x7f020008;
        public static final int btn_option2_0=0x7f020009;
        public static final int btn_option2_1=0x7f02000a;
        public static final int btn_option3_0=0x7f02000b;
        public static final int btn_option3_1=0x7f02000c;
        public static final int btn_option4_0=0x7f02000d;
        public static final int btn_option4_1=0x7f02000e;
        public static final int btn_option6_0=0x7f02000f;
        public static final int btn_option6_1=0x7f020010;
        public static final int btn_option_no=0x7f020011;
        public static final int btn_play0=0x7f020012;
        public static final int btn_play1=0x7f020013;
        public static final int btn_pre0=0x7f020014;
        public static final int btn_pre1=0x7f020015;
        public static final int btn_pre2=0x7f020016;
        public static final int btn_select0_0=0x7f020017;
        public static final int btn_select0_1=0x7f020018;
        public static final int btn_select1_0=0x7f020019;
        public static final int btn_select1_1=0x7f02001a;
        public static final int btn_select2=0x7f02001b;
        public static final int ic_launcher=0x7f02001c;
        public static final int num_sa0=0x7f02001d;
        public static final int num_sa1=0x7f02001e;
        public static final int num_sa2=0x7f02001f;
        public static final int num_sa3=0x7f020020;
        public static final int num_sa4=0x7f020021;
        public static final int num_sa5=0x7f020022;
        public static final int num_sa6=0x7f020023;
        public static final int num_sa7=0x7f020024;
        public static final int num_sa8=0x7f020025;
        public static final int num_sa9=0x7f020026;
        public static final int pb0=0x7f020027;
        public static final int pb1=0x7f020028;
        public static final int pb2=0x7f020029;
        public static final int pb3=0x7f02002a;
        public static final int pb4=0x7f02002b;
        public static final int pb5=0x7f02002c;
        public static final int pbend=0x7f02002d;
        public static final int pflash0=0x7f02002e;
        public static final int pflash1=0x7f02002f;
        public static final int pflash2=0x7f020030;
        public static final int pflash3=0x7f020031;
        public static final int pflash4=0x7f020032;
        public static final int pflash5=0x7f020033;
        public static final int pflashend=0x7f020034;
        public static final int pflashstart=0x7f020035;
        public static final int pg0=0x7f020036;
        public static final int pg1=0x7f020037;
        public static final int pg2=0x7f020038;
        public static final int pg3=0x7f020039;
        public static final int pg4=0x7f02003a;
        public static final int pg5=0x7f02003b;
        public static final int pgend=0x7f02003c;
        public static final int pgstart=0x7f02003d;
        public static final int pr0=0x7f02003e;
        public static final int pr1=0x7f02003f;
        public static final int pr2=0x7f020040;
        public static final int pr3=0x7f020041;
        public static final int pr4=0x7f020042;
        public static final int pr5=0x7f020043;
        public static final int prend=0x7f020044;
        public static final int prstart=0x7f020045;
        public static final int pu0=0x7f020046;
        public static final int pu1=0x7f020047;
        public static final int pu2=0x7f020048;
        public static final int pu3=0x7f020049;
        public static final int pu4=0x7f02004a;
        public static final int pu5=0x7f02004b;
        public static final int puend=0x7f02004c;
        public static final int pustart=0x7f02004d;
        public static final int py0=0x7f02004e;
        public static final int py1=0x7f02004f;
        public static final int py2=0x7f020050;
        public static final int py3=0x7f020051;
        public static final int py4=0x7f020052;
        public static final int py5=0x7f020053;
        public static final int pyend=0x7f020054;
        public static final int pystart=0x7f020055;
        public static final int square_flah=0x7f020056;
        public static final int square_flah2=0x7f020057;
        public static final int title_1=0x7f020058;
        public static final int title_2=0x7f020059;
        public static final int title_3=0x7f02005a;
        public static final int title_4=0x7f02005b;
        public static final int title_5=0x7f02005c;
        public static final int title_6=0x7f02005d;
        public static final int txt_end=0x7f02005e;
    }
    public static final class id {
        public static final int menu_settings=0x7f070000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int menu_settings=0x7f040001;
        public static final int title_activity_main=0x7f040002;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
