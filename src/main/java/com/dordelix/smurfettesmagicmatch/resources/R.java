package com.dordelix.smurfettesmagicmatch.resources;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int app_icon = 2131099744;
        public static final int notification_icon = 2131099860;
    }
}
