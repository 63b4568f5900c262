/*
 * Screen where a user enters a sender mobile number, which is checked and posted to one of two
 * sender lookup URLs, chosen by the transfer type stored in the session. The server's reply comes
 * back to onResult, which clears the input and opens the next screen based on the returned code,
 * or shows the message in an alert. onCreate must run first: it sets context, responseListener and
 * session, which initRequest, onResult and the text watcher all rely on. The activity also
 * registers itself as a global action listener, so other screens can call onAction to refresh the
 * balance line from a session.
 */
package com.valvolor.ipaydmr.activity;

import crash.CrashReporter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.res.AttrIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import listener.ActionListener2;
import listener.ResponseListener;

import callback.DialogCallback;

import com.valvolor.model.RechargeBean;

import base.ActivityConfig;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import session.SessionManager;
import dialog.DialogBuilder;
import dialog.DialogType;

import config.AppConstants;

import network.RequestClient;

import store.FieldConfigStore;

/**
 * Implements three callbacks: onClick sends the submit, onResult receives the network reply, and
 * onAction refreshes the balance when called from outside.
 */
public class MoneyIPayActivity extends BaseActivity implements View.OnClickListener, ResponseListener, ActionListener2 {
	public static final String TAG = MoneyIPayActivity.class.getSimpleName();
	public Context context;
	
	/**
	 * Assigned in initRequest each time a request starts and dismissed in onResult; it stays null
	 * until the first request.
	 */
	public DialogBuilder progressDialog;
	public SessionManager session;
	/**
	 * Set to this activity in onCreate and passed to RequestClient, so network replies reach
	 * onResult.
	 */
	public ResponseListener responseListener;
	public EditText mobileInput;
	public TextView mobileError, noticeText, balanceText, displayMessage, submitButton;
	/**
	 * Thirteen image views; startLoadingAnimation gives each one its own frame animation.
	 */
	public ImageView animationView1, animationView2, animationView3, animationView4, animationView5, animationView6,
			animationView7, animationView8, animationView9, animationView10, animationView11, animationView12,
			animationView13;
	public ActionListener2 actionListener;
	
	static {
		// Runs once when the class is loaded, before onCreate of any instance.
		ActivityConfig.setVectorsFromResourcesEnabled(true);
	}

