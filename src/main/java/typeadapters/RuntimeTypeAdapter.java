package typeadapters;

import _b.H_2;
import _b.p_2;
import fc.a_2;
import gc.b_2;
import gc.d_2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class RuntimeTypeAdapter<T> extends H_2<T> {
	public final p_2 gson;
	public final H_2<T> delegate;
	public final Type type;

	public RuntimeTypeAdapter(p_2 context,
			H_2<T> delegate, Type type) {
		this.gson = context;
		this.delegate = delegate;
		this.type = type;
	}

	@Override
	public T a(b_2 in) {
		// Reading has no value to inspect yet, so it always goes to the delegate.
		return delegate.a(in);
	}

	@Override
	public void a(d_2 out, T value) throws IOException {
		// L'adapter du type réel est préféré, sauf s'il est réflectif alors que le délégué ne l'est pas.
        H_2<T> chosen = delegate;
        Type runtimeType = getRuntimeType(type, value);
        // Identity check: a second adapter is looked up only when a runtime class replaced the
        // declared type.
        if (runtimeType != type) {
            H_2 runtimeTypeAdapter = gson.a(a_2.a(runtimeType));
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = runtimeTypeAdapter;
            } else if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = delegate;
            } else {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.a(out, value);
	}

	/**
	 * Recupere le type réel de la valeur plutot que le type déclaratif
	 */
	public final Type getRuntimeType(Type type, Object value) {
		// Null values, parameterized types and wildcards keep the declared type. For example, a
		// List<String> declaration stays as is, while a plain Class becomes value.getClass().
		if (value != null &&
				(type == Object.class || type instanceof TypeVariable || type instanceof Class<?>)) {
			return value.getClass();
		}
		return type;
	}

}
