package typeadapters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Adapter qui passe par un arbre : il utilise le sérialiseur et le désérialiseur donnés,
 * sinon l'adapter délégué obtenu auprès de la factory.
 */
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {

	public final JsonSerializer<T> serializer;
	public final JsonDeserializer<T> deserializer;
	public final Gson gson;
	public final TypeToken<T> typeToken;
	public final TypeAdapterFactory factory;

	/**
	 * Filled on first use by delegate(). Not synchronized, so concurrent first calls may each look
	 * it up.
	 */
	public TypeAdapter<T> delegate;// chargé à la demande

	public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory factory) {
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
	public T read(JsonReader in) throws IOException {
    if (deserializer == null) {
      return delegate().read(in);
    }
		JsonElement value = Streams.parse(in);
		if (value.isJsonNull()) {
			return null;
		}
		return deserializer.deserialize(value, typeToken.getType(), context);
	}

	public final TypeAdapter<T> delegate() {
		// Read once into a local so the null check and the return see the same value.
		TypeAdapter<T> d = delegate;
		return d != null ? d : (delegate = gson.getDelegateAdapter(factory, typeToken));
	}

	/**
	 * fonction de serialisation
	 */
	@Override
	public void write(JsonWriter out, T value) throws IOException {
    JsonSerializer<T> s = serializer;
    if (s == null) {
      delegate().write(out, value);
      return;
    }
		// Null is written here without calling the serializer, so the serializer is never given
		// null.
		if (value == null) {
			out.nullValue();
			return;
		}
		JsonElement tree = s.serialize(value, typeToken.getType(), context);
    Streams.write(tree, out);
	}

	/**
	 * Contexte transmis au sérialiseur et au désérialiseur.
	 */
	public final GsonContext context = new GsonContext();

	/**
	 * Implements both JsonSerializationContext and JsonDeserializationContext, so one object serves as the context for both the serializer and
	 * the deserializer.
	 */
	private final class GsonContext implements JsonSerializationContext, JsonDeserializationContext {
		public GsonContext() {

		}

		@Override
		public JsonElement serialize(Object src) {
			return gson.toJsonTree(src);
		}

		@Override
		public JsonElement serialize(Object src, Type typeOfSrc) {
			return gson.toJsonTree(src, typeOfSrc);
		}

		@Override
		public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
			return gson.fromJson(json, typeOfT);
		}
	}
}
