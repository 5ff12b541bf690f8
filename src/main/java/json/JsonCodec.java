package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON over Gson, field by field; dates travel as "yyyy-MM-dd HH:mm:ss".
 */
public class JsonCodec {

    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static <T> T parse(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
