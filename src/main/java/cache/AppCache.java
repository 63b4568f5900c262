package cache;

import com.valvolor.model.BalanceReportBean;
import com.valvolor.model.HistoryBean;
import com.valvolor.model.DthPackage;
import com.valvolor.model.FieldOneContent;
import com.valvolor.model.FieldTwoContent;
import com.valvolor.model.GetOperatorBean;
import com.valvolor.model.LastTenBean;
import com.valvolor.model.LastLogin;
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
    /** Every operator of every service type, with its rules and extra fields. */
    public static final List<GetOperatorBean> operatorList = new ArrayList<>();
    /** The options of the operators' extra fields 1 and 2. */
    public static final List<FieldOneContent> fieldOneList = new ArrayList<>();
    public static final List<FieldTwoContent> fieldTwoList = new ArrayList<>();
    /** The user's last transactions with the operator on screen. */
    public static final List<LastTenBean> lastTenList = new ArrayList<>();
}
