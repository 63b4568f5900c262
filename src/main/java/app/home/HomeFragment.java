/*
 * Builds a home screen for payment, recharge and banking services inside an Android fragment:
 * balance texts, a notification badge, two banner sliders, a scrolling notice, six service grids
 * and a horizontal strip of recent transactions. Each grid's entries come from a build method that
 * checks session feature flags in a fixed order, and the grid's click listener maps the tapped
 * entry's id to an activity or to a picker dialog. The balance, user info and payment status
 * requests name this fragment as their listener, so their replies arrive in onResult. onResult
 * dismisses any progress dialog and then branches on the reply tag. onCreate must run before
 * onCreateView, because setupHomeView reads the session and callback fields that onCreate sets.
 */
package app.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MenuTabListAdapter;
import app.adapter.TabAdapter;

import banner.BannerItem;
import banner.ResourceBannerItem;
import banner.UrlBannerItem;

import bannerevent.BannerClickListener;

import bannerslider.views.BannerSlider;

import base.BaseFragment;

import com.valvolor.activity.BbpsBillsActivity;
import com.valvolor.activity.MobileRechActivity;
import com.valvolor.activity.NotificationActivity;
import com.valvolor.activity.OperatorsSelectActivity;
import com.valvolor.activity.ScanPayNormalActivity;
import com.valvolor.codeupi.AcceptPaymentActivity;
import com.valvolor.codeupi.AcceptPaymentsActivity;
import com.valvolor.ipaydmr.activity.MoneyIPayActivity;
import com.valvolor.ipaykyc.KYCIPayActivity;
import com.valvolor.model.Banner2Model;
import com.valvolor.model.BannerModel;
import com.valvolor.model.LastTenBean;
import com.valvolor.model.MenuTabBean;
import com.valvolor.model.RechargeBean;
import com.valvolor.model.TabBean;
import com.valvolor.usingupi.activity.UsingMobRobIntentUPIActivity;
import com.valvolor.usingupi.activity.UsingMobRobUPIActivity;
import com.valvolor.usingupi.activity.UsingUPIActivity;
import com.valvolor.usingupi.activity.UsingUPIPayuActivity;
import com.nex3z.notificationbadge.NotificationBadge;

import config.AppConstants;

import crash.CrashReporter;

import dialog.DialogBuilder;
import dialog.DialogType;

import callback.DialogCallback;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import listener.ActionListener2;
import listener.ResponseListener;

import app.login.AccountRequestSender;
import app.login.DthDetailsApi;
import app.login.SummaryRequestSender;
import app.login.TransactionRequestSender;

import app.res.AttrIds;
import app.res.BoolIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import session.SessionManager;

import cache.AppCache;
import util.DateUtils;

