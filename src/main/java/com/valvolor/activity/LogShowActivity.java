/*
 * Dumps the device log once per spinner selection, keeps the lines from this process at the chosen
 * level, and shows them colour-coded in a TextView. onCreate resolves the level colours and wires
 * the spinner. Each selection stores the level and calls refreshLogs, which builds an HTML string
 * and sets it on logView.
 */
package com.valvolor.activity;

import crash.CrashReporter;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import base.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Shows this process's logcat lines for the level picked in the spinner.
 */
public class LogShowActivity extends BaseActivity {
    /**
     * Holds the last spinner value. The filter in refreshLogs reads this field, not its parameter,
     * and matches only the letters I, E, D and W.
     */
    private String level;
    /**
     * Resolved once against the theme in onCreate and turned into HTML colour codes for each kept
     * line.
     */
    private int verboseColor, errorColor, debugColor, infoColor, warnColor, defaultColor;
    private TextView logView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityLogShow);
        logView = findViewById(ResourceIds.logText);
        verboseColor = getResources().getColor(ColorIds.logVerbose, getTheme());
        errorColor = getResources().getColor(ColorIds.logError, getTheme());
        debugColor = getResources().getColor(ColorIds.logDebug, getTheme());
        infoColor = getResources().getColor(ColorIds.logInfo, getTheme());
        warnColor = getResources().getColor(ColorIds.logWarn, getTheme());
        defaultColor = getResources().getColor(ColorIds.logDefault, getTheme());
        final Spinner spinner = findViewById(ResourceIds.logLevelSpinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any value other than I, E, D or W matches no branch below, so every line is
                    // skipped and the view is left empty.
                    level = spinner.getSelectedItem().toString();
                    refreshLogs(level);
                } catch (Exception e) {
                    CrashReporter.getInstance().log("Logcat");
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * runOnUiThread runs the task at once when called on the UI thread, so the logcat read and
     * parsing happen there, and the screen waits until logcat exits.
     */
    private void refreshLogs(final String logLevel) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    String logResult = "";
                    String pid = Integer.toString(android.os.Process.myPid());
                    // -d dumps the current buffer and exits, so readLine reaches the end of the
                    // stream. threadtime puts the pid and a one-letter level, set off by spaces,
                    // on each line.
                    String[] command = {"logcat", "-d", "-v", "threadtime"};
                    Process process = Runtime.getRuntime().exec(command);
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));
                    String line;
                    StringBuilder log = new StringBuilder();
                    while ((line = bufferedReader.readLine()) != null) {
                        // A line is kept when the pid digits appear anywhere in it, not just in
                        // the pid column.
                        if (line.contains(pid)) {
                            logResult = line;
                            // For example, with level "E", a line containing " E " gets the error
                            // colour. A line at any other level hits continue and adds nothing.
                            if (logResult.contains(" I ") && level.equals("I")) {
                                // The hex code drops the alpha byte: 0xFF336699 becomes
                                // "ff336699", then "FF336699", then "336699".
                                log.append("<font color=\"#" + Integer.toHexString(infoColor).toUpperCase().substring(2) + "\">");
                            } else if (logResult.contains(" E ") && level.equals("E")) {
                                log.append("<font color=\"#" + Integer.toHexString(errorColor).toUpperCase().substring(2) + "\">");
                            } else if (logResult.contains(" D ") && level.equals("D")) {
                                log.append("<font color=\"#" + Integer.toHexString(debugColor).toUpperCase().substring(2) + "\">");
                            } else if (logResult.contains(" W ") && level.equals("W")) {
                                log.append("<font color=\"#" + Integer.toHexString(warnColor).toUpperCase().substring(2) + "\">");
                            } else {
                                continue;
                            }
                            // Escaping <, > and & keeps log text from being read as markup, and
                            // the two breaks space out the entries.
                            log.append(TextUtils.htmlEncode(logResult) + "</font><br><br>");
                        }
                    }
                    logView.setText(Html.fromHtml(log.toString()));
                } catch (Exception e) {
                    CrashReporter.getInstance().log("Logcat");
                    CrashReporter.getInstance().recordException(e);
                }
            }
        });
    }
}
