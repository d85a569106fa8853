// Replacement for the Firebase Realtime Database client (a server this project can't reach): the
// database tree is kept in memory for the life of the process, starting from the settings in
// stubs/firebase-database.json. Whole numbers read back as Long and decimals as Double.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root;
    private final Map<ValueEventListener, DatabaseReference> listeners = new LinkedHashMap<>();

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            // Starts from a JSON file on the test classpath and keeps every write in memory; the
            // Firebase client instead syncs with its server.
            InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json");
            try {
                instance = new FirebaseDatabase(toMap(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())));
            } catch (JSONException e) {
                throw new IllegalStateException("firebase-database.json is not valid JSON", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : plain(value));
        }
        return map;
    }

    static Object plain(Object value) {
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    Object get(String[] path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(String[] path, Object value) {
        Map<String, Object> node = root;
        for (int i = 0; i < path.length - 1; i++) {
            Object next = node.get(path[i]);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                node.put(path[i], next);
            }
            node = (Map<String, Object>) next;
        }
        node.put(path[path.length - 1], plain(value));
        // each listener at or above the written path hears its new value
        for (Map.Entry<ValueEventListener, DatabaseReference> entry : new ArrayList<>(listeners.entrySet())) {
            if (entry.getValue().contains(path)) {
                entry.getKey().onDataChange(new DataSnapshot(get(entry.getValue().path)));
            }
        }
    }

    void listen(DatabaseReference reference, ValueEventListener listener) {
        listeners.put(listener, reference);
        // Calls the listener at once with the current value, before addValueEventListener returns,
        // and set likewise notifies listeners within setValue; the Firebase client delivers values
        // later, on the main thread.
        listener.onDataChange(new DataSnapshot(get(reference.path)));
    }

    void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
