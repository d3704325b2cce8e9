/*
 * Gson adapter for doubles: a JSON null maps to a Java null in both directions, and any other
 * value passes through as a number.
 */
package unnamed;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader jsonReader) {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        return Double.valueOf(jsonReader.nextDouble());
    }

    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException {
        Number number = (Number) value;
        if (number == null) {
            jsonWriter.nullValue();
            return;
        }
        // The value is checked as a double before writing, so a number failing Gson's
        // floating-point check throws instead of being written.
        Gson.checkValidFloatingPoint(number.doubleValue());
        jsonWriter.value(number);
    }

    public DoubleTypeAdapter(Gson gson) {
    }
}
