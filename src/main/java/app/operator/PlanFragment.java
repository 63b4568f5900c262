/*
 * Fetches plans for the operator chosen in a spinner and shows them as one tab per plan type or
 * pack category. onCreate sets up the session and makes this fragment its own response listener.
 * onCreateView reads the operator code, name and plan type from the arguments and fills the
 * spinner from the session's plan-operator JSON, publishing the parsed entries to
 * OperatorCache.operatorDetails. Selecting a row that maps to a real operator code sends a request
 * through PackLoader or PlanRequester. onResult then gathers distinct page titles from
 * OperatorCache.packList or planList, orders them, and builds one PlanPageFragment per title for
 * the ViewPager and TabLayout.
 */
package app.operator;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.R;
import app.adapter.OperatorPagerAdapter;
import app.adapter.OperatorSpinnerAdapter;
import base.BaseFragment;
import cache.OperatorCache;
import callback.DialogCallback;
import config.AppConstants;
import crash.CrashReporter;
import dialog.DialogBuilder;
import dialog.DialogType;
import listener.ResponseListener;
import app.model.OperatorInfo;
import app.model.SpinnerItem;
import app.plan.PackLoader;
import app.plan.PlanRequester;
import model.PackInfo;
import session.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows plan tabs for an operator picked in a spinner built from the session's plan JSON;
 * responses arrive through onResponse.
 * A mobile operator's simple plans (PLAN_SIMPLE) load through PackLoader, a tab per category.
 */
public class PlanFragment extends BaseFragment implements ResponseListener {

    public static final String TAG = "a";

    public View rootView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Spinner operatorSpinner;

    public OperatorPagerAdapter adapter;

    /**
     * Spinner rows as SpinnerItem; the selection listener indexes it with the spinner position, so
     * it must match the list given to the current adapter.
     */
    public ArrayList mItems;
    /**
     * Distinct page titles in tab order; each successful onResult rebuilds it, and
     * buildPageFragments reads it.
     */
    public ArrayList<String> pages;

    /**
     * Every entry parsed from the plan JSON, including those not shown in the spinner; it is
     * published as OperatorCache.operatorDetails for the name-to-code lookup.
     */
    public List<OperatorInfo> operatorDetails;

    /**
     * The operator code of the current selection, or the placeholder text while none maps to a
     * code; it is compared with defaultOperator before any request.
     */
    public String selectedOperator = "Select Operator";
    public String defaultOperator = "Select Operator";
    /**
     * True when the plan type argument equals AppConstants.PLAN_SIMPLE; it chooses PackLoader over
     * PlanRequester and packList over planList for titles, and it is passed on to each page.
     */
    public boolean simplePlans;

    public SessionManager sessionManager;
    /**
     * The progress dialog shown by the last sendRequest; onResult dismisses it.
     */
    public DialogBuilder dialogLoading;

    public static PlanFragment newInstance() {
        return new PlanFragment();
    }

    public ResponseListener responseListener;

    /**
     * Static, so all instances share these; each onCreateView overwrites them from the arguments.
     */
    public static String opcodeLabel = "OPCODE";
    public static String opnameLabel = "OPNAME";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootView = inflater.inflate(R.layout.fragment_plans, container, false);

