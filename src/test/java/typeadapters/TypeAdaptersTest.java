/*
 * Exercises the package's adapters and factories through Gson's public calls. It round-trips
 * atomic integer arrays, floats, numbers, SQL dates and times, and checks that bad input fails as
 * JsonSyntaxException. It checks when the runtime-type adapter writes the runtime class and when
 * it keeps the declared adapter. It also checks that the tree adapter drives a serializer and
 * deserializer with their context, and falls back to Gson's own handling when both are null.
 */
package typeadapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.sql.Time;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.junit.Test;

/** The adapters and factories as a caller registers them on a Gson. */
public class TypeAdaptersTest {
    /**
     * Float and Number adapters are registered for those exact classes only, so primitive float
     * and other Number subclasses keep Gson's built-in handling.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(AtomicIntegerArray.class, new AtomicIntegerArrayAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .registerTypeAdapter(Number.class, new NumberTypeAdapter())
            .registerTypeAdapterFactory(SqlDateTypeAdapter.FACTORY)
            .registerTypeAdapterFactory(TimeTypeAdapter.FACTORY)
            .create();

    static class Base {
        int a = 1;
    }

    /**
     * Sub adds b, so a writer that used only the declared type Base would leave b out.
     */
    static class Sub extends Base {
        int b = 2;
    }

    /**
     * The fields are final and there is no no-argument constructor, so the tree deserializer
     * builds Point through its constructor.
     */
    static class Point {
        final int x, y;

        Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    @Test
    public void readAndWriteTheirTypes() {
        // The array is compared as text after a round trip, because AtomicIntegerArray does not
        // override equals.
        assertEquals("[1,2,3]", gson.toJson(gson.fromJson("[1,2,3]", AtomicIntegerArray.class)));
        assertEquals(1.5f, gson.fromJson("1.5", Float.class), 0f);
        // JSON null gives a null Float, not 0f.
        assertNull(gson.fromJson("null", Float.class));
        // 12345678901 is outside int range, and the expected Long equals the result only if the
        // adapter returns a Long.
        assertEquals(12345678901L, gson.fromJson("12345678901", Number.class));
        // getAdapter must return the factory-made adapter itself for these classes.
        assertTrue(gson.getAdapter(Date.class) instanceof SqlDateTypeAdapter);
        assertTrue(gson.getAdapter(Time.class) instanceof TimeTypeAdapter);
        Date date = Date.valueOf("2026-12-13");
        // The round trip must keep everything that equals compares.
        assertEquals(date, gson.fromJson(gson.toJson(date), Date.class));
        Time time = Time.valueOf("13:14:15");
        assertEquals(time, gson.fromJson(gson.toJson(time), Time.class));
    }

    @Test
    public void badNumbersAndDatesAreSyntaxErrors() {
        // A string where a number is expected, a non-integer array element, and unparsable date or
        // time text must each fail as JsonSyntaxException.
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("\"many\"", Number.class));
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("[1,\"x\"]", AtomicIntegerArray.class));
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("\"not a date\"", Date.class));
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("\"noon\"", Time.class));
    }

    @Test
    public void runtimeTypeIsWrittenUnlessTheDeclaredAdapterIsCustom() throws IOException {
        Gson plain = new Gson();
        // With Gson's reflective adapter declared for Base, the runtime class Sub is written, so b
        // appears.
        String written = new RuntimeTypeAdapter<>(plain, plain.getAdapter(Base.class), Base.class).toJson(new Sub());
        assertTrue(written, written.contains("\"b\":2"));
        TypeAdapter<Base> custom = new TypeAdapter<Base>() {
            @Override
            public void write(JsonWriter out, Base value) throws IOException {
                out.value("base");
            }

            @Override
            public Base read(JsonReader in) throws IOException {
                // The whole value is consumed, so the reader ends up past it.
                in.skipValue();
                return new Base();
            }
        };
        RuntimeTypeAdapter<Base> adapter = new RuntimeTypeAdapter<>(plain, custom, Base.class);
        // The declared adapter is custom, so it is used even for a Sub and writes its fixed
        // string.
        assertEquals("\"base\"", adapter.toJson(new Sub()));
        // Reading uses the custom adapter, which ignores the input and returns a new Base with a =
        // 1.
        assertEquals(1, adapter.fromJson("{}").a);
    }

    private static Gson withTree(JsonSerializer<Point> serializer, JsonDeserializer<Point> deserializer) {
        return new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // The factory passes itself as the last argument; the delegating case below shows
                // that null callbacks then reach Gson's reflective handling of Point.
                return type.getRawType() == Point.class ? (TypeAdapter<T>) new TreeTypeAdapter<>(serializer, deserializer, gson, (TypeToken<Point>) type, this) : null;
            }
        }).create();
    }

    @Test
    public void treeAdapterUsesTheSerializersAndTheirContext() {
        Gson gson = withTree((point, type, context) -> {
            JsonArray array = new JsonArray();
            // x is serialized by its runtime type and y with int given explicitly; both must come
            // out as plain numbers.
            array.add(context.serialize(point.x));
            array.add(context.serialize(point.y, int.class));
            return array;
        }, (json, type, context) -> new Point(context.deserialize(json.getAsJsonArray().get(0), int.class), json.getAsJsonArray().get(1).getAsInt()));
        assertEquals("[3,4]", gson.toJson(new Point(3, 4)));
        Point point = gson.fromJson("[5,6]", Point.class);
        assertEquals(5, point.x);
        assertEquals(6, point.y);
        // Null never reaches the callbacks, since both would throw on it; it is written and read
        // as JSON null.
        assertEquals("null", gson.toJson(null, Point.class));
        assertNull(gson.fromJson("null", Point.class));

        Gson delegating = withTree(null, null);
        // With both callbacks null, Point is written with its field names, as Gson's reflective
        // form gives.
        assertEquals("{\"x\":3,\"y\":4}", delegating.toJson(new Point(3, 4)));
        assertEquals(6, delegating.fromJson("{\"x\":5,\"y\":6}", Point.class).y);
    }
}
