/*
 * Looks up a class by name and, if it is found, calls a no-argument method on it by reflection.
 * The returned version is recorded as an ok result under this check's label. A missing class gives
 * a tagged ok entry and stops the check. Otherwise reflection failures are ignored, and a tagged
 * warning from getDetailMessage follows. getTag is overridden, so tagged entries here carry a
 * suffix.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectCheck extends BaseCheck {

    ReflectCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    String getLabel() {
        return StringDecoder.decode("");
    }

    @Override
    public void performCheck(Context context) {
        Class<?> clazz;
        try {
            clazz = Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            addTaggedOk(getLabel());
            return;
        }

        try {
            Method method = clazz.getDeclaredMethod(StringDecoder.decode(""));
            // The Class object is passed as the receiver, which a static method ignores.
            Object version = method.invoke(clazz);
            addOkResult(getLabel(), (String) version);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {

        }

        // Reached whenever the class was found, whether or not the call succeeded.
        addTaggedWarn(getDetailMessage());
    }

    String getDetailMessage() {
        return StringDecoder.decode("");
    }

    @Override
    String getTag() {
        return StringDecoder.decode("");
    }
}
