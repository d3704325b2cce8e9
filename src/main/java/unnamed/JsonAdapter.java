package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer to use for a
 * class or field.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonAdapter {
    Class<?> value();

    boolean nullSafe() default true;
}
