// Stand-in for Firebase Realtime Database, which is not served here: it serves the JSON tree read from
// the file that the system property "firebase.database.file" names, by default stubs/database.json.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }
}
