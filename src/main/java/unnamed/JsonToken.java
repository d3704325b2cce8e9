package unnamed;

/**
 * Kinds of JSON token a JsonReader can meet.
 */
public enum JsonToken {
    NULL
}
