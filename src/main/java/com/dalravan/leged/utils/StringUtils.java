/*
 * Looks up a string resource by its name at run time instead of by a compiled R id.
 */
package com.dalravan.leged.utils;

import android.content.Context;

public class StringUtils {
    /**
     * 从string.xml中获取String类型资源
     *
     * @param activity 当前上下文
     * @param name     查找的名称
     */
    public static String getString(Context activity, String name) {
        // getIdentifier returns 0 when no string has this name in the app's package.
        int id = activity.getResources().getIdentifier(
                name,
                "string",
                activity.getPackageName()
        );
        return activity.getString(id);
    }
}
