// Stand-in for XUI's com.xuexiang.xui.utils.CollectionUtils.
package com.xuexiang.xui.utils;

import java.util.Collection;

public final class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
