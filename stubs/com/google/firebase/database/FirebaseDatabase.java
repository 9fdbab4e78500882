// Stand-in for Firebase Realtime Database, which is not served here: it serves the JSON tree read from
// the file that the system property "firebase.database.file" names, by default stubs/database.json.
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }
}
