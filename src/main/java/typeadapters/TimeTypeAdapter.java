/*
 * Converts java.sql.Time to and from 12-hour "hh:mm:ss a" strings, with JSON null on both sides.
 * One shared SimpleDateFormat is used, so both methods are synchronized. Parse failures become
 * JsonSyntaxException.
 */
package typeadapters;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Adapter pour java.sql.Time.
 */
public final class TimeTypeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TimeTypeAdapterFactory();

    /**
     * With no date in the pattern, "01:30:00 PM" parses to 13:30 on the epoch day in the default
     * time zone; the AM/PM text follows the default locale.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");

  @Override
  public synchronized Time read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    try {
      java.util.Date date = dateFormat.parse(in.nextString());
      return new Time(date.getTime());
    } catch (ParseException e) {
      throw new JsonSyntaxException(e);
    }
  }

  @Override
  public synchronized void write(JsonWriter out, Time value) throws IOException {
    // A null value is written as JSON null, and any date part of a value is dropped from the
    // output.
    out.value(value == null ? null : dateFormat.format(value));
  }
}
