package typeadapters;

import _b.H_2;
import _b.I_2;
import _b.p_2;
import fc.a_2;

import java.sql.Time;

public final class TimeTypeAdapterFactory implements I_2 {
   @SuppressWarnings("unchecked")
   @Override
   public <T> H_2<T> a(p_2 gson, a_2<T> typeToken) {
     // Matches Time.class exactly; subclasses and every other type get null.
     return typeToken.a() == Time.class ? (H_2<T>) new TimeTypeAdapter() : null;
   }
 }
