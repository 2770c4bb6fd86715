package com.unity3d.player;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Stand-in for Unity's AndroidJavaProxy (the host's way for the game's C# to implement a Java
 * interface): each call made on it is printed as {@code JavaProxy <interface> <method> [args]}
 * and answers null, false or 0.
 */
public final class JavaProxy {

    public static Object create(String interfaceName) throws ClassNotFoundException {
        Class<?> type = Class.forName(interfaceName);
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : interfaceName;
            }
            System.out.println("JavaProxy " + type.getSimpleName() + " " + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            Class<?> result = method.getReturnType();
            return result == boolean.class ? false : result.isPrimitive() && result != void.class ? 0 : null;
        });
    }
}
