package typeadapters;

import _b.C_2;
import _b.H_2;
import _b.I_2;
import gc.d_2;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Adapter pour java.sql.Time.
 */
public final class TimeTypeAdapter extends H_2<Time> {
    public static final I_2 FACTORY = new TimeTypeAdapterFactory();

    /**
     * Twelve-hour clock with an AM/PM marker. Only the time of day is written, and parsed values
     * get the epoch date in the default time zone.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");

  /**
   * Synchronized because the shared SimpleDateFormat is not thread-safe.
   */
  @Override
  public synchronized Time a(gc.b_2 in) {
    if (in.t() == gc.c_2.NULL) {
      in.q();
      return null;
    }

    try {
      java.util.Date date = dateFormat.parse(in.r());
      return new Time(date.getTime());
    } catch (ParseException e) {
      throw new C_2(e);
    }
  }

  @Override
  public synchronized void a(d_2 out, Time value) throws IOException {
    out.d(value == null ? null : dateFormat.format(value));
  }
}
