/*
 * Holds the package's two custom permission names as string constants.
 */
package com.velnora.hzmm.baozou;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.velnora.hzmm.baozou.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE="com.velnora.hzmm.baozou.permission.JPUSH_MESSAGE";
    }
}
