/*
 * Runs a screen for recharging a DTH account. An operator is picked from cached operator data, and
 * the form is rebuilt from that operator's entry: number length limits, amount range, and up to
 * two extra fields shown as a textbox or a dropdown. onCreate wires the views and, when the
 * launching intent carries an operator code, calls selectOperator, which fills the operator fields
 * and then calls configureOperator. Lookups and info requests report back through onResult, which
 * branches on a code string, while recharge requests report through onRechargeResponse. Submitting
 * runs the validators in a fixed order and asks for confirmation. It then assembles the two extra
 * field values and calls startRecharge, which either hands over to the PIN screen or posts the
 * request directly.
 */
package com.valvolor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.CustomerInfoApi;
import app.login.DthDetailsApi;
import app.login.RechargeApi;

import base.BaseActivity;

import listener.AmountSelectListener;

import callback.DialogCallback;

import com.valvolor.R;
import com.valvolor.model.FieldOneContent;
import com.valvolor.model.FieldTwoContent;
import com.valvolor.model.GetOperatorBean;
import com.valvolor.model.LastTenBean;
import com.valvolor.model.ProviderTypes;
import com.valvolor.model.RechargeBean;
import com.valvolor.plan.activity.PlanActivity;
import com.valvolor.secure.TransactionPinActivity;

import config.AppConstants;

import crash.CrashReporter;

import dialog.DialogBuilder;
import dialog.DialogConfig;
import dialog.DialogType;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import listener.ActionListener2;
import listener.ClickCallback;
import listener.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.OperatorInfo;

import app.plan.BillApi;
import app.plan.PlanApi;
import app.plan.RofferApi;

import listener.BillSelectListener;

import session.SessionManager;

import cache.AppCache;
import util.DateUtils;

/**
 * The activity implements several listener interfaces itself. onCreate stores this instance in its
 * own listener fields and in static AppConstants listener slots, so replies for plan amounts,
 * operator choice and recharge actions reach the methods below. The SetTextI18n suppression covers
 * the many labels built by string concatenation.
 */
@SuppressLint("SetTextI18n")
public class DthRechActivity extends BaseActivity implements View.OnClickListener, ClickCallback, AmountSelectListener, ResponseListener, ActionListener2, BillSelectListener {
	/**
	 * Prefix for every CrashReporter log line written by this class, often followed by a short tag
	 * naming the step that failed.
	 */
	public static final String logTag = "DthRechActivity";

	public EditText numberInput;
	public EditText amountInput;
	public TextView numberError;
	public TextView amountError;
	public Button submitButton;
	public TextView noticeText;
	public TextView balanceText;
	public TextView operatorNameText;
	public TextView transStateText;
	public TextView customerNameText;
	public TextView planNameText;
	public TextView monthlyRechargeText;
	public TextView balanceInfoText;
	public TextView customerStatusText;
	public TextView nextRechargeText;
	public ImageView operatorImage;
	public Context context;
	public DialogBuilder progressDialog;
	public SessionManager session;
	public ClickCallback rechargeCallback;
	public ResponseListener responseListener;
	public BillSelectListener operatorSelectListener;
	/**
	 * Holds OperatorInfo entries parsed from the session's plan-operator JSON. Both
	 * loadPendingCode and loadPendingCustInfo replace it with a freshly built list each time they
	 * run.
	 */
	public List planOperators;
	public LinearLayout field1InputRow;
	public LinearLayout field2InputRow;
	public EditText field1Input;
	public EditText field2Input;
	public TextView field1Error;
	public TextView field2Error;
	public LinearLayout field1SpinnerRow;
	public LinearLayout field2SpinnerRow;
	public EditText field1SpinnerInput;
	public EditText field2SpinnerInput;
	/**
	 * Value sent for field 1 when it is a dropdown. It is set when a cache entry is picked in
	 * showField1Dialog, and configureOperator resets it to "" when the operator's field 1 is a
	 * dropdown.
	 */
	public String field1Value;
	public String field2Value;
	/**
	 * Display names of the field-1 dropdown for the current operatorCode. It is replaced wholesale
	 * by fillField1Names and by the dialog's search filter, so the dialog's item indexes always
	 * refer to whichever list was set last.
	 */
	public ArrayList field1Names;
	public ArrayList field2Names;
	public ListView dialogList;
	public ArrayAdapter dialogAdapter;
	public AlertDialog.Builder dialogBuilder;
	public EditText dialogSearchInput;
	public TextView dialogSelectedText;
	public LinearLayout alternateLayout;
	public EditText alternateNumberInput;
	public TextView alternateError;
	public TextView customerNameLabel;
	public RecyclerView lastTenRecycler;
	public LastTenAdapter lastTenAdapter;
	/**
	 * Defaults to "DTH" and is overwritten by the KEY_TYPE intent extra. It selects the
	 * PIN-required flag in startRecharge, the wallet in updateBalance and the lookup type in
	 * fetchCustomerInfo.
	 */
	public String rechargeType = "DTH";
	public String operatorName = "";
	/**
	 * An empty operatorCode means no operator has been chosen yet, and validateOperator then
	 * blocks submission with an alert.
	 */
	public String operatorCode = "";
	public String operatorIcon = "";
	/**
	 * Operator record id taken from the matched cache entry in selectOperator. fetchOperatorInfo
	 * sends it with the DTH details request.
	 */
	public String operatorId = "";
	// Allows a single automatic lookup until a reply or error re-enables it
	public boolean lookupEnabled = true;
	/**
	 * Plan operator code and name from the session's plan-operator list, set by
	 * loadPendingCustInfo. When both are non-empty the last-ten info button is shown, and both are
	 * passed on to PlanActivity.
	 */
	public String planOperatorCode = "";
	public String planOperatorName = "";
	/**
	 * The custinfo value of the matching plan-operator entry, set by loadPendingCode. When it is
	 * non-empty the bill and plan buttons are visible, and it replaces the operator placeholder in
	 * the bill URL.
	 */
	public String billOperatorCode = "";
	/**
	 * Also taken from the matching entry's custinfo. It replaces the operator placeholder in the
	 * plan URL built when the plans button is clicked.
	 */
	public String planApiOperatorCode = "";
	/**
	 * These defaults apply until configureOperator copies the operator entry's own limits.
	 * numberMaxLength also sets the exact length at which typing in the number field starts a
	 * customer lookup.
	 */
	public int numberMinLength = 1;
	public int numberMaxLength = 16;
	public int minAmount = 1;
	public int maxAmount = 100000;
	public boolean fetchBillEnabled = false;
	public boolean showField1 = false;
	public boolean field1Dropdown = false;
	public boolean field1Textbox = false;
	public boolean showField2 = false;
	public boolean field2Dropdown = false;
	public boolean field2Textbox = false;
	public boolean field1Mandatory = false;
	public boolean field2Mandatory = false;
	public String field1Label = "";
	public String field2Label = "";
	/**
	 * Each message starts as "invalid " and is completed with the operator's label in
	 * configureOperator, for example "invalid " plus the number label.
	 */
	public String numberErrorMessage = "invalid ";
	public String field1ErrorMessage = "invalid ";
	public String field2ErrorMessage = "invalid ";
	public String amountErrorMessage = "invalid ";
	/**
	 * "0" means the main number field is in use and the alternate-number layout is hidden; "1"
	 * means the alternate layout is shown. The selectAlternet click flips it.
	 */
	public String alternateMode = "0";
	public AmountSelectListener billSelectListener = null;
	public ActionListener2 actionListener = null;

	/**
	 * Adapter for the last-ten recharge list. onResult builds it over AppCache.lastTenList when
	 * the "LAST" code arrives. Rows differ only in progress-bar visibility and status colour,
	 * chosen by status.
	 */
	public class LastTenAdapter extends RecyclerView.Adapter {
		public List items;

		public LastTenAdapter(List items) {
			this.items = items;
		}

		@Override
		public int getItemCount() {
			return this.items.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			bindItem((LastTenViewHolder) viewHolder, i);
		}

		/**
		 * Picks a branch by comparing the row's status with the success, pending, failed and
		 * refund constants. Only the pending branch shows the row's progress bar, and any other
		 * status is drawn in the ARGB colour 0xFF000000, which is opaque black. The outer try logs
		 * any failure, such as a null status, instead of letting it reach the RecyclerView.
		 */
		public void bindItem(LastTenViewHolder lastTenViewHolder, int i) {
			try {
				if (!this.items.isEmpty()) {
					if (((LastTenBean) this.items.get(i)).getStatus().equals(AppConstants.STATUS_SUCCESS)) {
						lastTenViewHolder.progressBar.setVisibility(View.GONE);
						// The amount goes through Double.valueOf before toString, so an amount of
						// 250 shows as "250.0". A non-numeric amount throws here, and the outer
						// catch leaves the rest of that row unbound.
						lastTenViewHolder.amountText.setText(Double.valueOf(((LastTenBean) this.items.get(i)).getAmt()).toString());
						lastTenViewHolder.monthText.setText(((LastTenBean) this.items.get(i)).getMn());
						lastTenViewHolder.statusText.setText(((LastTenBean) this.items.get(i)).getStatus());
						lastTenViewHolder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_SUCCESS));

						lastTenViewHolder.providerNameText.setText(((LastTenBean) this.items.get(i)).getProvidername());

						// The logo URL joins the session base URL, the icon path, the provider
						// name and the icon extension, so the provider name must match an icon
						// file name on the server.
						final String imageUrl = DthRechActivity.this.session.getBaseUrl() + DthRechActivity.this.session.getIconPath() + ((LastTenBean) this.items.get(i)).getProvidername() + AppConstants.ICON_EXTENSION;
						ImageLoader.get().load(imageUrl).into(lastTenViewHolder.logoImage);
						try {
							// A timestamp equal to EMPTY_TIMESTAMP is shown as it is. Anything
							// else is parsed and reformatted, and if parsing fails the raw string
							// is shown and the exception is reported.
							if (!((LastTenBean) this.items.get(i)).getTimestamp().equals(AppConstants.EMPTY_TIMESTAMP)) {
								lastTenViewHolder.dateText.setText(DateUtils.format(DateUtils.parse(((LastTenBean) this.items.get(i)).getTimestamp())));
							} else {
								lastTenViewHolder.dateText.setText(((LastTenBean) this.items.get(i)).getTimestamp());
							}
						} catch (Exception e) {
							e.printStackTrace();
							lastTenViewHolder.dateText.setText(((LastTenBean) this.items.get(i)).getTimestamp());
							CrashReporter.getInstance().recordException(e);
						}
					} else if (((LastTenBean) this.items.get(i)).getStatus().equals(AppConstants.STATUS_PENDING)) {
						// Pending rows are the only ones that show the progress spinner; every
						// other branch hides it.
						lastTenViewHolder.progressBar.setVisibility(View.VISIBLE);
						lastTenViewHolder.amountText.setText(Double.valueOf(((LastTenBean) this.items.get(i)).getAmt()).toString());
						lastTenViewHolder.monthText.setText(((LastTenBean) this.items.get(i)).getMn());
						lastTenViewHolder.statusText.setText(((LastTenBean) this.items.get(i)).getStatus());
						lastTenViewHolder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_PENDING));

						lastTenViewHolder.providerNameText.setText(((LastTenBean) this.items.get(i)).getProvidername());

