// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Scan & pay (find a user by mobile, pay them from the main wallet), the merchant's QR codes
 * (static per wallet, or for an amount), and UPI top-ups: an order with a UPI deeplink, paid
 * through "/upi/pay" (where a UPI app's payment arrives), and put in the wallet by the app's
 * callback once paid. QR images are made here, at "/qr.png?data=...".
 */
final class UpiEndpoints {
    private static final String COLLECT_VPA = "valvolor.collect@upi";

    private UpiEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        server.post("/api/scanpay/find", (params, remote) -> {
            User payer = state.user(params.getOrDefault("userid", ""));
            if (payer == null) {
                return Reply.failed("Invalid user");
            }
            String mobile = params.getOrDefault("mobile", "");
            User payee = mobile.length() == 10 ? state.userByLogin(mobile) : null;
            if (payee == null) {
                return Reply.failed("No user has the mobile number " + mobile);
            }
            if (payee == payer) {
                return Reply.failed("You cannot pay yourself");
            }
            JsonObject reply = Reply.success();
            reply.addProperty("userid", payee.userid);
            reply.addProperty("name", name(payee));
            reply.addProperty("mobile", payee.mobile);
            return reply;
        });

        server.post("/api/scanpay/pay", (params, remote) -> {
            User payer = state.bySession(params);
            if (payer == null) {
                return Reply.failed("Session expired, please log in again");
            }
            User payee = state.user(params.getOrDefault("payeeid", ""));
            if (payee == null || payee == payer) {
                return Reply.failed("Invalid payee");
            }
            BigDecimal amount = amount(params);
            if (amount == null) {
                return Reply.failed("Invalid amount");
            }
            BigDecimal opening = payer.wallets.main;
            if (!state.debit(payer, "main", amount)) {
                return Reply.failed("Insufficient balance");
            }
            payee.wallets.main = payee.wallets.main.add(amount);
            Txn t = txn(state, payer, "SCANPAY", payee.mobile, amount, "main", opening, "Paid to " + name(payee));
            JsonObject reply = Reply.success();
            reply.addProperty("txnid", t.id);
            reply.addProperty("balance", payer.wallets.main.toPlainString());
            reply.addProperty("message", "Rs " + amount.toPlainString() + " paid to " + name(payee));
            return reply;
        });

        server.post("/api/qr/static", (params, remote) -> {
            User u = state.user(params.getOrDefault("userid", ""));
            String wallet = params.getOrDefault("mode", "");
            if (u == null || !List.of("main", "dmr").contains(wallet)) {
                return Reply.failed("Invalid merchant or wallet");
            }
            String upi = "upi://pay?pa=" + vpa(u, wallet) + "&pn=" + enc(name(u)) + "&cu=INR";
            JsonObject reply = Reply.success();
            reply.addProperty("qrcodelink", server.url() + "/qr.png?data=" + enc(upi));
            return reply;
        });

        for (String provider : List.of("icici", "razorpay", "clareinfotech", "hdfc", "phonepe")) {
            server.post("/api/qr/" + provider, (params, remote) -> {
                User u = state.user(params.getOrDefault("userid", ""));
                if (u == null || !"qr".equals(params.get("paymenttype"))) {
                    return Reply.failed("Invalid request");
                }
                Order o = order(state, u, params, provider + "qr");
                if (o == null) {
                    return Reply.failed("Invalid amount or wallet");
                }
                String upi = "upi://pay?pa=" + vpa(u, o.wallet) + "&pn=" + enc(name(u)) + "&am=" + o.amount.toPlainString()
                        + "&tr=" + o.orderid + "&cu=INR";
                JsonObject reply = Reply.success();
                reply.addProperty("orderid", o.orderid);
                reply.addProperty("qrcodelink", server.url() + "/qr.png?data=" + enc(upi));
                return reply;
            });
        }

        // top-ups: the icici and payumoney orders name the user by session, the mrobo ones by id
        for (String gateway : List.of("icici", "payumoney", "mrobo", "mrobo2")) {
            String path = gateway.equals("icici") ? "/api/upi/order" : gateway.equals("payumoney") ? "/api/upi/payu/order" : "/api/upi/" + gateway + "/order";
            server.post(path, (params, remote) -> {
                User u = gateway.startsWith("mrobo") ? state.user(params.getOrDefault("userid", "")) : state.bySession(params);
                if (u == null) {
                    return Reply.failed("Session expired, please log in again");
                }
                Order o = order(state, u, params, gateway);
                if (o == null) {
                    return Reply.failed("Invalid amount or wallet");
                }
                String upi = upi(state, o);
                JsonObject reply = Reply.success();
                reply.addProperty("orderid", o.orderid);
                reply.addProperty("deeplink", gateway.equals("mrobo") ? server.url() + "/upi/checkout?tr=" + o.orderid : upi);
                reply.addProperty("callback", server.url() + "/api/upi/callback");
                if (gateway.equals("mrobo2")) {
                    JsonObject links = new JsonObject();
                    links.addProperty("bhim_link", upi);
                    reply.addProperty("upi_intent", links.toString());
                }
                return reply;
            });
        }

        // where a UPI app's payment of a deeplink arrives: the order of "tr" is paid if "am" is its amount
        server.post("/upi/pay", (params, remote) -> {
            Order o = order(state, params.getOrDefault("tr", ""));
            if (o == null || o.paid) {
                return Reply.failed("Invalid or paid order");
            }
            BigDecimal am = new BigDecimal(params.getOrDefault("am", "0"));
            if (am.compareTo(o.amount) != 0) {
                return Reply.failed("Amount does not match the order");
            }
            o.paid = true;
            return Reply.success();
        });

        server.post("/api/upi/callback", (params, remote) -> {
            Order o = order(state, params.getOrDefault("orderId", ""));
            JsonObject reply = new JsonObject();
            if (o == null) {
                reply.addProperty("statuscode", "FAILED");
                reply.addProperty("status", "Unknown order");
            } else if (!o.paid) {
                reply.addProperty("statuscode", "PENDING");
                reply.addProperty("status", "The payment of Rs " + o.amount.toPlainString() + " has not arrived yet");
            } else {
                if (!o.credited) {
                    User u = state.user(o.userid);
                    BigDecimal opening = u.wallets.get(o.wallet);
                    u.wallets.set(o.wallet, opening.add(o.amount));
                    txn(state, u, "TOPUP", o.orderid, o.amount, o.wallet, opening, "UPI top-up (" + o.gateway + ")").operator = o.gateway;
                    o.credited = true;
                }
                reply.addProperty("statuscode", "SUCCESS");
                reply.addProperty("status", "Rs " + o.amount.toPlainString() + " added to the " + o.wallet + " wallet");
            }
            return reply;
        });

        server.page("/upi/checkout", query -> {
            Order o = order(state, query.getOrDefault("tr", ""));
            if (o == null) {
                return "<h1>Unknown order</h1>";
            }
            String upi = upi(state, o);
            return "<h1>Pay Rs " + o.amount.toPlainString() + "</h1><p>Order " + o.orderid + "</p>"
                    + "<img src=\"/qr.png?data=" + enc(upi) + "\"><p><a href=\"" + upi + "\">Pay with a UPI app</a></p>";
        });

        server.image("/qr.png", query -> png(query.getOrDefault("data", "")));
    }

    /** A new order of the user for the request's wallet and amount, or null when either is invalid. */
    private static Order order(State state, User u, Map<String, String> params, String gateway) {
        BigDecimal amount = amount(params);
        String wallet = params.getOrDefault("mode", "");
        if (amount == null || !List.of("main", "dmr").contains(wallet)) {
            return null;
        }
        Order o = new Order();
        o.orderid = "UPI" + (100001 + state.orders.size());
        o.userid = u.userid;
        o.wallet = wallet;
        o.amount = amount;
        o.gateway = gateway;
        state.orders.add(o);
        return o;
    }

    private static Order order(State state, String orderid) {
        for (Order o : state.orders) {
            if (o.orderid.equals(orderid)) {
                return o;
            }
        }
        return null;
    }

    /** The UPI link that pays the order to the company's collection account. */
    private static String upi(State state, Order o) {
        return "upi://pay?pa=" + COLLECT_VPA + "&pn=" + enc(state.company.companyname) + "&am=" + o.amount.toPlainString()
                + "&tr=" + o.orderid + "&cu=INR";
    }

    private static BigDecimal amount(Map<String, String> params) {
        try {
            BigDecimal amount = new BigDecimal(params.getOrDefault("amt", ""));
            return amount.signum() > 0 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Txn txn(State state, User u, String service, String number, BigDecimal amount, String wallet, BigDecimal opening, String remark) {
        Txn t = new Txn();
        t.userid = u.userid;
        t.service = service;
        t.number = number;
        t.amount = amount;
        t.status = "SUCCESS";
        t.wallet = wallet;
        t.opening = opening;
        t.closing = u.wallets.get(wallet);
        t.remark = remark;
        return state.record(t);
    }

    private static String name(User u) {
        return u.firstname + " " + u.lastname;
    }

    /** The merchant's own UPI address for a wallet. */
    private static String vpa(User u, String wallet) {
        return "valvolor." + u.userid + "." + wallet + "@upi";
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** The text as a QR code, black on white, in a PNG. */
    private static byte[] png(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
