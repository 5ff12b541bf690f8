// Stand-in for XUI's com.xuexiang.xui.widget.toast.XToast: only its Config, which keeps the toast position.
package com.xuexiang.xui.widget.toast;

public final class XToast {

    public static final class Config {
        private static final Config INSTANCE = new Config();
        private int gravity = -1;
        private int xOffset;
        private int yOffset;

        public static Config get() {
            return INSTANCE;
        }

        /**
         * Values are only stored; no toast here uses them.
         */
        public Config setGravity(int gravity, int xOffset, int yOffset) {
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            return this;
        }
    }
}
