/*
 * Okio Source that streams a ByteBuffer's bytes from its position to its limit, reading through a
 * slice so the caller's buffer position does not move.
 */
package app.image.fetch;

import java.io.IOException;
import java.nio.ByteBuffer;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public final class ByteBufferSource implements Source {

    public final ByteBuffer buffer;

    public final int capacity;

    public ByteBufferSource(ByteBuffer buffer) {
        ByteBuffer duplicateBuffer = buffer.slice();
        this.buffer = duplicateBuffer;
        this.capacity = duplicateBuffer.capacity();
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        // Once the slice's position reaches its capacity, every further read returns -1 to signal
        // the end.
        if (this.buffer.position() == this.capacity) return -1;

        // The limit caps each read at byteCount: with capacity 100, position 90 and byteCount 50,
        // the limit becomes 100 and at most 10 bytes are written.
        int position = (int) (this.buffer.position() + byteCount);
        this.buffer.limit(Math.min(position, this.capacity));
        return sink.write(this.buffer);
    }

    @Override
    public void close() {}

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
