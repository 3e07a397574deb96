/*
 * Converts java.sql.Date to and from strings in the "MMM d, yyyy" pattern, with JSON null on both
 * sides. One SimpleDateFormat instance is shared by the adapter, so read and write are
 * synchronized on it. Text that does not parse raises JsonSyntaxException.
 */
package typeadapters;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Adapter pour java.sql.Date.
 */
public final class SqlDateTypeAdapter extends TypeAdapter<Date> {
  public static final TypeAdapterFactory FACTORY = new SqlDateTypeAdapterFactory();

  /**
   * The month names follow the default locale, and the time zone is the default one; only day,
   * month and year are kept, so parsed values fall at local midnight.
   */
  public final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

  @Override
  public synchronized Date read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    try {
      // parse reads from the start of the string and may stop before its end, so trailing text is
      // ignored.
      long utilDate = dateFormat.parse(in.nextString()).getTime();
      return new Date(utilDate);
    } catch (ParseException e) {
      throw new JsonSyntaxException(e);
    }
  }

  @Override
  public synchronized void write(JsonWriter out, Date value) throws IOException {
    // A null value is written as JSON null.
    out.value(value == null ? null : dateFormat.format(value));
  }
}