/**
 * Implements three listener roles. View.OnClickListener serves the status and menu buttons.
 * ResponseListener receives network replies in onResult. ActionListener2 lets other screens reach
 * this fragment through the static AppConstants.homeListener field with an action type.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
        ResponseListener, ActionListener2 {
    /**
     * Written to the crash reporter just before each recorded exception, so logged failures can be
     * matched to this fragment.
     */
    public static final String LOG_TAG = "a";

    /**
     * Created in onCreate and null before it. Every feature flag, session id, balance and config
     * object this screen reads goes through it, so no setup or request method may run before
     * onCreate.
     */
    public SessionManager session;

    /**
     * Holds this same instance once onCreate has run. It is handed to each request sender so that
     * replies arrive in onResult; a request sent before onCreate would carry null here.
     */
    public ResponseListener callback;

    public ActionListener2 eventListener;

    /**
     * Holds only the most recently shown progress dialog. refreshBalance and requestPaymentStatus
     * overwrite it, and dismissProgress closes whichever one it points to.
     */
    public DialogBuilder progressDialog;

    /**
     * Inflated in onCreateView. Every findViewById in setupHomeView and the grid setup methods
     * goes through it, so those methods need onCreateView to have run.
     */
    public View rootView;

    public TextView noticeText, balanceView, walletView, titleView;

    /**
     * Starts hidden on each setupHomeView. A nonzero "ND" reply shows it with a count, and a
     * "READ" action hides it again.
     */
    public NotificationBadge notificationBadge;

    /**
     * Filled by setupTopBanners and setupBottomBanners from the two cached banner lists in
     * AppCache.
     */
    public BannerSlider topBanner, bottomBanner;

    /**
     * Each grid is looked up in setupHomeView and then filled by its own setup method, which also
     * hides the grid's whole section when its menu list is empty.
     */
    public GridView paymentGrid, reportGrid, rechargeGrid, billGrid, bankingGrid, helpGrid;

    /**
     * Shared by all six grid setup methods and reassigned by each one. It ends up holding the
     * adapter of whichever grid was set up last; the grids themselves keep their own adapters.
     */
    public MenuTabListAdapter menuAdapter;

    public RecyclerView lastTransactionsView;

    /**
     * Replaced with a new adapter on every "LAST" reply and on every setupHomeView, and always
     * wraps AppCache.lastTransactions.
     */
    public LastTransactionAdapter lastTransactionAdapter;

    /**
     * Shows a blocking progress dialog and asks for the balance. The reply goes to onResult,
     * which dismisses the dialog. When offline, only an alert is shown and nothing is sent.
     */
    private void refreshBalance() {
        try {

            // Nothing is sent while offline; the user gets the network alert instead, and no
            // progress dialog is left open waiting for a reply.
            if (SessionManager.network.isConnected(getActivity())) {

                progressDialog = session.showDialog(getActivity(), DialogType.PROGRESS, 0, false);

                // Every request in this class sends the same two parameters, the session token and
                // the request type. Only the URL and the sender differ.
                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConstants.KEY_SESSION_TOKEN, session.getSessionId());

                params.put(AppConstants.KEY_REQUEST_TYPE, AppConstants.APP_REQUEST_TYPE);

                // Passing callback, which is this fragment, is what makes the reply reach onResult
                // and close the dialog opened above.
                TransactionRequestSender.getInstance(getActivity()).sendRequest(callback, AppConstants.URL_BALANCE, params);

            } else {

                session.showDialog(getActivity(), DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkErrorMessage));

            }

        } catch (Exception e) {
            // Any exception here is logged and swallowed. If it happens after the dialog was shown
            // but before the request went out, nothing arrives to dismiss that dialog.
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Called first in onResult for every reply, including replies to requests that opened no
     * dialog. In that case it acts on the last dialog shown, whichever request opened it.
     */
    private void dismissProgress() {
        // Null until the first balance or payment status request, so a reply that comes before any
        // of those finds nothing to close.
        if (progressDialog != null) {

            progressDialog.dismiss();

        }
    }


    /**
     * Sends the payment status request with a progress dialog. The reply, like the balance reply,
     * is handled in onResult.
     */
    private void requestPaymentStatus() {
        try {
            // Same offline rule as refreshBalance: only an alert, no dialog and no request.
            if (SessionManager.network.isConnected(getActivity())) {
                progressDialog = session.showDialog(getActivity(),
                        DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConstants.KEY_SESSION_TOKEN, session.getSessionId());

                params.put(AppConstants.KEY_REQUEST_TYPE, AppConstants.APP_REQUEST_TYPE);

                // This request goes through DthDetailsApi.request rather than a sendRequest
                // method, but it carries the same listener, so its reply is handled in onResult
                // like the balance reply.
                DthDetailsApi.getInstance(getActivity()).request(callback, AppConstants.URL_PAYMENT_STATUS, params);

            } else {
                session.showDialog(getActivity(), DialogType.ALERT,
                        getString(StringIds.alertTitle), getString(StringIds.networkErrorMessage));
            }
        } catch (Exception e) {
            // Logged and swallowed. The status button click that led here has its own catch in
            // onClick as well.
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Takes no arguments bundle. All state the fragment needs comes from the session built in
     * onCreate.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Unlike the balance and status requests, this one opens no progress dialog. setupHomeView
     * calls it every time it runs, so each "HOME" action sends it again.
     */
    public final void requestUserInfo() {
        try {
            if (SessionManager.network.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConstants.KEY_SESSION_TOKEN, session.getSessionId());

                params.put(AppConstants.KEY_REQUEST_TYPE, AppConstants.APP_REQUEST_TYPE);

                // The reply comes back through callback, so it lands in onResult, where the branch
                // taken depends only on the tag the sender reports.
                AccountRequestSender.getInstance(getActivity()).sendRequest(callback, AppConstants.URL_USER_INFO, params);

            } else {

                session.showDialog(getActivity(), DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkErrorMessage));

            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fills the payment grid from buildPaymentMenu and routes taps by entry id. When the list is
     * empty, the whole payment section is hidden instead.
     */
    public final void setupPaymentGrid() {
        try {
            // buildPaymentMenu is called again for the adapter and on every tap. Each call
            // rebuilds the list from the session flags, so a tapped position maps to the same
            // entry as long as those flags have not changed since the adapter was set.
            if (!buildPaymentMenu().isEmpty()) {
                menuAdapter = new MenuTabListAdapter(getActivity(), buildPaymentMenu(), "");
                paymentGrid.setAdapter(menuAdapter);

                // Only the setup runs inside the surrounding try. This listener runs later, on a
                // tap, so exceptions thrown inside it are not caught there.
                paymentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                        // Routing goes by the entry's id, not by its position. For example, with
                        // only 902 and 904 enabled the list is [902, 904], and tapping position 1
                        // gives id 904, which opens the money transfer picker.
                        int id = buildPaymentMenu().get(position).getId();
                        String menuCode = buildPaymentMenu().get(position).getName();
                        Intent mIntent;
                        // The account summary request is sent and the UPI picker opens right away,
                        // without waiting for any reply.
                        if (id == 901) {
                            requestAccountSummary();
                            showUpiPaymentDialog();
                        } else if (id == 902) {
                            mIntent = new Intent(getActivity(), AcceptPaymentActivity.class);
                            requireActivity().startActivity(mIntent);
                        } else if (id == 905) {
                            mIntent = new Intent(getActivity(), AcceptPaymentsActivity.class);
                            requireActivity().startActivity(mIntent);
                        } else if (id == 903) {
                            mIntent = new Intent(getActivity(), ScanPayNormalActivity.class);
                            requireActivity().startActivity(mIntent);
                        } else if (id == 904) {
                            // The picker shows an entry only when the iPay flag is set, even
                            // though 904 also appears in the grid when one of the other two money
                            // transfer flags is set.
                            showMoneyTransferDialog();
                        }
                    }
                });
            } else {
                // GONE, not INVISIBLE, so the empty section takes no space in the layout.
                rootView.findViewById(ResourceIds.paymentSection).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Same pattern as the payment grid. buildReportMenu always returns an empty list, so as the
     * code stands this always takes the else branch and hides the report section.
     */
    public final void setupReportGrid() {
        try {
            if (!buildReportMenu().isEmpty()) {
                menuAdapter = new MenuTabListAdapter(getActivity(), buildReportMenu(), "");
                reportGrid.setAdapter(menuAdapter);

                reportGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                        int id = buildReportMenu().get(position).getId();
                        String menuCode = buildReportMenu().get(position).getName();
                        // Ids 1001 and 1002 open the two picker dialogs. They are reached only if
                        // buildReportMenu ever returns entries with those ids.
                        if (id == 1001) {
                            showAepsDialog();
                        } else if (id == 1002) {
                            showSettlementDialog();
                        }
                    }
                });
            } else {
                rootView.findViewById(ResourceIds.reportSection).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Fills the bill grid. Every handled id opens the operator selection screen with a title and a
     * service type; the ids differ only in which string resource and which type constant they
     * pass.
     */
    public final void setupBillGrid() {
        try {
            if (!buildBillMenu().isEmpty()) {
                menuAdapter = new MenuTabListAdapter(getActivity(), buildBillMenu(), "");
                billGrid.setAdapter(menuAdapter);

                billGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                        int id = buildBillMenu().get(position).getId();
                        String menuCode = buildBillMenu().get(position).getName();
                        Intent mIntent;
                        // Example: a tap on entry 203 starts OperatorsSelectActivity with title
                        // menu203Title, service type TYPE_MENU_203 and an empty prefill extra.
                        if (id == 201) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu201Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_201);
                        } else if (id == 202) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu202Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_202);
                        } else if (id == 203) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu203Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_203);
                        } else if (id == 204) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu204Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_204);
                        } else if (id == 205) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu205Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_205);
                        } else if (id == 206) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu206Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_206);
                        } else {
                            // An id with no branch returns before anything is started, so mIntent
                            // is always assigned by the time the shared lines below run.
                            return;
                        }
                        // Added once after the branch, so every operator selection screen started
                        // from this grid gets the same empty prefill.
                        mIntent.putExtra(AppConstants.EXTRA_PREFILL, "");
                        requireActivity().startActivity(mIntent);
                    }
                });
            } else {
                rootView.findViewById(ResourceIds.billSection).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Fills the recharge grid. Most ids open operator selection like the bill grid, but 101 and
     * 107 start their own screens and return early, so they skip the shared prefill extra at the
     * end.
     */
    public final void setupRechargeGrid() {
        try {
            if (!buildRechargeMenu().isEmpty()) {
                menuAdapter = new MenuTabListAdapter(getActivity(), buildRechargeMenu(), "");
                rechargeGrid.setAdapter(menuAdapter);

                rechargeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                        int id = buildRechargeMenu().get(position).getId();
                        String menuCode = buildRechargeMenu().get(position).getName();
                        Intent mIntent;
                        if (id == 101) {
                            // Mobile recharge opens without service extras
                            mIntent = new Intent(getActivity(), MobileRechActivity.class);
                            requireActivity().startActivity(mIntent);
                            return;
                        } else if (id == 102) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            // For 102 and 103 the title is the tapped entry's name. Ids 104 to 106
                            // look their titles up from string resources instead.
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, menuCode);
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_102);
                        } else if (id == 103) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, menuCode);
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_103);
                        } else if (id == 104) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu104Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_104);
                        } else if (id == 105) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu105Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_105);
                        } else if (id == 106) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu106Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_106);
                        } else if (id == 107) {
                            // Starts the bill payment screen directly, without operator selection,
                            // passing service type TYPE_MENU_104, a fixed operator code, and
                            // BBPS_OPERATOR_NAME as both operator name and title.
                            mIntent = new Intent(getActivity(), BbpsBillsActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_104);
                            mIntent.putExtra(AppConstants.EXTRA_OPERATOR_CODE, "999");
                            // The icon URL is plain concatenation: IMAGE_BASE_URL, then the
                            // session icon path, then BBPS_OPERATOR_NAME, then IMAGE_EXTENSION.
                            // Any separators must already be inside those values.
                            mIntent.putExtra(AppConstants.EXTRA_ICON_URL, AppConstants.IMAGE_BASE_URL + session.getIconPath() + AppConstants.BBPS_OPERATOR_NAME + AppConstants.IMAGE_EXTENSION);
                            mIntent.putExtra(AppConstants.EXTRA_OPERATOR_NAME, AppConstants.BBPS_OPERATOR_NAME);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, AppConstants.BBPS_OPERATOR_NAME);
                            requireActivity().startActivity(mIntent);
                            // Applies the enter and exit animations to this transition; the
                            // operator selection starts above do not set them.
                            requireActivity().overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                            return;
                        } else {
                            return;
                        }
                        // Reached only by ids 102 to 106, since 101, 107 and unknown ids have all
                        // returned by now.
                        mIntent.putExtra(AppConstants.EXTRA_PREFILL, "");
                        requireActivity().startActivity(mIntent);
                    }
                });
            } else {
                rootView.findViewById(ResourceIds.rechargeSection).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Fills the help grid. buildHelpMenu adds both of its entries without checking any flag, so
     * this section is hidden only if building that list throws before anything is added.
     */
    public final void setupHelpGrid() {
        try {
            if (!buildHelpMenu().isEmpty()) {
                menuAdapter = new MenuTabListAdapter(getActivity(), buildHelpMenu(), "");
                helpGrid.setAdapter(menuAdapter);

                helpGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                        int id = buildHelpMenu().get(position).getId();
                        String menuCode = buildHelpMenu().get(position).getName();
                        Intent mIntent;
                        if (id == 800) {
                            // Id 800 hands HELP_URL to whatever app handles ACTION_VIEW for it.
                            mIntent = new Intent(Intent.ACTION_VIEW);
                            mIntent.setData(Uri.parse(AppConstants.HELP_URL));
                            startActivity(mIntent);
                        } else if (id == 801) {
                            // String.replace swaps every literal "TEXT" in the template for the
                            // session's support contact. For example, a template ending in
                            // "?p=TEXT" with contact "12345" becomes "?p=12345". A null contact
                            // would throw a NullPointerException inside this tap handler.
                            Uri webpage = Uri.parse(AppConstants.SHARE_URL_TEMPLATE.replace("TEXT", session.getSupportContact()));
                            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);

                            // Uses the fragment's own startActivity, where the other grids start
                            // activities through requireActivity.
                            startActivity(webIntent);
                        }
                    }
                });
            } else {
                rootView.findViewById(ResourceIds.helpSection).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Fills the banking grid. The handler covers ids 300 through 315, each opening operator
     * selection with its own title resource and type constant, although buildBankingMenu adds only
     * 300, 301, 303 and 311.
     */
    public final void setupBankingGrid() {
        try {
            if (!buildBankingMenu().isEmpty()) {
                menuAdapter = new MenuTabListAdapter(getActivity(), buildBankingMenu(), "");
                bankingGrid.setAdapter(menuAdapter);

                bankingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                        int id = buildBankingMenu().get(position).getId();
                        String menuCode = buildBankingMenu().get(position).getName();
                        Intent mIntent;
                        if (id == 300) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu300Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_300);
                        } else if (id == 301) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu301Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_301);
                        } else if (id == 302) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu302Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_302);
                        } else if (id == 303) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu303Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_303);
                        } else if (id == 304) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu304Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_304);
                        } else if (id == 305) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu305Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_305);
                        } else if (id == 306) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu306Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_306);
                        } else if (id == 307) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu307Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_307);
                        } else if (id == 308) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu308Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_308);
                        } else if (id == 309) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu309Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_309);
                        } else if (id == 310) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu310Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_310);
                        } else if (id == 311) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu311Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_311);
                        } else if (id == 312) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu312Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_312);
                        } else if (id == 313) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu313Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_313);
                        } else if (id == 314) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu314Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_314);
                        } else if (id == 315) {
                            mIntent = new Intent(getActivity(), OperatorsSelectActivity.class);
                            mIntent.putExtra(AppConstants.EXTRA_TITLE, requireActivity().getResources().getString(StringIds.menu315Title));
                            mIntent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.TYPE_MENU_315);
                        } else {
                            return;
                        }
                        // As in the bill grid, the prefill extra is added once for every handled
                        // id, after the branch has chosen the title and type.
                        mIntent.putExtra(AppConstants.EXTRA_PREFILL, "");
                        requireActivity().startActivity(mIntent);
                    }
                });
            } else {
                rootView.findViewById(ResourceIds.bankingSection).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Opens a grid dialog listing the UPI gateways present in the session and starts the matching
     * UPI screen on a tap. The 901 payment entry calls it.
     */
    public final void showUpiPaymentDialog() {
        try {
            final Dialog dialog = new Dialog(requireActivity());
            // Android requires window features to be requested before setContentView, so this must
            // stay above the content call.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // Clears the window background so only the layout's own drawing shows. If the dialog
            // had no window, requireNonNull would throw and the catch below would skip showing the
            // dialog.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource
                    (android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialogTabGrid);
            GridView pickerSuggestList = (GridView) dialog.findViewById(
                        ResourceIds.dialogGrid);
            final List<TabBean> tabList = new ArrayList<>();
            // Each gateway adds a tab only when UPI is enabled and that gateway key is present.
            // Ids 1 to 4 are fixed per gateway, so a gateway that is left out never shifts the
            // routing of the others.
            if (session.isUpiEnabled() && session.hasGateway("payumoney")) {
                tabList.add(new TabBean(1L,
                        DrawableIds.iconUpi, session.getPayuName(), session.getPayuDesc(),
                        "#eef5ff"));
            }
            if (session.isUpiEnabled() && session.hasGateway("mrobo")) {
                tabList.add(new TabBean(2L,
                        DrawableIds.iconUpi, session.getMroboName(), session.getMroboDesc(),
                        "#eef5ff"));
            }
            if (session.isUpiEnabled() && session.hasGateway("mrobo2")) {
                tabList.add(new TabBean(3L,
                        DrawableIds.iconUpi, session.getMrobo2Name(), session.getMrobo2Desc(),
                        "#eef5ff"));
            }
            if (session.isUpiEnabled() && session.hasGateway("icici")) {
                tabList.add(new TabBean(4L,
                        DrawableIds.iconUpi, session.getIciciName(), session.getIciciDesc(),
                        "#eef5ff"));
            }

            TabAdapter pickerAdapter = new TabAdapter(getActivity(),tabList, "0");
            pickerAdapter.notifyDataSetChanged();
            pickerSuggestList.setAdapter(pickerAdapter);

            pickerSuggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The listener routes by the stored id, not by position. With only the second
                    // and fourth gateways present the list holds ids [2, 4], so a tap at position
                    // 1 yields id 4 and opens UsingUPIActivity.
                    long id = tabList.get(i).getId();
                    Intent mIntent;
                    if (id == 1L) {
                        mIntent = new Intent(getActivity(), UsingUPIPayuActivity.class);
                        requireActivity().startActivity(mIntent);
                        requireActivity().overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                    } else if (id == 2L) {
                        mIntent = new Intent(getActivity(), UsingMobRobUPIActivity.class);
                        requireActivity().startActivity(mIntent);
                        requireActivity().overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                    } else if (id == 3L) {
                        mIntent = new Intent(getActivity(), UsingMobRobIntentUPIActivity.class);
                        requireActivity().startActivity(mIntent);
                        requireActivity().overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                    } else if (id == 4L) {
                        mIntent = new Intent(getActivity(), UsingUPIActivity.class);
                        requireActivity().startActivity(mIntent);
                        requireActivity().overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                    }
                    // Dismissed after any tap, whether or not an activity was started.
                    dialog.dismiss();

                }
            });
            // Shown even when no gateway matched, for example when only the 901 flag enabled the
            // payment entry, which leaves an empty grid in the dialog.
            dialog.show();

        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the same kind of grid dialog, listing up to two AEPS entries, one from the iPay
     * config and one from the other AEPS config.
     */
    public final void showAepsDialog() {
        try {
            final Dialog dialog = new Dialog(requireActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource
                    (android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialogTabGrid);
            GridView pickerSuggestList = (GridView) dialog.findViewById(
                    ResourceIds.dialogGrid);
            final List<TabBean> tabList = new ArrayList<>();
              // Each entry appears only when its own flag is set. Ids 1 and 2 tell the two sources
              // apart no matter how many entries are present.
              if (session.isIpayAepsEnabled()) {
                  tabList.add(new TabBean(1L,
                          DrawableIds.iconAeps, session.getIpayConfig().getAepsname(),
                          session.getIpayConfig().getAepsdesc(),
                          "#eef5ff"));
              }

           if (session.isAepsEnabled()) {
                tabList.add(new TabBean(2L,
                        DrawableIds.iconAeps, session.getAepsConfig().getAepsname(),
                        session.getAepsConfig().getAepsdesc(),
                        "#eef5ff"));
            }

            TabAdapter pickerAdapter = new TabAdapter(getActivity(),tabList, "0");
            pickerAdapter.notifyDataSetChanged();
            pickerSuggestList.setAdapter(pickerAdapter);

            pickerSuggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    tabList.get(i).getId();
                }
            });
            dialog.show();

        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same grid dialog pattern as the AEPS picker, built from the iPay settlement config and the
     * other settlement config, with ids 1 and 2.
     */
    public final void showSettlementDialog() {
        try {
            final Dialog dialog = new Dialog(requireActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource
                    (android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialogTabGrid);
            GridView pickerSuggestList = (GridView) dialog.findViewById(
                    ResourceIds.dialogGrid);
            final List<TabBean> tabList = new ArrayList<>();
            // The title and description are read from the config objects only after the flag
            // check, so a disabled source never touches its config.
            if (session.isIpaySettlementEnabled()) {
                tabList.add(new TabBean(1L,
                        DrawableIds.iconSettlement, session.getIpayConfig().getSettlementname(),
                        session.getIpayConfig().getSettlementnamedesc(),
                        "#eef5ff"));
            }
            if (session.isSettlementEnabled()) {
                tabList.add(new TabBean(2L,
                        DrawableIds.iconSettlement, session.getSettlementConfig().getSettlementname(),
                        session.getSettlementConfig().getSettlementnamedesc(),
                        "#eef5ff"));
            }

            TabAdapter pickerAdapter = new TabAdapter(getActivity(),tabList, "0");
            pickerAdapter.notifyDataSetChanged();
            pickerSuggestList.setAdapter(pickerAdapter);

            pickerSuggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    tabList.get(i).getId();
                }
            });
            dialog.show();

        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Grid dialog for money transfer with at most one entry, the iPay one. Its tap decides between
     * the KYC screen and the transfer screen.
     */
    public final void showMoneyTransferDialog() {
        try {
            final Dialog dialog = new Dialog(requireActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource
                    (android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialogTabGrid);
            GridView pickerSuggestList = (GridView) dialog.findViewById(
                    ResourceIds.dialogGrid);
            final List<TabBean> tabList = new ArrayList<>();
            // When this flag is off the list stays empty and the dialog shows an empty grid.
            if (session.isIpayDmrEnabled()) {
                tabList.add( new TabBean(1L, DrawableIds.iconMoneyTransfer,
                        session.getIpayConfig().getName(), session.getIpayConfig().getDisplaymessage(),
                        "#eef5ff"));
            }

            TabAdapter pickerAdapter = new TabAdapter(getActivity(),tabList, "0");
            pickerAdapter.notifyDataSetChanged();
            pickerSuggestList.setAdapter(pickerAdapter);

            pickerSuggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    long id = tabList.get(i).getId();
                    Intent mIntent;
                    if (id == 1L) {
                        // Stored in the session before either screen starts, whichever of the two
                        // the KYC check below picks.
                        session.setDmrType(AppConstants.DMR_TYPE_IPAY);
                        // KYC screen only when KYC is required and not yet completed
                        if (session.isKycRequired()){
                            if (session.isKycCompleted()){
                                mIntent = new Intent(getActivity(), MoneyIPayActivity.class);
                            } else {
                                mIntent = new Intent(getActivity(), KYCIPayActivity.class);
                            }
                        } else {
                            mIntent = new Intent(getActivity(), MoneyIPayActivity.class);
                        }

                        // Starts the activity through getActivity() rather than requireActivity(),
                        // then applies the same enter and exit animations used elsewhere.
                        getActivity().startActivity(mIntent);
                        getActivity().overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                    }
                    // Dismissed after every tap, even one whose id is not 1.
                    dialog.dismiss();

                }
            });
            dialog.show();

        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sent without a progress dialog and with null in place of this fragment's callback. It is
     * called from the 901 tap just before the UPI picker opens.
     */
    public final void requestAccountSummary() {
        try {
            if (SessionManager.network.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConstants.KEY_SESSION_TOKEN, session.getSessionId());

                params.put(AppConstants.KEY_REQUEST_TYPE, AppConstants.APP_REQUEST_TYPE);

                SummaryRequestSender.getInstance(getActivity()).sendRequest(null, AppConstants.URL_ACCOUNT_SUMMARY, params);

            } else {

                // Offline gives the same network alert as the other requests. Because the 901 tap
                // opens the UPI picker right after this call, the alert and the picker can both
                // appear.
                session.showDialog(getActivity(), DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkErrorMessage));

            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Serves the menu and status buttons, both registered with this as their listener at the end
     * of setupHomeView. Clicks on any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.menuButton) {
                try {
                    // The menu listener is a static field that another part of the app fills in,
                    // so it is null-checked. Without a listener, the click does nothing.
                    if (AppConstants.menuListener != null) {
                        // Forwards the session with a null bean, the type "Menu" and empty amount
                        // and balance strings.
                        AppConstants.menuListener.onAction(session, null, "Menu", "", "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == ResourceIds.statusButton) {
                try {
                    // The status reply comes back through onResult, which also closes the progress
                    // dialog this call opens.
                    requestPaymentStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Populates every part of the home view in order: balances, badge, user info request, button
     * listeners, banners, notice, the six grids, then the recent transactions strip. Any exception
     * stops the rest of the sequence, so everything after the failing step stays unset.
     */
    public void setupHomeView() {
        try {
            balanceView = (TextView) rootView.findViewById(ResourceIds.balanceText);

            // The balance texts are taken from the session when this method runs. onResult never
            // writes them; it only refreshes the session on a "SUCCESS" tag.
            balanceView.setText(session.getBalance());
            walletView = (TextView) rootView.findViewById(ResourceIds.walletText);

            walletView.setText(session.getOtherBalance());

            notificationBadge = rootView.findViewById(ResourceIds.notificationBadge);

            // Hidden at every setup, so a count shows only after a later "ND" reply.
            notificationBadge.setVisibility(View.INVISIBLE);

            // The user info request carries no progress dialog. Its reply comes back through
            // onResult like the others.
            requestUserInfo();



            // Both buttons get fresh anonymous listeners on each setup, and any earlier listener
            // is replaced.
            rootView.findViewById(ResourceIds.notificationButton).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Intent mIntent = new Intent(requireActivity(), NotificationActivity.class);
                    requireActivity().startActivity(mIntent);
                }
            });

            rootView.findViewById(ResourceIds.refreshBalanceButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    refreshBalance();
                }
            });

            // Each slider is looked up and then filled right away, because the banner setup
            // methods read these fields.
            topBanner = (BannerSlider) rootView.findViewById(ResourceIds.topBannerSlider);
            setupTopBanners();

            bottomBanner = (BannerSlider) rootView.findViewById(ResourceIds.bottomBannerSlider);
            setupBottomBanners();

            noticeText = (TextView) rootView.findViewById(ResourceIds.noticeText);

            // Only a notice longer than one character is shown. A one-character notice hides the
            // layout just as an empty one does, and a null notice throws and stops the rest of
            // this setup.
            if (session.getNotice().length() > 1) {
                rootView.findViewById(ResourceIds.noticeLayout).setVisibility(View.VISIBLE);

                // Flag 0 is Html.FROM_HTML_MODE_LEGACY, and this two-argument form of fromHtml
                // needs API level 24 or later.
                noticeText.setText(Html.fromHtml(session.getNotice(), 0));
                // A single line that is set selected is what lets a marquee ellipsize, if the
                // layout defines one, scroll the notice text.
                noticeText.setSingleLine(true);
                noticeText.setSelected(true);
            } else {

                rootView.findViewById(ResourceIds.noticeLayout).setVisibility(View.GONE);
            }

            // Each grid field is assigned just before its setup method runs, because that method
            // reads the field.
            paymentGrid = (GridView) rootView.findViewById(ResourceIds.paymentGrid);
            setupPaymentGrid();

            reportGrid = (GridView) rootView.findViewById(ResourceIds.reportGrid);
            // Looked up here, but no code in this class reads or writes titleView after this.
            titleView = (TextView) rootView.findViewById(ResourceIds.titleText);
            setupReportGrid();

            rechargeGrid = (GridView) rootView.findViewById(ResourceIds.rechargeGrid);
            setupRechargeGrid();

            billGrid = (GridView) rootView.findViewById(ResourceIds.billGrid);
            setupBillGrid();

            bankingGrid = (GridView) rootView.findViewById(ResourceIds.bankingGrid);
            setupBankingGrid();

            helpGrid = (GridView) rootView.findViewById(ResourceIds.helpGrid);
            setupHelpGrid();

            if (!session.getPendingRequests().isEmpty()) {
                session.setPendingRequests(
                        session.getPendingRequests());
            }

            // The strip scrolls horizontally and initially shows whatever
            // AppCache.lastTransactions holds at this moment. A "LAST" reply rebuilds it later.
            lastTransactionsView = (RecyclerView) rootView.findViewById(ResourceIds.lastTransactionsList);

            lastTransactionAdapter = new LastTransactionAdapter(AppCache.lastTransactions);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false);

            lastTransactionsView.setLayoutManager(linearLayoutManager);

            lastTransactionsView.setAdapter(lastTransactionAdapter);

            // Registering this as the listener routes both buttons to the onClick method above,
            // which tells them apart by view id.
            rootView.findViewById(ResourceIds.statusButton).setOnClickListener(this);

            rootView.findViewById(ResourceIds.menuButton).setOnClickListener(this);
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The order of the checks is the order of the grid, and the id of each entry is what the
     * payment tap handler switches on. The last constructor argument is a "false" or "true" string
     * passed through unchanged.
     */
    public List<MenuTabBean> buildPaymentMenu() {
        List<MenuTabBean> entries = new ArrayList<>();
        try {
                // Entry 901 appears when either flag is set, so the UPI picker it opens can be
                // empty if UPI itself is disabled.
                if (session.isUpiEnabled() || session.isMenu901Enabled()) {
                    entries.add(new MenuTabBean(901,
                            DrawableIds.iconMenu901,
                            getResources().getString(StringIds.menu901Title),
                            "false"));
                }

                // Accepting payments by QR (902) needs the merchant UPI gateway.
                if (session.isQrPaymentEnabled()) {
                    entries.add(new MenuTabBean(902,
                            DrawableIds.iconMenu902,
                            getResources().getString(StringIds.menu902Title),
                            "false"));
                }

                // The amount QR (905) needs, as its screen checks, a provider of amount QRs as well.
                if (session.isQrPaymentEnabled() && (session.isQrProviderAllowed("iciciqr") || session.isQrProviderAllowed("razorpayqr")
                        || session.isQrProviderAllowed("clareinfotechqr") || session.isQrProviderAllowed("hdfcqr") || session.isQrProviderAllowed("phonepeqr"))) {
                    // Uses the same icon as 902 but a separate title resource. It needs the QR
                    // flag plus at least one of the five allowed QR provider keys.
                    entries.add(new MenuTabBean(905,
                            DrawableIds.iconMenu902,
                            getResources().getString(StringIds.menu905Title),
                            "false"));
                }

                if (session.isScanPayEnabled()) {
                    entries.add(new MenuTabBean(903,
                            BoolIds.iconMenu903,
                            getResources().getString(StringIds.menu903Title),
                            "true"));
                }

                // Shown if any of the three money transfer flags is set.
                if (session.isIpayDmrEnabled() || session.isSecondDmrEnabled() || session.isThirdDmrEnabled()) {
                    entries.add(new MenuTabBean(904,
                            BoolIds.iconMenu904,
                            getResources().getString(StringIds.menu904Title),
                            "true"));
                }

        } catch (Exception e) {
            // An exception part way through still returns the entries added so far, so the grid
            // may show only the first few.
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return entries;
    }

    /**
     * Returns an empty list every time, which makes setupReportGrid hide the report section.
     */
    public List<MenuTabBean> buildReportMenu() {
        return new ArrayList<>();
    }

    /**
     * Six flags, one per id from 201 to 206, checked in id order. The titles come from the same
     * string resources that the bill tap handler puts in its extras.
     */
    public List<MenuTabBean> buildBillMenu() {
        List<MenuTabBean> entries = new ArrayList<>();
        try {
            if (session.isMenu201Enabled()) {
                entries.add(new MenuTabBean(201,
                        DrawableIds.iconRecharge,
                        getResources().getString(StringIds.menu201Title),
                        "false"));

            }

            if (session.isMenu202Enabled()) {
                entries.add(new MenuTabBean(202,
                        DrawableIds.iconMenu202,
                        getResources().getString(StringIds.menu202Title),
                        "false"));
            }

            if (session.isMenu203Enabled()) {
                entries.add(new MenuTabBean(203,
                        DrawableIds.iconMenu203,
                        getResources().getString(StringIds.menu203Title),
                        "false"));
            }

            if (session.isMenu204Enabled()) {
                entries.add(new MenuTabBean(204,
                        DrawableIds.iconMenu204,
                        getResources().getString(StringIds.menu204Title),
                        "false"));
            }

            if (session.isMenu205Enabled()) {
                entries.add(new MenuTabBean(205,
                        DrawableIds.iconMenu205,
                        getResources().getString(StringIds.menu205Title),
                        "false"));
            }

            if (session.isMenu206Enabled()) {
                entries.add(new MenuTabBean(206,
                        DrawableIds.iconMenu206,
                        getResources().getString(StringIds.menu206Title),
                        "false"));
            }

        } catch (Exception e) {
            // As with the other builders, a failure returns whatever was added before it.
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }

        return entries;
    }

    /**
     * Covers ids 101 to 105 and 107. The tap handler also has a branch for 106, which this builder
     * never adds.
     */
    public List<MenuTabBean> buildRechargeMenu() {
        List<MenuTabBean> entries = new ArrayList<>();
        try {
                // Entry 101 is governed by the mobile recharge flag rather than a numbered menu
                // flag.
                if (session.isMobileRechargeEnabled()) {
                    entries.add(new MenuTabBean(101,
                            DrawableIds.iconRecharge,
                            getResources().getString(StringIds.menu101Title),
                            "false"));
                }

                if (session.isMenu102Enabled()) {
                    entries.add(new MenuTabBean(102,
                            DrawableIds.iconMenu102,
                            getResources().getString(StringIds.menu102Title),
                            "false"));
                }

                if (session.isMenu103Enabled()) {
                    entries.add(new MenuTabBean(103,
                            DrawableIds.iconMenu103,
                            getResources().getString(StringIds.menu103Title),
                            "false"));
                }

                if (session.isMenu104Enabled()) {
                    entries.add(new MenuTabBean(104,
                            DrawableIds.iconMenu104,
                            getResources().getString(StringIds.menu104Title),
                            "false"));
                }

                if (session.isMenu105Enabled()) {
                    entries.add(new MenuTabBean(105,
                            DrawableIds.iconMenu105,
                            getResources().getString(StringIds.menu105Title),
                            "false"));
                }

                if (session.isBbpsEnabled()) {
                    // The title is the constant BBPS_MENU_TITLE instead of a string resource, so
                    // it does not change with the app's language resources.
                    entries.add(new MenuTabBean(107,
                            DrawableIds.iconMenu107,
                            AppConstants.BBPS_MENU_TITLE,
                            "false"));
                }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return entries;
    }

    /**
     * Both help entries are added unconditionally, so the help section shows whenever building its
     * titles succeeds.
     */
    public List<MenuTabBean> buildHelpMenu() {
        List<MenuTabBean> entries = new ArrayList<>();
        try {
            entries.add(new MenuTabBean(800,
                    DrawableIds.iconMenu800,
                    getResources().getString(StringIds.menu800Title),
                    "false"));

            entries.add(new MenuTabBean(801,
                    DrawableIds.iconMenu801,
                    getResources().getString(StringIds.menu801Title),
                    "false"));
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return entries;
    }

    /**
     * Only four of the sixteen ids the banking tap handler understands are ever added here: 300,
     * 301, 303 and 311, each behind its own flag.
     */
    public List<MenuTabBean> buildBankingMenu() {
        List<MenuTabBean> entries = new ArrayList<>();
        try {
                if (session.isMenu300Enabled()) {
                    entries.add(new MenuTabBean(300,
                            DrawableIds.iconMenu300,
                            getResources().getString(StringIds.menu300Title),
                            "false"));
                }

                if (session.isMenu301Enabled()) {
                    entries.add(new MenuTabBean(301,
                            DrawableIds.iconMenu301,
                            getResources().getString(StringIds.menu301Title),
                            "false"));
                }

                if (session.isMenu303Enabled()) {
                    entries.add(new MenuTabBean(303,
                            DrawableIds.iconMenu303,
                            getResources().getString(StringIds.menu303Title),
                            "false"));
                }

                if (session.isMenu311Enabled()) {
                    entries.add(new MenuTabBean(311,
                            DrawableIds.iconMenu311,
                            getResources().getString(StringIds.menu311Title),
                            "false"));
                }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return entries;
    }

    /**
     * Turns the cached banner list into slider items. When the cache is empty, a single
     * placeholder drawable is used, so the slider never receives an empty list.
     */
    public final void setupTopBanners() {
        try {
            List<BannerItem> remoteBanners = new ArrayList<>();

            if (!AppCache.banners.isEmpty()) {
                for (int bi = 0; bi < AppCache.banners.size(); bi++) {
                    // Every element is cast to BannerModel, so the list must hold only that type.
                    // Spaces are the only characters escaped; for example "promo summer.jpg"
                    // becomes "promo%20summer.jpg", while other characters pass through unchanged.
                    remoteBanners
                            .add(new UrlBannerItem
                                    (((BannerModel) AppCache.banners.get(
                                            bi))
                                            .getBannerurl()
                                            .replaceAll(" ", "%20")));
                }
            } else {

                remoteBanners.add(new ResourceBannerItem(DrawableIds.bannerPlaceholder));

            }

            // Called only after the list is complete, so the slider receives every banner in a
            // single call.
            topBanner.setBanners(remoteBanners);

            topBanner.setOnBannerClickListener(new BannerClickListener() {
                @Override
                public void onClick(int position) {

                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Same as setupTopBanners but reads AppCache.secondBanners and casts each element to
     * Banner2Model. It falls back to the same placeholder when the list is empty.
     */
    public final void setupBottomBanners() {
        try {
            List<BannerItem> remoteBanners = new ArrayList<>();

            // Checked before the loop, so the placeholder is added only when the cache holds no
            // banners at all.
            if (!AppCache.secondBanners.isEmpty()) {
                for (int bi = 0; bi < AppCache.secondBanners.size(); bi++) {
                    remoteBanners
                            .add(new UrlBannerItem
                                    (((Banner2Model) AppCache.secondBanners.get(
                                            bi))
                                            .getBannerurl()
                                            .replaceAll(" ", "%20")));
                }
            } else {

                remoteBanners.add(new ResourceBannerItem(DrawableIds.bannerPlaceholder));

            }

            bottomBanner.setBanners(remoteBanners);

            bottomBanner.setOnBannerClickListener(new BannerClickListener() {
                @Override
                public void onClick(int position) {

                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Single entry point for every reply sent with callback. It closes the progress dialog, then
     * chooses a branch by tag: badge count, recent transactions, session refresh, error alert, or
     * a generic alert titled with the tag.
     */
    @Override
    public void onResult(String tag, final String jsonResponse) {
        try {
            // Runs before the tag check, so the dialog closes for every tag, including ones that
            // go on to show an alert.
            dismissProgress();

            if (tag.equals("ND")) {

                // Checked first so that "0" hides the badge instead of showing a zero. For
                // example, "0" hides it, "7" shows it with 7, and an empty reply hides it.
                if (jsonResponse.equals("0")) {
                    notificationBadge.setVisibility(View.INVISIBLE);

                } else if (!jsonResponse.isEmpty()) {
                    // A reply that is not an integer makes parseInt throw. The catch below logs
                    // it, and the badge keeps its previous state.
                    int notificationNumber = Integer.parseInt(jsonResponse);

                    notificationBadge.setVisibility(View.VISIBLE);
                    notificationBadge.setNumber(notificationNumber);

                } else {

                    notificationBadge.setVisibility(View.INVISIBLE);
                }

            } else if (tag.equals("LAST")) {
                // Builds a new adapter and layout manager from AppCache.lastTransactions, so the
                // strip shows whatever list object the cache holds now, even if that object was
                // replaced after setup.
                lastTransactionAdapter = new LastTransactionAdapter(AppCache.lastTransactions);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.HORIZONTAL, false);

                lastTransactionsView.setLayoutManager(linearLayoutManager);

                lastTransactionsView.setAdapter(lastTransactionAdapter);


            } else if (tag.equals("SUCCESS")) {
                // A "SUCCESS" reply only refreshes the session from the activity; nothing on
                // screen is redrawn here.
                session.refreshSession(getActivity());

            } else if (tag.equals("ERROR")) {

               // Uses the fixed alert title and shows the reply text as the message. The dialog
               // cannot be cancelled, so it closes only through its OK button, whose handler just
               // calls the default.
               DialogBuilder.create(getActivity()).setType(DialogType.ALERT).setTitle(getString(StringIds.alertTitle))
                        .setMessage(jsonResponse)
                        .setCancelable(false).
                        show(new DialogCallback() {
                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);

                            }

                        });
            } else {

                // Any other tag becomes the dialog title and the reply becomes its message, so an
                // unexpected tag is shown to the user as written. A null tag throws on the first
                // equals and is only logged.
                DialogBuilder.create(getActivity()).setType(DialogType.ALERT).setTitle(tag)
                        .setMessage(jsonResponse)
                        .setCancelable(false).
                        show(new DialogCallback() {
                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);

                            }

                        });
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set on the host activity's window before super.onCreate, so the keyboard stays hidden
        // while this fragment's screen is open.
        getActivity().getWindow().setSoftInputMode(WindowManager
                .LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);

        // Built from the host activity. Every later read of flags, ids and configs goes through
        // this instance.
        session = new SessionManager(getActivity());

        // Each request sender reports back through this reference, so every reply ends up in
        // onResult below.
        callback = this;

        // Also points at this fragment, like callback.
        eventListener = this;

        // This publishes the instance through a static field so other screens can call
        // onAction with "READ" or "HOME". The field holds whichever HomeFragment was
        // created last.
        AppConstants.homeListener = this;

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(
                LayoutIds.fragmentHome, container, false);

        // Runs before the view is returned, so the grids, banners and listeners are in place
        // before the first draw. It needs session from onCreate.
        setupHomeView();

        return rootView;
    }

    /**
     * Called by other screens through AppConstants.homeListener. Only the type is read here; the
     * session, bean, amount and balance arguments are ignored.
     */
    @Override
    public void onAction(SessionManager sessionManager,
                                   RechargeBean bean, String type,
                                   String amount,
                                   String balance) {

        try {
            // A null type throws on equals and is logged below. Unlike the other catch blocks in
            // this class, that catch prints no stack trace.
            if (type.equals("READ")) {

                notificationBadge.setVisibility(View.INVISIBLE);

            } else if (type.equals("HOME")) {
                // "HOME" reruns the whole setup: it looks up the views again, sends the user info
                // request again, rebuilds every grid and the recent strip, and registers the
                // listeners again.
                setupHomeView();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }

    /**
     * Non-static inner class, so it can read the fragment's session to build icon URLs. Each row
     * shows amount, mobile number, status, provider name, icon and time, with a status color and a
     * spinner for pending rows.
     */
    public class LastTransactionAdapter extends RecyclerView.Adapter<LastTransactionAdapter.TransactionViewHolder> {

        /**
         * The constructor stores the list it is given without copying it, so this field holds the
         * same list object as AppCache.lastTransactions.
         */
        public List<LastTenBean> transactions;

        public LastTransactionAdapter(List<LastTenBean> transactions) {
            this.transactions = transactions;
        }

        @NonNull
        @Override
        public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself once the holder
            // is returned.
            View view = LayoutInflater.from(parent.getContext()).inflate
                    (LayoutIds.itemLastTransaction, parent, false);
            return new TransactionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
            bindTransaction(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list would throw here, since the size is read without a check.
            return transactions.size();
        }


        /**
         * Chooses one of five branches by comparing the status string to the success, pending,
         * failed and refund constants in that order. Any other status falls through to black text.
         * All branches fill the same views; they differ only in status color and whether the
         * spinner shows.
         */
        public void bindTransaction(TransactionViewHolder holder, int position) {
            try {
                // RecyclerView binds positions only while getItemCount is above zero, so this
                // check passes whenever bindTransaction is reached through onBindViewHolder.
                if (!transactions.isEmpty()) {
                    if (transactions.get(position).getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                        // The spinner is shown only for pending rows. Every other branch hides it
                        // explicitly, because holders are recycled and may still show it from an
                        // earlier pending row.
                        holder.statusProgress.setVisibility(View.GONE);

                        // The amount goes through Double.valueOf, so it always shows with a
                        // decimal part. For example, "10" or 10 both display as "10.0", and "12.5"
                        // stays "12.5". A non-numeric string throws NumberFormatException, which
                        // the outer catch records.
                        holder.amountView.setText(Double.valueOf((transactions.get(position).getAmt())).toString());

                        holder.mobileView.setText(transactions.get(position).getMn());

                        holder.statusView.setText(transactions.get(position).getStatus());

                        holder.statusView.setTextColor(Color.parseColor(AppConstants.COLOR_SUCCESS));

                        holder.providerView.setText(transactions.get(position).getProvidername());

                        // Concatenated with no separators: session base URL, icon path, provider
                        // name, then the image extension. A provider "X" therefore yields base +
                        // path + "X" + extension, so the path must supply any slashes.
                        String strthumbpath = session.getBaseUrl()
                                + session.getIconPath()
                                + transactions.get(position).getProvidername()
                                + AppConstants.IMAGE_EXTENSION;

                        ImageLoader.get().load(strthumbpath).into(holder.iconView);

                        try {

                            // A timestamp equal to TIMESTAMP_NONE is shown as it is. Any other
                            // value is parsed and reformatted, and if parsing throws, the raw
                            // string is shown instead and the exception is recorded.
                            if (!transactions.get(position).getTimestamp().equals(AppConstants.TIMESTAMP_NONE)) {
                                Date initDate = DateUtils.parse(

                                        transactions.get(position).getTimestamp());

                                holder.timeView.setText(DateUtils.format(
                                        initDate));

                            } else {
                                holder.timeView.setText(transactions.get(position).getTimestamp());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeView.setText(transactions.get(position).getTimestamp());
                            CrashReporter.getInstance().recordException(e);
                        }
                    } else if (transactions.get(position).getStatus().equals(AppConstants.STATUS_PENDING)) {
                        // Pending is the only status that shows the spinner.
                        holder.statusProgress.setVisibility(View.VISIBLE);

                        holder.amountView.setText(Double.valueOf((transactions.get(position).getAmt())).toString());

                        holder.mobileView.setText(transactions.get(position).getMn());

                        holder.statusView.setText(transactions.get(position).getStatus());

                        // Apart from this color and the spinner, a pending row is filled exactly
                        // like a success row.
                        holder.statusView.setTextColor(Color.parseColor(AppConstants.COLOR_PENDING));

                        holder.providerView.setText(transactions.get(position).getProvidername());

                        String strthumbpath = session.getBaseUrl()
                                + session.getIconPath()
                                + transactions.get(position).getProvidername()
                                + AppConstants.IMAGE_EXTENSION;

                        ImageLoader.get().load(strthumbpath).into(holder.iconView);

                        try {

                            if (!transactions.get(position).getTimestamp().equals(AppConstants.TIMESTAMP_NONE)) {
                                Date initDate = DateUtils.parse(

                                        transactions.get(position).getTimestamp());

                                holder.timeView.setText(DateUtils.format(
                                        initDate));

                            } else {
                                holder.timeView.setText(transactions.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeView.setText(transactions.get(position).getTimestamp());
                            CrashReporter.getInstance().recordException(e);
                        }

                    } else if (transactions.get(position).getStatus().equals(AppConstants.STATUS_FAILED)) {
                        // Sets the same fields as the other branches, in a different order; the
                        // order has no effect on the result.
                        holder.statusProgress.setVisibility(View.GONE);

                        holder.mobileView.setText(transactions.get(position).getMn());

                        holder.amountView.setText(Double.valueOf((transactions.get(position).getAmt())).toString());

                        holder.statusView.setText(transactions.get(position).getStatus());

                        // Failed rows use COLOR_FAILED; refunded rows below use COLOR_REFUND, and
                        // unknown statuses use plain black.
                        holder.statusView.setTextColor(Color.parseColor(AppConstants.COLOR_FAILED));

                        holder.providerView.setText(transactions.get(position).getProvidername());

                        String strthumbpath = session.getBaseUrl()
                                + session.getIconPath()
                                + transactions.get(position).getProvidername()
                                + AppConstants.IMAGE_EXTENSION;

                        ImageLoader.get().load(strthumbpath).into(holder.iconView);

                        try {

                            if (!transactions.get(position).getTimestamp().equals(AppConstants.TIMESTAMP_NONE)) {
                                Date initDate = DateUtils.parse(

                                        transactions.get(position).getTimestamp());

                                holder.timeView.setText(DateUtils.format(
                                        initDate));

                            } else {
                                holder.timeView.setText(transactions.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeView.setText(transactions.get(position).getTimestamp());
                            CrashReporter.getInstance().recordException(e);
                        }
                    } else if (transactions.get(position).getStatus().equals(AppConstants.STATUS_REFUND)) {
                        // Same filling as the failed branch except for the refund color.
                        holder.statusProgress.setVisibility(View.GONE);

                        holder.mobileView.setText(transactions.get(position).getMn());

                        holder.amountView.setText(Double.valueOf((transactions.get(position).getAmt())).toString());

                        holder.statusView.setText(transactions.get(position).getStatus());

                        holder.statusView.setTextColor(Color.parseColor(AppConstants.COLOR_REFUND));

                        holder.providerView.setText(transactions.get(position).getProvidername());

                        String strthumbpath = session.getBaseUrl()
                                + session.getIconPath()
                                + transactions.get(position).getProvidername()
                                + AppConstants.IMAGE_EXTENSION;

                        ImageLoader.get().load(strthumbpath).into(holder.iconView);

                        try {

                            if (!transactions.get(position).getTimestamp().equals(AppConstants.TIMESTAMP_NONE)) {
                                Date initDate = DateUtils.parse(

                                        transactions.get(position).getTimestamp());

                                holder.timeView.setText(DateUtils.format(
                                        initDate));

                            } else {
                                holder.timeView.setText(transactions.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeView.setText(transactions.get(position).getTimestamp());
                            CrashReporter.getInstance().recordException(e);
                        }
                    } else {
                        // Catches any status outside the four constants, and also an empty status
                        // string. A null status would already have thrown at the first equals
                        // check.
                        holder.statusProgress.setVisibility(View.GONE);

                        holder.amountView.setText(Double.valueOf((transactions.get(position).getAmt())).toString());

                        holder.mobileView.setText(transactions.get(position).getMn());

                        holder.statusView.setText(transactions.get(position).getStatus());

                        // Black is the only color here not taken from AppConstants, so unknown
                        // statuses stand out from the four known ones.
                        holder.statusView.setTextColor(Color.BLACK);

                        holder.providerView.setText(transactions.get(position).getProvidername());

                        String strthumbpath = session.getBaseUrl()
                                + session.getIconPath()
                                + transactions.get(position).getProvidername()
                                + AppConstants.IMAGE_EXTENSION;

                        ImageLoader.get().load(strthumbpath).into(holder.iconView);

                        try {

                            if (!transactions.get(position).getTimestamp().equals(AppConstants.TIMESTAMP_NONE)) {
                                Date initDate = DateUtils.parse(

                                        transactions.get(position).getTimestamp());

                                holder.timeView.setText(DateUtils.format(
                                        initDate));

                            } else {
                                holder.timeView.setText(transactions.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeView.setText(transactions.get(position).getTimestamp());
                            CrashReporter.getInstance().recordException(e);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception anywhere in the binding, such as a non-numeric amount or a null
                // status, stops that row's binding part way through. Views not yet set in that row
                // keep whatever a recycled holder showed before.
                e.printStackTrace();
                CrashReporter.getInstance().recordException(e);
            }
        }

        /**
         * Finds each row's views once, when the row is inflated, so bindTransaction can set text
         * and images without repeating the lookups for every bind.
         */
        public class TransactionViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar statusProgress;
            public TextView mobileView, amountView, statusView, providerView, timeView;
            public ImageView iconView;

            public TransactionViewHolder(@NonNull View itemView) {
                super(itemView);

                // The spinner is the only view whose visibility bindTransaction changes; the text
                // and image views stay visible.
                statusProgress = itemView.findViewById(ResourceIds.statusProgress);

                mobileView = itemView.findViewById(ResourceIds.mobileText);

                amountView = itemView.findViewById(ResourceIds.amountText);

                statusView = itemView.findViewById(ResourceIds.statusText);
                // Target of the ImageLoader calls in bindTransaction, which load the provider icon
                // from the URL built there.
                iconView = itemView.findViewById(ResourceIds.providerIcon);

                providerView = itemView.findViewById(ResourceIds.providerText);

                timeView = itemView.findViewById(ResourceIds.timeText);
            }
        }
    }
}
