/*
 * Puts an activity into immersive full-screen mode by setting system UI visibility flags on its
 * window's decor view, and can also set the status bar colour. Flags are read from View by
 * reflection. hideVirtualButton also calls setSystemUiVisibility by reflection, through two
 * private helpers that log and return null on failure. MainActivity calls hideStatusBar and then
 * hideVirtualButton, which apply the same six flags.
 */
package com.fensalio.slotgame.utils;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtils {
    public static void setStatusBarColor(Activity activity, String colorStr) {
        try {
            // An invalid colour string makes Color.parseColor throw. The error is swallowed and
            // the colour is left unchanged.
            activity.getWindow().setStatusBarColor(Color.parseColor(colorStr));
        } catch (Exception e) {
        }
    }

    public static void hideStatusBar(final Activity activity) {
        final int flags;
        try {
            // Only IMMERSIVE_STICKY is read by reflection. If it cannot be read, the exception
            // skips setSystemUiVisibility, so no flags are applied at all.
            Field field = View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | field.getInt(null);
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideVirtualButton(final Activity activity) {
        if (activity != null) {
            // ORs the six constants into one mask, the same set that hideStatusBar uses.
            int uiFlags = (Integer) getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION")
                    | (Integer) getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN")
                    | (Integer) getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION")
                    | (Integer) getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN")
                    | (Integer) getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY")
                    | (Integer) getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");
            // setSystemUiVisibility takes one int, so the parameter type is int.class and
            // Method.invoke unboxes the boxed mask.
            invokeInstanceMethod(activity.getWindow().getDecorView(), "setSystemUiVisibility", new Class[] {
                    int.class
            }, new Object[] {
                    uiFlags
            });
        }
    }

    /**
     * Reads a static field by passing null as the instance and casts it to the caller's type
     * without a check. On failure it logs and returns null.
     */
    private static <T> T getConstantValue(Class clazz, String constantName) {
        try {
            Field field = clazz.getDeclaredField(constantName);
            return (T) field.get(null);
        } catch (NoSuchFieldException e) {
            Log.e("error", "can not find " + constantName + " in " + clazz.getName());
        } catch (IllegalAccessException e) {
            Log.e("error", constantName + " is not accessable");
        } catch (IllegalArgumentException e) {
            Log.e("error", "arguments error when get " + constantName);
        } catch (Exception e) {
            Log.e("error", "can not get constant" + constantName);
        }
        return null;
    }

    /**
     * getMethod finds public methods by exact parameter types, inherited ones included, so View's
     * method is found on the decor view's runtime class. Exceptions thrown by the invoked method
     * arrive wrapped in InvocationTargetException and are logged, not rethrown.
     */
    private static <T> T invokeInstanceMethod(Object object, String methodName, Class[] paramTypes,
            Object[] params) {
        Class clazz = object.getClass();
        try {
            Method method = clazz.getMethod(methodName, paramTypes);
            return (T) method.invoke(object, params);
        } catch (NoSuchMethodException e) {
            Log.e("error", "can not find " + methodName + " in " + clazz.getName());
        } catch (IllegalAccessException e) {
            Log.e("error", methodName + " is not accessible");
        } catch (IllegalArgumentException e) {
            Log.e("error", "arguments are error when invoking " + methodName);
        } catch (InvocationTargetException e) {
            Log.e("error", "an exception was thrown by the invoked method when invoking " + methodName);
        }
        return null;
    }
}
