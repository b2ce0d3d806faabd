/*
 * Handle returned by DiskEntry.snapshot; closing it releases one lockCount on its entry while
 * holding the cache's monitor.
 */
package app.diskcache;

import java.io.Closeable;

import kotlin.text.Regex;

public final class Editor implements Closeable {
	public final coil.disk.a_2 cache;
	public final DiskEntry entry;
	public boolean closed;

	public Editor(coil.disk.a_2 cache, DiskEntry entry) {
		this.cache = cache;
		this.entry = entry;
	}

	@Override
	public final void close() {
		// The closed flag keeps a second close from decrementing lockCount again.
		if (!this.closed) {
			this.closed = true;
			coil.disk.a_2 cache = this.cache;
			synchronized (cache) {
				final DiskEntry diskEntry = this.entry;
				diskEntry.lockCount--;
				if (diskEntry.lockCount == 0 && diskEntry.zombie) {
					Regex regex = coil.disk.a_2.r;
					cache.z(diskEntry);
				}
			}
		}
	}
}
