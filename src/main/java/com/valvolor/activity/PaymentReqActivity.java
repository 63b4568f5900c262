/*
 * Shows two payment-request screens as swipeable tabs. onCreate sets up the toolbar, fills a
 * ViewPager through setupViewPager and links the TabLayout to it, so tab labels come from the
 * adapter's page titles. The nested adapter keeps fragments and titles in two parallel lists that
 * addFragment appends to together, so index i in one matches index i in the other.
 */
package com.valvolor.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import crash.CrashReporter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.valvolor.R;
import com.google.android.material.tabs.TabLayout;

import fragment.AllPaymentRequestsFragment;
import app.home.PaymentFragment;

import java.util.ArrayList;
import java.util.List;

import session.SessionManager;

public class PaymentReqActivity extends AppCompatActivity {
    public static final String LOG_TAG = PaymentReqActivity.class.getSimpleName();
    public Context context;
    public SessionManager session;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * The order of addFragment calls sets the tab order: Payment Request is tab 0 and All Payment
     * Request is tab 1.
     */
    public final void setupViewPager(ViewPager viewPager) {
        PaymentReqActivity.PaymentReqPagerAdapter adapter = new PaymentReqActivity.PaymentReqPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PaymentFragment(), "Payment Request");
        adapter.addFragment(new AllPaymentRequestsFragment(), "All Payment Request");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_req);
        context = this;
        session = new SessionManager(getApplicationContext());
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.payment_request_title));
        toolbar.setNavigationIcon(R.drawable.ic_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        try {
            viewPager = findViewById(R.id.view_pager);
            setupViewPager(viewPager);
            tabLayout = findViewById(R.id.tab_layout);
            // Must follow setAdapter, because setupWithViewPager reads tab titles from the adapter
            // already attached to the pager.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e){
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public static class PaymentReqPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        /**
         * A raw list of titles, cast to CharSequence on read; addFragment only ever adds Strings
         * to it.
         */
        public final List fragmentTitle = new ArrayList<>();


        public PaymentReqPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from fragments alone, relying on the titles list growing in step
            // with it.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) fragmentTitle.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instance stored at setup each time, instead of building a new
            // fragment.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitle.add(title);
        }
    }
}
