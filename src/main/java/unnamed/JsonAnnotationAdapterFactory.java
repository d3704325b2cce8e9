package unnamed;

public final class JsonAnnotationAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        JsonAdapter jsonAdapter = typeToken.rawType.getAnnotation(JsonAdapter.class);
        if (jsonAdapter == null) {
            // Returning null lets Gson try the next factory.
            return null;
        }
        return (TypeAdapter<T>) createAdapter(this.constructorConstructor, gson, typeToken, jsonAdapter);
    }

    public TypeAdapter<?> createAdapter(ConstructorConstructor constructorConstructor, Gson gson, TypeToken<?> typeToken, JsonAdapter jsonAdapter) {
        JsonDeserializer jsonDeserializer;
        TypeAdapter<?> treeTypeAdapter;
        // Instantiates whatever class the annotation names, through the constructor lookup.
        Object construct = constructorConstructor.get(new TypeToken(jsonAdapter.value())).construct();
        if (construct instanceof TypeAdapter) {
            treeTypeAdapter = (TypeAdapter) construct;
        } else if (construct instanceof TypeAdapterFactory) {
            // The factory may return null for this type, and that null is passed back unwrapped.
            treeTypeAdapter = ((TypeAdapterFactory) construct).create(gson, typeToken);
        } else {
            boolean isSerializer = construct instanceof JsonSerializer;
            // A class that is only a serializer or only a deserializer leaves the other side null
            // in the tree adapter.
            if (isSerializer || (construct instanceof JsonDeserializer)) {
                TypeAdapterFactory skipPast = null;
                JsonSerializer jsonSerializer = isSerializer ? (JsonSerializer) construct : null;
                if (construct instanceof JsonDeserializer) {
                    jsonDeserializer = (JsonDeserializer) construct;
                } else {
                    jsonDeserializer = null;
                }
                treeTypeAdapter = new TreeTypeAdapter<>(jsonSerializer, jsonDeserializer, gson, typeToken, skipPast);
            } else {
                // Any other class is rejected at binding time, not during serialization.
                throw new IllegalArgumentException(StringUtils.newBuilder("Invalid attempt to bind an instance of ").append(construct.getClass().getName()).append(" as a @JsonAdapter for ").append(typeToken.toString()).append(". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.").toString());
            }
        }
        // Wraps the adapter so null values are handled before they reach it.
        if (treeTypeAdapter != null && jsonAdapter.nullSafe()) {
            return new NullSafeTypeAdapter(treeTypeAdapter);
        }
        return treeTypeAdapter;
    }

    public JsonAnnotationAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }
}
