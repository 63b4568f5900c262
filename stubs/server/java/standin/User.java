// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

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

    public static class Wallets {
        public BigDecimal main = BigDecimal.ZERO;
        public BigDecimal dmr = BigDecimal.ZERO;
    }
}
