/*
 * Checks how ImageHeaderParserUtils runs a list of parsers over a single stream or buffer. Parsers
 * are tried in order and the first known answer ends the loop, yet each parser must start reading
 * at the first byte even after an earlier one consumed some. Skimmer parsers consume a few bytes,
 * answer unknown and log "name:firstByte" into calls, so the log shows which parsers ran and where
 * each began. Streams are wrapped so they report no mark support, which means the caller's stream
 * cannot be relied on to rewind; the ByteArrayPool goes to the utilities along with it.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pool.ByteArrayPool;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {
    /**
     * The first test expects DefaultImageHeaderParser to report these bytes as PNG.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13};

    private final ByteArrayPool arrays = new ByteArrayPool();
    /**
     * One entry for each Skimmer call, so its length counts the Skimmers that ran.
     */
    private final List<String> calls = new ArrayList<>();

    /** Reads a few bytes, knows nothing, and notes what it saw first. */
    private class Skimmer implements ImageHeaderParser {
        private final String name;

        Skimmer(String name) {
            this.name = name;
        }

        @Override
        public ImageType getType(InputStream is) throws IOException {
            // Logs the first byte it sees and then skips on. A following parser reads the same
            // first byte only if the utilities rewind between parsers.
            calls.add(name + ":" + is.read());
            is.skip(4);
            return ImageType.UNKNOWN;
        }

        @Override
        public ImageType getType(ByteBuffer bb) {
            // Masks to the unsigned value, so the byte (byte) 0x89 is logged as 137, not -119.
            calls.add(name + ":" + (bb.get() & 0xff));
            bb.get();
            return ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(InputStream is, ArrayPool pool) throws IOException {
            calls.add(name + ":" + is.read());
            is.skip(4);
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        @Override
        public int getOrientation(ByteBuffer bb, ArrayPool pool) {
            calls.add(name + ":" + (bb.get() & 0xff));
            bb.get();
            // Only the parser named "upright" knows an orientation, so its 6 shows that the loop
            // stopped there.
            return name.equals("upright") ? 6 : ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
    }

    /**
     * Reports no mark support, so the utilities cannot rewind the caller's stream with mark and
     * reset.
     */
    private static InputStream unmarkable(byte[] bytes) {
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void firstParserThatKnowsTheTypeWinsAndEachReadsFromTheStart() throws IOException {
        List<ImageHeaderParser> parsers = Arrays.asList(
                new Skimmer("a"), new DefaultImageHeaderParser(), new Skimmer("never"));
        // The default parser answers PNG, so "never" is not reached for the stream or for the
        // buffer.
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getTypeFromStream(parsers, unmarkable(PNG), arrays));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getTypeFromBuffer(parsers, ByteBuffer.wrap(PNG)));
        // Only two entries, one per call, both 137, so "a" read from the start each time and the
        // later parsers left no trace.
        assertEquals(Arrays.asList("a:137", "a:137"), calls);
    }

    @Test
    public void unknownWhenNoParserKnowsOrThereIsNothingToRead() throws IOException {
        List<ImageHeaderParser> parsers = Arrays.asList(new Skimmer("a"), new Skimmer("b"));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getTypeFromStream(parsers, unmarkable(PNG), arrays));
        // "b" also saw 137 although "a" had read and skipped before it, so the stream was rewound
        // between them.
        assertEquals(Arrays.asList("a:137", "b:137"), calls);
        // A null stream and an empty parser list both give UNKNOWN.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getTypeFromStream(parsers, null, arrays));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getTypeFromBuffer(
                Collections.<ImageHeaderParser>emptyList(), ByteBuffer.wrap(PNG)));
        // When no parser knows, orientation is -1, for an unmarkable stream and for a null buffer
        // alike.
        assertEquals(-1, ImageHeaderParserUtils.getOrientationFromStream(parsers, unmarkable(PNG), arrays));
        assertEquals(-1, ImageHeaderParserUtils.getOrientationFromBuffer(parsers, null, arrays));
    }

    @Test
    public void firstOrientationFoundWinsAndEachParserReadsTheBufferFromItsStart() throws IOException {
        List<ImageHeaderParser> parsers = Arrays.asList(
                new Skimmer("a"), new Skimmer("upright"), new Skimmer("never"));
        assertEquals(6, ImageHeaderParserUtils.getOrientationFromBuffer(parsers, ByteBuffer.wrap(PNG), arrays));
        // "upright" logged 137 after "a" had read two bytes, so the buffer's position was reset
        // for it, and "never" is absent because 6 ended the loop.
        assertEquals(Arrays.asList("a:137", "upright:137"), calls);
    }
}
