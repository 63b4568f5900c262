/*
 * Tests the log screen against a log buffer written to the file named by ANDROID_LOG_BUFFER, with
 * the process id pinned to 24242 so that lines from pid 13131 count as another process's. setUp
 * must run before the activity is built, because the screen reads that buffer when it loads. The
 * test then drives the level spinner and idles the main looper after each change, so the posted
 * reload has finished before the text is read.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class LogShowActivityTest {
    /**
     * Both error lines carry pid 24242, unlike the OtherApp error, so they are the only lines
     * expected once the error level is picked.
     */
    private static final String OWN_ERROR = "06-03 10:15:02.200 24242 24260 E Valvolor: recharge failed for <txn 77> & retried";
    private static final String OWN_ERROR_2 = "06-03 10:15:05.500 24242 24261 E Valvolor: wallet timeout";

    @Before
    public void setUp() throws IOException {
        Server.fresh();
        ShadowProcess.setPid(24242);
        // The parent directories are created first because Files.write does not create them and
        // would throw.
        Path buffer = Path.of(System.getenv("ANDROID_LOG_BUFFER"));
        Files.createDirectories(buffer.getParent());
        Files.write(buffer, List.of(
                "--------- beginning of main",
                "06-03 10:15:01.100 24242 24260 I Valvolor: app started",
                OWN_ERROR,
                "06-03 10:15:03.300 13131 13140 E OtherApp: crash in another process",
                "06-03 10:15:04.400 24242 24260 D Valvolor: loading plans",
                "06-03 10:15:04.900 13131 13140 I OtherApp: started",
                OWN_ERROR_2,
                "06-03 10:15:06.600 24242 24260 W Valvolor: slow response"), StandardCharsets.UTF_8);
    }

    @Test
    public void pickingALevelShowsOnlyThisProcesssLinesOfThatLevel() {
        LogShowActivity screen = Robolectric.buildActivity(LogShowActivity.class).setup().get();
        TextView log = screen.findViewById(R.id.logText);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("06-03 10:15:01.100 24242 24260 I Valvolor: app started\n\n", log.getText().toString());

        ((Spinner) screen.findViewById(R.id.logLevelSpinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        // Of the three E lines in the buffer, only the two with pid 24242 remain, each followed by
        // a blank line; the 10:15:03 OtherApp error is dropped.
        assertEquals(OWN_ERROR + "\n\n" + OWN_ERROR_2 + "\n\n", log.getText().toString());
        ForegroundColorSpan[] colors = ((Spanned) log.getText()).getSpans(0, log.length(), ForegroundColorSpan.class);
        assertEquals(2, colors.length);
        // OR-ing with 0xFF000000 forces the resource colour's alpha to fully opaque, so the first
        // span must carry an opaque log_error.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.log_error) | 0xFF000000, colors[0].getForegroundColor());
    }
}
