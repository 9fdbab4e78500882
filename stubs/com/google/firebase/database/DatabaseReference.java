// Stand-in for Firebase Realtime Database, which is not served here: it serves the JSON tree read from
// the file that the system property "firebase.database.file" names, by default stubs/database.json.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DatabaseReference {

    // Listeners that are added and not yet removed; only these are handed data.
    private static final Set<ValueEventListener> sListeners = new HashSet<>();

    private final List<String> mPath;

    DatabaseReference(List<String> path) {
        mPath = path;
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    public DatabaseReference child(String name) {
        List<String> path = new ArrayList<>(mPath);
        path.add(name);
        return new DatabaseReference(path);
    }

    /**
     * Reads the file now and hands the snapshot at this path, or the error, to the listener on the
     * main thread, unless it has been removed by then.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        sListeners.add(listener);
        try {
            String file = System.getProperty("firebase.database.file", "stubs/database.json");
            // The file is read once per call, so later edits reach no listener, whereas Firebase
            // calls onDataChange again on every change.
            Object value = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String name : mPath) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(name) : null;
            }
            final DataSnapshot snapshot = new DataSnapshot(value);
            mainHandler.post(() -> {
                if (sListeners.contains(listener)) listener.onDataChange(snapshot);
            });
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError(e.toString());
            mainHandler.post(() -> {
                if (sListeners.contains(listener)) listener.onCancelled(error);
            });
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        // The set is shared, so this stops delivery from every reference, whereas Firebase removes
        // the listener only from this one.
        sListeners.remove(listener);
    }
}
