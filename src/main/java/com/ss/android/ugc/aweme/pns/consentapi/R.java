package com.ss.android.ugc.aweme.pns.consentapi;

public final class R {
    public static final class attr {
        public static final int AssistColorAzure = 0x7f040002;
        public static final int AssistColorBlue = 0x7f040003;
        public static final int AssistColorCelulean = 0x7f040004;
        public static final int AssistColorGreen = 0x7f040005;
        public static final int AssistColorOrange = 0x7f040006;
        public static final int AssistColorPurple = 0x7f040007;
        public static final int AssistColorRed = 0x7f040008;
        public static final int AssistColorResso = 0x7f040009;
        public static final int AssistColorYellow = 0x7f04000a;
        public static final int BGBase = 0x7f04000b;
        public static final int BGBrand = 0x7f04000c;
        public static final int BGCreation = 0x7f04000d;
        public static final int BGCreation2 = 0x7f04000e;
        public static final int BGCreation3 = 0x7f04000f;
        public static final int BGInput = 0x7f040010;
        public static final int BGInput2 = 0x7f040011;
        public static final int BGInverse3 = 0x7f040012;
        public static final int BGLevitation = 0x7f040013;
        public static final int BGPlaceholderDefault = 0x7f040014;
        public static final int BGPlaceholderOpaque = 0x7f040015;
        public static final int BGPrimary = 0x7f040016;
        public static final int BGPrimary2 = 0x7f040017;
        public static final int BGQuaternary = 0x7f040018;
        public static final int BGQuinary = 0x7f040019;
        public static final int BGReverse = 0x7f04001a;
        public static final int BGReverse2 = 0x7f04001b;
        public static final int BGSecondary = 0x7f04001c;
        public static final int BGSecondary2 = 0x7f04001d;
        public static final int BGTertiary = 0x7f04001e;
        public static final int BGTertiary2 = 0x7f04001f;
        public static final int BGView = 0x7f040020;
        public static final int BGView2 = 0x7f040021;
        public static final int ConstBGBrand = 0x7f040022;
        public static final int ConstBGContainer = 0x7f040023;
        public static final int ConstBGContainer2 = 0x7f040024;
        public static final int ConstBGContainer3 = 0x7f040025;
        public static final int ConstBGInverse = 0x7f040026;
        public static final int ConstBGInverse1 = 0x7f040027;
        public static final int ConstBGInverse2 = 0x7f040028;
        public static final int ConstBGInverse3 = 0x7f040029;
        public static final int ConstBGInverse4 = 0x7f04002a;
        public static final int ConstBGInverse5 = 0x7f04002b;
        public static final int ConstBGInverseOpaque = 0x7f04002c;
        public static final int ConstBGMat = 0x7f04002d;
        public static final int ConstBGMat2 = 0x7f04002e;
        public static final int ConstBGPlaceholderOpaque = 0x7f04002f;
        public static final int ConstBGSecondary = 0x7f040030;
        public static final int ConstInteractStatePressedMaskLightInverse = 0x7f040031;
        public static final int ConstInteractStatePressedMaskStrongInverse = 0x7f040032;
        public static final int ConstLineInverse = 0x7f040033;
        public static final int ConstLineInverse2 = 0x7f040034;
        public static final int ConstTextInverse = 0x7f040035;
        public static final int ConstTextInverse2 = 0x7f040036;
        public static final int ConstTextInverse3 = 0x7f040037;
        public static final int ConstTextInverse4 = 0x7f040038;
        public static final int ConstTextInverse5 = 0x7f040039;
        public static final int ConstTextPrimary = 0x7f04003a;
        public static final int InteractStatePressedMaskLight = 0x7f040042;
        public static final int LineDarker = 0x7f040043;
        public static final int LineInput = 0x7f040044;
        public static final int LineInverse = 0x7f040045;
        public static final int LinePrimary = 0x7f040046;
        public static final int LinePrimary2 = 0x7f040047;
        public static final int LineReverse2 = 0x7f040048;
        public static final int LineReverse3 = 0x7f040049;
        public static final int LineSecondary = 0x7f04004a;
        public static final int LineSecondary2 = 0x7f04004b;
        public static final int LineSecondary3 = 0x7f04004c;
        public static final int Link = 0x7f04004d;
        public static final int Link2 = 0x7f04004e;
        public static final int Link3 = 0x7f04004f;
        public static final int LiveColorEnd = 0x7f040050;
        public static final int LiveColorStart = 0x7f040051;
        public static final int Negative = 0x7f040052;
        public static final int Positive = 0x7f040053;
        public static final int Positive2 = 0x7f040054;
        public static final int Primary = 0x7f040055;
        public static final int Primary2 = 0x7f040056;
        public static final int SDPrimary = 0x7f040057;
        public static final int SDSecondary = 0x7f040058;
        public static final int SDTertiary = 0x7f040059;
        public static final int Secondary = 0x7f04005a;
        public static final int Secondary2 = 0x7f04005b;
        public static final int ShadowPrimary = 0x7f04005c;
        public static final int ShadowSecondary = 0x7f04005d;
        public static final int StoryColorEnd = 0x7f04005e;
        public static final int StoryColorMiddle = 0x7f04005f;
        public static final int StoryColorStart = 0x7f040060;
        public static final int TagBrownBG = 0x7f040061;
        public static final int TagBrownText = 0x7f040062;
        public static final int TagGreenBG = 0x7f040063;
        public static final int TagGreenText = 0x7f040064;
        public static final int TagPurpleBG = 0x7f040065;
        public static final int TagPurpleText = 0x7f040066;
        public static final int TextPrimary = 0x7f040067;
        public static final int TextQuaternary = 0x7f040068;
        public static final int TextReverse = 0x7f040069;
        public static final int TextReverse2 = 0x7f04006a;
        public static final int TextReverse3 = 0x7f04006b;
        public static final int TextReverse4 = 0x7f04006c;
        public static final int TextSecondary = 0x7f04006d;
        public static final int TextTertiary = 0x7f04006e;
        public static final int TextTertiary2 = 0x7f04006f;
        public static final int TextTertiaryAlt = 0x7f040070;
        public static final int ToastDefault = 0x7f040071;
        public static final int ToastNegative = 0x7f040072;

        private attr() {
        }
    }

    public static final class color {
        public static final int BGPrimary = 0x7f06000d;
        public static final int TextPrimary = 0x7f06006e;
        public static final int TextSecondary = 0x7f060075;

        private color() {
        }
    }
}
