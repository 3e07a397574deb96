/*
 * A Gson adapter that reads a JSON array of integers into an AtomicIntegerArray of the same
 * length, in the same order, and writes each element back as a JSON number. For example, [3,5]
 * gives an array of length 2.
 */
package typeadapters;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Adapter pour java.util.concurrent.atomic.AtomicIntegerArray.
 */
public final class AtomicIntegerArrayAdapter extends TypeAdapter<AtomicIntegerArray> {
  @Override
  public AtomicIntegerArray read(JsonReader in) throws IOException {
    // The elements are buffered in a list because an AtomicIntegerArray's length is fixed when it
    // is created, and it is known only at endArray.
    List<Integer> list = new ArrayList<Integer>();
    in.beginArray();
    while (in.hasNext()) {
      try {
        // nextInt fails on a value that does not fit an int exactly, such as 1.5.
        int integer = in.nextInt();
        list.add(integer);
      } catch (NumberFormatException e) {
        // NumberFormatException from an element is rethrown wrapped in JsonSyntaxException.
        throw new JsonSyntaxException(e);
      }
    }
    in.endArray();
    int length = list.size();
    AtomicIntegerArray array = new AtomicIntegerArray(length);
    for (int i = 0; i < length; ++i) {
      array.set(i, list.get(i));
    }
    return array;
  }

  @Override
  public void write(JsonWriter out, AtomicIntegerArray value) throws IOException {
    out.beginArray();
    int length = value.length();
    for (int i = 0; i < length; ++i) {
      out.value(value.get(i));
    }
    out.endArray();
  }
}
