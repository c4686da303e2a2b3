package com.bytedance.android.uistandard;

/**
 * Generated resource identifiers of this module.
 */
public final class R {
    private R() {}

    /**
     * Resources of type "id".
     */
    public static final class id {
        public static final int tag_view_holder = 0x7f090788;

        private id() {}
    }

    /**
     * Resources of type "color".
     */
    public static final class color {
        public static final int ssxinbaise1 = 0x7f060588;
        public static final int ssxinbaise1_press = 0x7f060589;
        public static final int ssxinbaise2 = 0x7f06058a;
        public static final int ssxinbaise2_press = 0x7f06058b;
        public static final int ssxinbaise3 = 0x7f06058c;
        public static final int ssxinbaise3_press = 0x7f06058d;
        public static final int ssxinbaise4 = 0x7f06058e;
        public static final int ssxinbaise4_press = 0x7f06058f;
        public static final int ssxinheihui1 = 0x7f060590;
        public static final int ssxinheihui10 = 0x7f060591;
        public static final int ssxinheihui10_press = 0x7f060592;
        public static final int ssxinheihui11 = 0x7f060593;
        public static final int ssxinheihui1_press = 0x7f060594;
        public static final int ssxinheihui2 = 0x7f060595;
        public static final int ssxinheihui2_press = 0x7f060596;
        public static final int ssxinheihui3 = 0x7f060597;
        public static final int ssxinheihui3_press = 0x7f060598;
        public static final int ssxinheihui4 = 0x7f060599;
        public static final int ssxinheihui4_press = 0x7f06059a;
        public static final int ssxinheihui5 = 0x7f06059b;
        public static final int ssxinheihui5_press = 0x7f06059c;
        public static final int ssxinheihui6 = 0x7f06059d;
        public static final int ssxinheihui6_press = 0x7f06059e;
        public static final int ssxinheihui7 = 0x7f06059f;
        public static final int ssxinheihui7_press = 0x7f0605a0;
        public static final int ssxinheihui8 = 0x7f0605a1;
        public static final int ssxinheihui8_press = 0x7f0605a2;
        public static final int ssxinheihui9 = 0x7f0605a3;
        public static final int ssxinheihui9_press = 0x7f0605a4;
        public static final int ssxinheise1 = 0x7f0605a5;
        public static final int ssxinheise1_press = 0x7f0605a6;
        public static final int ssxinheise2 = 0x7f0605a7;
        public static final int ssxinheise2_press = 0x7f0605a8;
        public static final int ssxinheise3 = 0x7f0605a9;
        public static final int ssxinheise3_press = 0x7f0605aa;
        public static final int ssxinheise4 = 0x7f0605ab;
        public static final int ssxinheise4_press = 0x7f0605ac;
        public static final int ssxinheise5 = 0x7f0605ad;
        public static final int ssxinheise5_press = 0x7f0605ae;
        public static final int ssxinheise6 = 0x7f0605af;
        public static final int ssxinheise6_press = 0x7f0605b0;
        public static final int ssxinhongse1 = 0x7f0605b1;
        public static final int ssxinhongse1_press = 0x7f0605b2;
        public static final int ssxinhongse2 = 0x7f0605b3;
        public static final int ssxinhongse2_press = 0x7f0605b4;
        public static final int ssxinhuangse1 = 0x7f0605b5;
        public static final int ssxinjiangexian1 = 0x7f0605b6;
        public static final int ssxinjiangexian1_press = 0x7f0605b7;
        public static final int ssxinjiangexian2 = 0x7f0605b8;
        public static final int ssxinjiangexian2_press = 0x7f0605b9;
        public static final int ssxinjiangexian3 = 0x7f0605ba;
        public static final int ssxinjiangexian3_press = 0x7f0605bb;
        public static final int ssxinlanse1 = 0x7f0605bc;
        public static final int ssxinlanse1_press = 0x7f0605bd;
        public static final int ssxinlanse2 = 0x7f0605be;
        public static final int ssxinlanse2_press = 0x7f0605bf;
        public static final int ssxinlanse3 = 0x7f0605c0;
        public static final int ssxinlanse3_press = 0x7f0605c1;
        public static final int ssxinlanse4 = 0x7f0605c2;
        public static final int ssxinlanse4_press = 0x7f0605c3;
        public static final int ssxinlvse1 = 0x7f0605c4;
        public static final int ssxinmian1 = 0x7f0605c5;
        public static final int ssxinmian10 = 0x7f0605c6;
        public static final int ssxinmian10_press = 0x7f0605c7;
        public static final int ssxinmian11 = 0x7f0605c8;
        public static final int ssxinmian11_press = 0x7f0605c9;
        public static final int ssxinmian12 = 0x7f0605ca;
        public static final int ssxinmian12_press = 0x7f0605cb;
        public static final int ssxinmian13 = 0x7f0605cc;
        public static final int ssxinmian13_press = 0x7f0605cd;
        public static final int ssxinmian14 = 0x7f0605ce;
        public static final int ssxinmian14_press = 0x7f0605cf;
        public static final int ssxinmian15 = 0x7f0605d0;
        public static final int ssxinmian15_press = 0x7f0605d1;
        public static final int ssxinmian16 = 0x7f0605d2;
        public static final int ssxinmian16_press = 0x7f0605d3;
        public static final int ssxinmian17 = 0x7f0605d4;
        public static final int ssxinmian17_press = 0x7f0605d5;
        public static final int ssxinmian18 = 0x7f0605d6;
        public static final int ssxinmian18_press = 0x7f0605d7;
        public static final int ssxinmian19 = 0x7f0605d8;
        public static final int ssxinmian19_press = 0x7f0605d9;
        public static final int ssxinmian1_disable = 0x7f0605da;
        public static final int ssxinmian1_press = 0x7f0605db;
        public static final int ssxinmian1_selected = 0x7f0605dc;
        public static final int ssxinmian2 = 0x7f0605dd;
        public static final int ssxinmian20 = 0x7f0605de;
        public static final int ssxinmian20_press = 0x7f0605df;
        public static final int ssxinmian21 = 0x7f0605e0;
        public static final int ssxinmian21_press = 0x7f0605e1;
        public static final int ssxinmian22 = 0x7f0605e2;
        public static final int ssxinmian22_press = 0x7f0605e3;
        public static final int ssxinmian2_press = 0x7f0605e4;
        public static final int ssxinmian2_selected = 0x7f0605e5;
        public static final int ssxinmian3 = 0x7f0605e6;
        public static final int ssxinmian3_press = 0x7f0605e7;
        public static final int ssxinmian3_pressed = 0x7f0605e8;
        public static final int ssxinmian3_selected = 0x7f0605e9;
        public static final int ssxinmian3_selector = 0x7f0605ea;
        public static final int ssxinmian4 = 0x7f0605eb;
        public static final int ssxinmian4_press = 0x7f0605ec;
        public static final int ssxinmian4_selected = 0x7f0605ed;
        public static final int ssxinmian5 = 0x7f0605ee;
        public static final int ssxinmian5_press = 0x7f0605ef;
        public static final int ssxinmian6 = 0x7f0605f0;
        public static final int ssxinmian6_press = 0x7f0605f1;
        public static final int ssxinmian7 = 0x7f0605f2;
        public static final int ssxinmian7_press = 0x7f0605f3;
        public static final int ssxinmian7_selector = 0x7f0605f4;
        public static final int ssxinmian8 = 0x7f0605f5;
        public static final int ssxinmian8_press = 0x7f0605f6;
        public static final int ssxinmian9 = 0x7f0605f7;
        public static final int ssxinmian9_press = 0x7f0605f8;
        public static final int ssxinxian1 = 0x7f0605f9;
        public static final int ssxinxian10 = 0x7f0605fa;
        public static final int ssxinxian10_press = 0x7f0605fb;
        public static final int ssxinxian11 = 0x7f0605fc;
        public static final int ssxinxian11_press = 0x7f0605fd;
        public static final int ssxinxian11_selected = 0x7f0605fe;
        public static final int ssxinxian12 = 0x7f0605ff;
        public static final int ssxinxian12_press = 0x7f060600;
        public static final int ssxinxian12_selected = 0x7f060601;
        public static final int ssxinxian1_disable = 0x7f060602;
        public static final int ssxinxian1_press = 0x7f060603;
        public static final int ssxinxian1_selected = 0x7f060604;
        public static final int ssxinxian2 = 0x7f060605;
        public static final int ssxinxian2_press = 0x7f060606;
        public static final int ssxinxian2_selected = 0x7f060607;
        public static final int ssxinxian3 = 0x7f060608;
        public static final int ssxinxian3_press = 0x7f060609;
        public static final int ssxinxian3_selected = 0x7f06060a;
        public static final int ssxinxian4 = 0x7f06060b;
        public static final int ssxinxian4_press = 0x7f06060c;
        public static final int ssxinxian4_selected = 0x7f06060d;
        public static final int ssxinxian5 = 0x7f06060e;
        public static final int ssxinxian5_press = 0x7f06060f;
        public static final int ssxinxian5_selected = 0x7f060610;
        public static final int ssxinxian6 = 0x7f060611;
        public static final int ssxinxian6_press = 0x7f060612;
        public static final int ssxinxian6_selected = 0x7f060613;
        public static final int ssxinxian7 = 0x7f060614;
        public static final int ssxinxian7_press = 0x7f060615;
        public static final int ssxinxian8 = 0x7f060616;
        public static final int ssxinxian8_press = 0x7f060617;
        public static final int ssxinxian9 = 0x7f060618;
        public static final int ssxinxian9_press = 0x7f060619;
        public static final int ssxinyejianheise1 = 0x7f06061a;
        public static final int ssxinyejianheise1_press = 0x7f06061b;
        public static final int ssxinyejianheise2 = 0x7f06061c;
        public static final int ssxinyejianheise2_press = 0x7f06061d;
        public static final int ssxinyejianheise3 = 0x7f06061e;
        public static final int ssxinyejianheise3_press = 0x7f06061f;
        public static final int ssxinyejianhongse1 = 0x7f060620;
        public static final int ssxinyejianhongse1_press = 0x7f060621;
        public static final int ssxinyejianhongse2 = 0x7f060622;
        public static final int ssxinyejianhongse2_press = 0x7f060623;
        public static final int ssxinyejianhuangse1 = 0x7f060624;
        public static final int ssxinyejianjiangexian1 = 0x7f060625;
        public static final int ssxinyejianjiangexian1_press = 0x7f060626;
        public static final int ssxinyejianlanse1 = 0x7f060627;
        public static final int ssxinyejianlanse1_press = 0x7f060628;
        public static final int ssxinyejianlanse2 = 0x7f060629;
        public static final int ssxinyejianlanse2_press = 0x7f06062a;
        public static final int ssxinyejianlvse1 = 0x7f06062b;
        public static final int ssxinzi1 = 0x7f06062c;
        public static final int ssxinzi10 = 0x7f06062d;
        public static final int ssxinzi10_press = 0x7f06062e;
        public static final int ssxinzi10_selector = 0x7f06062f;
        public static final int ssxinzi11 = 0x7f060630;
        public static final int ssxinzi12 = 0x7f060631;
        public static final int ssxinzi12_2_ssxinzi4_selector = 0x7f060632;
        public static final int ssxinzi12_press = 0x7f060633;
        public static final int ssxinzi12_selector = 0x7f060634;
        public static final int ssxinzi13 = 0x7f060635;
        public static final int ssxinzi13_press = 0x7f060636;
        public static final int ssxinzi14 = 0x7f060637;
        public static final int ssxinzi14_press = 0x7f060638;
        public static final int ssxinzi15 = 0x7f060639;
        public static final int ssxinzi1_disable = 0x7f06063a;
        public static final int ssxinzi1_press = 0x7f06063b;
        public static final int ssxinzi1_selected = 0x7f06063c;
        public static final int ssxinzi1_selector = 0x7f06063d;
        public static final int ssxinzi2 = 0x7f06063e;
        public static final int ssxinzi2_disable = 0x7f06063f;
        public static final int ssxinzi2_press = 0x7f060640;
        public static final int ssxinzi2_selected = 0x7f060641;
        public static final int ssxinzi2_selector = 0x7f060642;
        public static final int ssxinzi3 = 0x7f060643;
        public static final int ssxinzi3_press = 0x7f060644;
        public static final int ssxinzi3_selected = 0x7f060645;
        public static final int ssxinzi3_selector = 0x7f060646;
        public static final int ssxinzi4 = 0x7f060647;
        public static final int ssxinzi4_press = 0x7f060648;
        public static final int ssxinzi4_selected = 0x7f060649;
        public static final int ssxinzi5 = 0x7f06064a;
        public static final int ssxinzi5_press = 0x7f06064b;
        public static final int ssxinzi5_selector = 0x7f06064c;
        public static final int ssxinzi6 = 0x7f06064d;
        public static final int ssxinzi6_press = 0x7f06064e;
        public static final int ssxinzi6_selector = 0x7f06064f;
        public static final int ssxinzi6_selector_2 = 0x7f060650;
        public static final int ssxinzi7 = 0x7f060651;
        public static final int ssxinzi7_press = 0x7f060652;
        public static final int ssxinzi8 = 0x7f060653;
        public static final int ssxinzi8_press = 0x7f060654;
        public static final int ssxinzi8_selector = 0x7f060655;
        public static final int ssxinzi9 = 0x7f060656;
        public static final int ssxinzi9_press = 0x7f060657;
        public static final int ssxinzi9_selector = 0x7f060658;

        private color() {}
    }

    /**
     * Resources of type "drawable".
     */
    public static final class drawable {
        public static final int ssxinmian3_selector = 0x7f08071d;
        public static final int ssxinmian7_selector = 0x7f08071e;
        public static final int ssxinzi10_selector = 0x7f08071f;
        public static final int ssxinzi12_selector = 0x7f080720;
        public static final int ssxinzi1_selector = 0x7f080721;
        public static final int ssxinzi2_selector = 0x7f080722;
        public static final int ssxinzi3_selector = 0x7f080723;
        public static final int ssxinzi6_selector = 0x7f080724;
        public static final int ssxinzi8_selector = 0x7f080725;
        public static final int ssxinzi9_selector = 0x7f080726;

        private drawable() {}
    }

    /**
     * Resources of type "string".
     */
    public static final class string {
        public static final int app_name = 0x7f13007f;

        private string() {}
    }
}
