package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int cardBackgroundColor = 2130968764;
        public static int cardCornerRadius = 2130968765;
        public static int cardElevation = 2130968766;
        public static int cardMaxElevation = 2130968768;
        public static int cardPreventCornerOverlap = 2130968769;
        public static int cardUseCompatPadding = 2130968770;
        public static int cardViewStyle = 2130968771;
        public static int contentPadding = 2130968945;
        public static int contentPaddingBottom = 2130968946;
        public static int contentPaddingLeft = 2130968948;
        public static int contentPaddingRight = 2130968949;
        public static int contentPaddingTop = 2130968951;

        private attr() {
        }
    }

    public static final class color {
        public static int cardview_dark_background = 2131099728;
        public static int cardview_light_background = 2131099729;
        public static int cardview_shadow_end_color = 2131099730;
        public static int cardview_shadow_start_color = 2131099731;

        private color() {
        }
    }

    public static final class dimen {
        public static int cardview_compat_inset_shadow = 2131165349;
        public static int cardview_default_elevation = 2131165350;
        public static int cardview_default_radius = 2131165351;

        private dimen() {
        }
    }

    public static final class styleable {
        public static int CardView_android_minHeight = 1;
        public static int CardView_android_minWidth = 0;
        public static int CardView_cardBackgroundColor = 2;
        public static int CardView_cardCornerRadius = 3;
        public static int CardView_cardElevation = 4;
        public static int CardView_cardMaxElevation = 5;
        public static int CardView_cardPreventCornerOverlap = 6;
        public static int CardView_cardUseCompatPadding = 7;
        public static int CardView_contentPadding = 8;
        public static int CardView_contentPaddingBottom = 9;
        public static int CardView_contentPaddingLeft = 10;
        public static int CardView_contentPaddingRight = 11;
        public static int CardView_contentPaddingTop = 12;
        public static int[] CardView = new int[]{16843071, 16843072, 2130968764, 2130968765, 2130968766, 2130968768, 2130968769, 2130968770, 2130968945, 2130968946, 2130968948, 2130968949, 2130968951};

        private styleable() {
        }
    }

    public static final class style {
        public static int Base_CardView = 2132017179;
        public static int CardView = 2132017458;
        public static int CardView_Dark = 2132017459;
        public static int CardView_Light = 2132017460;

        private style() {
        }
    }
}
