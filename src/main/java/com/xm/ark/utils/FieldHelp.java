package com.xm.ark.utils;

import java.lang.reflect.Field;

/**
 * Reads a field that a class declares, private or not.
 */
public class FieldHelp {

    public static Object getField(Object target, Class<?> clazz, String name) {
        if (target == null || clazz == null) {
            return null;
        }
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
