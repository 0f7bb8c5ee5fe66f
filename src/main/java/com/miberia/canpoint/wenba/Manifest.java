/*
 * Declares the app's one custom permission name as a string constant.
 */
package com.miberia.canpoint.wenba;

public final class Manifest {
    public static final class permission {
        public static final String wenba="getui.permission.GetuiService.com.miberia.canpoint.wenba";
    }
}
