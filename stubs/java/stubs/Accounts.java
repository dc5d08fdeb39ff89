package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * STAND-IN, not part of the app: the sign-in service and the membership answers of the stand-in server.
 * Sign-in decrypts the RSA-encrypted id and password with the key in stubs/login-key.pem (the app ships the
 * matching certificate) and checks them against stubs/data/accounts.json. Nobody is a paying member unless a
 * test's own call to {@link #makeMember} makes one; non-members get the refusal answers.
 */
public final class Accounts {
    private final Api api;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Set<String> members = ConcurrentHashMap.newKeySet();

    Accounts(Api api) {
        this.api = api;
    }

    /** For tests only: makes the account with this login id a paying member. */
    public void makeMember(String loginId) {
        members.add(loginId);
    }

    String login(Map<String, String> form) {
        try {
            String id = decrypt(form.get("id"));
            String pass = decrypt(form.get("pass"));
            JSONArray accounts = new JSONArray(api.read("accounts.json"));
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject account = accounts.getJSONObject(i);
                if (account.getString("id").equals(id) && account.getString("pass").equals(pass)) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, id);
                    return wrap(new JSONObject().put("result", "OK").put("id", account.getString("permission_id"))
                            .put("token", token).toString());
                }
            }
            return Api.ng("IDまたはパスワードが違います").toString();
        } catch (Exception e) {
            return Api.ng("IDまたはパスワードが違います").toString();
        }
    }

    private static String wrap(String results) {
        return "{\"results\":" + results + "}";
    }

    /** The account (login id) that a PERMISSION-ID / token pair belongs to, or null. */
    private String account(Map<String, String> form) throws JSONException {
        String loginId = tokens.get(form.getOrDefault("token", ""));
        if (loginId == null) return null;
        JSONArray accounts = new JSONArray(api.read("accounts.json"));
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("id").equals(loginId) && account.getString("permission_id").equals(form.get("id"))) {
                return loginId;
            }
        }
        return null;
    }

    String memberCheck(Map<String, String> form) {
        try {
            String loginId = account(form);
            return wrap(new JSONObject().put("result", loginId != null && members.contains(loginId) ? "OK" : "NG").toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** sw: 0 login no longer valid, 1 paying member, 3 registered without membership. */
    String memberInfo(Map<String, String> form) {
        try {
            String loginId = account(form);
            if (loginId == null) return wrap(new JSONObject().put("result", "NG").put("sw", 0).toString());
            JSONArray accounts = new JSONArray(api.read("accounts.json"));
            String name = "";
            for (int i = 0; i < accounts.length(); i++) {
                if (accounts.getJSONObject(i).getString("id").equals(loginId)) name = accounts.getJSONObject(i).getString("name");
            }
            return wrap(new JSONObject().put("result", "OK").put("sw", members.contains(loginId) ? 1 : 3).put("name", name).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    String pdf(Map<String, String> form) {
        return pdfAnswer(form, "https://news.example/paper/pdf/" + form.get("mode") + "/" + form.get("f") + ".pdf", null);
    }

    String pdfMedia(Map<String, String> form) {
        String name = form.get("m") + "_" + form.get("p") + ".pdf";
        return pdfAnswer(form, "https://news.example/paper/media/" + name, name);
    }

    private String pdfAnswer(Map<String, String> form, String url, String filename) {
        try {
            String loginId = account(form);
            if (loginId == null || !members.contains(loginId)) return wrap(new JSONObject().put("result", "NG").toString());
            JSONObject results = new JSONObject().put("result", "OK").put("pdfurl", url);
            if (filename != null) results.put("filename", filename);
            return wrap(results.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String base64) throws Exception {
        String pem = Files.readString(StandInServer.stubsDir().resolve("login-key.pem"), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
