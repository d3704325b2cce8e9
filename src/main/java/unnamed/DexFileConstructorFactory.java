/*
 * Creates objects of a given class through its public constructor taking (File, File, DexFile),
 * looked up once by reflection and reused for every load call.
 */
package unnamed;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DexFileConstructorFactory implements DexLoader {
    public final Constructor<?> constructor;

    public DexFileConstructorFactory(Class<?> clazz) throws NoSuchMethodException {
        Constructor<?> constructor = clazz.getConstructor(File.class, File.class, DexFile.class);
        this.constructor = constructor;
        constructor.setAccessible(true);
    }

    @Override
    public Object load(File file, DexFile dexFile) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // The same file goes to both File parameters; exceptions thrown by the constructor arrive
        // wrapped in InvocationTargetException.
        return this.constructor.newInstance(file, file, dexFile);
    }
}