						final String imageUrl = DthRechActivity.this.session.getBaseUrl() + DthRechActivity.this.session.getIconPath() + ((LastTenBean) this.items.get(i)).getProvidername() + AppConstants.ICON_EXTENSION;
						ImageLoader.get().load(imageUrl).into(lastTenViewHolder.logoImage);
						try {
							if (!((LastTenBean) this.items.get(i)).getTimestamp().equals(AppConstants.EMPTY_TIMESTAMP)) {
								lastTenViewHolder.dateText.setText(DateUtils.format(DateUtils.parse(((LastTenBean) this.items.get(i)).getTimestamp())));
							} else {
								lastTenViewHolder.dateText.setText(((LastTenBean) this.items.get(i)).getTimestamp());
							}
						} catch (Exception e) {
							e.printStackTrace();
							lastTenViewHolder.dateText.setText(((LastTenBean) this.items.get(i)).getTimestamp());
							CrashReporter.getInstance().recordException(e);
						}
					} else if (((LastTenBean) this.items.get(i)).getStatus().equals(AppConstants.STATUS_FAILED)) {
						// Failed rows fill the same fields as the other branches and differ only
						// in the failed colour.
						lastTenViewHolder.progressBar.setVisibility(View.GONE);
						lastTenViewHolder.monthText.setText(((LastTenBean) this.items.get(i)).getMn());
						lastTenViewHolder.amountText.setText(Double.valueOf(((LastTenBean) this.items.get(i)).getAmt()).toString());
						lastTenViewHolder.statusText.setText(((LastTenBean) this.items.get(i)).getStatus());
						lastTenViewHolder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_FAILED));

						lastTenViewHolder.providerNameText.setText(((LastTenBean) this.items.get(i)).getProvidername());

						final String imageUrl = DthRechActivity.this.session.getBaseUrl() + DthRechActivity.this.session.getIconPath() + ((LastTenBean) this.items.get(i)).getProvidername() + AppConstants.ICON_EXTENSION;
						ImageLoader.get().load(imageUrl).into(lastTenViewHolder.logoImage);
						try {
							if (!((LastTenBean) this.items.get(i)).getTimestamp().equals(AppConstants.EMPTY_TIMESTAMP)) {
								lastTenViewHolder.dateText.setText(DateUtils.format(DateUtils.parse(((LastTenBean) this.items.get(i)).getTimestamp())));
							} else {
								lastTenViewHolder.dateText.setText(((LastTenBean) this.items.get(i)).getTimestamp());
							}
						} catch (Exception e) {
							e.printStackTrace();
							lastTenViewHolder.dateText.setText(((LastTenBean) this.items.get(i)).getTimestamp());
							CrashReporter.getInstance().recordException(e);
						}
					} else if (((LastTenBean) this.items.get(i)).getStatus().equals(AppConstants.STATUS_REFUND)) {
						lastTenViewHolder.progressBar.setVisibility(View.GONE);
						lastTenViewHolder.monthText.setText(((LastTenBean) this.items.get(i)).getMn());
						lastTenViewHolder.amountText.setText(Double.valueOf(((LastTenBean) this.items.get(i)).getAmt()).toString());
						lastTenViewHolder.statusText.setText(((LastTenBean) this.items.get(i)).getStatus());
						lastTenViewHolder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_REFUND));

						lastTenViewHolder.providerNameText.setText(((LastTenBean) this.items.get(i)).getProvidername());

						final String imageUrl = DthRechActivity.this.session.getBaseUrl() + DthRechActivity.this.session.getIconPath() + ((LastTenBean) this.items.get(i)).getProvidername() + AppConstants.ICON_EXTENSION;
						ImageLoader.get().load(imageUrl).into(lastTenViewHolder.logoImage);
						try {
							if (!((LastTenBean) this.items.get(i)).getTimestamp().equals(AppConstants.EMPTY_TIMESTAMP)) {
								lastTenViewHolder.dateText.setText(DateUtils.format(DateUtils.parse(((LastTenBean) this.items.get(i)).getTimestamp())));
							} else {
								lastTenViewHolder.dateText.setText(((LastTenBean) this.items.get(i)).getTimestamp());
							}
						} catch (Exception e) {
							e.printStackTrace();
							lastTenViewHolder.dateText.setText(((LastTenBean) this.items.get(i)).getTimestamp());
							CrashReporter.getInstance().recordException(e);
						}
					} else {
						// Fallback for a status that matches none of the four constants.
						lastTenViewHolder.progressBar.setVisibility(View.GONE);
						lastTenViewHolder.amountText.setText(Double.valueOf(((LastTenBean) this.items.get(i)).getAmt()).toString());
						lastTenViewHolder.monthText.setText(((LastTenBean) this.items.get(i)).getMn());
						lastTenViewHolder.statusText.setText(((LastTenBean) this.items.get(i)).getStatus());
						lastTenViewHolder.statusText.setTextColor(-16777216);

						lastTenViewHolder.providerNameText.setText(((LastTenBean) this.items.get(i)).getProvidername());

						final String imageUrl = DthRechActivity.this.session.getBaseUrl() + DthRechActivity.this.session.getIconPath() + ((LastTenBean) this.items.get(i)).getProvidername() + AppConstants.ICON_EXTENSION;
						ImageLoader.get().load(imageUrl).into(lastTenViewHolder.logoImage);
						try {
							if (!((LastTenBean) this.items.get(i)).getTimestamp().equals(AppConstants.EMPTY_TIMESTAMP)) {
								lastTenViewHolder.dateText.setText(DateUtils.format(DateUtils.parse(((LastTenBean) this.items.get(i)).getTimestamp())));
							} else {
								lastTenViewHolder.dateText.setText(((LastTenBean) this.items.get(i)).getTimestamp());
							}
						} catch (Exception e) {
							e.printStackTrace();
							lastTenViewHolder.dateText.setText(((LastTenBean) this.items.get(i)).getTimestamp());
							CrashReporter.getInstance().recordException(e);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CrashReporter.getInstance().recordException(e);
			}
		}

		@Override
		public LastTenViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Each row inflates last_ten_item without attaching it, since the RecyclerView adds
			// the view itself.
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.last_ten_item, viewGroup, false);
			return new LastTenViewHolder(view);
		}

		public class LastTenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			public ProgressBar progressBar;
			public TextView monthText;
			public TextView amountText;
			public TextView statusText;
			public ImageView logoImage;
			public TextView providerNameText;
			public TextView dateText;

			/**
			 * Looks up the row's child views once, so bindItem can set them without further
			 * findViewById calls, and registers the row container as the click target.
			 */
			public LastTenViewHolder(View view) {
				super(view);
				this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
				this.monthText = (TextView) view.findViewById(R.id.monthText);
				this.amountText = (TextView) view.findViewById(R.id.amountText);
				this.statusText = (TextView) view.findViewById(R.id.statusText);
				this.logoImage = (ImageView) view.findViewById(R.id.logoImage);
				this.providerNameText = (TextView) view.findViewById(R.id.providerNameText);
				this.dateText = (TextView) view.findViewById(R.id.dateText);
				view.findViewById(R.id.lastTenRow).setOnClickListener(this);
			}

			@Override
			public void onClick(View view) {
				try {
					view.getId();
				} catch (Exception e) {
					CrashReporter.getInstance().log(DthRechActivity.logTag);
					CrashReporter.getInstance().recordException(e);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * One watcher class serves every input field and branches on the id of the view it was built
	 * with. The alternate and main number branches share lookupEnabled, so a lookup fires once per
	 * arming.
	 */
	public class InputWatcher implements TextWatcher {
		public View view;

		public InputWatcher(View view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			// In the alternate-number branch, the roffer reply arrives in onResult as "DTH_MOB"
			// and writes the customer id back into the main number field.
			if (view.getId() == R.id.numberAlternate) {
				try {
					if (!DthRechActivity.this.alternateNumberInput.getText().toString().trim().isEmpty()) {
						// The alternate number triggers its lookup at exactly 10 characters,
						// whatever the operator's limits are. It shares the lookupEnabled flag
						// with the main number field, so one automatic lookup runs at a time: its
						// reply or error switches lookups on again.
						if (DthRechActivity.this.alternateNumberInput.getText().toString().toLowerCase(Locale.getDefault()).length() == 10 && DthRechActivity.this.lookupEnabled) {
							DthRechActivity.this.lookupEnabled = false;
							DthRechActivity dthRechActivity = DthRechActivity.this;
							dthRechActivity.fetchRoffer(dthRechActivity.alternateNumberInput.getText().toString().trim());
						}
					} else {
						DthRechActivity.this.alternateError.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					StringBuilder sb = new StringBuilder();
					sb.append(DthRechActivity.logTag);
					sb.append("  input_pn");
					CrashReporter.getInstance().log(sb.toString());
					CrashReporter.getInstance().recordException(e);
				}
			} else if (view.getId() == R.id.numberInput) {
				// For example, with numberMaxLength 10 the lookup fires on the tenth character and
				// sends the untrimmed, lowercased text. Reaching 10 again later does nothing until
				// a reply, an error or being offline sets lookupEnabled back to true.
				try {
					if (!DthRechActivity.this.numberInput.getText().toString().trim().isEmpty()) {
						String lowerCase = DthRechActivity.this.numberInput.getText().toString().toLowerCase(Locale.getDefault());
						if (lowerCase.length() == DthRechActivity.this.numberMaxLength && DthRechActivity.this.lookupEnabled) {
							DthRechActivity.this.lookupEnabled = false;
							DthRechActivity.this.fetchCustomerInfo(lowerCase);
						}
					} else {
						// Clearing the field hides any earlier length error, so the error never
						// outlives the text it was about.
						DthRechActivity.this.numberError.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					StringBuilder sb = new StringBuilder();
					sb.append(DthRechActivity.logTag);
					sb.append("  input_pn");
					CrashReporter.getInstance().log(sb.toString());
					CrashReporter.getInstance().recordException(e);
				}
			} else if (view.getId() == R.id.inputField1) {
				// Validation runs on each keystroke for non-empty text. Emptying the field only
				// hides the error, and the mandatory check is left to submission.
				try {
					if (!DthRechActivity.this.field1Input.getText().toString().trim().isEmpty()) {
						DthRechActivity.this.validateField1();
					} else {
						DthRechActivity.this.field1Error.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					StringBuilder sb = new StringBuilder();
					sb.append(DthRechActivity.logTag);
					sb.append("  input_pn");
					CrashReporter.getInstance().log(sb.toString());
					CrashReporter.getInstance().recordException(e);
				}
			} else if (view.getId() == R.id.inputField2) {
				try {
					if (!DthRechActivity.this.field2Input.getText().toString().trim().isEmpty()) {
						DthRechActivity.this.validateField2();
					} else {
						DthRechActivity.this.field2Error.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					StringBuilder sb = new StringBuilder();
					sb.append(DthRechActivity.logTag);
					sb.append("  input_pn");
					CrashReporter.getInstance().log(sb.toString());
					CrashReporter.getInstance().recordException(e);
				}
			} else if (view.getId() == R.id.amount) {
				TextView textView;
				String str;

				if (!DthRechActivity.this.amountInput.getText().toString().trim().isEmpty()) {
					// validateAmount runs first, so an out-of-range value shows its error while
					// the label is still updated.
					DthRechActivity.this.validateAmount();
					if (DthRechActivity.this.amountInput.getText().toString().trim().equals("0")) {
						textView = DthRechActivity.this.amountInput;
						str = "";
					} else {
						DthRechActivity dthRechActivity = DthRechActivity.this;
						StringBuilder sb = new StringBuilder();
						sb.append(dthRechActivity.getString(R.string.recharge));
						sb.append("  ");
						sb.append(AppConstants.CURRENCY);
						sb.append(dthRechActivity.amountInput.getText().toString().trim());
						textView = dthRechActivity.submitButton;
						str = sb.toString();
					}
				} else {
					DthRechActivity.this.amountError.setVisibility(View.GONE);
					DthRechActivity dthRechActivity2 = DthRechActivity.this;
					textView = dthRechActivity2.submitButton;
					str = dthRechActivity2.getString(R.string.recharge);
				}
				// The single setText writes to whichever view was chosen above: the amount field
				// for "0", otherwise the submit button.
				textView.setText(str);
			}
		}
	}

	/**
	 * Called from the confirmation dialog's onOk with the trimmed number and amount, the operator
	 * code and the two assembled extra-field values.
	 */
	private void startRecharge(String number, String amount, String code, String field1, String field2) {
		try {
			if (SessionManager.network.isConnected(this.context)) {
				// The PIN screen is used only when the server flag for this recharge type is the
				// string "true" and the user has PIN enabled. Otherwise the request is posted at
				// once, and its result returns through onRechargeResponse.
				if (SessionManager.getPinRequired(this.rechargeType).equals("true") && this.session.isPinEnabled()) {
					// The summary uses planOperatorName, which stays empty when the session's plan
					// list has no entry for this operator.
					StringBuilder sb = new StringBuilder();
					sb.append("Operator : ");
					sb.append(this.planOperatorName);
					sb.append("\nDTH Number : ");
					sb.append(number);
					sb.append("\nAmount ");
					sb.append(AppConstants.CURRENCY);
					sb.append(amount);
					final String summary = sb.toString();
					// The PIN screen receives every recharge parameter: fields 3 to 10 are fixed
					// at "0" and the extra parameter is empty, so it can submit the recharge
					// without this activity.
					Intent intent = new Intent(this.context, TransactionPinActivity.class);
					intent.putExtra(AppConstants.KEY_RECHARGE_TYPE, this.rechargeType);
					intent.putExtra(AppConstants.PARAM_NUMBER, number);
					intent.putExtra(AppConstants.PARAM_OPERATOR_CODE, code);
					intent.putExtra(AppConstants.PARAM_AMOUNT, amount);
					intent.putExtra(AppConstants.PARAM_EXTRA, "");
					intent.putExtra(AppConstants.PARAM_FIELD1, field1);
					intent.putExtra(AppConstants.PARAM_FIELD2, field2);
					intent.putExtra(AppConstants.PARAM_FIELD3, "0");
					intent.putExtra(AppConstants.PARAM_FIELD4, "0");
					intent.putExtra(AppConstants.PARAM_FIELD5, "0");
					intent.putExtra(AppConstants.PARAM_FIELD6, "0");
					intent.putExtra(AppConstants.PARAM_FIELD7, "0");
					intent.putExtra(AppConstants.PARAM_FIELD8, "0");
					intent.putExtra(AppConstants.PARAM_FIELD9, "0");
					intent.putExtra(AppConstants.PARAM_FIELD10, "0");
					intent.putExtra(AppConstants.KEY_OPERATOR_ICON, this.operatorIcon);
					intent.putExtra(AppConstants.KEY_SUMMARY, summary);
					((Activity) this.context).startActivity(intent);
					((Activity) this.context).finish();
					// Once the PIN screen is started this activity finishes, and the number and
					// amount are cleared afterwards.
					this.numberInput.setText("");
					this.amountInput.setText("");
				} else {
					// The progress dialog is kept in progressDialog so that onRechargeResponse can
					// dismiss it when the reply arrives.
					this.progressDialog = this.session.showDialog(this.context, DialogType.PROGRESS, 0, false);
					Map hashMap = new HashMap();
					hashMap.put(AppConstants.PARAM_SESSION, this.session.getSessionId());
					hashMap.put(AppConstants.PARAM_NUMBER, number);
					hashMap.put(AppConstants.PARAM_OPERATOR_CODE, code);
					hashMap.put(AppConstants.PARAM_AMOUNT, amount);
					hashMap.put(AppConstants.PARAM_FIELD1, field1);
					hashMap.put(AppConstants.PARAM_FIELD2, field2);
					hashMap.put(AppConstants.PARAM_FORMAT, AppConstants.FORMAT_VALUE);
					// The request reports back through rechargeCallback, which onCreate sets to
					// this activity, so the result lands in onRechargeResponse.
					RechargeApi.getInstance(this.context).request(this.rechargeCallback, AppConstants.URL_RECHARGE, hashMap);
				}
			} else {
				this.session.showDialog(this.context, DialogType.ALERT, getString(R.string.alert_title), getString(R.string.network_error));
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + "  oRC");
			CrashReporter.getInstance().recordException(e);
		}
	}

	/**
	 * Soft input mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE. The keyboard is requested only when
	 * the view actually took focus.
	 */
	private void focusAndShowKeyboard(View view) {
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(5);
		}
	}

	/**
	 * Empty text and the literal "null" fail without moving focus. Otherwise the amount is parsed
	 * as a double and must lie between minAmount and maxAmount inclusive; for example, with 10 and
	 * 5000, "9" fails while "10" and "5000" pass. Text that cannot be parsed, such as "1.2.3",
	 * lands in the catch, which shows the error and returns false.
	 */
	private boolean validateAmount() {
		try {
			if (this.amountInput.getText().toString().trim().length() > 0 && !this.amountInput.getText().toString().trim().equals("null")) {
				if (Double.parseDouble(this.amountInput.getText().toString().trim()) < Double.parseDouble(Integer.toString(this.minAmount))) {
					this.amountError.setText(this.amountErrorMessage);
					this.amountError.setVisibility(View.VISIBLE);
					focusAndShowKeyboard(this.amountInput);
					return false;
				}
				if (Double.parseDouble(this.amountInput.getText().toString().trim()) > Double.parseDouble(Integer.toString(this.maxAmount))) {
					this.amountError.setText(this.amountErrorMessage);
					this.amountError.setVisibility(View.VISIBLE);
					focusAndShowKeyboard(this.amountInput);
					return false;
				}
				this.amountError.setVisibility(View.GONE);
				return true;
			}
			this.amountError.setText(this.amountErrorMessage);
			this.amountError.setVisibility(View.VISIBLE);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + "  validateAmount");
			CrashReporter.getInstance().recordException(e);
			this.amountError.setText(this.amountErrorMessage);
			this.amountError.setVisibility(View.VISIBLE);
			focusAndShowKeyboard(this.amountInput);
			return false;
		}
	}

	/**
	 * Length bounds are inclusive and checked on the trimmed text; for example, with min 8 and max
	 * 12, 8 to 12 characters pass. A pass also focuses the number field. An exception here is
	 * logged and validation counts as passed.
	 */
	private boolean validateNumber() {
		try {
			if (this.numberInput.getText().toString().trim().length() > 0 && !this.numberInput.getText().toString().trim().equals("null")) {
				if (this.numberInput.getText().toString().trim().length() < this.numberMinLength) {
					this.numberError.setText(this.numberErrorMessage);
					this.numberError.setVisibility(View.VISIBLE);
					focusAndShowKeyboard(this.numberInput);
					return false;
				}
				if (this.numberInput.getText().toString().trim().length() > this.numberMaxLength) {
					this.numberError.setText(this.numberErrorMessage);
					this.numberError.setVisibility(View.VISIBLE);
					focusAndShowKeyboard(this.numberInput);
					return false;
				}
				this.numberError.setVisibility(View.GONE);
				focusAndShowKeyboard(this.numberInput);
				return true;
			}
			this.numberError.setText(this.numberErrorMessage);
			this.numberError.setVisibility(View.VISIBLE);
			focusAndShowKeyboard(this.numberInput);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + "  validateNumber");
			CrashReporter.getInstance().recordException(e);
			return true;
		}
	}

	/**
	 * An operatorCode that is null, for example from an intent without that extra, throws on
	 * equals; the catch returns false without the select-operator alert.
	 */
	private boolean validateOperator() {
		try {
			if (this.operatorCode.equals("")) {
				this.session.showDialog(this.context, DialogType.ALERT, getString(R.string.alert_title), getString(R.string.select_operator));
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + "  validateOP");
			CrashReporter.getInstance().recordException(e);
			return false;
		}
	}

	/**
	 * Shows a searchable list of field-1 names for the current operator. A value is chosen by
	 * tapping an item, which sets field1SpinnerInput and field1Value. The Select and Cancel
	 * buttons do nothing beyond the dialog's own dismissal.
	 */
	public void showField1Dialog(Context context) {
		try {
			View inflate = View.inflate(context, R.layout.popup_dialog, null);
			fillField1Names();
			this.dialogSelectedText = (TextView) inflate.findViewById(R.id.dialogSelectedText);
			this.dialogList = (ListView) inflate.findViewById(R.id.popup_list);
			this.dialogAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, this.field1Names);
			this.dialogSearchInput = (EditText) inflate.findViewById(R.id.popup_search);
			this.dialogSearchInput.setHint(this.field1Label);
			this.dialogSearchInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable editable) {
				}

				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
					// Each keystroke rebuilds field1Names from the cache and then keeps the names
					// whose lowercase form contains the typed text; for example, "hd" keeps "HD
					// Pack". Clearing the search restores the full list.
					if (charSequence.length() == 0) {
						DthRechActivity.this.fillField1Names();
						DthRechActivity.this.dialogList.setAdapter(new ArrayAdapter(DthRechActivity.this.context, android.R.layout.simple_list_item_1, DthRechActivity.this.field1Names));
					} else {
						DthRechActivity.this.fillField1Names();
						ArrayList arrayList = new ArrayList(DthRechActivity.this.field1Names.size());
						for (int i4 = 0; i4 < DthRechActivity.this.field1Names.size(); i4++) {
							String str = (String) DthRechActivity.this.field1Names.get(i4);
							if (str.toLowerCase().contains(charSequence)) {
								arrayList.add(str);
							}
						}
						DthRechActivity.this.field1Names.clear();
						// The filtered list replaces field1Names, so a later item click resolves
						// its index against what is on screen.
						DthRechActivity.this.field1Names = arrayList;
						DthRechActivity.this.dialogList.setAdapter(new ArrayAdapter(DthRechActivity.this.context, android.R.layout.simple_list_item_1, DthRechActivity.this.field1Names));
					}
					DthRechActivity.this.dialogAdapter.notifyDataSetChanged();
				}
			});
			// The first adapter holds the unfiltered list. Searching swaps in new adapters, so tap
			// positions always index the current field1Names.
			this.dialogList.setAdapter(this.dialogAdapter);

			this.dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView adapterView, View view, int i, long j) {
					if (AppCache.fieldOneList != null && AppCache.fieldOneList.size() > 0) {
						for (int i2 = 0; i2 < AppCache.fieldOneList.size(); i2++) {
							// i indexes field1Names, which at this point holds the filtered list
							// the user sees. The cache is searched by name among this operator's
							// entries, whose match supplies field1Value.
							if (((FieldOneContent) AppCache.fieldOneList.get(i2)).getId().equals(DthRechActivity.this.operatorCode) && ((FieldOneContent) AppCache.fieldOneList.get(i2)).getName().equals(DthRechActivity.this.field1Names.get(i))) {
								DthRechActivity.this.field1SpinnerInput.setText(((FieldOneContent) AppCache.fieldOneList.get(i2)).getName());
								DthRechActivity.this.field1Value = ((FieldOneContent) AppCache.fieldOneList.get(i2)).getValue();
								DthRechActivity.this.dialogSelectedText.setText(((FieldOneContent) AppCache.fieldOneList.get(i2)).getValue());
								return;
							}
						}
					}
				}
			});
			this.dialogBuilder = new AlertDialog.Builder(context).setView(inflate).setPositiveButton("Select", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
				}
			});
			this.dialogBuilder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag);
			CrashReporter.getInstance().recordException(e);
		}
	}

	/**
	 * Same flow as showField1Dialog, but over the field-two cache, filling field2SpinnerInput and
	 * field2Value.
	 */
	public void showField2Dialog(Context context) {
		try {
			View inflate = View.inflate(context, R.layout.popup_dialog, null);
			fillField2Names();
			this.dialogSelectedText = (TextView) inflate.findViewById(R.id.dialogSelectedText);
			this.dialogList = (ListView) inflate.findViewById(R.id.popup_list);
			this.dialogAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, this.field2Names);
			this.dialogSearchInput = (EditText) inflate.findViewById(R.id.popup_search);
			this.dialogSearchInput.setHint(this.field2Label);
			this.dialogSearchInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable editable) {
				}

				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
					// Filtering rebuilds field2Names from the cache on each change and keeps names
					// whose lowercase form contains the query.
					if (charSequence.length() == 0) {
						DthRechActivity.this.fillField2Names();
						DthRechActivity.this.dialogList.setAdapter(new ArrayAdapter(DthRechActivity.this.context, android.R.layout.simple_list_item_1, DthRechActivity.this.field2Names));
					} else {
						DthRechActivity.this.fillField2Names();
						ArrayList arrayList = new ArrayList(DthRechActivity.this.field2Names.size());
						for (int i4 = 0; i4 < DthRechActivity.this.field2Names.size(); i4++) {
							String str = (String) DthRechActivity.this.field2Names.get(i4);
							if (str.toLowerCase().contains(charSequence)) {
								arrayList.add(str);
							}
						}
						DthRechActivity.this.field2Names.clear();
						DthRechActivity.this.field2Names = arrayList;
						DthRechActivity.this.dialogList.setAdapter(new ArrayAdapter(DthRechActivity.this.context, android.R.layout.simple_list_item_1, DthRechActivity.this.field2Names));
					}
					DthRechActivity.this.dialogAdapter.notifyDataSetChanged();
				}
			});
			this.dialogList.setAdapter(this.dialogAdapter);

			this.dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView adapterView, View view, int i, long j) {
					if (AppCache.fieldTwoList != null && AppCache.fieldTwoList.size() > 0) {
						for (int i2 = 0; i2 < AppCache.fieldTwoList.size(); i2++) {
							// i indexes the filtered field2Names list. This operator's cache entry
							// with that display name supplies field2Value.
							if (((FieldTwoContent) AppCache.fieldTwoList.get(i2)).getId().equals(DthRechActivity.this.operatorCode) && ((FieldTwoContent) AppCache.fieldTwoList.get(i2)).getName().equals(DthRechActivity.this.field2Names.get(i))) {
								DthRechActivity.this.field2SpinnerInput.setText(((FieldTwoContent) AppCache.fieldTwoList.get(i2)).getName());
								DthRechActivity.this.field2Value = ((FieldTwoContent) AppCache.fieldTwoList.get(i2)).getValue();
								DthRechActivity.this.dialogSelectedText.setText(((FieldTwoContent) AppCache.fieldTwoList.get(i2)).getValue());
								return;
							}
						}
					}
				}
			});
			this.dialogBuilder = new AlertDialog.Builder(context).setView(inflate).setPositiveButton("Select", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
				}
			});
			this.dialogBuilder.create().show();

		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag);
			CrashReporter.getInstance().recordException(e);
		}

	}

	/**
	 * Keeps the cache order and includes only entries whose id equals operatorCode. The counter i
	 * always equals the list size, so add(i, name) appends; for example, entries with ids A, B, A
	 * and names x, y, z give [x, z] for operator A. A null or empty cache leaves an empty list.
	 */
	public final void fillField1Names() {
		this.field1Names = new ArrayList();
		if (AppCache.fieldOneList == null || AppCache.fieldOneList.size() <= 0) {
			return;
		}
		int i = 0;
		for (int i2 = 0; i2 < AppCache.fieldOneList.size(); i2++) {
			if (((FieldOneContent) AppCache.fieldOneList.get(i2)).getId().equals(this.operatorCode)) {
				int i3 = i + 1;
				this.field1Names.add(i, ((FieldOneContent) AppCache.fieldOneList.get(i2)).getName());
				i = i3;
			}
		}
	}

	/**
	 * Mirrors fillField1Names for AppCache.fieldTwoList, so an empty or missing cache leaves
	 * field2Names as a new empty list.
	 */
	public final void fillField2Names() {
		this.field2Names = new ArrayList();
		if (AppCache.fieldTwoList == null || AppCache.fieldTwoList.size() <= 0) {
			return;
		}
		int i = 0;
		for (int i2 = 0; i2 < AppCache.fieldTwoList.size(); i2++) {
			if (((FieldTwoContent) AppCache.fieldTwoList.get(i2)).getId().equals(this.operatorCode)) {
				int i3 = i + 1;
				this.field2Names.add(i, ((FieldTwoContent) AppCache.fieldTwoList.get(i2)).getName());
				i = i3;
			}
		}
	}

	/**
	 * Called by the number watcher after it clears lookupEnabled. The reply goes through
	 * responseListener to onResult. When offline, lookups are switched back on so that the next
	 * time the field reaches full length another attempt is made.
	 */
	public final void fetchCustomerInfo(String str) {
		try {
			if (SessionManager.network.isConnected(this.context)) {
				this.progressDialog = this.session.showDialog(this.context, DialogType.PROGRESS, 0, false);
				Map hashMap = new HashMap();
				hashMap.put(AppConstants.PARAM_SESSION, this.session.getSessionId());
				hashMap.put(AppConstants.PARAM_NUMBER, str);
				// The lookup type "dth" is added only when rechargeType equals TYPE_DTH, so
				// another type from the intent sends the number alone.
				if (this.rechargeType.equals(AppConstants.TYPE_DTH)) {
					hashMap.put(AppConstants.PARAM_LOOKUP_TYPE, "dth");
				}
				hashMap.put(AppConstants.PARAM_FORMAT, AppConstants.FORMAT_VALUE);
				CustomerInfoApi.getInstance(this.context).request(this.responseListener, AppConstants.URL_OPERATOR_LOOKUP, hashMap);
				return;
			}
			this.lookupEnabled = true;
			this.session.showDialog(this.context, DialogType.ALERT, getString(R.string.alert_title), getString(R.string.network_error));
		} catch (Exception e) {
			CrashReporter.getInstance().log(logTag);
			CrashReporter.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Works from the operatorCode field, not its argument. Plan info runs first, so the last-ten,
	 * bill and plan buttons reflect the new operator, then the form sections are shown, DTH
	 * details are requested and the operator entry's limits and fields are applied. It is called
	 * after selection, after each recharge reply and from onAction.
	 */
	public final void configureOperator(String str) {
		try {
			loadPendingCustInfo(this.operatorCode);
			loadPendingCode(this.operatorCode);
			ImageLoader.get().load(this.operatorIcon).into(this.operatorImage);
			this.operatorNameText.setText(this.operatorName);
			findViewById(R.id.dynamicFillLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.customerNameLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.lastTenRechLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.selectAlternet).setVisibility(View.VISIBLE);
			findViewById(R.id.rechargeFormLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.submitButton).setVisibility(View.VISIBLE);
			this.lastTenRecycler = (RecyclerView) findViewById(R.id.lastTenRecyclerView);
			// Orientation 0 is horizontal. Once the last-ten data arrives, onResult replaces it
			// with a vertical manager, orientation 1.
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, 0, false);
			this.lastTenRecycler.setLayoutManager(linearLayoutManager);
			updateBalance();
			fetchOperatorInfo();
			findViewById(R.id.submitButton).setOnClickListener(this);
			findViewById(R.id.viewBill).setOnClickListener(this);
			findViewById(R.id.lastTenInfo).setOnClickListener(this);
			findViewById(R.id.viewPlans).setOnClickListener(this);
			// Watchers are attached here as well as in onCreate, so several watchers can end up
			// reacting to the same number or amount change.
			this.numberInput.addTextChangedListener(new InputWatcher(this.numberInput));
			this.amountInput.addTextChangedListener(new InputWatcher(this.amountInput));
			// The extra-field views are first looked up here, so field1Input, field2Input and
			// their error views stay null until an operator has been configured.
			this.customerNameText = (TextView) findViewById(R.id.customerNameText);
			this.customerStatusText = (TextView) findViewById(R.id.customerStatusText);
			this.planNameText = (TextView) findViewById(R.id.planNameText);
			this.balanceInfoText = (TextView) findViewById(R.id.balanceInfoText);
			this.monthlyRechargeText = (TextView) findViewById(R.id.monthlyRechargeText);
			this.nextRechargeText = (TextView) findViewById(R.id.nextRechargeText);
			this.field1SpinnerRow = (LinearLayout) findViewById(R.id.spinRowField1);
			this.field1SpinnerInput = (EditText) findViewById(R.id.inputSpinnerField1);
			findViewById(R.id.spinnerField1).setOnClickListener(this);
			this.field1InputRow = (LinearLayout) findViewById(R.id.inputRowField1);
			this.field1Input = (EditText) findViewById(R.id.inputField1);
			this.field1Error = (TextView) findViewById(R.id.rowErrorField1);
			this.field2SpinnerRow = (LinearLayout) findViewById(R.id.spinRowField2);
			this.field2SpinnerInput = (EditText) findViewById(R.id.inputSpinnerField2);
			findViewById(R.id.spinnerField2).setOnClickListener(this);
			this.field2InputRow = (LinearLayout) findViewById(R.id.inputRowField2);
			this.field2Input = (EditText) findViewById(R.id.inputField2);
			this.field2Error = (TextView) findViewById(R.id.rowErrorField2);
			// Every enabled entry whose provider code matches is applied in list order, so with
			// duplicates the last match sets the limits and fields.
			if (AppCache.operatorList != null && AppCache.operatorList.size() > 0) {
				Iterator it = AppCache.operatorList.iterator();
				while (it.hasNext()) {
					GetOperatorBean getOperatorBean = (GetOperatorBean) it.next();
					if (getOperatorBean.getProvidercode().equals(this.operatorCode) && getOperatorBean.getIsenabled().equals("true")) {
						this.numberInput.setHint(getOperatorBean.getMnlabel());
						this.numberMinLength = getOperatorBean.getMnlengthmin();
						this.numberMaxLength = getOperatorBean.getMnlengthmax();
						// Input type 1 is TYPE_CLASS_TEXT and 2 is TYPE_CLASS_NUMBER. Any other
						// number datatype leaves the previous input type unchanged, while the
						// extra fields fall back to text.
						if (getOperatorBean.getMndatatype().equals("ALPHANUMERIC")) {
							this.numberInput.setInputType(1);
						} else if (getOperatorBean.getMndatatype().equals("NUMERIC")) {
							this.numberInput.setInputType(2);
						}
						this.amountInput.setHint(getOperatorBean.getAmtlabel());
						this.minAmount = getOperatorBean.getMinamt();
						this.maxAmount = getOperatorBean.getMaxamt();
						// A field appears only when showfield is "true" and the type is exactly
						// "textbox" or "dropdown"; either kind hides the other kind's row. Any
						// other combination hides both its rows.
						if (getOperatorBean.getShowfield1().equals("true") && getOperatorBean.getField1type().equals("textbox")) {
							this.showField1 = true;
							this.field1Textbox = true;
							this.field1InputRow.setVisibility(View.VISIBLE);
							this.field1Dropdown = false;
							this.field1SpinnerRow.setVisibility(View.GONE);
							this.field1Input.setHint(getOperatorBean.getField1label());
							if (getOperatorBean.getField1datatype().equals("ALPHANUMERIC")) {
								this.field1Input.setInputType(1);
							} else if (getOperatorBean.getField1datatype().equals("NUMERIC")) {
								this.field1Input.setInputType(2);
							} else {
								this.field1Input.setInputType(1);
							}
							// The mandatory flag decides whether validateField1 blocks an empty
							// textbox on submit.
							this.field1Mandatory = getOperatorBean.isField1ismandatory();
						} else {
							if (!getOperatorBean.getShowfield1().equals("true") || !getOperatorBean.getField1type().equals("dropdown")) {
								this.showField1 = false;
								this.field1Textbox = false;
								this.field1InputRow.setVisibility(View.GONE);
								this.field1Dropdown = false;
								this.field1SpinnerRow.setVisibility(View.GONE);
							} else {
								this.showField1 = true;
								this.field1Dropdown = true;
								this.field1SpinnerRow.setVisibility(View.VISIBLE);
								this.field1Textbox = false;
								this.field1InputRow.setVisibility(View.GONE);
								// For a dropdown the label serves as the field hint, the search
								// hint and the alert text in validateField1Dropdown. The shown
								// name and field1Value are cleared so that a pick made for an
								// earlier operator is not sent.
								this.field1Label = getOperatorBean.getField1label();
								this.field1SpinnerInput.setHint(this.field1Label);
								this.field1SpinnerInput.setText("");
								this.field1Value = "";
								fillField1Names();
								this.field1Mandatory = getOperatorBean.isField1ismandatory();

							}
						}
						if (getOperatorBean.getShowfield2().equals("true") && getOperatorBean.getField2type().equals("textbox")) {
							this.showField2 = true;
							this.field2Textbox = true;
							this.field2InputRow.setVisibility(View.VISIBLE);
							this.field2Dropdown = false;
							this.field2SpinnerRow.setVisibility(View.GONE);
							this.field2Input.setHint(getOperatorBean.getField2label());
							if (getOperatorBean.getField2datatype().equals("ALPHANUMERIC")) {
								this.field2Input.setInputType(1);
							} else if (getOperatorBean.getField2datatype().equals("NUMERIC")) {
								this.field2Input.setInputType(2);
							} else {
								this.field2Input.setInputType(1);
							}
							this.field2Mandatory = getOperatorBean.isField2ismandatory();
						} else {
							if (!getOperatorBean.getShowfield2().equals("true") || !getOperatorBean.getField2type().equals("dropdown")) {
								this.showField2 = false;
								this.field2Dropdown = false;
								this.field2SpinnerRow.setVisibility(View.GONE);
								this.field2Textbox = false;
								this.field2InputRow.setVisibility(View.GONE);

							} else {
								this.showField2 = true;
								this.field2Dropdown = true;
								this.field2SpinnerRow.setVisibility(View.VISIBLE);
								this.field2Textbox = false;
								this.field2InputRow.setVisibility(View.GONE);
								// The field-2 dropdown label is stored for the same three uses as
								// field 1's, and its earlier selection is cleared.
								this.field2Label = getOperatorBean.getField2label();
								this.field2SpinnerInput.setHint(this.field2Label);
								this.field2SpinnerInput.setText("");
								this.field2Value = "";
								fillField2Names();
								this.field2Mandatory = getOperatorBean.isField2ismandatory();
							}
						}
						this.fetchBillEnabled = getOperatorBean.isEnablefetchbill();
						// For example, an amount label of "Amount" gives the message "invalid
						// Amount". These messages are used by the validators.
						StringBuilder sb = new StringBuilder();
						sb.append("invalid ");
						sb.append(getOperatorBean.getMnlabel());
						this.numberErrorMessage = sb.toString();
						StringBuilder sb2 = new StringBuilder();
						sb2.append("invalid ");
						sb2.append(getOperatorBean.getField1label());
						this.field1ErrorMessage = sb2.toString();
						StringBuilder sb3 = new StringBuilder();
						sb3.append("invalid ");
						sb3.append(getOperatorBean.getField2label());
						this.field2ErrorMessage = sb3.toString();
						StringBuilder sb4 = new StringBuilder();
						sb4.append("invalid ");
						sb4.append(getOperatorBean.getAmtlabel());
						this.amountErrorMessage = sb4.toString();
						// The extra-field watchers are attached only on a matching operator entry,
						// after their views have been bound above.
						this.field1Input.addTextChangedListener(new InputWatcher(this.field1Input));
						this.field2Input.addTextChangedListener(new InputWatcher(this.field2Input));
					}
				}
			}
		} catch (Exception e) {
			// Failures here are only printed, so a form left half-configured gives no alert.
			e.printStackTrace();
		}
	}

	/**
	 * Requests DTH details for operatorId without a progress dialog, and the reply comes back
	 * through onResult. When offline it shows the network alert.
	 */
	public final void fetchOperatorInfo() {
		try {
			if (SessionManager.network.isConnected(this.context)) {
				Map hashMap = new HashMap();
				hashMap.put(AppConstants.PARAM_SESSION, this.session.getSessionId());
				hashMap.put(AppConstants.PARAM_OPERATOR_ID, this.operatorId);
				hashMap.put(AppConstants.PARAM_FORMAT, AppConstants.FORMAT_VALUE);
				DthDetailsApi.getInstance(this.context).request(this.responseListener, AppConstants.URL_DTH_DETAILS, hashMap);
				return;
			}
			this.session.showDialog(this.context, DialogType.ALERT, getString(R.string.alert_title), getString(R.string.network_error));
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag);
			CrashReporter.getInstance().recordException(e);
		}
	}

	/**
	 * Lookup for the alternate number: sends method "roffer" with the typed number as the mobile
	 * parameter and the current operatorCode. The reply arrives in onResult as "DTH_MOB", and
	 * being offline switches lookups back on.
	 */
	public final void fetchRoffer(String str) {
		try {
			if (SessionManager.network.isConnected(this.context)) {
				this.progressDialog = this.session.showDialog(this.context, DialogType.PROGRESS, 0, false);
				Map hashMap = new HashMap();
				hashMap.put(AppConstants.PARAM_SESSION, this.session.getSessionId());
				hashMap.put(AppConstants.PARAM_METHOD, "roffer");
				hashMap.put(AppConstants.PARAM_MOBILE, str);
				hashMap.put(AppConstants.PARAM_OPERATOR, this.operatorCode);
				hashMap.put(AppConstants.PARAM_FORMAT, AppConstants.FORMAT_VALUE);
				RofferApi.getInstance(this.context).request(this.responseListener, AppConstants.URL_ROFFER, hashMap);
			} else {
				this.lookupEnabled = true;
				this.session.showDialog(this.context, DialogType.ALERT, getString(R.string.alert_title), getString(R.string.network_error));
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + "  oRC");
			CrashReporter.getInstance().recordException(e);
		}
	}

	/**
	 * Takes the first cache entry whose provider code matches, whose provider type is "DTH" and
	 * which is enabled. Without such an entry nothing changes and the form keeps its previous
	 * state. It is called with the intent's code, with an opid from the operator lookup, and from
	 * onRechargeSelected.
	 */
	public final void selectOperator(String str) {
		try {
			if (AppCache.operatorList != null && !AppCache.operatorList.isEmpty()) {
				for (int i = 0; i < AppCache.operatorList.size(); i++) {
					if (AppCache.operatorList.get(i).getProvidercode().equals(str) && AppCache.operatorList.get(i).getProvidertype().equals("DTH") && AppCache.operatorList.get(i).getIsenabled().equals("true")) {
						this.operatorCode = AppCache.operatorList.get(i).getProvidercode();
						this.operatorName = AppCache.operatorList.get(i).getProvidername();
						this.operatorIcon = AppCache.operatorList.get(i).getProvidericon();
						this.operatorId = AppCache.operatorList.get(i).getId();
						// These are cleared before configuring because loadPendingCustInfo only
						// overwrites them on a matching code. Without the reset, the previous
						// operator's plan, bill and plan-info codes would carry over to an
						// operator that has no plan entry.
						this.planOperatorCode = "";
						// Clears the remaining plan fields, alongside planOperatorCode, for the
						// same reason as that reset.
						this.planOperatorName = "";
						this.billOperatorCode = "";
						this.planApiOperatorCode = "";
						configureOperator(this.operatorCode);
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the provider-type cache has entries, the matching type's usemainwallet flag chooses
	 * between the main and the other balance. If no entry matches rechargeType, the balance text
	 * is left as it was. With an empty cache, the session's useOtherWallet choice decides.
	 */
	public void updateBalance() {
		try {
			if (AppCache.providerTypes != null && AppCache.providerTypes.size() > 0) {
				for (int i = 0; i < AppCache.providerTypes.size(); i++) {
					if (((ProviderTypes) AppCache.providerTypes.get(i)).getProvidertype().equals(this.rechargeType)) {
						if (((ProviderTypes) AppCache.providerTypes.get(i)).getUsemainwallet().equals("true")) {
							TextView textView = this.balanceText;
							StringBuilder sb = new StringBuilder();
							sb.append(AppConstants.CURRENCY);
							sb.append(this.session.getBalance());
							textView.setText(sb.toString());
						} else {
							TextView textView2 = this.balanceText;
							StringBuilder sb2 = new StringBuilder();
							sb2.append(AppConstants.CURRENCY);
							sb2.append(this.session.getOtherBalance());
							textView2.setText(sb2.toString());
						}
					}
				}
			} else if (this.session.useOtherWallet()) {
				TextView textView3 = this.balanceText;
				StringBuilder sb3 = new StringBuilder();
				sb3.append(AppConstants.CURRENCY);
				sb3.append(this.session.getOtherBalance());
				textView3.setText(sb3.toString());
			} else {
				TextView textView4 = this.balanceText;
				StringBuilder sb4 = new StringBuilder();
				sb4.append(AppConstants.CURRENCY);
				sb4.append(this.session.getBalance());
				textView4.setText(sb4.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the session's plan-operator JSON only when the string is longer than one character.
	 * Every object must hold operator, code, custinfo and plan, or getString throws and the catch
	 * returns "". A matching code with non-empty custinfo sets both the bill and the plan API
	 * codes, and later matches override earlier ones. configureOperator ignores the returned
	 * value.
	 */
	public final String loadPendingCode(String str) {
		try {
			this.planOperators = new ArrayList();
			if (this.session.getPlanOperators().length() > 1) {
				JSONArray jSONArray = new JSONArray(this.session.getPlanOperators());
				for (int i = 0; i < jSONArray.length(); i++) {
					JSONObject jSONObject = jSONArray.getJSONObject(i);
					OperatorInfo operatorInfo = new OperatorInfo();
					operatorInfo.setOperator(jSONObject.getString("operator"));
					operatorInfo.setCode(jSONObject.getString("code"));
					operatorInfo.setCustInfo(jSONObject.getString("custinfo"));
					operatorInfo.setPlan(jSONObject.getString("plan"));
					this.planOperators.add(operatorInfo);
				}
			}
			// The size test comes first, but the list was just created above, so it cannot be null
			// here.
			if (this.planOperators.size() > 0 && this.planOperators != null) {
				for (int i2 = 0; i2 < this.planOperators.size(); i2++) {
					if (((OperatorInfo) this.planOperators.get(i2)).getCode().equals(str) && ((OperatorInfo) this.planOperators.get(i2)).getCustInfo().length() > 0) {
						this.billOperatorCode = ((OperatorInfo) this.planOperators.get(i2)).getCustInfo();
						this.planApiOperatorCode = ((OperatorInfo) this.planOperators.get(i2)).getCustInfo();
					}
				}
				// The bill and plan buttons depend on the same code, so they are shown or hidden
				// together.
				if (this.billOperatorCode.length() > 0) {
					findViewById(R.id.viewBill).setVisibility(View.VISIBLE);
					findViewById(R.id.viewPlans).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.viewBill).setVisibility(View.GONE);
					findViewById(R.id.viewPlans).setVisibility(View.GONE);
				}
				return this.billOperatorCode;
			}
			this.billOperatorCode = "";
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag);
			CrashReporter.getInstance().recordException(e);
			return "";
		}
	}

	/**
	 * Parses the same JSON again and, for a matching code, stores the operator name and code; the
	 * last match wins. The last-ten info button is shown only when both are non-empty. An empty
	 * list clears both values but leaves the button's visibility unchanged.
	 */
	public final void loadPendingCustInfo(String str) {
		try {
			this.planOperators = new ArrayList();
			if (this.session.getPlanOperators().length() > 1) {
				JSONArray jSONArray = new JSONArray(this.session.getPlanOperators());
				for (int i = 0; i < jSONArray.length(); i++) {
					JSONObject jSONObject = jSONArray.getJSONObject(i);
					OperatorInfo operatorInfo = new OperatorInfo();
					operatorInfo.setOperator(jSONObject.getString("operator"));
					operatorInfo.setCode(jSONObject.getString("code"));
					operatorInfo.setCustInfo(jSONObject.getString("custinfo"));
					operatorInfo.setPlan(jSONObject.getString("plan"));
					this.planOperators.add(operatorInfo);
				}
			}
			if (this.planOperators.size() > 0 && this.planOperators != null) {
				for (int i2 = 0; i2 < this.planOperators.size(); i2++) {
					if (((OperatorInfo) this.planOperators.get(i2)).getCode().equals(str)) {
						this.planOperatorName = ((OperatorInfo) this.planOperators.get(i2)).getOperator();
						this.planOperatorCode = ((OperatorInfo) this.planOperators.get(i2)).getCode();
					}
				}
				if (this.planOperatorCode.length() <= 0 || this.planOperatorName.length() <= 0) {
					findViewById(R.id.lastTenInfo).setVisibility(View.GONE);
				} else {
					findViewById(R.id.lastTenInfo).setVisibility(View.VISIBLE);
				}
			} else {
				this.planOperatorCode = "";
				this.planOperatorName = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag);
			CrashReporter.getInstance().recordException(e);
		}
	}

	/**
	 * str is the complete bill URL built in onClick with its placeholders already replaced, so the
	 * parameter map stays empty. The progress dialog is dismissed in onResult.
	 */
	public final void fetchBillDetails(String str) {
		try {
			if (SessionManager.network.isConnected(this.context)) {
				this.progressDialog = this.session.showDialog(this.context, DialogType.PROGRESS, 0, false);
				HashMap hashMap = new HashMap();
				BillApi.getInstance(this.context).request(this.responseListener, str, hashMap);
				return;
			}
			this.session.showDialog(this.context, DialogType.ALERT, getString(R.string.alert_title), getString(R.string.network_error));
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + "  oRC");
			CrashReporter.getInstance().recordException(e);
		}
	}

	/**
	 * Same pattern as fetchBillDetails, using the plan URL. The reply's code string decides which
	 * onResult branch handles it.
	 */
	public final void fetchPlanDetails(String str) {
		try {
			if (SessionManager.network.isConnected(this.context)) {
				this.progressDialog = this.session.showDialog(this.context, DialogType.PROGRESS, 0, false);
				HashMap hashMap = new HashMap();
				PlanApi.getInstance(this.context).request(this.responseListener, str, hashMap);
				return;
			}
			this.session.showDialog(this.context, DialogType.ALERT, getString(R.string.alert_title), getString(R.string.network_error));
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + "  oRC");
			CrashReporter.getInstance().recordException(e);
		}
	}

	/**
	 * Only a mandatory textbox is checked, and whitespace-only text counts as empty. A dropdown or
	 * an optional field passes here, and dropdowns are checked by validateField1Dropdown.
	 */
	public final boolean validateField1() {
		try {
			if (this.field1Mandatory && this.field1Textbox) {
				if (this.field1Input.getText().toString().trim().length() < 1) {
					this.field1Error.setText(this.field1ErrorMessage);
					this.field1Error.setVisibility(View.VISIBLE);
					focusAndShowKeyboard(this.field1Input);
					return false;
				}
				this.field1Error.setVisibility(View.GONE);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + " VTO");
			CrashReporter.getInstance().recordException(e);
			return false;
		}
	}

	/**
	 * Same rule for field 2: only a mandatory textbox can fail, with its message and focus on the
	 * field.
	 */
	public final boolean validateField2() {
		try {
			if (this.field2Mandatory && this.field2Textbox) {
				if (this.field2Input.getText().toString().trim().length() < 1) {
					this.field2Error.setText(this.field2ErrorMessage);
					this.field2Error.setVisibility(View.VISIBLE);
					focusAndShowKeyboard(this.field2Input);
					return false;
				}
				this.field2Error.setVisibility(View.GONE);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + " VDT");
			CrashReporter.getInstance().recordException(e);
			return false;
		}
	}

	/**
	 * Checks the displayed name in field1SpinnerInput rather than field1Value, and uses the field
	 * label itself as the alert text.
	 */
	public final boolean validateField1Dropdown() {
		try {
			if (this.field1Mandatory && this.field1Dropdown && this.field1SpinnerInput.getText().toString().trim().length() < 1) {
				this.session.showDialog(this.context, DialogType.ALERT, getString(R.string.alert_title), this.field1Label);
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + " VDO");
			CrashReporter.getInstance().recordException(e);
			return false;
		}
	}

	/**
	 * Mirrors validateField1Dropdown for field 2, so an empty mandatory dropdown shows field2Label
	 * in an alert.
	 */
	public final boolean validateField2Dropdown() {
		try {
			if (this.field2Mandatory && this.field2Dropdown && this.field2SpinnerInput.getText().toString().trim().length() < 1) {
				this.session.showDialog(this.context, DialogType.ALERT, getString(R.string.alert_title), this.field2Label);
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + " VDT");
			CrashReporter.getInstance().recordException(e);
			return false;
		}
	}

	/**
	 * Reached through AppConstants.amountListener when an amount is picked elsewhere. Setting the
	 * text triggers the amount watcher, which validates it and relabels the submit button, and the
	 * cursor is moved to the end.
	 */
	@Override
	public void onAmountSelected(String amount, String description, String validity) {
		try {
			if (amount != null && amount.length() > 0) {
				this.amountInput.setText(amount);
				this.amountInput.setSelection(this.amountInput.length());
				focusAndShowKeyboard(this.amountInput);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag);
			CrashReporter.getInstance().recordException(e);
		}
	}

	/**
	 * Handles every reply sent to responseListener. The progress dialog is dismissed first, and
	 * then the code string picks the branch. The "OPCODE", "DTH_MOB", "FAILED", "ERROR" and
	 * fallback branches switch lookups back on; "LAST", "SUCCESS" and "DTHH" do not.
	 */
	@Override
	public void onResult(String code, String message) {
		try {
			DialogBuilder dialog = this.progressDialog;
			if (dialog != null) {
				dialog.dismiss();
			}
			if (code.equals("OPCODE")) {
				try {
					this.lookupEnabled = true;
					// A message of "null", "" or "[]" is ignored. Otherwise the reply's state is
					// shown, and a non-empty opid goes to selectOperator, which reconfigures the
					// form for that operator.
					if (!message.equals("null") && !message.equals("") && !message.equals("[]")) {
						JSONObject jSONObject = new JSONObject(message);
						jSONObject.getString("code");
						jSONObject.getString("provider");
						String state = jSONObject.getString("state");
						String opid = jSONObject.getString("opid");
						if (opid.length() > 0) {
							findViewById(R.id.transStateText).setVisibility(View.VISIBLE);
							TextView textView = this.transStateText;
							StringBuilder sb = new StringBuilder();
							sb.append("");
							sb.append(state);
							textView.setText(sb.toString());
							selectOperator(opid);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (code.equals("LAST")) {
				// Depends on lastTenRecycler having been bound by configureOperator; before that,
				// the null reference ends in the outer catch, which hides the customer-info
				// layout.
				this.lastTenAdapter = new LastTenAdapter(AppCache.lastTenList);
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, 1, false);
				this.lastTenRecycler.setLayoutManager(linearLayoutManager);
				this.lastTenRecycler.setAdapter(this.lastTenAdapter);
			} else if (code.equals("SUCCESS")) {
				// Customer details appear only when status is "1", and a missing status counts as
				// "0" and hides the layout. With several records, each one overwrites the same
				// text views, so the last record is the one shown. The tel value is appended to
				// the name in brackets.
				findViewById(R.id.customerInfoLayout).setVisibility(View.VISIBLE);
				JSONObject response = new JSONObject(message);
				String tel = response.has("tel") ? response.getString("tel") : "";
				if (response.has("operator")) {
					response.getString("operator");
				}
				if ((response.has("status") ? response.getString("status") : "0").equals("1")) {
					if (response.has("records")) {
						JSONArray records = new JSONArray(response.getString("records"));
						for (int i = 0; i < records.length(); i++) {
							JSONObject record = records.getJSONObject(i);
							String monthlyRecharge = record.has("MonthlyRecharge") ? record.getString("MonthlyRecharge") : "";
							String balance = record.has("Balance") ? record.getString("Balance") : "";
							String customerName = record.has("customerName") ? record.getString("customerName") : "";
							String status = record.has("status") ? record.getString("status") : "";
							String nextRechargeDate = record.has("NextRechargeDate") ? record.getString("NextRechargeDate") : "N/A";
							String planName = record.has("planname") ? record.getString("planname") : "";
							this.customerNameText.setText("Name : " + customerName + " [" + tel + "]");
							this.balanceInfoText.setText("=> Balance (\u20b9) : " + balance);
							this.nextRechargeText.setText("=> NextRechargeDate : " + nextRechargeDate);
							this.planNameText.setText("=> Plan Name : " + planName);
							this.customerStatusText.setText("=> Status : " + status);
							this.monthlyRechargeText.setText("=> MonthlyRecharge (\u20b9) : " + monthlyRecharge);
						}
					}
				} else {
					findViewById(R.id.customerInfoLayout).setVisibility(View.GONE);
				}
			} else if (code.equals("DTH_MOB")) {
				// Writing the customer id into numberInput triggers the number watcher. Since
				// lookups were just switched back on, an id whose length equals numberMaxLength
				// immediately starts fetchCustomerInfo, chaining the roffer reply into a
				// customer-info lookup.
				this.lookupEnabled = true;
				JSONObject response = new JSONObject(message);
				if (response.has("tel")) {
					response.getString("tel");
				}
				if (response.has("operator")) {
					response.getString("operator");
				}
				if (response.has("records")) {
					JSONArray records = new JSONArray(response.getString("records"));
					for (int i2 = 0; i2 < records.length(); i2++) {
						JSONObject record = records.getJSONObject(i2);
						String customerId = record.has("Custmerid") ? record.getString("Custmerid") : "";
						String customerName = record.has("customerName") ? record.getString("customerName") : "";
						this.numberInput.setText(customerId);
						this.numberInput.setSelection(customerId.length());
						this.customerNameLabel.setText("Name : " + customerName);
						this.customerNameLabel.setVisibility(View.VISIBLE);
					}
				} else {
					// Without records, the raw reply text is shown in an alert.
					DialogConfig dialogConfig = DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(R.string.alert_title));
					dialogConfig.setMessage(message).setCancelable(false).show(new DialogCallback() {
						@Override
						public void onOk(Dialog dialog) {
							super.onOk(dialog);
						}
					});
				}
			} else if (code.equals("DTHH")) {
				JSONObject response = new JSONObject(message);
				if (response.has("tel")) {
					response.getString("tel");
				}
				if (response.has("operator")) {
					response.getString("operator");
				}
				// A status other than "1" returns without showing anything; the progress dialog
				// has already been dismissed above.
				if ((response.has("status") ? response.getString("status") : "0").equals("1")) {
					if (response.has("records")) {
						// The records value can be an array or a single object. For an array the
						// loop keeps overwriting description, so the last record's desc is the one
						// shown.
						if (response.get("records") instanceof JSONArray) {
							JSONArray records = new JSONArray(response.getString("records"));
							String description = "";
							for (int i3 = 0; i3 < records.length(); i3++) {
								JSONObject record = records.getJSONObject(i3);
								description = record.has("desc") ? record.getString("desc") : "";
							}
							DialogConfig dialogConfig = DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(getString(R.string.dth_info));
							dialogConfig.setMessage(description).setCancelable(false).show(new DialogCallback() {
								@Override
								public void onOk(Dialog dialog) {
									super.onOk(dialog);
								}
							});
						} else {
							JSONObject record = new JSONObject(response.getString("records"));
							String description = record.has("desc") ? record.getString("desc") : "";
							DialogConfig dialogConfig = DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(getString(R.string.dth_info));
							dialogConfig.setMessage(description).setCancelable(false).show(new DialogCallback() {
								@Override
								public void onOk(Dialog dialog) {
									super.onOk(dialog);
								}
							});
						}
					} else {
						DialogConfig dialogConfig = DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(getString(R.string.dth_info));
						dialogConfig.setMessage(message).setCancelable(false).show(new DialogCallback() {
							@Override
							public void onOk(Dialog dialog) {
								super.onOk(dialog);
							}
						});
					}
				} else {
					return;
				}
			} else if (code.equals("FAILED")) {
				// A failure re-enables lookups so the user can retry by typing, and the
				// customer-info section is hidden so earlier details are not left on screen.
				this.lookupEnabled = true;
				DialogConfig dialogConfig = DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(R.string.alert_title));
				dialogConfig.setMessage(message).setCancelable(false).show(new DialogCallback() {
					@Override
					public void onOk(Dialog dialog) {
						super.onOk(dialog);
					}
				});
				findViewById(R.id.customerInfoLayout).setVisibility(View.GONE);
			} else if (code.equals("ERROR")) {
				this.lookupEnabled = true;
				DialogConfig dialogConfig = DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(R.string.alert_title));
				dialogConfig.setMessage(message).setCancelable(false).show(new DialogCallback() {
					@Override
					public void onOk(Dialog dialog) {
						super.onOk(dialog);
					}
				});
				findViewById(R.id.customerInfoLayout).setVisibility(View.GONE);
			} else {
				this.lookupEnabled = true;
				// An unrecognised code becomes the alert title, with the message as its body.
				DialogConfig dialogConfig = DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(code);
				dialogConfig.setMessage(message).setCancelable(false).show(new DialogCallback() {
					@Override
					public void onOk(Dialog dialog) {
						super.onOk(dialog);
					}
				});
				findViewById(R.id.customerInfoLayout).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any parse or view failure in the branches above also hides the customer-info
			// section.
			findViewById(R.id.customerInfoLayout).setVisibility(View.GONE);
			CrashReporter.getInstance().log(logTag);
			CrashReporter.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * The passed name and icon are set first, but selectOperator replaces them from the cache when
	 * it finds a match. Without a match they stay, while the form is not reconfigured.
	 */
	@Override
	public void onRechargeSelected(SessionManager sessionManager, RechargeBean rechargeBean, String operatorCode, String operatorName, String operatorIcon) {
		try {
			this.operatorCode = operatorCode;
			this.operatorName = operatorName;
			this.operatorIcon = operatorIcon;
			selectOperator(operatorCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For a "RECHARGE" reply with a bean, the status chooses the dialog style: SUCCESS and PENDING
	 * both use the success style, FAILED uses the failed style and anything else an alert. The
	 * bean's status is the title and its remark the message.
	 */
	@Override
	public void onRechargeResponse(String code, String message, RechargeBean rechargeBean) {
		try {
			DialogBuilder dialog = this.progressDialog;
			if (dialog != null) {
				dialog.dismiss();
			}
			if (code.equals("RECHARGE") && rechargeBean != null) {
				DialogConfig dialogConfig;
				DialogCallback callback;
				if (rechargeBean.getStatus().equals("SUCCESS")) {
					dialogConfig = DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false);
					callback = new DialogCallback() {
						@Override
						public void onOk(Dialog dialog) {
							super.onOk(dialog);
						}
					};
				} else if (rechargeBean.getStatus().equals("PENDING")) {
					dialogConfig = DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false);
					callback = new DialogCallback() {
						@Override
						public void onOk(Dialog dialog) {
							super.onOk(dialog);
						}
					};
				} else if (rechargeBean.getStatus().equals("FAILED")) {
					dialogConfig = DialogBuilder.create(this).setType(DialogType.FAILED).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false);
					callback = new DialogCallback() {
						@Override
						public void onOk(Dialog dialog) {
							super.onOk(dialog);
						}
					};
				} else {
					dialogConfig = DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false);
					callback = new DialogCallback() {
						@Override
						public void onOk(Dialog dialog) {
							super.onOk(dialog);
						}
					};
				}
				dialogConfig.show(callback);
				// Clearing the inputs runs their watchers, which hide the errors and reset the
				// submit label. Then configureOperator reloads the operator details and the plan
				// buttons.
				this.alternateNumberInput.setText("");
				this.numberInput.setText("");
				this.amountInput.setText("");
				configureOperator(this.operatorCode);
			} else {
				DialogConfig dialogConfig;
				DialogCallback callback;
				// Without a bean, or for another code, "ERROR" gets the standard alert title; any
				// other code is used as the title itself.
				if (code.equals("ERROR")) {
					dialogConfig = DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(R.string.alert_title)).setMessage(message).setCancelable(false);
					callback = new DialogCallback() {
						@Override
						public void onOk(Dialog dialog) {
							super.onOk(dialog);
						}
					};
				} else {
					dialogConfig = DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(code).setMessage(message).setCancelable(false);
					callback = new DialogCallback() {
						@Override
						public void onOk(Dialog dialog) {
							super.onOk(dialog);
						}
					};
				}
				dialogConfig.show(callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + "  oR");
			CrashReporter.getInstance().recordException(e);
		}
	}

	/**
	 * Every action reply, whatever its code or parameters, simply rebuilds the form for the
	 * current operator.
	 */
	@Override
	public void onAction(SessionManager sessionManager, String code, String message, Map params) {
		try {
			configureOperator(this.operatorCode);
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + "  oRC");
			CrashReporter.getInstance().recordException(e);
		}
	}

	@Override
	public void onClick(View view) {
		try {
			// Hides the old lookup state and opens the operator picker for the DTH type; this
			// activity stays open underneath.
			if (view.getId() == R.id.dthOperatorSelection) {
				findViewById(R.id.transStateText).setVisibility(View.GONE);
				Intent intent = new Intent(this.context, OperatorsSelectActivity.class);
				intent.putExtra(AppConstants.KEY_TITLE, this.context.getResources().getString(R.string.dth_recharge));
				intent.putExtra(AppConstants.KEY_TYPE, AppConstants.TYPE_DTH);
				intent.putExtra(AppConstants.PARAM_FIELD1, "1");
				((Activity) this.context).startActivity(intent);
				((Activity) this.context).overridePendingTransition(R.anim.pull_in_right, R.anim.pull_in_left);
			} else if (view.getId() == R.id.viewPlans) {
				// The plan URL comes from the session template, with the session id, trimmed
				// number and planApiOperatorCode replacing the placeholders and spaces encoded as
				// %20. The keyboard is hidden whether or not the number passed validation.
				if (validateNumber()) {
					StringBuilder sb = new StringBuilder();
					sb.append(AppConstants.PLAN_BASE_URL);
					sb.append(this.session.getPlanUrl().replaceAll(AppConstants.PLACEHOLDER_SESSION, this.session.getSessionId()).replaceAll(AppConstants.PLACEHOLDER_NUMBER, this.numberInput.getText().toString().trim()).replaceAll(AppConstants.PLACEHOLDER_OPERATOR, this.planApiOperatorCode).replaceAll(" ", "%20"));
					fetchPlanDetails(sb.toString());
				}
				((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.amountInput.getWindowToken(), 0);
				// Soft input mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays
				// hidden after the click.
				getWindow().setSoftInputMode(3);
			} else if (view.getId() == R.id.viewBill) {
				if (validateNumber()) {
					StringBuilder sb2 = new StringBuilder();
					sb2.append(AppConstants.PLAN_BASE_URL);
					// Same construction as the plan URL, but from the bill template and with
					// billOperatorCode as the operator.
					sb2.append(this.session.getBillUrl().replaceAll(AppConstants.PLACEHOLDER_SESSION, this.session.getSessionId()).replaceAll(AppConstants.PLACEHOLDER_NUMBER, this.numberInput.getText().toString().trim()).replaceAll(AppConstants.PLACEHOLDER_OPERATOR, this.billOperatorCode).replaceAll(" ", "%20"));
					fetchBillDetails(sb2.toString());
				}
				((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.amountInput.getWindowToken(), 0);
				getWindow().setSoftInputMode(3);
			} else if (view.getId() == R.id.lastTenInfo) {
				// Opens PlanActivity for the DTH plan type with the plan operator code and name
				// and the trimmed number, once the number passes its length check.
				if (validateNumber()) {
					Intent intent2 = new Intent(this.context, PlanActivity.class);
					intent2.putExtra(AppConstants.KEY_TYPE, AppConstants.TYPE_DTH_PLAN);
					intent2.putExtra(AppConstants.KEY_OPERATOR_CODE, this.planOperatorCode);
					intent2.putExtra(AppConstants.KEY_OPERATOR_NAME, this.planOperatorName);
					intent2.putExtra(AppConstants.KEY_NUMBER, this.numberInput.getText().toString().trim());
					((Activity) this.context).startActivity(intent2);
					((Activity) this.context).overridePendingTransition(R.anim.pull_in_right, R.anim.pull_in_left);
				}
				((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.amountInput.getWindowToken(), 0);
				getWindow().setSoftInputMode(3);
			} else if (view.getId() == R.id.spinnerField1) {
				try {
					// The dialog opens only when the field cache has entries, so tapping an empty
					// dropdown does nothing.
					if (AppCache.fieldOneList != null && AppCache.fieldOneList.size() > 0) {
						showField1Dialog(this.context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (view.getId() == R.id.spinnerField2) {
				try {
					if (AppCache.fieldTwoList != null && AppCache.fieldTwoList.size() > 0) {
						showField2Dialog(this.context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (view.getId() == R.id.selectAlternet) {
				// Switching modes clears both number fields and the customer name, so a number
				// looked up in one mode is not carried into the other.
				try {
					this.numberInput.setText("");
					this.alternateNumberInput.setText("");
					this.customerNameLabel.setVisibility(View.GONE);
					this.customerNameLabel.setText("");
					if (this.alternateMode.equals("0")) {
						this.alternateMode = "1";
						this.alternateLayout.setVisibility(View.VISIBLE);
						focusAndShowKeyboard(this.alternateNumberInput);
					} else {
						this.alternateMode = "0";
						this.alternateLayout.setVisibility(View.GONE);
						focusAndShowKeyboard(this.numberInput);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (view.getId() == R.id.submitButton) {
				try {
					// The validators run in this order and stop at the first failure; for example,
					// an empty mandatory dropdown raises its alert before the amount is ever
					// checked. Only when all pass does the confirmation dialog appear, titled with
					// the operator, number and amount.
					if (validateOperator() && validateNumber() && validateField1Dropdown() && validateField1() && validateField2Dropdown() && validateField2() && validateAmount()) {

						DialogConfig dialogConfig = DialogBuilder.create(this).setType(DialogType.STANDARD).setTitle(this.operatorName + "\n" + this.numberInput.getText().toString().trim() + "\n" + AppConstants.CURRENCY + this.amountInput.getText().toString().trim());
						dialogConfig.setMessage(getString(R.string.confirm_recharge)).setIcon(this.operatorImage.getDrawable()).setPositiveText(getResources().getString(R.string.confirm)).setNegativeText(getResources().getString(R.string.cancel)).setCancelable(false).show(new DialogCallback() {

							@Override
							public void onCancel(Dialog dialog) {
								// Cancelling the confirmation clears the number, alternate number
								// and amount, so the user starts again from empty fields.
								super.onCancel(dialog);
								DthRechActivity.this.alternateNumberInput.setText("");
								DthRechActivity.this.numberInput.setText("");
								DthRechActivity.this.amountInput.setText("");
							}

							@Override
							public void onOk(Dialog dialog) {
								// Builds the extra-field values. A hidden field sends "", a
								// textbox sends its trimmed text and a dropdown sends its stored
								// value. For example, field 1 as a dropdown with field 2 hidden
								// sends field1Value and "". When both fields are shown but match
								// no textbox or dropdown pairing, it returns without recharging.
								String str;
								String str2;
								String str3;
								String str4;
								String str5;
								super.onOk(dialog);
								if (!DthRechActivity.this.showField1 || !DthRechActivity.this.showField2) {
									if (DthRechActivity.this.showField1) {
										if (DthRechActivity.this.field1Textbox) {
											str = DthRechActivity.this.numberInput.getText().toString().trim();
											str2 = DthRechActivity.this.amountInput.getText().toString().trim();
											str3 = DthRechActivity.this.operatorCode;
											str4 = DthRechActivity.this.field1Input.getText().toString().trim();
										} else {
											if (!DthRechActivity.this.field1Dropdown) {
												// A shown field 1 that is neither textbox nor
												// dropdown recharges with both extra values empty.
												DthRechActivity.this.startRecharge(DthRechActivity.this.numberInput.getText().toString().trim(), DthRechActivity.this.amountInput.getText().toString().trim(), DthRechActivity.this.operatorCode, "", "");
												return;
											}
											str = DthRechActivity.this.numberInput.getText().toString().trim();
											str2 = DthRechActivity.this.amountInput.getText().toString().trim();
											str3 = DthRechActivity.this.operatorCode;
											// field1Value is the picked item's value; an operator
											// change empties it until a new pick.
											str4 = DthRechActivity.this.field1Value;
										}
										str5 = "";
									} else if (!DthRechActivity.this.showField2) {
										str = DthRechActivity.this.numberInput.getText().toString().trim();
										str2 = DthRechActivity.this.amountInput.getText().toString().trim();
										str3 = DthRechActivity.this.operatorCode;
										str4 = "";
										str5 = "";
									} else if (DthRechActivity.this.field2Textbox) {
										str = DthRechActivity.this.numberInput.getText().toString().trim();
										str2 = DthRechActivity.this.amountInput.getText().toString().trim();
										str3 = DthRechActivity.this.operatorCode;
										str4 = "";
										str5 = DthRechActivity.this.field2Input.getText().toString().trim();
									} else {
										if (!DthRechActivity.this.field2Dropdown) {
											DthRechActivity.this.startRecharge(DthRechActivity.this.numberInput.getText().toString().trim(), DthRechActivity.this.amountInput.getText().toString().trim(), DthRechActivity.this.operatorCode, "", "");
											return;
										}
										str = DthRechActivity.this.numberInput.getText().toString().trim();
										str2 = DthRechActivity.this.amountInput.getText().toString().trim();
										str3 = DthRechActivity.this.operatorCode;
										str4 = "";
										str5 = DthRechActivity.this.field2Value;
									}
								} else if (DthRechActivity.this.field1Dropdown && DthRechActivity.this.field2Dropdown) {
									str = DthRechActivity.this.numberInput.getText().toString().trim();
									str2 = DthRechActivity.this.amountInput.getText().toString().trim();
									str3 = DthRechActivity.this.operatorCode;
									str4 = DthRechActivity.this.field1Value;
									str5 = DthRechActivity.this.field2Value;
								} else if (DthRechActivity.this.field1Dropdown && DthRechActivity.this.field2Textbox) {
									str = DthRechActivity.this.numberInput.getText().toString().trim();
									str2 = DthRechActivity.this.amountInput.getText().toString().trim();
									str3 = DthRechActivity.this.operatorCode;
									str4 = DthRechActivity.this.field1Value;
									str5 = DthRechActivity.this.field2Input.getText().toString().trim();
								} else if (DthRechActivity.this.field1Textbox && DthRechActivity.this.field2Dropdown) {
									str = DthRechActivity.this.numberInput.getText().toString().trim();
									str2 = DthRechActivity.this.amountInput.getText().toString().trim();
									str3 = DthRechActivity.this.operatorCode;
									str4 = DthRechActivity.this.field1Input.getText().toString().trim();
									str5 = DthRechActivity.this.field2Value;
								} else {
									if (!DthRechActivity.this.field1Textbox || !DthRechActivity.this.field2Textbox) {
										return;
									}
									str = DthRechActivity.this.numberInput.getText().toString().trim();
									str2 = DthRechActivity.this.amountInput.getText().toString().trim();
									str3 = DthRechActivity.this.operatorCode;
									str4 = DthRechActivity.this.field1Input.getText().toString().trim();
									str5 = DthRechActivity.this.field2Input.getText().toString().trim();
								}
								// All branches above that do not return reach this single call,
								// with number, amount, operator code and the two assembled values.
								DthRechActivity.this.startRecharge(str, str2, str3, str4, str5);
							}
						});
					}
					((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.amountInput.getWindowToken(), 0);
					// The keyboard is hidden after every submit tap, including one where
					// validation failed.
					getWindow().setSoftInputMode(3);
				} catch (Exception e) {
					e.printStackTrace();
					CrashReporter.getInstance().log(logTag + "  rechclk()");
					CrashReporter.getInstance().recordException(e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag + "  onClk");
			CrashReporter.getInstance().recordException(e);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		// Soft input mode 3 keeps the keyboard hidden when the screen opens, until
		// focusAndShowKeyboard asks for it.
		getWindow().setSoftInputMode(3);
		super.onCreate(bundle);
		setContentView(R.layout.activity_dth_rech);
		this.context = this;
		// These assignments route API replies, recharge replies and the static listeners to this
		// instance; the static slots keep pointing here until something else replaces them.
		this.responseListener = this;
		this.rechargeCallback = this;
		this.billSelectListener = this;
		AppConstants.amountListener = this;
		this.operatorSelectListener = this;
		AppConstants.operatorListener = this;
		this.actionListener = this;
		AppConstants.rechargeListener = this;
		this.session = new SessionManager(this.context);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle(getString(R.string.dth_recharge));
		toolbar.setNavigationIcon(R.drawable.ic_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DthRechActivity.this.finish();
			}
		});
		this.noticeText = (TextView) findViewById(R.id.noticeText);
		// A notice longer than one character is rendered as HTML with flag 0,
		// FROM_HTML_MODE_LEGACY, on a single selected line.
		if (this.session.getNoticeText().length() > 1) {
			this.noticeText.setVisibility(View.VISIBLE);
			this.noticeText.setText(Html.fromHtml(this.session.getNoticeText(), 0));
			this.noticeText.setSingleLine(true);
			this.noticeText.setSelected(true);
		} else {
			this.noticeText.setVisibility(View.GONE);
		}
		this.balanceText = (TextView) findViewById(R.id.balanceText);
		updateBalance();
		this.operatorImage = (ImageView) findViewById(R.id.dthOperatorImage);
		this.operatorNameText = (TextView) findViewById(R.id.dthOperatorName);
		this.transStateText = (TextView) findViewById(R.id.transStateText);
		findViewById(R.id.transStateText).setVisibility(View.GONE);
		this.alternateLayout = (LinearLayout) findViewById(R.id.mobileInputLayout);
		this.alternateNumberInput = (EditText) findViewById(R.id.numberAlternate);
		this.alternateError = (TextView) findViewById(R.id.rowErrorAlternate);
		this.alternateNumberInput.addTextChangedListener(new InputWatcher(this.alternateNumberInput));
		findViewById(R.id.selectAlternet).setOnClickListener(this);
		this.customerNameLabel = (TextView) findViewById(R.id.customerNameLabel);
		this.numberInput = (EditText) findViewById(R.id.numberInput);
		this.numberError = (TextView) findViewById(R.id.rowErrorDTHNumb);
		this.numberInput.addTextChangedListener(new InputWatcher(this.numberInput));
		this.amountInput = (EditText) findViewById(R.id.amount);
		this.amountError = (TextView) findViewById(R.id.rowErrorAmount);
		this.amountInput.addTextChangedListener(new InputWatcher(this.amountInput));
		this.submitButton = (Button) findViewById(R.id.submitButton);
		// The form sections stay hidden until configureOperator shows them for a chosen operator.
		findViewById(R.id.dynamicFillLayout).setVisibility(View.GONE);
		findViewById(R.id.customerNameLayout).setVisibility(View.GONE);
		findViewById(R.id.lastTenRechLayout).setVisibility(View.GONE);
		findViewById(R.id.selectAlternet).setVisibility(View.GONE);
		findViewById(R.id.dthOperatorSelection).setOnClickListener(this);
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// Missing keys give null values. Without extras at all, rechargeType stays "DTH"
				// and the form waits for an operator to be picked.
				this.rechargeType = (String) extras.get(AppConstants.KEY_TYPE);
				this.operatorCode = (String) extras.get(AppConstants.KEY_OPERATOR_CODE);
				this.operatorIcon = (String) extras.get(AppConstants.KEY_OPERATOR_ICON);
				this.operatorName = (String) extras.get(AppConstants.KEY_OPERATOR_NAME);
				selectOperator(this.operatorCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().log(logTag);
			CrashReporter.getInstance().recordException(e);
		}
	}
}
