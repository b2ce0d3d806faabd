/*
 * Pairs a file system with a coil.disk.a_2 built from the size, the dispatcher, that same file
 * system and the cache directory.
 */
package app.diskcache;

import dispatch.CoroutineDispatcher;

import fileio.FileSystem;
import fileio.Path;

public final class DiskCacheHolder {
	public final FileSystem journal;
	public final coil.disk.a_2 cache;

	public DiskCacheHolder(long diskCacheSize, CoroutineDispatcher dispatcher, FileSystem journal, Path diskCacheDirectory) {
		this.journal = journal;

		cache = new coil.disk.a_2(diskCacheSize, dispatcher, journal, diskCacheDirectory);
	}
}
