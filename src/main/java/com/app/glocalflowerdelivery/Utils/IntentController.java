/*
 * Builds and starts activity intents flagged CLEAR_TOP and NEW_TASK. Each map value is turned into
 * bytes by Serializer and stored as an extra under its key. receiveIntent reverses this for one
 * key, so such values must be read back with receiveIntent, not as their plain type.
 */
package com.app.glocalflowerdelivery.Utils;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IntentController {

    //send intent with datas
    public static <T> Intent makeIntent(Context packageContext, Class<?> cls, Map<String, T> data) {
        Intent intent = new Intent(packageContext, cls);
        for(Map.Entry<String, T> entry : data.entrySet()) {
            try {
                // A value that fails to serialize is only logged, so its key is absent while the
                // other keys are still sent.
                intent.putExtra(entry.getKey(), Serializer.serialize(entry.getValue()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // setFlags here and addFlags in the map-free makeIntent give the same result on a freshly
        // built intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void sendIntent(Context packageContext, Class<?> cls) {
        packageContext.startActivity(makeIntent(packageContext, cls));
    }
    public static Intent makeIntent(Context packageContext, Class<?> cls) {
        Intent intent = new Intent(packageContext, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    //send intent with datas
    public static <T> void sendIntent(Context packageContext, Class<?> cls, Map<String, T> data) {
        packageContext.startActivity(makeIntent(packageContext, cls, data));
    }

    /**
     * Chainable put, e.g. new CustomHashMap().put("id", 5).put("name", "x"), builds the map for
     * sendIntent in one expression.
     */
    public static class CustomHashMap extends HashMap {
        public <T> CustomHashMap put(String key, T value) {
            super.put(key, value);
            return this;
        }
    }

    //receive intent datas
    public static Object receiveIntent(Intent intent, String key) {
        try {
            return Serializer.deserialize(intent.getExtras().getByteArray(key));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when deserialization throws either exception, so callers get null.
        return null;
    }
}
