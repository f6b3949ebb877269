/*
 * Stand-in for the OpenInstall attribution SDK (not served by a package registry). No attribution
 * service is installed, so reporting a registration does nothing.
 */
package com.fm.openinstall;

public final class OpenInstall {

    private OpenInstall() {
    }

    public static void reportRegister() {
        // Nothing to report to.
    }
}
