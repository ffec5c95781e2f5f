package com.samsung.android.clockpack.plugins;

public final class R {

    public static final class drawable {
        public static int remove_button_background = 2131231385;
        public static int remove_button_minus = 2131231386;
        public static int remove_button_stroke = 2131231387;

        private drawable() {
        }
    }

    public static final class layout {
        public static int remove_button = 2131558779;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131951671;

        private string() {
        }
    }

    private R() {
    }
}
