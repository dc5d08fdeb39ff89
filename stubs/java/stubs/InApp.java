package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN, not part of the app: the marketing service behind the in-app messaging SDK. It serves the
 * in-app messages of stubs/data/inapp.json, takes the SDK's events (kept in {@link #events} for tests to
 * read back) and registers test devices whose token the data file lists.
 */
public final class InApp {
    private final Api api;
    /** Every event the SDK sent, newest last. */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** Devices registered as test devices, by name. */
    public final List<String> testDevices = new CopyOnWriteArrayList<>();

    InApp(Api api) {
        this.api = api;
    }

    String messages(Map<String, String> form) {
        try {
            return new JSONObject().put("inapp", api.data("inapp.json").getJSONArray("messages")).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    String events(Map<String, String> form) {
        try {
            JSONArray list = new JSONObject(form.get("_body")).getJSONArray("events");
            for (int i = 0; i < list.length(); i++) events.add(list.getJSONObject(i));
            return "{}";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    String testDevice(Map<String, String> form) {
        try {
            JSONObject body = new JSONObject(form.get("_body"));
            JSONArray tokens = api.data("inapp.json").getJSONArray("test_tokens");
            boolean known = false;
            for (int i = 0; i < tokens.length(); i++) known |= tokens.getString(i).equals(body.optString("token"));
            if (known) testDevices.add(body.optString("name"));
            return new JSONObject().put("success", known).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    String taken(Map<String, String> form) {
        return "{}";
    }
}
