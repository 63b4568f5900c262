package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.login.ContactApi;
import app.login.LoginResponseHandler;
import app.login.CustomerInfoApi;
import app.login.DthDetailsApi;
import app.login.RequestManager2;
import app.login.TransactionRequestManager;
import app.transaction.TransactionFetcher;
import app.login.RechargeApi;
import app.plan.BillApi;
import app.plan.OfferRequester;
import app.plan.PackLoader;
import app.plan.PlanApi;
import app.plan.PlanRequester;
import app.plan.RofferApi;
import config.AppConstants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import network.AlertsApiClient;
import network.NotificationApiClient;
import network.RequestQueueProvider;
import request.ReportRequest;
import request.RpdRequest;
import request.RpmRequest;
import request.TransactionRequester;
import requests.LoginManager;
import standin.StandInServer;

/**
 * Points the app at the stand-in server: one port for the whole run (the app reads its base URL
 * once), with the server started afresh from the seed, and the app's clients made anew, for each
 * test that calls {@link #fresh()}.
 */
public final class Server {
    /**
     * The app's client singletons: each would keep an earlier test's Application (and the
     * request queue, an earlier test's requests).
     */
    private static final Class<?>[] CLIENTS = {
            ContactApi.class, LoginManager.class, LoginResponseHandler.class, NotificationApiClient.class, AlertsApiClient.class,
            network.RequestClient.class, requests.SenderRequest.class, requests.RemitterRequest.class, request.OtpRequest.class,
            api.RemitterApiRequester.class, login.LoginRequester.class, network.DmrApiRequester.class, request.AccountRequest.class,
            request.BeneficiaryRequest.class, request.TransferRequest.class, x4.ApiClient.class,
            RpmRequest.class, RpdRequest.class, TransactionRequester.class, RequestManager2.class, TransactionRequestManager.class, ReportRequest.class, TransactionFetcher.class,
            api.PinApi.class, api.PinStatusApi.class,
            RechargeApi.class, network.BillPayRequest.class, CustomerInfoApi.class, DthDetailsApi.class, api.PlanApi.class, BillApi.class, OfferRequester.class, PackLoader.class, PlanApi.class, PlanRequester.class, RofferApi.class,
            request.QrPayRequest.class, request.RequestManager.class, network.RequestManager.class,
            requests.CompanyRequester.class, requests.AccountRequester.class, request.UserListRequest.class, request.AmountSubmitRequest.class,
            app.login.ResetPasswordRequest.class, app.login.UnlockUserRequest.class, app.login.ApiClient.class, app.login.PaymentModeApi.class,
            app.login.TransactionRequestSender.class, request.DownLineRequest.class, app.login.ApiService.class, app.login.ApiRequestQueue.class,
            app.login.PaymentRequestSender.class, app.login.MyRequestsApi.class, app.login.PaymentSubmitApi.class, app.login.RequestManager.class,
            app.login.CreditRequestApi.class,
            api.AppSettingsApiClient.class, api.VerificationApiClient.class, api.KycSubmitApiClient.class, api.KycApiClient.class,
            requests.KycDetailsApiClient.class, requests.OtpApiClient.class, b5.ApiClient.class, b5.OtpVerifyClient.class,
            api.AccountCheckApiClient.class, api.DashboardApiClient.class, api.NotificationApiClient.class, api.ProfileDetailsApiClient.class,
            api.TransactionLimitsApiClient.class, api.WalletSummaryApiClient.class, network.OtpApiClient.class, requests.OtpRequestHandler.class,
            requests.ApiClient.class, app.login.AccountRequestSender.class, app.login.SummaryRequestSender.class, app.login.ProfileUpdateSender.class,
            api.VerifyApi.class, request.AccountRequester.class};

    private static StandInServer server;
    /**
     * The first start is given 0. Every later start is asked for the port the previous server had,
     * so the base URL never changes.
     */
    private static int port;

    private Server() {
    }

    /** Starts the stand-in with the seed's state; call before the app's classes load. */
    public static synchronized StandInServer fresh() {
        // The old server is stopped first so its port is free for the new one.
        if (server != null) {
            server.stop();
        }
        // The new server starts from the seed's state, so earlier tests' changes are gone.
        server = StandInServer.start(port);
        port = server.port();
        // The property is set on every call, but after the first call it always holds the same
        // URL.
        System.setProperty("valvolor.base.url", server.url());
        // Google Play's own update service unless a test hands in Play's fake
        update.AppUpdateManager.playService = null;
        // A device creates the app's content providers at start, Robolectric when first asked:
        // Picasso's provider gives Picasso.get() its context.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.valvolor.com.squareup.picasso").close();
        try {
            // The shared queue is stopped so its threads end, and the field is cleared so the next
            // getInstance builds a queue for this test's Application.
            Field queue = RequestQueueProvider.class.getDeclaredField("instance");
            queue.setAccessible(true);
            RequestQueueProvider provider = (RequestQueueProvider) queue.get(null);
            if (provider != null) {
                provider.getRequestQueue().stop();
                queue.set(null, null);
            }
            // FileProvider keeps the first test's data folder; each test has its own.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // Picasso keeps the first test's application; each test has its own.
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
            // Every class listed must declare a static field named "instance". One that does not
            // throws NoSuchFieldException, which becomes an AssertionError and fails fresh.
            for (Class<?> client : CLIENTS) {
                Field instance = client.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Picasso takes the app's context from its provider, which a device starts and the JVM host does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /** Runs the main looper until the condition holds (a reply has arrived), for up to 20 s. */
    public static void await(BooleanSupplier condition) {
        // Each round idles the main looper so posted replies get handled, and then checks the
        // condition. The condition is always checked at least once, so one that already holds
        // returns after a single idle with no sleep.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // After 20 seconds the test fails with this message instead of hanging.
            assertTrue("timed out waiting for the server's reply", System.currentTimeMillis() < end);
            try {
                // The short sleep gives network threads time to deliver before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in through the app's own login client, as the login screen does; fails unless SUCCESS. */
    public static void login(String mobile, String password) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_MOBILE, mobile);
        params.put(AppConstants.KEY_PASSWORD, password);
        String[] result = new String[1];
        LoginResponseHandler.getInstance(RuntimeEnvironment.getApplication())
                .sendRequest((code, message) -> result[0] = code + ": " + message, "0", AppConstants.ACTION_LOGIN, params);
        await(() -> result[0] != null);
        // The reply itself is the failure message, so a refused login shows its code and text.
        assertTrue(result[0], result[0].startsWith("SUCCESS"));
    }
}
