/*
 * Immutable DTH plan record with four period prices kept as strings; getPrices builds a fresh
 * array on each call, so a caller can change it without touching the plan.
 */
package model;

/** One DTH plan: its prices for 1, 3, 6 and 12 months, description, name, and section ("Plan", "Add-On Pack"). */
public class PlanInfo {
    private final String price1Month;
    private final String price3Months;
    private final String price6Months;
    private final String price1Year;
    private final String desc;
    private final String planName;
    private final String lastUpdate;
    private final String type;

    /**
     * Eight string arguments in a fixed order, the four prices running from the shortest period to
     * the longest.
     */
    public PlanInfo(String price1Month, String price3Months, String price6Months, String price1Year, String desc,
                    String planName, String lastUpdate, String type) {
        this.price1Month = price1Month;
        this.price3Months = price3Months;
        this.price6Months = price6Months;
        this.price1Year = price1Year;
        this.desc = desc;
        this.planName = planName;
        this.lastUpdate = lastUpdate;
        this.type = type;
    }

    /** The prices for 1, 3, 6 and 12 months, in that order ("0" where the plan has none). */
    public String[] getPrices() {
        // Index 0 is one month and index 3 one year; prices 199, 549, 999 and 1899 come back in
        // that order.
        return new String[]{price1Month, price3Months, price6Months, price1Year};
    }

    public String getDesc() {
        return desc;
    }

    public String getPlanName() {
        return planName;
    }

    public String getType() {
        return type;
    }
}
