package testsupport;

import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** What the app's UPI links meet on a phone: a UPI app that pays them, and a QR reader. */
public final class UpiApp {
    private UpiApp() {
    }

    /** Pays a upi://pay link: its amount to its order ("tr"), where UPI payments reach the stand-in. */
    public static void pay(Uri link) throws Exception {
        // The base URL comes from the property that Server.fresh sets.
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("valvolor.base.url") + "/upi/pay").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // The link's tr and am are sent as a form body, so a link with tr=ORD1 and am=10.00
            // posts "tr=ORD1&am=10.00".
            out.write(("tr=" + link.getQueryParameter("tr") + "&am=" + link.getQueryParameter("am")).getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw. A reply without SUCCESS fails the assertion
        // and shows the reply.
        try (InputStream in = post.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(reply, reply.contains("SUCCESS"));
        }
    }

    /** Pays the UPI link of a payment page, as its reader taps it. */
    public static void payPage(String page) throws Exception {
        try (InputStream in = new URL(page).openStream()) {
            // Only the first href with a upi scheme is used; the match stops at the closing quote.
            Matcher link = Pattern.compile("href=\"(upi://[^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(page, link.find());
            pay(Uri.parse(link.group(1)));
        }
    }

    /** Waits for Picasso to show an image: it hands finished images over in batches, by the clock. */
    public static void awaitImage(ImageView view) {
        Server.await(() -> {
            // Picasso's batching is timed by the Robolectric clock, so each poll moves it 50 ms;
            // without that the image would never arrive.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return view.getDrawable() != null;
        });
    }

    /** The text of the QR code in the image at this address. */
    public static String qrText(String image) throws Exception {
        BufferedImage qr = ImageIO.read(new URL(image));
        // getRGB returns ARGB values row by row, with the scan width equal to the image width.
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        // The pixels are turned into luminance, then into black and white, and decoded. decode
        // throws if it finds no code in the image.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }
}
