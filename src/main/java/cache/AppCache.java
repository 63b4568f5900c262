package cache;

import com.valvolor.model.BalanceReportBean;
import com.valvolor.model.HistoryBean;
import com.valvolor.model.DthPackage;
import com.valvolor.model.LastLogin;
import com.valvolor.model.NotificationBean;
import com.valvolor.model.TransactionBean;
import com.valvolor.model.ProviderTypes;
import com.valvolor.model.PackageBean;
import com.valvolor.model.BankAccountBean;
import com.valvolor.model.DataOuter;
import com.valvolor.model.DownLineBean;
import com.valvolor.model.PaymentMode;
import com.valvolor.model.RoleTypeBean;
import com.valvolor.model.UserListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Lists the API clients fill from the server's replies and the screens show. */
public final class AppCache {
    private AppCache() {
    }

    public static final List<NotificationBean> notifications = new ArrayList<>();
    public static final List<LastLogin> loginHistory = new ArrayList<>();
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
    /**
     * The users below the signed-in one: a type's users (user list, balance transfer) or all of
     * them (downline report). Every list client fills it with UserListBeans, which the downline
     * screen reads as DownLineUserBeans, so the screens may follow each other in any order.
     */
    public static final List<UserListBean> userList = new ArrayList<>();
    /** The payment modes of balance transfers and payment requests. */
    public static final List<PaymentMode> paymentModeList = new ArrayList<>();
    /** The packages and roles a new account can get. */
    public static final List<PackageBean> packages = new ArrayList<>();
    public static List<RoleTypeBean> roleTypes = new ArrayList<>();
    /** The downline report's transactions. */
    public static final List<DownLineBean> downLineList = new ArrayList<>();
    /** The commission rates, by service type. */
    public static final List<DataOuter> commissions = new ArrayList<>();
    /** The company's bank accounts: listed, and offered to payment requests. */
    public static final List<BankAccountBean> bankList = new ArrayList<>();
}
