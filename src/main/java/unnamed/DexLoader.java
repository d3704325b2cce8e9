/*
 * Strategy that produces an object from a file and its opened DexFile; implementations may fail
 * with I/O or reflection exceptions.
 */
package unnamed;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public interface DexLoader {
    Object load(File file, DexFile dexFile) throws IOException, IllegalAccessException, InstantiationException, InvocationTargetException;
}
