/*
 * Gson factory that honours a @JsonAdapter annotation on the requested class: it instantiates the
 * annotation's value class through the ConstructorConstructor and turns the instance into a
 * TypeAdapter. Returning null when the annotation is absent lets Gson try its other factories.
 */
package unnamed;

public final class JsonAnnotationAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        JsonAdapter jsonAdapter = typeToken.rawType.getAnnotation(JsonAdapter.class);
        if (jsonAdapter == null) {
            return null;
        }
        return (TypeAdapter<T>) createAdapter(this.constructorConstructor, gson, typeToken, jsonAdapter);
    }

    public TypeAdapter<?> createAdapter(ConstructorConstructor constructorConstructor, Gson gson, TypeToken<?> typeToken, JsonAdapter jsonAdapter) {
        JsonDeserializer jsonDeserializer;
        TypeAdapter<?> typeAdapter;
        // The checks run in this order, so an instance that is both a TypeAdapter and a factory is
        // used directly as an adapter.
        Object instance = constructorConstructor.get(new TypeToken(jsonAdapter.value())).construct();
        if (instance instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            // A factory may itself return null for this type, and a null adapter then skips the
            // null-safe wrapping below.
            typeAdapter = ((TypeAdapterFactory) instance).create(gson, typeToken);
        } else {
            boolean isSerializer = instance instanceof JsonSerializer;
            // A serializer or a deserializer alone is enough; TreeTypeAdapter receives null for
            // the missing side.
            if (isSerializer || (instance instanceof JsonDeserializer)) {
                JsonSerializer jsonSerializer = isSerializer ? (JsonSerializer) instance : null;
                if (instance instanceof JsonDeserializer) {
                    jsonDeserializer = (JsonDeserializer) instance;
                } else {
                    jsonDeserializer = null;
                }
                typeAdapter = new TreeTypeAdapter<>(jsonSerializer, jsonDeserializer, gson, typeToken, null);
            } else {
                throw new IllegalArgumentException(StringUtils.newBuilder("Invalid attempt to bind an instance of ").append(instance.getClass().getName()).append(" as a @JsonAdapter for ").append(typeToken.toString()).append(". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.").toString());
            }
        }
        // Wrapping comes last, so it applies to whichever of the four kinds produced the adapter.
        if (typeAdapter != null && jsonAdapter.nullSafe()) {
            return new NullSafeTypeAdapter(typeAdapter);
        }
        return typeAdapter;
    }

    public JsonAnnotationAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }
}
