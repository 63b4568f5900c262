// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonObject;
import java.math.BigDecimal;

/** A user of the app (seed key "users"). */
public class User {
    public String userid;
    public String role;
    public String username;
    public String password;
    public String pin;
    public String firstname;
    public String lastname;
    public String email;
    public String mobile;
    public Wallets wallets = new Wallets();
    /** The userid of the user who created this one ("" at the top of the tree). */
    public String parent = "";
    /** Locked out: may not log in until a user above unlocks it. */
    public boolean locked;
    /** The rest of the login reply: feature flags and profile fields, under the reply's names. */
    public JsonObject profile = new JsonObject();

    public static class Wallets {
        public BigDecimal main = BigDecimal.ZERO;
        public BigDecimal dmr = BigDecimal.ZERO;

        public BigDecimal get(String wallet) {
            return wallet.equals("dmr") ? dmr : main;
        }

        public void set(String wallet, BigDecimal value) {
            if (wallet.equals("dmr")) {
                dmr = value;
            } else {
                main = value;
            }
        }
    }
}
