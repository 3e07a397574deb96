package typeadapters;

import _b.A_2;
import _b.B_2;
import _b.H_2;
import _b.I_2;
import _b.p_2;
import _b.s_2;
import _b.t_2;
import _b.u_2;
import fc.a_2;
import gc.b_2;
import gc.d_2;

import java.io.IOException;

/**
 * Adapter qui passe par un arbre : il utilise le sérialiseur et le désérialiseur donnés,
 * sinon l'adapter délégué obtenu auprès de la factory.
 */
public final class TreeTypeAdapter<T> extends H_2<T> {

	public final B_2<T> serializer;
	public final t_2<T> deserializer;
	public final p_2 gson;
	public final a_2<T> typeToken;
	public final I_2 factory;

	/**
	 * Filled on first use by delegate(). Not synchronized, so concurrent first calls may each look
	 * it up.
	 */
	public H_2<T> delegate;// chargé à la demande

	public TreeTypeAdapter(B_2<T> serializer, t_2<T> deserializer, p_2 gson, a_2<T> typeToken, I_2 factory) {
		this.serializer = serializer;
		this.deserializer = deserializer;
		this.gson = gson;
		this.typeToken = typeToken;
		this.factory = factory;
	}

	/**
	 * Lit l'arbre depuis le lecteur et le passe au désérialiseur ; sans désérialiseur,
	 * la lecture est confiée à l'adapter délégué.
	 */
	@Override
	public T a(b_2 in) {
    if (deserializer == null) {
      return delegate().a(in);
    }
		u_2 value = bc.C_2.a(in);
		if (value.i()) {
			return null;
		}
		return deserializer.a(value, typeToken.b(), context);
	}

	public final H_2<T> delegate() {
		// Read once into a local so the null check and the return see the same value.
		H_2<T> d = delegate;
		return d != null ? d : (delegate = gson.a(factory, typeToken));
	}

	/**
	 * fonction de serialisation
	 */
	@Override
	public void a(d_2 out, T value) throws IOException {
    B_2<T> s = serializer;
    if (s == null) {
      delegate().a(out, value);
      return;
    }
		// Null is written here without calling the serializer, so the serializer is never given
		// null.
		if (value == null) {
			out.k();
			return;
		}
		u_2 tree = s.a(value, typeToken.b(), context);
    bc.C_2.a(tree, out);
	}

	/**
	 * Contexte transmis au sérialiseur et au désérialiseur.
	 */
	public final GsonContext context = new GsonContext();

	/**
	 * Implements both A_2 and s_2, so one object serves as the context for both the serializer and
	 * the deserializer.
	 */
	private final class GsonContext implements A_2, s_2 {
		public GsonContext() {

		}
	}
}
