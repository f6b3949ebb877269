/*
 * Holds the fully qualified names of the app's custom permissions as string constants, each
 * prefixed with the app package, so other code can refer to a permission without repeating its
 * literal.
 */
package com.zenlerix.money.chaowan;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zenlerix.money.chaowan.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.zenlerix.money.chaowan.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.zenlerix.money.chaowan.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.zenlerix.money.chaowan.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.zenlerix.money.chaowan.permission.PUSH_WRITE_PROVIDER";
        public static final String RECEIVE_MSG = "com.zenlerix.money.chaowan.permission.RECEIVE_MSG";
    }
}
