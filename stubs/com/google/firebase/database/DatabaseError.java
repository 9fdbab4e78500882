// Stand-in for Firebase Realtime Database, which is not served here: it serves the JSON tree read from
// the file that the system property "firebase.database.file" names, by default stubs/database.json.
package com.google.firebase.database;

/**
 * Holds only a message; Firebase also gives a code.
 */
public class DatabaseError {

    private final String mMessage;

    DatabaseError(String message) {
        mMessage = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(mMessage);
    }
}
