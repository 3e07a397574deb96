package typeadapters;

import _b.C_2;
import _b.H_2;
import gc.b_2;
import gc.d_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Adapter pour java.util.concurrent.atomic.AtomicIntegerArray.
 */
public final class AtomicIntegerArrayAdapter extends H_2<AtomicIntegerArray> {
  @Override
  public AtomicIntegerArray a(b_2 in) {
    // Values are collected in a list first because the element count is known only once the end of
    // the array is reached.
    List<Integer> list = new ArrayList<Integer>();
    in.a();
    while (in.i()) {
      try {
        int integer = in.n();
        list.add(integer);
      } catch (NumberFormatException e) {
        // NumberFormatException from an element is rethrown wrapped in C_2.
        throw new C_2(e);
      }
    }
    in.f();
    int length = list.size();
    AtomicIntegerArray array = new AtomicIntegerArray(length);
    for (int i = 0; i < length; ++i) {
      array.set(i, list.get(i));
    }
    return array;
  }

  @Override
  public void a(d_2 out, AtomicIntegerArray value) throws IOException {
    // value must not be null, since length() is called on it directly.
    out.c();
    int length = value.length();
    for (int i = 0; i < length; ++i) {
      out.b(value.get(i));
    }
    out.e();
  }
}
