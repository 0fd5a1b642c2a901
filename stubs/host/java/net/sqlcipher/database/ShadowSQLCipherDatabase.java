// Stand-in for SQLCipher's native engine on the host: android-database-sqlcipher loads Android
// libraries (libsqlcipher.so) that the host JVM cannot load. Loading the libraries does nothing
// here, and opening a database through SQLCipher fails as for a file it cannot read, so the app's
// one-time conversion to an encrypted file is skipped and the file stays plain (see
// ShadowSupportFactory).
package net.sqlcipher.database;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SQLiteDatabase.class, isInAndroidSdk = false)
public class ShadowSQLCipherDatabase {

    @Implementation
    protected static void loadLibs(Context context) {
    }

    @Implementation
    protected static SQLiteDatabase openDatabase(String path, String password, SQLiteDatabase.CursorFactory factory, int flags) {
        throw new SQLiteException("SQLCipher's engine is not on the host: " + path);
    }
}
