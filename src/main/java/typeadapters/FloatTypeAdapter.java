/*
 * Reads a JSON number as a double and narrows it to float, reads JSON null as null, and writes any
 * Number back unchanged.
 */
package typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FloatTypeAdapter extends TypeAdapter<Number> {
  @Override
  public Number read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    // Narrowing can lose precision: 0.1 becomes the float nearest to 0.1.
    return (float) in.nextDouble();
  }

  @Override
  public void write(JsonWriter out, Number value) throws IOException {
    out.value(value);
  }
}
