/*
 * Reads JSON numbers as Long and JSON null as null, and writes any Number back unchanged. A value
 * with a fraction fails with JsonSyntaxException.
 */
package typeadapters;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NumberTypeAdapter extends TypeAdapter<Number> {
  @Override
  public Number read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    try {
      // nextLong accepts 3.0 as 3, but 1.5 throws NumberFormatException.
      return in.nextLong();
    } catch (NumberFormatException e) {
      // NumberFormatException is rethrown wrapped in JsonSyntaxException.
      throw new JsonSyntaxException(e);
    }
  }

  @Override
  public void write(JsonWriter out, Number value) throws IOException {
    out.value(value);
  }
}