        try {

            Bundle bb = getArguments();
            // The fragment needs arguments that carry the operator code and name; these keys are
            // read without defaults, and the plan type is compared with PLAN_SIMPLE to set
            // simplePlans.
            opcodeLabel = bb.getString(AppConstants.OPCODE_KEY);
            opnameLabel = bb.getString(AppConstants.OPNAME_KEY);
            simplePlans = AppConstants.PLAN_SIMPLE.equals(bb.getString(AppConstants.EXTRA_PLAN_TYPE));

            viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
            tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
            operatorSpinner = (Spinner) rootView.findViewById(R.id.operator_spinner);

            // Both the code and the name must be non-empty to restrict the spinner to that
            // operator; otherwise the full list with a placeholder row is built.
            if (opcodeLabel.length() > 0 && opnameLabel.length() > 0) {
                populateFilteredSpinner(opcodeLabel);
            } else {
                populatePlanSpinner();
            }

            // No phone number is needed here: any selection whose name maps to a real operator
            // code sends a request at once. selectedOperator is reset first so that the
            // placeholder row cannot keep an earlier code.
            operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        selectedOperator = defaultOperator;
                        String operator = ((SpinnerItem) mItems.get(i)).getName();
                        if (OperatorCache.operatorDetails != null && OperatorCache.operatorDetails.size() > 0) {
                            for (int j = 0; j < OperatorCache.operatorDetails.size(); j++) {
                                if (OperatorCache.operatorDetails.get(j).getOperator().equals(operator)) {
                                    selectedOperator = OperatorCache.operatorDetails.get(j).getCode();
                                }
                            }
                        }
                        if (isOperatorChanged()) {
                            // Fills the plan URL template with the session id and the operator
                            // code, then turns spaces into %20; replaceAll treats each placeholder
                            // as a regular expression and each value as a replacement pattern.
                            String apiRoute = AppConstants.REQUEST_URL_PREFIX + sessionManager.getPlanUrlTemplate().
                                    replaceAll(AppConstants.USER_KEY_PLACEHOLDER, sessionManager.getSessionId())
                                    .replaceAll(AppConstants.OPERATOR_PLACEHOLDER, selectedOperator).replaceAll(" ", "%20");
                            sendRequest(apiRoute);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

    }

    /**
     * Returns true only when selectedOperator differs from the placeholder; a null value makes
     * equals throw, and the method then returns false.
     */
    private boolean isOperatorChanged() {
        boolean changed = true;
        try {
            if (selectedOperator.equals(defaultOperator)) {
                changed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return changed;
    }

    /**
     * Shows a progress dialog, then sends the URL with an empty parameter map to PackLoader for
     * simple plans or to PlanRequester otherwise; both report to responseListener. Without a
     * network connection, only an alert is shown.
     */
    private void sendRequest(String url) {

        try {
            if (SessionManager.network.isConnected(getActivity())) {
                dialogLoading = sessionManager.showDialog(getActivity(), DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<String, String>();

                if (simplePlans) {
                    PackLoader.getInstance(getActivity()).request(responseListener, url, params);
                    // The early return keeps PlanRequester from being called as well for simple
                    // plans.
                    return;
                }
                Object requester = PlanRequester.getInstance(getActivity());
                ((PlanRequester) requester).request(responseListener, url, params);
            } else {
                sessionManager.showDialog(getActivity(), DialogType.ALERT, getString(R.string.alert_title), getString(R.string.network_unavailable));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds one PlanPageFragment per entry of pages, in the same order, passing its index as
     * "position", its title as "type" and simplePlans as "simple"; pages must be set before the
     * call. An exception stops the loop, and the pages built so far are returned.
     */
    public final List<BaseFragment> buildPageFragments() {
        List<BaseFragment> pageFragments = new ArrayList<BaseFragment>();
        try {
            for (int i = 0; i < pages.size(); i++) {
                Bundle args = new Bundle();
                args.putInt("position", i);
                args.putString("type", pages.get(i));
                args.putBoolean("simple", simplePlans);
                pageFragments.add(BaseFragment.instantiate(getActivity(), PlanPageFragment.class.getName(), args));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return pageFragments;
    }

    /**
     * Dismisses the loading dialog, then rebuilds the tabs on SUCCESS; FAILED, ERROR and any other
     * status show non-cancelable dialogs, the last one with the status as its title.
     */
    @Override
    public void onResult(String response, String message) {
        try {

            if (dialogLoading != null) {
                dialogLoading.dismiss();
            }
            if (response.equals("SUCCESS")) {

                pages = new ArrayList<String>();
                if (simplePlans) {
                    // For simple plans each pack's category becomes a title; otherwise each plan's
                    // type does, and a null or empty planList leaves no titles.
                    for (PackInfo pack : OperatorCache.packList) {
                        pages.add(pack.getCategory());
                    }
                } else if (OperatorCache.planList != null && OperatorCache.planList.size() > 0) {
                    for (int i = 0; i < OperatorCache.planList.size(); i++) {
                        pages.add(OperatorCache.planList.get(i).getType());
                    }
                }

                // The HashSet drops duplicate titles but loses their order, so pages comes back in
                // set iteration order.
                HashSet<String> hs = new HashSet<>();

                hs.addAll(pages);

                pages.clear();
                pages.addAll(hs);

                // Preferred page types come first, in this order; the rest follow
                ArrayList<String> pgs = new ArrayList<String>();
                ArrayList<String> fav = new ArrayList<String>(Arrays.asList("Plan","Add-On Pack"));
                // Example: the titles Data, Plan, Data, Add-On Pack become the set {Data, Plan,
                // Add-On Pack}; the loop moves Plan and then Add-On Pack into pgs, and Data
                // follows, giving Plan, Add-On Pack, Data. A preferred title that is absent is
                // skipped.
                for (int i = 0; i < fav.size(); i++) {
                    if(pages.contains(fav.get(i))){
                        pgs.add(fav.get(i));
                        pages.remove(fav.get(i));
                    }
                }
                pgs.addAll(pages);

                pages = pgs;

                // The fragments and the titles both come from pages, so tab i shows the fragment
                // built for pages.get(i).
                List<BaseFragment> pageFragments = buildPageFragments();

                adapter = new OperatorPagerAdapter(getActivity(), getChildFragmentManager(), pageFragments, pages);

                viewPager.setAdapter(adapter);

                // setupWithViewPager creates the tabs from the adapter's page titles and keeps
                // them in step with swipes.
                tabLayout.setupWithViewPager(viewPager);

            } else if (response.equals("FAILED")) {

                // The callback only calls the default onShow; setCancelable(false) means the
                // dialog cannot be cancelled.
                DialogBuilder.create(getActivity()).setType(DialogType.FAILED).setTitle(getString(R.string.alert_title)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onShow(Dialog dialog) {
                        super.onShow(dialog);
                    }
                });

            } else if (response.equals("ERROR")) {
                DialogBuilder.create(getActivity()).setType(DialogType.ALERT).setTitle(getString(R.string.alert_title)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onShow(Dialog dialog) {
                        super.onShow(dialog);
                    }
                });

            } else {
                DialogBuilder.create(getActivity()).setType(DialogType.ALERT).setTitle(response).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onShow(Dialog dialog) {
                        super.onShow(dialog);
                    }
                });

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the full spinner: a placeholder row first, then one row per entry whose "plan" value
     * is longer than one character, while every entry goes into operatorDetails with a 1-based
     * serial and its "custinfo" value. Example: entries A with plan "x" and B with plan "full"
     * show only B, since "x" has length one. A missing key makes getString throw and abandons the
     * build before the adapter is set.
     */
    public final void populatePlanSpinner() {
        try {
            if (getActivity() != null) {

                if (sessionManager.getPlanOperators() != null && sessionManager.getPlanOperators().length() > 0) {

                    operatorDetails = new ArrayList<>();
                    mItems = new ArrayList<>();

                    SpinnerItem where = new SpinnerItem(defaultOperator, R.drawable.ic_select_operator);
                    mItems.add(0, where);

                    int cnt = 1;

                    JSONArray jsonarray = new JSONArray(sessionManager.getPlanOperators());
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        OperatorInfo operatorInfo = new OperatorInfo();

                        operatorInfo.setSerial(cnt + "");
                        operatorInfo.setOperator(jsonobject.getString("operator"));
                        operatorInfo.setCode(jsonobject.getString("code"));
                        operatorInfo.setCustInfo(jsonobject.getString("custinfo"));
                        operatorInfo.setPlan(jsonobject.getString("plan"));

                        operatorDetails.add(operatorInfo);

                        if (jsonobject.getString("plan").length() > 1) {
                            SpinnerItem operatorItem = new SpinnerItem(jsonobject.getString("operator"), R.drawable.ic_operator);
                            mItems.add(operatorItem);
                        }
                        cnt++;
                    }

                    OperatorCache.operatorDetails = operatorDetails;

                    OperatorSpinnerAdapter adapter = new OperatorSpinnerAdapter(getActivity(), R.id.spinner_text, mItems, 14, getResources().getColor(R.color.spinner_text), Gravity.TOP);
                    operatorSpinner.setAdapter(adapter);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Works like populatePlanSpinner but shows only rows whose code equals opcode, inserting each
     * at index 0 and setting no serials. The placeholder is added only when nothing matched, so
     * with a match the spinner starts on that operator, whose name maps straight back to its code.
     */
    public final void populateFilteredSpinner(String opcode) {
        try {
            if (getActivity() != null) {

                if (sessionManager.getPlanOperators() != null && sessionManager.getPlanOperators().length() > 0) {

                    operatorDetails = new ArrayList<>();
                    mItems = new ArrayList<>();

                    JSONArray jsonarray = new JSONArray(sessionManager.getPlanOperators());
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        OperatorInfo operatorInfo = new OperatorInfo();

                        operatorInfo.setOperator(jsonobject.getString("operator"));
                        operatorInfo.setCode(jsonobject.getString("code"));
                        operatorInfo.setCustInfo(jsonobject.getString("custinfo"));
                        operatorInfo.setPlan(jsonobject.getString("plan"));

                        operatorDetails.add(operatorInfo);

                        // Only the operator with the given code is offered in the spinner
                        if (jsonobject.getString("plan").length() > 1 && jsonobject.getString("code").equals(opcode)) {
                            SpinnerItem operatorItem = new SpinnerItem(jsonobject.getString("operator"), R.drawable.ic_operator);
                            mItems.add(0, operatorItem);
                        }
                    }
                    if (mItems.size() == 0) {
                        SpinnerItem where = new SpinnerItem(defaultOperator, R.drawable.ic_select_operator);
                        mItems.add(0, where);
                    }

                    OperatorCache.operatorDetails = operatorDetails;

                    OperatorSpinnerAdapter adapter = new OperatorSpinnerAdapter(getActivity(), R.id.spinner_text, mItems, 14, getResources().getColor(R.color.spinner_text), Gravity.TOP);
                    operatorSpinner.setAdapter(adapter);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //setting windowSoftInputMode to SOFT_INPUT_STATE_ALWAYS_HIDDEN for this fragment
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        super.onCreate(savedInstanceState);

        // sessionManager and responseListener must exist before onCreateView fills the spinner and
        // before any request is sent.
        sessionManager = new SessionManager(getActivity());
        responseListener = this;

    }
}
