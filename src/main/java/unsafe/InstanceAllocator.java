/*
 * Chooses, once at class load, a way to create objects without running their constructors and
 * exposes it as INSTANCE. Each strategy is found by reflection and wrapped in its own subclass.
 * The first that resolves without an exception wins, and FallbackAllocator is used when none do.
 * Callers then go through allocateInstance.
 */
package unsafe;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class InstanceAllocator {

    /**
     * Set once during class initialisation, which the JVM runs a single time, so every caller
     * shares the same strategy.
     */
    public static final InstanceAllocator INSTANCE;

    // Tries each way of creating an object without its constructor and keeps the first one available.
    static {
        InstanceAllocator allocator;
        try {
            // First choice: the runtime's Unsafe singleton, read from its private theUnsafe field,
            // plus its allocateInstance method.
            Class<?> cls = Class.forName("sun.misc.Unsafe");
            Field declaredField = cls.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(null);
            Method method = cls.getMethod("allocateInstance", Class.class);
            allocator = new ObjectStreamCast(method, obj);
        } catch (Exception unused) {
            try {
                Class<?>[] paramTypes = {Class.class};
                // Second choice: ObjectStreamClass.newInstance paired with the constructor id
                // returned for Object.class.
                Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", (Class[]) paramTypes);
                declaredMethod.setAccessible(true);
                int intValue = ((Integer) declaredMethod.invoke(null, Object.class)).intValue();
                Class<?>[] paramTypes2 = {Class.class, Integer.TYPE};
                Method declaredMethod2 = ObjectStreamClass.class.getDeclaredMethod("newInstance", paramTypes2);
                declaredMethod2.setAccessible(true);
                allocator = new ObjectStreamConstantCast(intValue, declaredMethod2);
            } catch (Exception unused2) {
                try {
                    Class<?>[] paramTypes3 = {Class.class, Class.class};
                    // Third choice: ObjectInputStream's private two-argument newInstance.
                    Method declaredMethod3 = ObjectInputStream.class.getDeclaredMethod("newInstance", paramTypes3);
                    declaredMethod3.setAccessible(true);
                    allocator = new ObjectInputStreamCast(declaredMethod3);
                } catch (Exception unused3) {
                    allocator = new FallbackAllocator();
                }
            }
        }
        INSTANCE = allocator;
    }

    public abstract <T> T allocateInstance(Class<T> cls) throws IllegalAccessException, InvocationTargetException;
}
