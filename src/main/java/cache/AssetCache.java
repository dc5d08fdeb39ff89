package cache;

import com.dorderia.errors.MktoException;

import app.mobile.MobileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Files of in-app messages (images) downloaded ahead of display, named after their campaign id and
 * the hash of their uri, in one directory per package.
 */
public final class AssetCache {

    /**
     * Directory of the cached files; %s is the package name. DorderiaClient points it at the app's
     * cache directory when it starts.
     */
    public static String DIRECTORY_FORMAT = "/data/data/%s/cache/mkto_inapp";

    private static final Map<String, AssetCache> instances = new HashMap<>();

    public final String packageName;

    private AssetCache(String packageName) {
        this.packageName = packageName;
    }

    public static synchronized AssetCache getInstance(String packageName) {
        AssetCache cache = instances.get(packageName);
        if (cache == null) {
            cache = new AssetCache(packageName);
            instances.put(packageName, cache);
        }
        return cache;
    }

    public File getFile(String filename, String campaignId) throws MktoException {
        if (filename == null || filename.length() == 0) {
            throw new MktoException("Invalid asset name");
        }
        File directory = new File(String.format(DIRECTORY_FORMAT, this.packageName));
        return new File(directory, campaignId + "_" + MobileUtils.md5(filename));
    }

    public void download(String url, String campaignId) throws MktoException, IOException {
        File file = getFile(url, campaignId);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new MktoException("Failed to download " + url);
            }
            InputStream in = connection.getInputStream();
            File partial = new File(file.getPath() + ".part");
            OutputStream out = new FileOutputStream(partial);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!partial.renameTo(file)) {
                throw new IOException("Failed to store " + url);
            }
        } finally {
            connection.disconnect();
        }
    }
}
