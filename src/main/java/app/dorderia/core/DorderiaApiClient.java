/*
 * Builds small JSON bodies for the SDK's endpoints and sends each through one request helper. The
 * helper opens an HTTPS connection to the base URL plus the path, adds the shared headers and
 * writes the body when there is one. It returns the response text for a 2xx status, or null
 * otherwise.
 */
package app.dorderia.core;

import android.content.Context;
import android.util.Log;

import app.mobile.MobileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the SDK's server at DorderiaClient.BASE_URL; JSON in, response text out (null on a
 * failed request).
 */
public final class DorderiaApiClient {

    /**
     * The context is only handed to MobileUtils.setRequestHeaders for each request.
     */
    private final Context context;

    public DorderiaApiClient(Context context) {
        this.context = context;
    }

    /**
     * POST device/test {"name","token"}; the server answers {"success":bool}.
     */
    public String addTestDevice(String deviceName, String token) throws JSONException, IOException {
        JSONObject body = new JSONObject();
        body.put("name", deviceName);
        body.put("token", token);
        return request("POST", "device/test", body.toString());
    }

    /**
     * GET inapp; the server answers {"inapp":[message, ...]}.
     */
    public String fetchInApp() throws IOException {
        return request("GET", "inapp", null);
    }

    /**
     * POST events {"events":[event, ...]}; true when the server took them.
     */
    public boolean sendEvents(JSONArray events) throws JSONException, IOException {
        JSONObject body = new JSONObject();
        body.put("events", events);
        // Only a null answer counts as failure; any 2xx response counts as taken, whatever its
        // body says.
        return request("POST", "events", body.toString()) != null;
    }

    /**
     * POST push/register {"token","project_id"}.
     */
    public String registerPushToken(String token, String projectId) throws JSONException, IOException {
        JSONObject body = new JSONObject();
        body.put("token", token);
        body.put("project_id", projectId);
        return request("POST", "push/register", body.toString());
    }

    /**
     * POST lead {"lead":{field: value, ...}}.
     */
    public String associateLead(JSONObject lead) throws JSONException, IOException {
        JSONObject body = new JSONObject();
        body.put("lead", lead);
        return request("POST", "lead", body.toString());
    }

    /**
     * The path is appended to the base URL as it stands, and the base already ends with a slash,
     * so paths carry no leading slash.
     */
    public String request(String method, String path, String body) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(DorderiaClient.BASE_URL + path).openConnection();
        try {
            connection.setRequestMethod(method);
            MobileUtils.setRequestHeaders(this.context, connection);
            // A null body, as fetchInApp passes, sends no Content-Type and no output, so GET
            // requests carry no body.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request and waits for the status; network failures reach
            // the caller as IOException, not as null.
            int code = connection.getResponseCode();
            // For example, 204 passes and returns empty text, while 304 or 404 is logged and gives
            // null.
            if (code < 200 || code >= 300) {
                Log.e("MKTO", "Request " + path + " failed: " + code);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // The stream is read in 4096-byte chunks until read returns -1, and the whole buffer
            // is decoded as UTF-8 at the end, so multi-byte characters split across chunks stay
            // whole.
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
