/*
 * Builds a Gson that maps camel-case Java fields to underscored JSON names, so a lastModified
 * field reads last_modified.
 */
package photoeditor.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Reads the store server's JSON, whose names are lower case with underscores (last_modified).
 */
public class GsonFactory {
    public static Gson createGson() {
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    }
}
