/*
 * Asks an ordered list of ImageHeaderParser instances for an image's type or orientation, reading
 * the image from a ParcelFileDescriptorRewinder, an InputStream or a ByteBuffer. Each get method
 * wraps its source in a callback that hands one parser the data and then resets, rewinds or
 * releases the source. runTypeParsers or runOrientationParsers then calls that callback for each
 * parser until one returns an answer other than UNKNOWN or -1. The step after every attempt runs
 * in a finally block, so it also runs when a parser throws. Null streams and buffers give UNKNOWN
 * or -1 without asking any parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import util.BufferUtils;

import pool.ByteArrayPool;

import stream.PooledInputStream;

public abstract class ImageHeaderParserUtils {
    /**
     * Lets runTypeParsers call a parser without knowing which kind of source it reads; an
     * IOException thrown here ends the loop.
     */
    public interface ImageTypeCallback {
        ImageHeaderParser.ImageType parseType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Orientation counterpart of ImageTypeCallback, used by runOrientationParsers.
     */
    public interface OrientationCallback {
        int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Opens a new FileInputStream on the descriptor for each parser and wraps it in a
     * PooledInputStream that draws from byteArrayPool; the parser also receives the pool.
     */
    public static int getOrientationFromFileDescriptor(List<ImageHeaderParser> with, final ParcelFileDescriptorRewinder rewinder, final ByteArrayPool byteArrayPool) throws IOException {
        return runOrientationParsers(with, new OrientationCallback() {
            @Override
            public int parseOrientation(ImageHeaderParser parser) throws IOException {
                PooledInputStream is = null;
                try {
                    is = new PooledInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    // is stays null when opening the stream throws, so release is skipped in that
                    // case.
                    if (is != null) {
                        is.release();
                    }
                    // rewindAndGet runs again even if the parser throws, before the next parser or
                    // the caller uses the descriptor.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream gives -1 without consulting any parser.
     */
    public static int getOrientationFromStream(List<ImageHeaderParser> with, InputStream is, ByteArrayPool byteArrayPool) throws IOException {
        if (is != null) {
            // A stream without mark support is wrapped in a PooledInputStream before marking; a
            // markable stream is used as given.
            final InputStream ourStream = !is.markSupported() ? new PooledInputStream(is, byteArrayPool) : is;
            // The read limit is 5242880 bytes (5 × 1024 × 1024): a parser may consume up to that
            // much, and reset must still return to this point.
            ourStream.mark(5242880);
            return runOrientationParsers(with, new OrientationCallback() {
                @Override
                public int parseOrientation(ImageHeaderParser parser) throws IOException {
                    try {
                        return parser.getOrientation(ourStream, byteArrayPool);
                    } finally {
                        // The stream is reset after every parser, including the one that answers,
                        // so each parser and the caller resume at the mark.
                        ourStream.reset();
                    }
                }
            });
        }
        return -1;
    }

    public static int getOrientationFromBuffer(List<ImageHeaderParser> with, final ByteBuffer buffer, final ByteArrayPool byteArrayPool) throws IOException {
        if (buffer == null) {
            return -1;
        }
        return runOrientationParsers(with, new OrientationCallback() {
            @Override
            public int parseOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(buffer, byteArrayPool);
                } finally {
                    // Called after each parser attempt, even on exception, before the next parser
                    // receives the same buffer.
                    BufferUtils.release(buffer);
                }
            }
        });
    }

    /**
     * Returns the first result other than -1, so parser order sets priority: if the first parser
     * gives -1 and the second gives 6, the answer is 6 and the third is never called. An empty
     * list gives -1, and an IOException from any parser propagates and skips the rest.
     */
    public static int runOrientationParsers(List<ImageHeaderParser> parsers, OrientationCallback callback) throws IOException {
        int parserCount = parsers.size();
        for (int i = 0; i < parserCount; i++) {
            int result = callback.parseOrientation(parsers.get(i));
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Uses the same per-parser sequence as getOrientationFromFileDescriptor (open, parse, release,
     * rewindAndGet), but getType does not receive the pool.
     */
    public static ImageHeaderParser.ImageType getTypeFromFileDescriptor(List<ImageHeaderParser> with, final ParcelFileDescriptorRewinder rewinder, final ByteArrayPool byteArrayPool) throws IOException {
        return runTypeParsers(with, new ImageTypeCallback() {
            @Override
            public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
                PooledInputStream is = null;
                try {
                    is = new PooledInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Null gives UNKNOWN; otherwise the stream is marked with the same 5242880-byte limit and
     * reset after each parser.
     */
    public static ImageHeaderParser.ImageType getTypeFromStream(List<ImageHeaderParser> with, InputStream is, ByteArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream ourStream = !is.markSupported() ? new PooledInputStream(is, byteArrayPool) : is;
        ourStream.mark(5242880);
        return runTypeParsers(with, new ImageTypeCallback() {
            @Override
            public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(ourStream);
                } finally {
                    ourStream.reset();
                }
            }
        });
    }

    /**
     * Unlike the stream and descriptor getters, this one takes no pool; the buffer is released
     * after each parser.
     */
    public static ImageHeaderParser.ImageType getTypeFromBuffer(List<ImageHeaderParser> with, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return runTypeParsers(with, new ImageTypeCallback() {
            @Override
            public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(buffer);
                } finally {
                    BufferUtils.release(buffer);
                }
            }
        });
    }

    /**
     * Returns the first type other than UNKNOWN; an empty list, or every parser answering UNKNOWN,
     * gives UNKNOWN, and an IOException ends the search.
     */
    public static ImageHeaderParser.ImageType runTypeParsers(List<ImageHeaderParser> parsers, ImageTypeCallback callback) throws IOException {
        int parserCount = parsers.size();
        for (int i = 0; i < parserCount; i++) {
            ImageHeaderParser.ImageType type = callback.parseType(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
