/*
 * A Gson factory that hands out a new SqlDateTypeAdapter only when the requested raw type is
 * java.sql.Date, leaving all other types to Gson's other factories.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Date;

public final class SqlDateTypeAdapterFactory implements TypeAdapterFactory {
   @SuppressWarnings("unchecked")
   @Override
   public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
     // Matches java.sql.Date exactly; subclasses and every other type get null.
     return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
   }
 }
