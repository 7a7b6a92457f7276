/*
 * Plain data holder for a package's name, version and parameters, plus share, pay and login
 * entries, each given as a name id and an icon id string.
 */
package com.dravitia.sdklibs.utils;

import java.util.HashMap;

public class PackageInfo {

    public static class Registers {
        public LauncherView share;
        public LauncherView pay;
        public LauncherView login;
    }

    public static class LauncherView {
        public String nameId;
        public String iconId;
    }

    public String name;
    public HashMap<String, Object> parameters;
    public String version;

    public Registers registers;
}
