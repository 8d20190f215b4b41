package de.elmenex.messeapp.core.tools;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads a stream as it comes, or unpacked once decode() is called for a GZIP stream. The format is
 * told by the first two bytes, which detectFormat() reads without consuming them.
 */
public class DecodingInputStream extends FilterInputStream {

    private StreamFormat format = StreamFormat.PLAIN;

    public DecodingInputStream(InputStream in) {
        super(in.markSupported() ? in : new BufferedInputStream(in));
    }

    public StreamFormat detectFormat() throws IOException {
        in.mark(2);
        int magic = in.read() | (in.read() << 8);
        in.reset();
        format = magic == GZIPInputStream.GZIP_MAGIC ? StreamFormat.GZIP : StreamFormat.PLAIN;
        return format;
    }

    /**
     * From here on, reads return the unpacked content.
     */
    public void decode() throws IOException {
        if (format == StreamFormat.GZIP) {
            in = new GZIPInputStream(in);
        }
    }
}
