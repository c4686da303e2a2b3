/*
 * Wraps a class or an object for reflective navigation. forName and wrap build a Reflector holding
 * a type and a target. field(name) returns a new Reflector around that field's value on the
 * target, so lookups chain. Field lookup tries public fields first, including inherited ones, then
 * declared fields up the superclass chain, forcing access where needed. get hands back the current
 * target, and equals, hashCode and toString delegate to it.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

/**
 * Simple Java-Reflector.
 * This class is immutable, therefore Thread-safe.
 */
public final class Reflector {
    private final Class<?> type;
    private final Object target;

    /**
     * Wrapping a class uses the Class object itself as the target; field.get ignores the target
     * for static fields, so statics read correctly.
     */
    private Reflector(Class<?> type) {
        this(type, type);
    }

    public static Reflector forName(String name) throws ReflectException {
        return wrap(classForName(name));
    }

    /**
     * Public members of public classes come back unchanged; anything else gets setAccessible(true)
     * if not already accessible. Null passes through.
     */
    private <T extends AccessibleObject> T makeAccessible(T element) {
        if (element == null) return null;
        if (element instanceof Member) {
            Member member = (Member) element;
            if (Modifier.isPublic(member.getModifiers()) && Modifier.isPublic(member.getDeclaringClass().getModifiers())) {
                return element;
            }
        }
        if (!element.isAccessible()) {
            element.setAccessible(true);
        }
        return element;
    }

    private static Class<?> classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    /**
     * For a final field, this clears FINAL in the Field's own "modifiers" field. If the runtime
     * has no such field, it falls back to setAccessible(true).
     */
    private Field findField(String name) throws IllegalAccessException {
        Field field = lookupField(name);
        if ((field.getModifiers() & Modifier.FINAL) == Modifier.FINAL) {
            try {
                Field modifiersField = Field.class.getDeclaredField("modifiers");
                modifiersField.setAccessible(true);
                modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
            } catch (NoSuchFieldException ignored) {
                field.setAccessible(true);
            }
        }
        return field;
    }

    /**
     * getField finds public fields, including those of superclasses and interfaces. Failing that,
     * getDeclaredField is tried from the wrapped class upward. A private field of a parent class
     * is found on the second loop pass. If nothing matches, the first NoSuchFieldException is
     * wrapped and thrown.
     */
    private Field lookupField(String name) {
        Class<?> current = getWrappedClass();
        try {
            return makeAccessible(current.getField(name));
        } catch (NoSuchFieldException e) {
            do {
                try {
                    return makeAccessible(current.getDeclaredField(name));
                } catch (NoSuchFieldException ignored) {
                    current = current.getSuperclass();
                }
            } while (current != null);
            throw new ReflectException(e);
        }
    }

    public static Reflector wrap(Class<?> type) throws ReflectException {
        return new Reflector(type);
    }

    public static Reflector wrap(Object object) throws ReflectException {
        return new Reflector(object == null ? Object.class : object.getClass(), object);
    }

    private Class<?> getWrappedClass() {
        return type;
    }

    public Reflector field(String name) {
        try {
            Field field = findField(name);
            // The new Reflector's type is the field's declared type, not the runtime class of its
            // value, so the next lookup searches the declared type's hierarchy.
            return new Reflector(field.getType(), field.get(target));
        } catch (IllegalAccessException e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Unchecked cast: the caller picks T, and a wrong choice fails with ClassCastException where
     * the result is used.
     */
    public <T> T get() {
        return (T) target;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Reflector && target.equals(((Reflector) obj).get()));
    }

    @Override
    public int hashCode() {
        return target.hashCode();
    }

    @Override
    public String toString() {
        return target.toString();
    }

    private Reflector(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Unchecked, so reflection failures propagate through callers without throws clauses.
     */
    public static class ReflectException extends RuntimeException {
        private static final long serialVersionUID = 858774075258496016L;

        public ReflectException(String message) {
            super(message);
        }

        public ReflectException(String message, Throwable cause) {
            super(message, cause);
        }

        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
