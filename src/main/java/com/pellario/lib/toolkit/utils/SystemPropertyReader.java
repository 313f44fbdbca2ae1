/*
 * Reads Android system properties by reflection on android.os.SystemProperties.get(String,
 * String). The Method is cached after the first lookup, and any failure prints the stack trace and
 * returns the caller's default value.
 */
package com.pellario.lib.toolkit.utils;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    private static Method getPropertyMethod;
    private static Class<?> systemPropertiesClass;


    @SuppressLint("PrivateApi")
    private static Class<?> loadSystemPropertiesClass() throws ClassNotFoundException {
        // Returns the cached class when one is set; otherwise looks the class up by name.
        if (systemPropertiesClass == null) {
            return Class.forName("android.os.SystemProperties");
        }
        return systemPropertiesClass;
    }


    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String propName, String defaultValue) {
        try {
            Class<?> systemClass = loadSystemPropertiesClass();
            if (getPropertyMethod == null) {
                getPropertyMethod = systemClass.getMethod("get", String.class, String.class);
            }
            // get is static, so the receiver argument is ignored; an unset property comes back as
            // defaultValue.
            return (String) getPropertyMethod.invoke(systemClass, propName, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
