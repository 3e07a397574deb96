/*
 * Wraps a delegate adapter for a declared type. Reading always goes to the delegate. Writing may
 * switch to the adapter for the value's actual class, found through getRuntimeType and the Gson
 * instance.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
	public final Gson gson;
	public final TypeAdapter<T> delegate;
	public final Type type;

	public RuntimeTypeAdapter(Gson context,
			TypeAdapter<T> delegate, Type type) {
		this.gson = context;
		this.delegate = delegate;
		this.type = type;
	}

	@Override
	public T read(JsonReader in) throws IOException {
		return delegate.read(in);
	}

	@Override
	public void write(JsonWriter out, T value) throws IOException {
		// L'adapter du type réel est préféré, sauf s'il est réflectif alors que le délégué ne l'est pas.
        TypeAdapter<T> chosen = delegate;
        // The comparison is by reference, so the delegate is kept unless getRuntimeType returned a
        // different Type object.
        Type runtimeType = getRuntimeType(type, value);
        if (runtimeType != type) {
            TypeAdapter runtimeTypeAdapter = gson.getAdapter(TypeToken.get(runtimeType));
            // Declared Animal holding a Dog: a custom Dog adapter wins; if Dog's adapter is
            // reflective but the delegate is custom, the delegate wins; if both are reflective,
            // Dog's adapter is used, so Dog's own fields are written.
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = runtimeTypeAdapter;
            } else if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = delegate;
            } else {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
	}

	/**
	 * Recupere le type réel de la valeur plutot que le type déclaratif
	 */
	public final Type getRuntimeType(Type type, Object value) {
		// Null values and non-Class types such as parameterized or array types keep the declared
		// type.
		if (value != null &&
				(type == Object.class || type instanceof TypeVariable || type instanceof Class<?>)) {
			return value.getClass();
		}
		return type;
	}

}
