/*
 * Both finders go through getClazz, which loads the named class once and keeps it, so a missing
 * class surfaces as IllegalStateException on any call, while a missing member surfaces as
 * NoSuchMethodException.
 */
package com.dorletec.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 按类名反射访问另一个模块里的类：类在第一次使用时加载，
 * 方法与构造器按参数类型精确查找（包括非 public 的，以及父类中声明的方法）。
 */
public class ClassReflect {
    private final String className;
    private Class<?> clazz;

    public ClassReflect(String className) {
        this.className = className;
    }

    /**
     * @throws IllegalStateException 类不存在时
     */
    public Class<?> getClazz() {
        if (clazz == null) {
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class not found: " + className, e);
            }
        }
        return clazz;
    }

    public Method findMethod(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        // Walks from the class up to Object and returns the first match, so a subclass's
        // declaration wins over the one it overrides.
        for (Class<?> c = getClazz(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(className + "." + name);
    }

    public Constructor<?> findConstructor(Class<?>... parameterTypes) throws NoSuchMethodException {
        // Constructors are not inherited, so only the class's own are searched.
        Constructor<?> constructor = getClazz().getDeclaredConstructor(parameterTypes);
        constructor.setAccessible(true);
        return constructor;
    }
}
