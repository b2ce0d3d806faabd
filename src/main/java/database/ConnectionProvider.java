package database;

import kotlin.jvm.functions.Function0;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteDriver;

public final class ConnectionProvider implements Function0 {
	public final int mode;
	public final SQLiteDriver database;
	public final String sql;

	public ConnectionProvider(SQLiteDriver database, String sql, int mode) {
		this.mode = mode;
		this.database = database;
		this.sql = sql;
	}

	@Override
	public final Object invoke() {
		switch (this.mode) {
			case 0: {
				SQLiteConnection newConnection = this.database.open(sql);
				/* Mode 0 opens a connection that may only read */
				SQLite.execSQL(newConnection, "PRAGMA query_only = 1");
				return newConnection;
			}
			default:
				// The provider keeps no reference to the connection, so closing it is up to the
				// caller.
				return this.database.open(this.sql);
		}
	}
}
