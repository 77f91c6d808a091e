package app.util;

import java.lang.reflect.Field;

/**
 * Reads and writes a named field of an object, searching its class and superclasses. Used where a
 * copy of library code touches a field the served library keeps private and offers no public
 * accessor for.
 */
public final class Fields {
    private Fields() {
    }

    private static Field find(Object target, String field) throws NoSuchFieldException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field found = type.getDeclaredField(field);
                found.setAccessible(true);
                return found;
            } catch (NoSuchFieldException e) {
                // keep looking in the superclass
            }
        }
        throw new NoSuchFieldException(target.getClass().getName() + "." + field);
    }

    /** Returns the value of the field, or throws IllegalStateException when it cannot be read. */
    public static Object get(Object target, String field) {
        try {
            return find(target, field).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + field, e);
        }
    }

    /**
     * Calls the named no-argument method (searching superclasses too), for a method the served
     * library keeps protected; throws IllegalStateException when it cannot be called.
     */
    public static Object call(Object target, String method) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Method found = type.getDeclaredMethod(method);
                found.setAccessible(true);
                return found.invoke(target);
            } catch (NoSuchMethodException e) {
                // keep looking in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot call " + method, e);
            }
        }
        throw new IllegalStateException("Cannot call " + method + ": no such method in " + target.getClass().getName());
    }

    /**
     * Calls the named method of target (searched in its class and superclasses, any access) that
     * takes parameters the given args fit (boxed values for primitives); returns its result. Throws
     * IllegalStateException when there is no such method or the call cannot be made; an exception
     * thrown by the method itself is rethrown as the cause of an IllegalStateException too.
     */
    public static Object call(Object target, String method, Object... args) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (java.lang.reflect.Method candidate : type.getDeclaredMethods()) {
                if (candidate.getName().equals(method) && accepts(candidate.getParameterTypes(), args)) {
                    try {
                        candidate.setAccessible(true);
                        return candidate.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot call " + method, e);
                    }
                }
            }
        }
        throw new IllegalStateException("No method " + method + " for " + args.length + " arguments");
    }

    /** Whether arguments of these values can be passed to parameters of these types. */
    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            Object arg = args[i];
            if (arg == null) {
                if (type.isPrimitive()) {
                    return false;
                }
                continue;
            }
            if (type.isPrimitive()) {
                type = java.lang.invoke.MethodType.methodType(type).wrap().returnType();
            }
            if (!type.isInstance(arg)) {
                return false;
            }
        }
        return true;
    }

    /** Returns the value of a static field of type, or throws IllegalStateException when it cannot be read. */
    public static Object getStatic(Class<?> type, String field) {
        try {
            Field found = type.getDeclaredField(field);
            found.setAccessible(true);
            return found.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + field, e);
        }
    }

    /**
     * Makes an instance of the named class through its constructor taking args (for a class or
     * constructor the served library keeps package-private); throws IllegalStateException when
     * there is none.
     */
    public static Object create(String className, Object... args) {
        try {
            for (java.lang.reflect.Constructor<?> constructor : Class.forName(className).getDeclaredConstructors()) {
                if (accepts(constructor.getParameterTypes(), args)) {
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
        throw new IllegalStateException("No constructor of " + className + " takes " + args.length + " arguments");
    }

    /** Sets the field to value, or throws IllegalStateException when it cannot be written. */

    public static void set(Object target, String field, Object value) {
        try {
            find(target, field).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot write " + field, e);
        }
    }

    /**
     * Calls the named static method of type (any access) that takes parameters the given args fit;
     * returns its result. Throws IllegalStateException when there is no such method or the call
     * cannot be made.
     */
    public static Object callStatic(Class<?> type, String method, Object... args) {
        for (java.lang.reflect.Method candidate : type.getDeclaredMethods()) {
            if (candidate.getName().equals(method) && java.lang.reflect.Modifier.isStatic(candidate.getModifiers())
                    && accepts(candidate.getParameterTypes(), args)) {
                try {
                    candidate.setAccessible(true);
                    return candidate.invoke(null, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot call " + method, e);
                }
            }
        }
        throw new IllegalStateException("No static method " + method + " for " + args.length + " arguments");
    }
}
