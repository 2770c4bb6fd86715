package com.unity3d.player;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the objects the Unity engine makes for the game's C# AndroidJavaProxy (a C# class
 * implementing a Java interface): {@code instance} implements the interface, and each call on it is
 * printed as {@code JavaProxy <Interface>.<method> [args]} and kept in {@code calls}; it answers null,
 * false or 0.
 */
public final class JavaProxy implements InvocationHandler {
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public final Object instance;

    public JavaProxy(Class<?> type) {
        instance = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        String call = method.getDeclaringClass().getSimpleName() + "." + method.getName() + " " + Arrays.toString(args);
        calls.add(call);
        System.out.println("JavaProxy " + call);
        // Unlike Unity, which runs the same-named C# method and returns its result, this stub runs
        // none and answers false, 0 or null.
        Class<?> result = method.getReturnType();
        return result == boolean.class ? false : result.isPrimitive() && result != void.class ? 0 : null;
    }
}
