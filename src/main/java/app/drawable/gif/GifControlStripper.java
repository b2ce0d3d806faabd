/*
 * Wraps an upstream source so that read hands bytes on unchanged except right after each
 * GIF_CONTROL_MARKER match. read first tops up the private buffer with ensureBuffered, then for
 * each marker passes on the bytes before it plus the four starting at it, and may patch the
 * following three. Whatever remains below byteCount is then copied as is, and -1 is returned when
 * nothing was produced.
 */
package app.drawable.gif;

import okio.ByteString;

import ss.f_2;
import ss.h_2;
import ss.m;

public final class GifControlStripper extends m {

    public static final ByteString GIF_CONTROL_MARKER = nt.d_2.f("0021F904");

    public final f_2 buffer = new f_2();

    public GifControlStripper(h_2 source) {
        super(source);
    }

    @Override
    public final long read(f_2 sink, long byteCount) {
        ensureBuffered(byteCount);
        if (buffer.c == 0L) {
            return byteCount == 0L ? 0L : -1L;
        }
        long read = 0L;
        while (true) {
            long markerIndex = -1L;
            // Scans by the marker's first byte and retries from the next index until a candidate
            // has enough bytes buffered and buffer.w accepts the whole marker there; -1 means no
            // further match.
            do {
                markerIndex = buffer.indexOf(
                        GIF_CONTROL_MARKER.b[0],
                        markerIndex + 1L,
                        Long.MAX_VALUE
                );
            } while (markerIndex != -1L && (!ensureBuffered(GIF_CONTROL_MARKER.b.length) || !buffer.w(
                    markerIndex,
                    GIF_CONTROL_MARKER
            )));
            if (markerIndex == -1L) {
                break;
            }
            long copied = buffer.read(sink, markerIndex + 4);
            read += copied < 0L ? 0L : copied;
            // A frame delay below 2 is written as 10; the packed field byte is kept.
            if (ensureBuffered(5L) && buffer.p(4L) == 0 && ((buffer.p(2L) & 0xff) << 8 | buffer.p(
                    1L
            ) & 0xff) < 2
            ) {
                // Example: bytes 01 00 at offsets 1 and 2 read as 1, below 2, so 10 and 0 are
                // written in their place in the same low-byte-first order, and skip(3) drops the
                // three originals.
                sink.U(buffer.p(0L));
                sink.U(10);
                sink.U(0);
                buffer.skip(3L);
            }
        }
        if (read < byteCount) {
            long copied = buffer.read(sink, byteCount - read);
            read += copied < 0L ? 0L : copied;
        }
        return read == 0L ? -1L : read;
    }

    /**
     * True only when the buffer already holds byteCount bytes or the upstream read delivers
     * exactly the shortfall; a shorter read gives false.
     */
    public final boolean ensureBuffered(long byteCount) {
        long size = buffer.c;
        return size >= byteCount || super.read(
                buffer,
                byteCount - size
        ) == byteCount - size;
    }
}