	/**
	 * Posts user id, mobile, token and domain. The reply arrives in onResult because
	 * responseListener is this activity. If the transfer type matches neither constant, no request
	 * is sent.
	 */
	private void initRequest(String num) {
		try {
			// When offline, only an alert is shown; no progress dialog is opened and no request is
			// sent.
			if (SessionManager.network.isConnected(context)) {
				// The progress dialog is dismissed at the top of onResult.
				progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
				Map<String, String> map = new HashMap<>();
				map.put(AppConstants.KEY_USER_ID, session.getUserId());
				map.put("mobile", num);
				map.put(AppConstants.KEY_TOKEN, session.getSessionId());
				map.put(AppConstants.KEY_DOMAIN, AppConstants.DOMAIN_NAME);
				if (session.getDmrType().equals(AppConstants.TYPE_PRIMARY)) {
					RequestClient.getInstance(context).post(responseListener, AppConstants.PRIMARY_SENDER_URL, map);

				}
				else if (session.getDmrType().equals(AppConstants.TYPE_SECONDARY)) {
					RequestClient.getInstance(context).post(responseListener, AppConstants.SECONDARY_SENDER_URL, map);

				}
				
				
				
			}
			else {
				session.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkError));
			}
		}
		catch (Exception e) {
			// Exceptions are logged, tagged and reported to CrashReporter, then swallowed, so the
			// screen stays as it was; the same pattern recurs in every method here.
			Log.e("Exception", " == " + e);
					CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
		}
	}
	
	private void focusAndShowKeyboard(View et) {
			// The soft input mode changes only if the view actually takes focus.
			if (et.requestFocus()) {
				this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
		
	// the mobile number must not be empty and must have at least 10 characters
	private boolean validateMobile()  {
		try {
			if (mobileInput.getText().toString().trim().isEmpty()) {
				mobileError.setText(getString(StringIds.mobileEmpty));
				mobileError.setVisibility(View.VISIBLE);
				focusAndShowKeyboard(mobileInput);
				return false;
			}
			else if (mobileInput.getText().toString().trim().length() <= 9){
				mobileError.setText(getString(StringIds.mobileInvalid));
				mobileError.setVisibility(View.VISIBLE);
				focusAndShowKeyboard(mobileInput);
				return false;
			}
			else {
				// Hides any error left from an earlier failed attempt.
				mobileError.setVisibility(View.GONE);
				
			}
		}
		catch (Exception e) {
			Log.e("Exception", " == " + e);
					CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
			// An exception counts as invalid input, so onClick sends no request.
			return false;
		}
		
		return true;
			
	}

	/**
	 * For each of the thirteen views in turn, this clears the foreground image, sets an animation
	 * resource as the background, casts that background to AnimationDrawable and starts it. If any
	 * step throws, for example a failed cast, the catch ends the method and the views after it are
	 * left unstarted.
	 */
	public final void startLoadingAnimation() {
		try {
			// The foreground image is cleared so it does not cover the animated background drawn
			// beneath it.
			animationView1.setImageDrawable(null);

			animationView1.setBackgroundResource(DrawableIds.animation1);

			AnimationDrawable frameAnimation8 = (AnimationDrawable) animationView1.getBackground();

			frameAnimation8.start();

			animationView2.setImageDrawable(null);

			animationView2.setBackgroundResource(DrawableIds.animation2);

			AnimationDrawable frameAnimation9 = (AnimationDrawable) animationView2.getBackground();

			frameAnimation9.start();

			animationView3.setImageDrawable(null);

			animationView3.setBackgroundResource(DrawableIds.animation3);

			AnimationDrawable frameAnimation10 = (AnimationDrawable) animationView3.getBackground();

			frameAnimation10.start();

			animationView4.setImageDrawable(null);

			animationView4.setBackgroundResource(DrawableIds.animation4);

			AnimationDrawable frameAnimation11 = (AnimationDrawable) animationView4.getBackground();

			frameAnimation11.start();

			animationView5.setImageDrawable(null);

			animationView5.setBackgroundResource(DrawableIds.animation5);

			AnimationDrawable frameAnimation12 = (AnimationDrawable) animationView5.getBackground();

			frameAnimation12.start();

			animationView6.setImageDrawable(null);

			animationView6.setBackgroundResource(DrawableIds.animation6);

			AnimationDrawable frameAnimation13 = (AnimationDrawable) animationView6.getBackground();

			frameAnimation13.start();

			animationView7.setImageDrawable(null);

			animationView7.setBackgroundResource(DrawableIds.animation7);

			AnimationDrawable frameAnimation14 = (AnimationDrawable) animationView7.getBackground();

			frameAnimation14.start();
			
			animationView8.setImageDrawable(null);

			animationView8.setBackgroundResource(DrawableIds.animation8);

			AnimationDrawable frameAnimation15 = (AnimationDrawable) animationView8.getBackground();

			frameAnimation15.start();
			
			animationView9.setImageDrawable(null);

			animationView9.setBackgroundResource(DrawableIds.animation9);

			AnimationDrawable frameAnimation16 = (AnimationDrawable) animationView9.getBackground();

			frameAnimation16.start();
			
			animationView10.setImageDrawable(null);

			animationView10.setBackgroundResource(DrawableIds.animation10);

			AnimationDrawable frameAnimation17 = (AnimationDrawable) animationView10.getBackground();

			frameAnimation17.start();
			
			animationView11.setImageDrawable(null);

			animationView11.setBackgroundResource(DrawableIds.animation11);

			AnimationDrawable frameAnimation18 = (AnimationDrawable) animationView11.getBackground();

			frameAnimation18.start();
			
			animationView12.setImageDrawable(null);

			animationView12.setBackgroundResource(DrawableIds.animation12);

			AnimationDrawable frameAnimation19 = (AnimationDrawable) animationView12.getBackground();

			frameAnimation19.start();
			
			animationView13.setImageDrawable(null);

			animationView13.setBackgroundResource(DrawableIds.animation13);

			AnimationDrawable frameAnimation20 = (AnimationDrawable) animationView13.getBackground();

			frameAnimation20.start();
		}
		catch (Exception e) {
			Log.e("Exception", " == " + e);
					CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
		}
	}
	
	@Override
	public void onResult(String response, String msg) {
		try {
			// Dismissed before the code is checked, so the dialog closes on every outcome,
			// including the alert branch.
			if (progressDialog != null) progressDialog.dismiss();
			// The three codes are compared literally; any other value shows msg in an alert. A
			// null response throws here, so it is only logged and reported.
			if (response.equals("TXN")) {
				mobileInput.setText("");
				submitButton.setVisibility(View.INVISIBLE);
				
				// A stored sender-verified value of "0" opens the create-sender-is-verified
				// screen; any other value opens the tabs screen.
				Class goto_activity = session.getSenderVerified().equals("0") ? IPayCreateSenderIsVerifiedActivity.class : IPayTabsActivity.class;

				Intent intent = new Intent(context, goto_activity);

				startActivity(intent);
				
			} else if (response.equals("IRN")){
				// The input is cleared and the submit button hidden before the dialog appears, so
				// the user must type the number again to resubmit.
				mobileInput.setText("");
				submitButton.setVisibility(View.INVISIBLE);

				DialogBuilder.create(context)
						.setType(DialogType.STANDARD)
						.setTitle(response)
						.setMessage("Remitter not registered correctly. Please submit registration data again.")
						.setIcon(DrawableIds.alertIcon)
						.setPositiveText(context.getResources().getString(StringIds.ok))
						.setNegativeText(context.getResources().getString(StringIds.cancel))
						.setCancelable(false)
						.show(new DialogCallback() {
							@Override
							public void onCancel(Dialog dialog) {
								super.onCancel(dialog);

							}

							@Override
							public void onOk(Dialog dialog) {
								// OK opens the activation code screen and finishes this activity,
								// so Back does not return here; Cancel only runs the base
								// callback.
								super.onOk(dialog);
								Intent intent = new Intent(context, IPayCreateSenderActCodeActivity.class);
								((Activity) context).startActivity(intent);
								((Activity) context).finish();
							}
						});
			} else if (response.equals("RNF")) {
				// Unlike the IRN branch, this activity is not finished, so Back returns here with
				// an empty input.
				mobileInput.setText("");
				submitButton.setVisibility(View.INVISIBLE);
				
				Intent intent = new Intent(context, IPayCreateSenderActivity.class);
				
				// overridePendingTransition is called right after startActivity, which Android
				// requires for the custom animations to apply to this transition.
				startActivity(intent);
				
				((Activity) context).overridePendingTransition(AttrIds.enterAnimation,
						AttrIds.exitAnimation);
				
			} else {
				session.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), msg);
			}
		}
		catch (Exception e) {
			Log.e("Exception", " == " + e);
					CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
		}
		
	}
	
	@Override
	public void onAction(final SessionManager sm, final RechargeBean rb,
			final String txnTypeNavigation, final String lastMobileToVerify,
			final String operatorCode) {
		try {
			// A non-null manager replaces the stored session; null keeps the current one. The
			// other parameters are not read.
			if (sm != null)
				session = sm;

			if (session.isDmrEnabled()) {
				// Shows the DMR wallet name with the other balance when DMR is enabled, and the
				// main wallet name with the main balance otherwise.
				balanceText.setText(session.getDmrWalletName() + AppConstants.CURRENCY_SYMBOL
						+ session.getOtherBalance());
			} else {
				balanceText.setText(session.getMainWalletName() + AppConstants.CURRENCY_SYMBOL
						+ session.getBalance());
			}
		}
		catch (Exception e) {
			Log.e("Exception", " == " + e);
					CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
		}

	}
 
	
	@Override
	public void onClick(View v) {
		try {
			// Only the submit button is registered with this listener in onCreate; the id check
			// ignores any other view.
			if (v.getId() == (ResourceIds.submitButton)) {
				try {
					if (validateMobile()) {
						// store the mobile number in the session
						session.setSenderMobile(mobileInput.getText().toString().trim());

						initRequest(mobileInput.getText().toString().trim());
					}

					// Both shared field lists are reset on every submit click, even when
					// validation fails, which discards fields left by earlier flows.
					FieldConfigStore.fields = new ArrayList<>();
					FieldConfigStore.extraFields = new ArrayList<>();
				}
				catch (Exception e) {
					Log.e("Exception", " == " + e);
						CrashReporter.getInstance().log(TAG);
                        CrashReporter.getInstance().recordException(e);
				}

				
			}
		}
		catch (Exception e) {
			Log.e("Exception", " == " + e);
					CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden; focusAndShowKeyboard later switches the mode to always
		// visible when validation fails.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(LayoutIds.activityMoneyIpay);

		// These must be set before initRequest, onResult or the text watcher run, since all three
		// use context, and requests are posted to responseListener.
		context = this;
		responseListener = this;

		actionListener = MoneyIPayActivity.this;

		// Registers this activity globally so other screens can call onAction on it.
		AppConstants.actionListener = MoneyIPayActivity.this;

		session = new SessionManager(context);

		// The shared selected position is reset to 0 each time this screen is created.
		AppConstants.selectedPosition = 0;

		// This second assignment replaces the first and is built on the application context; it is
		// the session used from here on, until onAction swaps it.
		session = new SessionManager(getApplicationContext());
		
		Toolbar toolbar = findViewById(ResourceIds.toolbar);
		String title ="";
		// The toolbar title comes from the primary or secondary service; if the type matches
		// neither, the toolbar keeps its layout title.
		if (session.getDmrType().equals(AppConstants.TYPE_PRIMARY)) {
			title = session.getPrimaryService().getName();
			toolbar.setTitle(title);
		}
		else if (session.getDmrType().equals(AppConstants.TYPE_SECONDARY)) {
			title = session.getSecondaryService().getName();
			toolbar.setTitle(title);
		}
		toolbar.setNavigationIcon(DrawableIds.backArrow);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		animationView1 = (ImageView) findViewById(ResourceIds.animationView1);

		animationView2 = (ImageView) findViewById(ResourceIds.animationView2);

		animationView3 = (ImageView) findViewById(ResourceIds.animationView3);

		animationView4 = (ImageView) findViewById(ResourceIds.animationView4);

		animationView5 = (ImageView) findViewById(ResourceIds.animationView5);

		animationView6 = (ImageView) findViewById(ResourceIds.animationView6);

		animationView7 = (ImageView) findViewById(ResourceIds.animationView7);
		
		animationView8 = (ImageView) findViewById(ResourceIds.animationView8);
		
		animationView9 = (ImageView) findViewById(ResourceIds.animationView9);
		
		animationView10 = (ImageView) findViewById(ResourceIds.animationView10);
		
		animationView11 = (ImageView) findViewById(ResourceIds.animationView11);
		
		animationView12 = (ImageView) findViewById(ResourceIds.animationView12);
		
		animationView13 = (ImageView) findViewById(ResourceIds.animationView13);

		displayMessage = (TextView) findViewById(ResourceIds.displayMessage);
		
		mobileInput = (EditText) findViewById(ResourceIds.mobileInput);
		
		mobileError = (TextView) findViewById(ResourceIds.mobileError);
		
		submitButton = (TextView) findViewById(ResourceIds.submitButton);
		
		balanceText = (TextView) findViewById(ResourceIds.balanceText);
		
		noticeText = (TextView) findViewById(ResourceIds.noticeText);
		
		// The notice is shown only when its text is longer than one character; it is parsed as
		// HTML in legacy mode, set to a single line and marked selected.
		if (session.getNoticeText().length() > 1) {
			noticeText.setVisibility(View.VISIBLE);
			noticeText.setText(Html.fromHtml(session.getNoticeText(), Html.FROM_HTML_MODE_LEGACY));
			noticeText.setSingleLine(true);
			noticeText.setSelected(true);
		} else {
			noticeText.setVisibility(View.GONE);
		}


		// Unlike onAction, this line puts a space between the label and the currency
		// symbol.
		if (session.isDmrEnabled()) {
			balanceText.setText(session.getDmrWalletName() + " " + AppConstants.CURRENCY_SYMBOL
					+ session.getOtherBalance());
		} else {
			balanceText.setText(session.getMainWalletName() + " " + AppConstants.CURRENCY_SYMBOL
					+ session.getBalance());
		}

		// The display message follows the same primary or secondary choice as the title; with
		// neither type it keeps its layout text.
		if (session.getDmrType().equals(AppConstants.TYPE_PRIMARY)) {
			displayMessage.setText(session.getPrimaryService().getDisplaymessage());
		}
		else if (session.getDmrType().equals(AppConstants.TYPE_SECONDARY)) {
			displayMessage.setText(session.getSecondaryService().getDisplaymessage());
		}
		
		findViewById(ResourceIds.submitButton).setOnClickListener(this);

		// Called after all thirteen views are looked up; calling it earlier would find null
		// fields.
		startLoadingAnimation();
		
		mobileInput.addTextChangedListener(new MobileTextWatcher(mobileInput));
	}
	
	/**
	 * Inner class, so it reads the outer activity's mobileInput, submitButton and context
	 * directly.
	 */
	public class MobileTextWatcher implements TextWatcher {

		public View watchedView;

		public MobileTextWatcher(View v) {
			this.watchedView = v;
		}

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only acts when attached to the mobile input; for any other view it does nothing.
			if (watchedView.getId() == ResourceIds.mobileInput) {
				
				try {

					// The untrimmed length must be exactly 10: with 10 characters the submit
					// button shows and the keyboard closes, while 9 or 11 hides the button. Spaces
					// count, so " 987654321" also shows it, though validateMobile then rejects it
					// as 9 characters after trimming.
					if (mobileInput.getText().toString()
							.toLowerCase(Locale.getDefault()).length() == 10) {
						
							submitButton.setVisibility(View.VISIBLE);
							View view = mobileInput;
							if (view != null) {
								InputMethodManager imm = (InputMethodManager) context
										.getSystemService(Activity.INPUT_METHOD_SERVICE);
								// The keyboard is hidden through the input's window token.
								imm.hideSoftInputFromWindow(
										view.getWindowToken(), 0);
							}
					} else {
						submitButton.setVisibility(View.INVISIBLE);
					}
				}
				catch (Exception e) {
					Log.e("Exception", " == " + e);
						CrashReporter.getInstance().log(TAG);
                        CrashReporter.getInstance().recordException(e);
				}
				
				
			}
		}
	}

	}
