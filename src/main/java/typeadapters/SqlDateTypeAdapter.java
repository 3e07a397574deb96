package typeadapters;

import _b.C_2;
import _b.H_2;
import _b.I_2;
import gc.d_2;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Adapter pour java.sql.Date.
 */
public final class SqlDateTypeAdapter extends H_2<Date> {
  public static final I_2 FACTORY = new SqlDateTypeAdapterFactory();

  /**
   * Month names follow the default locale, so text written under one locale may not parse under
   * another.
   */
  public final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

  /**
   * Synchronized because SimpleDateFormat is not thread-safe, and this one instance serves both
   * reads and writes.
   */
  @Override
  public synchronized Date a(gc.b_2 in) {
    if (in.t() == gc.c_2.NULL) {
      in.q();
      return null;
    }

    try {
      long utilDate = dateFormat.parse(in.r()).getTime();
      return new Date(utilDate);
    } catch (ParseException e) {
      throw new C_2(e);
    }
  }

  @Override
  public synchronized void a(d_2 out, Date value) throws IOException {
    out.d(value == null ? null : dateFormat.format(value));
  }
}
