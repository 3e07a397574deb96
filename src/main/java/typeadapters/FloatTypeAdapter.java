package typeadapters;

import _b.H_2;
import gc.b_2;
import gc.c_2;
import gc.d_2;

import java.io.IOException;

public final class FloatTypeAdapter extends H_2<Number> {
  @Override
  public Number a(b_2 in) {
    if (in.t() == c_2.NULL) {
      in.q();
      return null;
    }
    // Narrowed to float, so the boxed result is a Float with only float precision.
    return (float) in.m();
  }

  @Override
  public void a(d_2 out, Number value) throws IOException {
    out.a(value);
  }
}
