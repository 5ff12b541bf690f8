/*
 * Keeps one integer mode, fixed at construction.
 */
package common;

/**
 * Toast 拦截设置，保存创建时给出的模式值
 */
public class ToastInterceptor {
    public final int mode;

    public ToastInterceptor(int mode) {
        this.mode = mode;
    }
}
