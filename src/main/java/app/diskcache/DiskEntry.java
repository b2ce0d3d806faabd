/*
 * Tracks one cache key with two file slots, each a clean path and a ".tmp" dirty path, plus the
 * edit state that snapshot checks before handing out an Editor.
 */
package app.diskcache;

import java.io.IOException;
import java.util.ArrayList;

import diskedit.EntryEditor;

import fileio.Path;

public final class DiskEntry {
	public final coil.disk.a_2 cache;
	public final String key;
	public final long[] sizes;
	public final ArrayList cleanFiles;
	public final ArrayList dirtyFiles;
	public EntryEditor currentEditor;
	public int lockCount;
	public boolean readable;
	public boolean zombie;

	public DiskEntry(coil.disk.a_2 cache, String key) {
		this.cache = cache;
		this.key = key;
		this.sizes = new long[2];
		this.cleanFiles = new ArrayList(2);
		this.dirtyFiles = new ArrayList(2);
		StringBuilder sb = new StringBuilder(key);
		sb.append('.');
		int length = sb.length();
		// With key "abc" the loop resolves "abc.0", "abc.0.tmp", "abc.1" and "abc.1.tmp", and
		// setLength trims the builder back to "abc." each round.
		for (int index = 0; index < 2; index++) {
			sb.append(index);
			this.cleanFiles.add(this.cache.b.resolve(sb.toString()));
			sb.append(".tmp");
			this.dirtyFiles.add(this.cache.b.resolve(sb.toString()));
			sb.setLength(length);
		}
	}

	public final Editor snapshot() {
		coil.disk.a_2 cache;
		if (!this.readable || this.currentEditor != null || this.zombie) {
			return null;
		}
		ArrayList arrayList = this.cleanFiles;
		int size = arrayList.size();
		int index = 0;
		while (true) {
			cache = this.cache;
			if (index >= size) {
				break;
			}
			Path file = (Path) arrayList.get(index);
			// A missing clean file sends the entry to cache.z, drops any IOException from that
			// call and returns null.
			if (!cache.q.exists(file)) {
				try {
					// lets the catch stand: the call may throw an undeclared IOException
					if (false) {
						throw (IOException) null;
					}
					cache.z(this);
				} catch (IOException e) {
				}
				return null;
			}
			index++;
		}
		// Each open Editor holds one count, and Editor.close gives it back.
		this.lockCount++;
		return new Editor(cache, this);
	}
}
