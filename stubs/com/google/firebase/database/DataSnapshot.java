// Stand-in for Firebase Realtime Database, which is not served here: it serves the JSON tree read from
// the file that the system property "firebase.database.file" names, by default stubs/database.json.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    // A JSONObject, a plain JSON value, or null where nothing is stored.
    private final Object mValue;

    DataSnapshot(Object value) {
        mValue = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue instanceof JSONObject) {
            JSONObject object = (JSONObject) mValue;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(object.opt(keys.next())));
            }
        }
        return children;
    }

    /**
     * An object comes back as a Map of its children's values.
     */
    public Object getValue() {
        if (mValue instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject object = (JSONObject) mValue;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, new DataSnapshot(object.opt(key)).getValue());
            }
            return map;
        }
        // A JSON array stays a JSONArray, and whole numbers keep org.json's types, where Firebase
        // gives a List and a Long.
        return mValue == JSONObject.NULL ? null : mValue;
    }
}
