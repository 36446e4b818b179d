/*
 * Reflection helper that calls a static method of a class the app may lack, with no compile-time
 * link to it.
 */
package com.obvanix.sdk.channel.platform.tools;

import java.lang.reflect.Method;

public class ClassUtils {

    /**
     * Calls a public static method by name. A class or method the app lacks is logged, not thrown;
     * the result is then null.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class... types) {
        try {
            // types must match the declared parameter types exactly; args are then passed in the
            // same order.
            Method method = Class.forName(className).getMethod(methodName, types);
            return method.invoke(null, args);
        } catch (ClassNotFoundException e) {
            PlatformLog.e("class not found: " + className);
        } catch (Exception e) {
            PlatformLog.e("invoke " + className + "." + methodName + " error: " + e);
        }
        // null also comes back from a void or null-returning method, so the result cannot tell
        // failure from success.
        return null;
    }
}
