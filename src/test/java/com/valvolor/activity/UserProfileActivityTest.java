/*
 * Tests the profile editor. Fields load from the logged-in user, and edits plus a picked photo are
 * sent to the server. The screen then reloads its fields through a fresh login. setUp logs in and
 * also stores the mobile and login password in SessionManager. The class runs with native graphics
 * so the PNG written below is really encoded and decoded.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import session.SessionManager;
import standin.StandInServer;
import standin.User;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileActivityTest {
    private StandInServer server;
    private SessionManager session;

    @Before
    public void setUp() {
        server = Server.fresh();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        Server.login("9000000001", "sdealer@123");
        session.setMobile("9000000001");
        session.setLoginPassword("sdealer@123");
    }

    @Test
    public void editsAreSavedOnTheServerAndShownAgain() throws IOException {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        assertEquals("Ravi Kumar", profile.fullNameInput.getText().toString());
        assertEquals("ravi@valvolor.example", profile.emailInput.getText().toString());

        profile.firstNameInput.setText("Ravindra");
        profile.emailInput.setText("ravindra@shop.example");
        profile.birthDateInput.setText("05-01-1990");
        // Writes a real 20x20 PNG into the cache, giving the activity a readable file for the
        // photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker result is delivered directly with request code 101 and the file's Uri,
        // instead of launching a picker.
        profile.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        profile.findViewById(R.id.update_button).performClick();

        // Waits for a dialog titled with the title_success string, since the update completes
        // asynchronously.
        AlertDialog done = Screens.awaitDialog(profile.getString(R.string.title_success));
        assertEquals("Profile updated", Screens.message(done));
        User user = server.state().userByLogin("9000000001");
        assertEquals("Ravindra", user.firstname);
        assertEquals("ravindra@shop.example", user.email);
        // The photo is stored under profile/1001.jpg, and the session's profile bean then points
        // at the files/ form of that path.
        assertTrue(server.state().files.containsKey("profile/1001.jpg"));
        assertEquals("files/profile/1001.jpg", session.getProfileBean().getProfilepicturepath());

        // the reload through the re-login fills the fields from what the server now has
        Server.await(() -> profile.fullNameInput.getText().toString().equals("Ravindra Kumar"));
        // The birth date comes back in the same text form it was typed, both in the session and in
        // the field.
        assertEquals("05-01-1990", session.getBirthDate());
        assertEquals("05-01-1990", profile.birthDateInput.getText().toString());
    }

    @Test
    public void theFormStopsAtTheFirstFieldThatIsWrong() {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.emailInput.setText("not-an-email");
        profile.findViewById(R.id.update_button).performClick();
        // Email validation stops the form before any request. The error text shows, and
        // progressDialog is never created, so it stays null.
        assertEquals(profile.getString(R.string.err_email), profile.emailError.getText().toString());
        assertEquals(null, profile.progressDialog);
    }

    @Test
    public void anExpiredSessionLogsOut() {
        // Clearing the server's sessions makes the stored login invalid. The update's reply then
        // sends the user to login and finishes the profile screen.
        server.state().sessions.clear();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.birthDateInput.setText("05-01-1990");
        profile.findViewById(R.id.update_button).performClick();
        assertEquals(LoginPageActivity.class.getName(), Screens.awaitStarted(profile).getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }
}
