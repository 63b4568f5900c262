/*
 * Lists helpline entries as clickable views and, when one is tapped, hands the matching tel: URI
 * to the system so another app can dial it. onCreate builds the toolbar and registers this
 * activity as the single click listener for twelve views. onClick then picks the number by
 * comparing the tapped view's id against each of those twelve resource ids. The two methods must
 * stay in step: each id registered in onCreate needs a branch with its number in onClick, and each
 * branch needs its view registered, or the tap or the branch does nothing.
 */
package com.valvolor.activity;

import crash.CrashReporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import base.ActivityConfig;
import base.BaseActivity;

import session.SessionManager;

public class HelplineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag passed to CrashReporter so failures from this screen can be told apart in crash logs.
     */
    private static final String TAG = "HelplineActivity";
    private SessionManager store;
    private Context activityContext;

    static {
        // The static initializer runs once when the class is loaded, so this setting is applied
        // before any instance's onCreate inflates its layout.
        ActivityConfig.setVectorsFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityHelpline);
        // Kept so onClick can start the dial intent from this activity's context.
        activityContext = this;
        store = new SessionManager(getApplicationContext());
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(StringIds.helplineTitle));
        toolbar.setNavigationIcon(DrawableIds.icBack);
        // The toolbar's back arrow closes this screen by finishing the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /* Onclick Listeners */
        findViewById(ResourceIds.call12150).setOnClickListener(this); /*CALL1*/
        // These calls, with the one just above, all pass this activity as the listener, so every
        // tap lands in onClick below, which tells the views apart only by id.
        findViewById(ResourceIds.call18605006500).setOnClickListener(this); /*CALL2*/
        findViewById(ResourceIds.call18002009001).setOnClickListener(this); /*CALL3*/
        findViewById(ResourceIds.call08030332249).setOnClickListener(this); /*CALL4*/

        findViewById(ResourceIds.call18602583474).setOnClickListener(this); /*CALL5*/
        findViewById(ResourceIds.call18002583474).setOnClickListener(this); /*CALL6*/

        findViewById(ResourceIds.call18001370444).setOnClickListener(this); /*CALL7*/
        findViewById(ResourceIds.call09115691156).setOnClickListener(this); /*CALL8*/
        findViewById(ResourceIds.call18001037575).setOnClickListener(this); /*CALL9*/
        findViewById(ResourceIds.call08213940757).setOnClickListener(this); /*CALL10*/
        findViewById(ResourceIds.call18002086633).setOnClickListener(this); /*CALL11*/
        findViewById(ResourceIds.call18601206633).setOnClickListener(this); /*CALL12*/
    }

    /**
     * Walks an if-else chain of view ids, and the first match builds an ACTION_VIEW intent for
     * that number and starts it. For example, tapping the view with id call12150 parses
     * "tel:12150" and hands it to whichever app handles tel: URIs. An id that matches no branch
     * falls through, and nothing happens.
     */
    @Override
    public void onClick(View v) {
        Intent callIntent;
        try {
            if (v.getId() == ResourceIds.call12150) {
                callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:12150"));
                // Starts the handling app in a new task rather than inside this activity's task.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(callIntent);
            } else if (v.getId() == ResourceIds.call18605006500) {
                callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:18605006500"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(callIntent);
            } else if (v.getId() == ResourceIds.call18002009001) {
                callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:18002009001"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(callIntent);
            } else if (v.getId() == ResourceIds.call08030332249) {
                callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:08030332249"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(callIntent);
            } else if (v.getId() == ResourceIds.call18602583474) {
                callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:18602583474"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(callIntent);
            } else if (v.getId() == ResourceIds.call18002583474) {
                callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:18002583474"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(callIntent);
            } else if (v.getId() == ResourceIds.call18001370444) {
                callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:18001370444"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(callIntent);
            } else if (v.getId() == ResourceIds.call09115691156) {
                callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:09115691156"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(callIntent);
            } else if (v.getId() == ResourceIds.call18001037575) {
                callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:18001037575"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(callIntent);
            } else if (v.getId() == ResourceIds.call08213940757) {
                callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:08213940757"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(callIntent);
            } else if (v.getId() == ResourceIds.call18002086633) {
                callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:18002086633"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(callIntent);
            } else if (v.getId() == ResourceIds.call18601206633) {
                callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:18601206633"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(callIntent);
            }
        } catch (Exception e) {
            // Any failure, such as ActivityNotFoundException when no installed app handles tel:
            // URIs, is logged with TAG and recorded rather than rethrown, so the screen stays
            // open.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
