/*
 * Closeable that only forwards close to its Editor, which ignores repeat calls.
 */
package app.diskcache;

import java.io.Closeable;

public final class EditorCloser implements Closeable {
	public final Editor editor;

	public EditorCloser(Editor editor) {
		this.editor = editor;
	}

	@Override
	public final void close() {
		editor.close();
	}
}
