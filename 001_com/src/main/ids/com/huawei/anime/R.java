package com.huawei.anime;

/**
 * Java resource Id in SDK-library
 *
 */
public final class R {
    public static final class string {
        public static final int anime_name = 0x7f060036;
        public static final int anime_program_error = 0x7f060037;
    }

    public static final class raw {
        public static final int apmpub = 0x7f050000;
        public static final int apmpubpro = 0x7f050001;
    }
}
