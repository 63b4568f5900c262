/*
 * A downline user: this class adds the shop name, the main and DMR wallet balances, and the
 * lock-out flag to what DownLineUserBean already holds. All four start null until filled.
 */
package com.valvolor.model;

/** A user below the signed-in one, with the shop's name, the wallets and the lock-out ("true"). */
public class UserListBean extends DownLineUserBean {
    private String outletname;
    private String balance;
    private String dmrbalance;
    /**
     * A string flag compared as text, so only "true" means locked out.
     */
    private String islockedout;

    public String getOutletname() {
        return outletname;
    }

    public String getBalance() {
        return balance;
    }

    public String getDmrbalance() {
        return dmrbalance;
    }

    public String getIslockedout() {
        return islockedout;
    }
}
