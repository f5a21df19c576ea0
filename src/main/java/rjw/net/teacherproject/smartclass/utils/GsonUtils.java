/*
 * Thin wrappers that use a new Gson per call to parse a JSON string or JsonElement into a type, or
 * to serialize any object.
 */
package rjw.net.teacherproject.smartclass.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GsonUtils {
    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        return fromJson(json.toString(), type);

    }

    public static String getJson(Object object) {
        return new Gson().toJson(object);
    }
}
