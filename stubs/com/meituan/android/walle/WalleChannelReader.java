// Stand-in for Walle's channel reader: the channel JSON ({"channel":..., extra keys...})
// is the ZIP comment of the installed package.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipFile;

public class WalleChannelReader {
    public static ChannelInfo getChannelInfo(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            JSONObject json = new JSONObject(apk.getComment());
            Map<String, String> extras = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("channel")) {
                    extras.put(key, json.getString(key));
                }
            }
            return new ChannelInfo(json.optString("channel"), extras);
        } catch (Exception e) {
            // Any read or parse failure gives null, as the real reader does for a package with no
            // channel written.
            return null;
        }
    }

    public static String get(Context context, String key) {
        ChannelInfo info = getChannelInfo(context);
        return info == null ? null : info.getExtraInfo().get(key);
    }
}
