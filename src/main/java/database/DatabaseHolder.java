/*
 * Single-method interface for any object that can hand out a SQLiteConnection.
 */
package database;

import androidx.sqlite.SQLiteConnection;

public interface DatabaseHolder {
	SQLiteConnection getConnection();
}
