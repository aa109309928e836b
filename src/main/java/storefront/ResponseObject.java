/*
 * Decodes a Gson object eagerly into a map of field values when the object is built. The
 * constructor calls field for every entry, and a subclass overrides field to turn its
 * object-valued fields into their classes. Anything the subclass leaves falls through to scalar,
 * and get then only looks values up.
 */
package storefront;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An object of a GraphQL answer. Each field the answer holds is read once: a subclass turns the
 * fields of its own type into their classes (field), scalars stay String, Boolean or Number, and
 * a field the query did not select reads as null.
 */
public abstract class ResponseObject {
    /**
     * HashMap keeps null values, so a field answered as null and a field never answered both read
     * as null.
     */
    private final Map<String, Object> fields = new HashMap<>();

    protected ResponseObject(JsonObject json) {
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            // JSON null is stored without calling field, so overrides never see JsonNull. field
            // runs inside this super constructor, before a subclass's own instance fields are set.
            fields.put(entry.getKey(), value.isJsonNull() ? null : field(entry.getKey(), value));
        }
    }

    public final Object get(String field) {
        return fields.get(field);
    }

    /**
     * The value of one field; subclasses decode their object fields and leave the rest here.
     */
    protected Object field(String name, JsonElement value) {
        return scalar(value);
    }

    protected static Object scalar(JsonElement value) {
        // Arrays are mapped element by element, e.g. ["a", 2, null] becomes a List of "a", a
        // Number and null.
        if (value.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : value.getAsJsonArray()) {
                list.add(element.isJsonNull() ? null : scalar(element));
            }
            return list;
        }
        // A nested object that no subclass decoded stays as the raw JsonElement.
        if (!value.isJsonPrimitive()) {
            return value;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return primitive.getAsNumber();
        }
        return primitive.getAsString();
    }

    /**
     * A list of objects, each made by the given reader.
     */
    protected static <T> List<T> list(JsonElement value, Reader<T> reader) {
        // Each element must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
        // for anything else, a null element included.
        JsonArray array = value.getAsJsonArray();
        List<T> list = new ArrayList<>(array.size());
        for (JsonElement element : array) {
            list.add(reader.read(element.getAsJsonObject()));
        }
        return list;
    }

    protected interface Reader<T> {
        T read(JsonObject json);
    }
}
