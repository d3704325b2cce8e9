package unnamed;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates instances of the given class through its (File, boolean, File, DexFile) constructor via reflection.
 */
public class ReflectiveInstantiator implements DexLoader {

    public final Constructor<?> instanceConstructor;

    public ReflectiveInstantiator(Class<?> clazz) throws NoSuchMethodException {
        this.instanceConstructor = clazz.getConstructor(File.class, boolean.class, File.class, DexFile.class);
        this.instanceConstructor.setAccessible(true);
    }

    @Override
    public Object load(File file, DexFile dexFile) throws InvocationTargetException, InstantiationException, IllegalAccessException {
        //noinspection JavaReflectionInvocation
        return instanceConstructor.newInstance(file, false, file, dexFile);
    }

}
