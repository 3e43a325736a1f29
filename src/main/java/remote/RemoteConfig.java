package remote;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Remote configuration: fetched from url (empty = none) and kept in prefs "remote_config". */
public final class RemoteConfig {
    public static String url = "";

    /** Stores every top-level value of the JSON object as a string. */
    public static void handleResponse(Context ctx, String json) throws JSONException {
        // Malformed JSON throws before anything is written.
        JSONObject config = new JSONObject(json);
        SharedPreferences.Editor editor = ctx.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit();
        for (Iterator<String> it = config.keys(); it.hasNext(); ) {
            String key = it.next();
            // getString turns numbers, booleans and nested objects into text.
            editor.putString(key, config.getString(key));
        }
        // commit writes synchronously, so the values are stored when this returns.
        editor.commit();
    }
}
