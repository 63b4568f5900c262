/*
 * Shows the referral screen: a title, the user's referral code, and two grids of steps and notes,
 * all read from SessionManager. The steps and notes are stored as comma-separated strings and are
 * split and stripped of double quotes before being handed to ReferItemAdapter. The copy button
 * puts the displayed code on the clipboard. The share button decodes a bundled drawable into a
 * Bitmap and passes it to ImageSaver.shareImage with the referral message and link. onCreate must
 * run before any click, since it sets mContext, prefs and referCode and registers both button
 * listeners.
 */
package com.valvolor.activity;

import adapter.GridAdapterBase;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.valvolor.R;

import config.AppConstants;

import crash.CrashReporter;

import session.SessionManager;

import share.ImageSaver;

public class ReferActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = ReferActivity.class.getSimpleName();
    public Context mContext;

    public TextView title, referCode;
    public SessionManager prefs;

    public GridView gvSteps;
    public GridView gvNotes;
    /**
     * One adapter per grid, built with mode "STEP" for gvSteps and "NOTE" for gvNotes; the mode
     * decides the icon and text colour of every row.
     */
    public ReferItemAdapter stepAdapter, noteAdapter;

    static {
        // Runs once when the class is initialised, before any instance inflates a layout, so
        // vector drawables referenced from resources (such as the toolbar icon) can load through
        // AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onClick(View v) {

        try {
            if (v.getId() == R.id.copy_code) {

                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the trimmed text currently shown in referCode, not a fresh read from
                // prefs; "text" is only the clip's label.
                ClipData clip = ClipData.newPlainText("text", referCode.getText().toString().trim());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            } else if (v.getId() == R.id.share_link) {
                // The link is built from the code stored in prefs, so it matches the copy button
                // only while referCode still shows that value.
                String refralLink = AppConstants.REFERRAL_LINK_PREFIX + prefs.getReferralCode();

                // An android.resource URI built from the package name and the drawable's resource
                // id lets MediaStore decode the bundled image into a Bitmap.
                Uri imageToShare = Uri.parse("android.resource://" + "com.valvolor" + "/" + R.drawable.share_image);
                Bitmap  b = MediaStore.Images.Media.getBitmap(getContentResolver(), imageToShare);

                // The file name starts with the current time in milliseconds, so a share at
                // 1700000000123 gets "1700000000123_" plus the share_image_name string, giving
                // each share its own name. The message is the stored referral message, a newline,
                // then the link.
                ImageSaver.shareImage((AppCompatActivity) mContext, b, System.currentTimeMillis() + "_" + mContext.getResources().getString(R.string.share_image_name), getResources().getString(R.string.refer_title), (prefs.getReferralMessage()+"\n" + refralLink) , true);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_refer);
        mContext = this;
        prefs = new SessionManager(getApplicationContext());

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.refer_title));
        mToolbar.setNavigationIcon(R.drawable.ic_back);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        try {
            title = (TextView) findViewById(R.id.refer_title_text);
            title.setText(prefs.getReferralTitle());

            gvSteps = (GridView)findViewById(R.id.gv_steps);
            // Each comma-separated piece has its double quotes removed, so a stored value of
            // "Invite","Earn" becomes the rows Invite and Earn. Spaces after the commas are kept.
            // An empty stored string still splits into one empty element, so the grid shows one
            // blank row.
            String[] stepsArray = prefs.getReferralSteps().split(",");
            String[] doubleQuotesRemoved1 = new String[stepsArray.length];
            for(int i=0; i <stepsArray.length;i++){
                doubleQuotesRemoved1[i] = stepsArray[i].replace("\"", "");
                if (AppConstants.DEBUG) Log.e("ReferralSteps", " == " + doubleQuotesRemoved1[i]);
            }
            stepAdapter = new ReferItemAdapter(mContext, doubleQuotesRemoved1, "STEP");
            gvSteps.setAdapter(stepAdapter);


            referCode = (TextView)findViewById(R.id.refer_code);
            referCode.setText(prefs.getReferralCode());

            gvNotes = (GridView)findViewById(R.id.gv_notes);
            String[] notesArray = prefs.getReferralNotes().split(",");
            String[] doubleQuotesRemoved2 = new String[notesArray.length];
            for(int j=0; j <notesArray.length;j++){
                doubleQuotesRemoved2[j] = notesArray[j].replace("\"", "");
                if (AppConstants.DEBUG) Log.e("Referralnotes", " == " + doubleQuotesRemoved2[j]);
            }
            noteAdapter = new ReferItemAdapter(mContext, doubleQuotesRemoved2, "NOTE");
            gvNotes.setAdapter(noteAdapter);


            // The listeners are attached last, inside the try block. If any earlier step throws,
            // the buttons stay without listeners and the exception is only printed.
            findViewById(R.id.copy_code).setOnClickListener(this);
            findViewById(R.id.share_link).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adapts a String array to grid rows, each with an icon and a text. Every row in one adapter
     * uses the same mode.
     */
    public static class ReferItemAdapter extends GridAdapterBase {
        public static final String TAG = "ReferActivity$b";
        public final Context mContext;
        public String[] items;
        public String mode = "";
        public LayoutInflater inflater;

        public ReferItemAdapter(Context mContext, String[] items, String mode) {
            super();
            this.mContext = mContext;
            this.items = items;
            this.mode = mode;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count is the array length, so getView positions always index within items.
            return items.length;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A row is inflated only when there is no recycled view. Its children are cached in a
            // ViewHolder stored as the view's tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_refer, parent,
                        false);
                viewHolder = new ViewHolder();


                viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
                viewHolder.name = (TextView) convertView.findViewById(R.id.item_text);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                // A mode other than "STEP" or "NOTE" leaves a recycled row showing its old
                // content. For notes, parseColor throws on a malformed NOTE_TEXT_COLOR, which the
                // catch below reports.
                if (items.length > 0 && mode.equals("STEP")) {
                    viewHolder.icon.setImageResource(R.drawable.ic_step);
                    viewHolder.name.setText(items[position]);
                    viewHolder.name.setTextColor(Color.BLACK);
                } else if (items.length > 0 && mode.equals("NOTE")) {
                    viewHolder.icon.setImageResource(R.drawable.ic_note);
                    viewHolder.name.setText(items[position]);
                    viewHolder.name.setTextColor(Color.parseColor(AppConstants.NOTE_TEXT_COLOR));
                }
            } catch (Exception e) {
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
            }
            return convertView;
        }

        public static class ViewHolder {

            public ImageView icon;
            public TextView name;
        }
    }
}
