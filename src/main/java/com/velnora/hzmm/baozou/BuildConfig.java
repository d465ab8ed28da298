package com.velnora.hzmm.baozou;

public final class BuildConfig {
   public static final boolean DEBUG = true;
}
