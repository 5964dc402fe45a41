package com.selsavex.tjj;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131624046;

        private string() {
        }
    }
}
