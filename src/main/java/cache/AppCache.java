package cache;

import com.valvolor.model.Banner2Model;
import com.valvolor.model.BannerModel;
import com.valvolor.model.BalanceReportBean;
import com.valvolor.model.HistoryBean;
import com.valvolor.model.DthPackage;
import com.valvolor.model.LastLogin;
import com.valvolor.model.LastTenBean;
import com.valvolor.model.NotificationBean;
import com.valvolor.model.TransactionBean;
import com.valvolor.model.ProviderTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Lists the API clients fill from the server's replies and the screens show. */
public final class AppCache {
    private AppCache() {
    }

    public static final List<NotificationBean> notifications = new ArrayList<>();
    public static final List<LastLogin> loginHistory = new ArrayList<>();
    /** The home screen's banners, top and bottom (the dashboard reply). */
    public static final List<BannerModel> banners = new ArrayList<>();
    public static final List<Banner2Model> secondBanners = new ArrayList<>();
    /** The user's last transactions, for the home screen's strip. */
    public static final List<LastTenBean> lastTransactions = new ArrayList<>();
    /** The balance report: the month to the chosen day, and the chosen days. */
    public static BalanceReportBean monthlyReport;
    public static BalanceReportBean dailyReport;
    /** Transactions found by number. */
    public static final List<TransactionBean> transactions = new ArrayList<>();
    /** The latest page of the transaction history. */
    public static final List<HistoryBean> historyItems = new ArrayList<>();
    /** AEPS/MATM transactions (app.transaction.Transaction). */
    public static List transactionList = new ArrayList<>();
    /** The rows of the fund-transfer, fund-received or money-transfer list, by field name. */
    public static final List<Map<String, String>> reportRows = new ArrayList<>();
    /** Each service type's wallet and PIN settings. */
    public static final List<ProviderTypes> providerTypes = new ArrayList<>();
    /** The packages of a new DTH connection's operator. */
    public static final List<DthPackage> dthPackages = new ArrayList<>();
}
