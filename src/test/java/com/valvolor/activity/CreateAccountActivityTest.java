/*
 * Exercises account creation for a logged-in user whose server profile allows creating both
 * dealers and vendors. Picking a role loads the package list from the server; the form is then
 * checked field by field before anything is sent, and the server's success or refusal is shown in
 * a dialog. Each test shares one screen, built in setUp after login.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.User;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class CreateAccountActivityTest {
    private StandInServer server;
    private CreateAccountActivity screen;

    @Before
    public void setUp() {
        server = Server.fresh();
        User sdealer = server.state().user("1001");
        // With both flags on, the role spinner offers Distributor and Retailer.
        sdealer.profile.addProperty("allowcreatedealer", true);
        sdealer.profile.addProperty("allowcreatevendor", true);
        Server.login("9000000001", "sdealer@123");
        // Request counting starts before the screen is built, so its first requests are counted
        // too.
        Screens.countRequests();
        screen = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
    }

    /**
     * Reads each item's toString, which is the label shown to the user.
     */
    private static List<String> entries(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i).toString());
        }
        return items;
    }

    private void pick(int spinnerId, String entry) {
        Spinner spinner = screen.findViewById(spinnerId);
        // The label must exist in the spinner; the main looper is then idled so that the
        // selection's listener runs before the next step.
        spinner.setSelection(entries(spinner).indexOf(entry));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void fillForm(String userName, String phone, String password) {
        type(R.id.firstNameInput, "Latha");
        type(R.id.lastNameInput, "Pillai");
        type(R.id.phoneInput, phone);
        type(R.id.emailInput, "latha@shop.example");
        type(R.id.companyNameInput, "Latha Mobiles");
        type(R.id.addressInput, "4 Beach Road, Alappuzha");
        type(R.id.userNameInput, userName);
        type(R.id.idNumberInput, "ABCDE1234F");
        type(R.id.passwordInput, password);
    }

    private String error(int id) {
        TextView error = screen.findViewById(id);
        // Returns null when the error view is hidden, so assertNull means that no error is shown.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    @Test
    public void createsARetailerWithThePackagePickedFromTheServersList() {
        Spinner roles = screen.findViewById(R.id.roleSpinner);
        // The first entry of each spinner is its placeholder prompt.
        assertEquals(List.of("Select User Type", "Distributor", "Retailer"), entries(roles));

        pick(R.id.roleSpinner, "Retailer");
        // Settled because the package list is fetched after the role is picked.
        Screens.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.packageLayout).getVisibility());
        Spinner packages = screen.findViewById(R.id.packageSpinner);
        assertEquals(List.of("Select Package", "Standard", "Premium"), entries(packages));
        pick(R.id.packageSpinner, "Premium");

        fillForm("latha.mobiles", "9000000044", "Latha@2024shop");
        screen.findViewById(R.id.createButton).performClick();
        Screens.settle();

        assertEquals("SUCCESS", Screens.title(Screens.dialog()));
        // A picked "Retailer" is created with the role "Vendor", which the success message also
        // uses.
        assertEquals("Vendor account latha.mobiles created", Screens.message(Screens.dialog()));
        User created = server.state().userByLogin("latha.mobiles");
        assertEquals("Vendor", created.role);
        // The new user's parent is the logged-in user "1001".
        assertEquals("1001", created.parent);
        assertEquals("9000000044", created.mobile);
        assertEquals("Latha Pillai", created.firstname + " " + created.lastname);
        // "Premium", the third package entry, is sent as package id "P2".
        assertEquals("P2", created.profile.get("packageid").getAsString());
        assertEquals("Latha Mobiles", created.profile.get("outletname").getAsString());
        // After success the form is cleared.
        assertEquals("", ((EditText) screen.findViewById(R.id.userNameInput)).getText().toString());
    }

    @Test
    public void theFormIsCheckedFieldByFieldBeforeAnythingIsSent() {
        screen.findViewById(R.id.createButton).performClick();
        // With nothing chosen, the role is reported first, then the package, phone, email,
        // password and ID number in turn.
        assertEquals(screen.getString(R.string.select_role), Screens.message(Screens.dialog()));

        pick(R.id.roleSpinner, "Distributor");
        Screens.settle();
        screen.findViewById(R.id.createButton).performClick();
        assertEquals(screen.getString(R.string.select_package), Screens.message(Screens.dialog()));

        pick(R.id.packageSpinner, "Standard");
        fillForm("meena.two", "90000", "short1!");
        screen.findViewById(R.id.createButton).performClick();
        // "90000" is too short for a phone number.
        assertEquals(screen.getString(R.string.err_valid_phone), error(R.id.phoneError));

        type(R.id.phoneInput, "9000000055");
        type(R.id.emailInput, "not-an-email");
        screen.findViewById(R.id.createButton).performClick();
        assertNull(error(R.id.phoneError));
        assertEquals(screen.getString(R.string.err_email), error(R.id.emailError));

        type(R.id.emailInput, "meena2@shop.example");
        screen.findViewById(R.id.createButton).performClick();
        assertEquals(screen.getString(R.string.err_valid_password), error(R.id.passwordError));
        type(R.id.idNumberInput, "12345");
        // The ID error shows as soon as the field changes, without a tap on create.
        assertEquals(screen.getString(R.string.err_valid_id_number), error(R.id.idNumberError));
        type(R.id.passwordInput, "Meena@2024shop");
        screen.findViewById(R.id.createButton).performClick();
        // A valid password does not clear the ID error, which still blocks the request.
        assertEquals(screen.getString(R.string.err_valid_id_number), error(R.id.idNumberError));
        Screens.settle();
        // Settled so that any request would have reached the server; no user is created.
        assertNull(server.state().userByLogin("meena.two"));
    }

    @Test
    public void theServersRefusalIsShownAndNoUserIsAdded() {
        int users = server.state().users.size();
        pick(R.id.roleSpinner, "Distributor");
        Screens.settle();
        pick(R.id.packageSpinner, "Standard");
        // The user name "9000000002" makes the server refuse with the message below.
        fillForm("9000000002", "9000000066", "Meena@2024shop");
        screen.findViewById(R.id.createButton).performClick();
        Screens.settle();

        assertEquals(screen.getString(R.string.alert_title), Screens.title(Screens.dialog()));
        assertEquals("A user with this user name or phone already exists", Screens.message(Screens.dialog()));
        // The user count is taken before the attempt and checked after it, so a refused request
        // adds no user.
        assertEquals(users, server.state().users.size());
    }
}
