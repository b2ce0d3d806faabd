package app.diskcache;

import java.io.IOException;

import okio.FileSystem;
import okio.ForwardingFileSystem;
import okio.Path;
import okio.Sink;

/**
 * Only sink is changed; every other operation goes to the delegate.
 */
public final class JournalFileSystem extends ForwardingFileSystem {
	/**
	 * Creates the parent directory of the file before opening the sink.
	 */
	@Override
	public final Sink sink(Path file, boolean mustCreate) throws IOException {
		Path parent = file.parent();
		// A root-level file has no parent, so no directories are created for it.
		if (parent != null) {
			this.createDirectories(parent);
		}
		return super.sink(file, mustCreate);
	}

	public JournalFileSystem(FileSystem delegate) {
		super(delegate);
	}
}
