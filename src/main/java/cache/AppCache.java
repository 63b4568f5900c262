/*
 * Process-wide static store of server data. API clients write into these lists and fields, and
 * screens read them later, so a screen sees whatever the last reply left. Nothing here
 * synchronizes access. The final lists keep their identity for the life of the process, so only
 * their contents change and any reference taken to one stays current. The non-final fields
 * (transactionList, roleTypes and the two reports) can be replaced whole, so a reference taken
 * earlier may stop seeing new data.
 */
package cache;

import com.valvolor.model.Banner2Model;
import com.valvolor.model.BannerModel;
import com.valvolor.model.BalanceReportBean;
import com.valvolor.model.HistoryBean;
import com.valvolor.model.DthPackage;
import com.valvolor.model.AddInfo;
import com.valvolor.model.FieldEightContent;
import com.valvolor.model.FieldFiveContent;
import com.valvolor.model.FieldFourContent;
import com.valvolor.model.FieldNineContent;
import com.valvolor.model.FieldOneContent;
import com.valvolor.model.FieldSevenContent;
import com.valvolor.model.FieldSixContent;
import com.valvolor.model.FieldTenContent;
import com.valvolor.model.FieldThreeContent;
import com.valvolor.model.FieldTwoContent;
import com.valvolor.model.GetOperatorBean;
import com.valvolor.model.LastTenBean;
import com.valvolor.model.LastLogin;
import com.valvolor.model.LastTenBean;
import com.valvolor.model.NotificationBean;
import com.valvolor.model.TransactionBean;
import com.valvolor.model.ViewBillBean;
import com.valvolor.model.ProviderTypes;
import com.valvolor.model.PackageBean;
import com.valvolor.model.BankAccountBean;
import com.valvolor.model.DataOuter;
import com.valvolor.model.DownLineBean;
import com.valvolor.model.MyRequestsListBean;
import com.valvolor.model.RequestsListBean;
import com.valvolor.model.PaymentMode;
import com.valvolor.model.RoleTypeBean;
import com.valvolor.model.UserListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Lists the API clients fill from the server's replies and the screens show. */
public final class AppCache {
    /**
     * Private constructor: the class is only a static holder and is never instantiated.
     */
    private AppCache() {
    }

    /**
     * Like every final list here, this is created once when the class loads and never replaced, so
     * a screen may keep a reference to it across replies.
     */
    public static final List<NotificationBean> notifications = new ArrayList<>();
    /**
     * Holds LastLogin entries for the login history.
     */
    public static final List<LastLogin> loginHistory = new ArrayList<>();
    /** The home screen's banners, top and bottom (the dashboard reply). */
    public static final List<BannerModel> banners = new ArrayList<>();
    public static final List<Banner2Model> secondBanners = new ArrayList<>();
    /** The balance report: the month to the chosen day, and the chosen days. */
    public static BalanceReportBean monthlyReport;
    /**
     * Like monthlyReport, this is null until something assigns it, since an object field without
     * an initializer starts as null.
     */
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
    /**
     * Options for extra field 2, in the same role as fieldOneList has for field 1.
     */
    public static final List<FieldTwoContent> fieldTwoList = new ArrayList<>();
    /** The options of the bill payment's extra fields 3 to 10 (the operators' fields 1 and 2 use the lists above). */
    public static final List<FieldThreeContent> fieldThreeList = new ArrayList<>();
    /**
     * Each of these lists holds the options of the extra field its name numbers; for example,
     * fieldFourList serves field 4.
     */
    public static final List<FieldFourContent> fieldFourList = new ArrayList<>();
    public static final List<FieldFiveContent> fieldFiveList = new ArrayList<>();
    public static final List<FieldSixContent> fieldSixList = new ArrayList<>();
    public static final List<FieldSevenContent> fieldSevenList = new ArrayList<>();
    public static final List<FieldEightContent> fieldEightList = new ArrayList<>();
    public static final List<FieldNineContent> fieldNineList = new ArrayList<>();
    public static final List<FieldTenContent> fieldTenList = new ArrayList<>();
    /** The bill last fetched (one entry), and its extra information. */
    public static final List<ViewBillBean> billDetails = new ArrayList<>();
    /**
     * Describes the same last-fetched bill as billDetails.
     */
    public static final List<AddInfo> additionalInfo = new ArrayList<>();
    /** The user's last transactions (DthDetailsApi): with the operator on screen, or all for the home screen's strip. */
    public static final List<LastTenBean> lastTenList = new ArrayList<>();
    /**
     * This is the same list object as lastTenList, not a copy. A change made through either name
     * shows under the other, so the home strip and the operator screen share whatever the last
     * fill left.
     */
    public static final List<LastTenBean> lastTransactions = lastTenList;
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
    /**
     * Unlike packages beside it, this is not final, so it can be replaced whole. A reference taken
     * before the replacement then no longer sees new roles.
     */
    public static List<RoleTypeBean> roleTypes = new ArrayList<>();
    /** The downline report's transactions. */
    public static final List<DownLineBean> downLineList = new ArrayList<>();
    /** The commission rates, by service type. */
    public static final List<DataOuter> commissions = new ArrayList<>();
    /** The company's bank accounts: listed, and offered to payment requests. */
    public static final List<BankAccountBean> bankList = new ArrayList<>();
    /** Payment requests: those of the users below, waiting for approval, and the user's own. */
    public static final List<RequestsListBean> paymentRequestList = new ArrayList<>();
    /**
     * The user's own requests, held as a separate element type from the entries of
     * paymentRequestList.
     */
    public static final List<MyRequestsListBean> myRequestList = new ArrayList<>();
}
