package typeadapters;

import _b.C_2;
import _b.H_2;
import gc.b_2;
import gc.c_2;
import gc.d_2;

import java.io.IOException;

public final class NumberTypeAdapter extends H_2<Number> {
  @Override
  public Number a(b_2 in) {
    if (in.t() == c_2.NULL) {
      in.q();
      return null;
    }

    try {
      return in.o();
    } catch (NumberFormatException e) {
      // NumberFormatException is rethrown wrapped in C_2.
      throw new C_2(e);
    }
  }

  @Override
  public void a(d_2 out, Number value) throws IOException {
    // Null values are passed on as is; there is no separate null branch.
    out.a(value);
  }
}
