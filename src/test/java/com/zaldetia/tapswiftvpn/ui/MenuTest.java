/*
 * Tests the menu screens and Home's drawer through Robolectric. Every screen is made through
 * start(), which records its controller so tearDown can destroy them all. next() runs the main
 * looper so a deferred start behind an ad gate happens, then takes the started intent and builds
 * that screen from it. The @Before method empties the ad positions, and tearDown puts back the ad
 * config for the logged-in user.
 */
package com.zaldetia.tapswiftvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.Configuration;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.utils.ClickHelper;
import com.zaldetia.tapbaselib.utils.LocaleUtil;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.VpnApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.slf4j.LoggerFactory;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

/** Job 7: the menu (language, share, rate, feedback, privacy, about and its hidden switches) and Home's drawer. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The store page that both the share text and the rate intent must name.
     */
    private static final String LISTING = "https://play.google.com/store/apps/details?id=com.zaldetia.swiftvpnc";
    /**
     * Every controller made through start(), destroyed in tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void noAds() {
        // Ads are other tests' part: with no ad positions each ad gate goes straight on.
        AdConfig.updateUser(null);
        AdConfig.refreshConfig();
    }

    @After
    public void tearDown() {
        // A screen that fails to close does not stop the others from being destroyed or hide the
        // test's own result.
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        // Hands the logged-in user back to the ad library and reloads its config, so later tests
        // see ads configured again.
        AdConfig.updateUser(UserManager.getInstance().getUser());
        AdConfig.refreshConfig();
    }

    @Test
    public void homeDrawerAndMenuThenLanguageSwitch() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.vpn_intro_container).performClick();
        // Robolectric draws no frames: after the slide's time, the step a frame would run settles the drawer
        idleFor(1);
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // ClickHelper's last accepted click is static and the test clock starts over each test
        Field last = ClickHelper.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        home.findViewById(R.id.btn_left).performClick();
        MenuActivity menu = next(home, MenuActivity.class);
        assertEquals(menu.getString(R.string.page_menu), ((TextView) menu.findViewById(R.id.tv_title)).getText().toString());

        menu.findViewById(R.id.language).performClick();
        LanguageActivity language = next(menu, LanguageActivity.class);
        language.findViewById(R.id.french).performClick();
        language.findViewById(R.id.btn_confirm).performClick();
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Masking keeps only these two bits, so other flags on the restart intent don't matter,
        // but both must be set.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, restart.getFlags() & newTask);
        // every screen made from now on is in French, and shows French words
        Activity made = null;
        // The last screen, the contact page, stays in made for the French text check that follows.
        for (Class<? extends Activity> screen : List.of(MenuActivity.class, AboutActivity.class, ContactUsActivity.class)) {
            made = start(screen, null);
            assertEquals("fr", made.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
        assertEquals("Envoyer", ((TextView) made.findViewById(R.id.submit)).getText().toString());
    }

    @Test
    public void languageRowPicksAnotherLanguageOrTheSavedOneAgain() {
        // With German saved beforehand, the page must open with German checked.
        LocaleUtil.setSavedLanguage(org.robolectric.RuntimeEnvironment.getApplication(), "de");
        LanguageActivity language = start(LanguageActivity.class, null);
        assertTrue(checked(language, R.id.german));
        ImageView flag = language.findViewById(R.id.indonesia).findViewById(R.id.img_flag);
        // The Indonesia row's flag must come from its own flag image.
        assertEquals(R.mipmap.ic_flag_indonesia, shadowOf(flag.getDrawable()).getCreatedFromResId());
        language.findViewById(R.id.english).performClick();
        assertTrue(checked(language, R.id.english));
        assertFalse(checked(language, R.id.german));
        // a tap on the saved language picks it again
        language.findViewById(R.id.german).performClick();
        assertTrue(checked(language, R.id.german));
        assertFalse(checked(language, R.id.english));
        language.findViewById(R.id.english).performClick();
        assertTrue(checked(language, R.id.english));
        // Only confirm saves the choice, here English.
        language.findViewById(R.id.btn_confirm).performClick();
        assertEquals("en", LocaleUtil.getSavedLanguage(language));
    }

    @Test
    public void shareAndRateHandOnTheStoreListing() {
        MenuActivity menu = start(MenuActivity.class, null);
        menu.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Contains rather than equals, since the share text has words around the listing.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(LISTING));

        menu.findViewById(R.id.rate_app).performClick();
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(LISTING, rate.getDataString());
    }

    @Test
    public void feedbackEmptyIsRefusedFilledReachesTheBackend() {
        MenuActivity menu = start(MenuActivity.class, null);
        menu.findViewById(R.id.contact_us).performClick();
        ContactUsActivity contact = next(menu, ContactUsActivity.class);
        EditText title = contact.findViewById(R.id.question_title);
        ((EditText) contact.findViewById(R.id.question_desc)).setText("It disconnects every hour.");
        View submit = contact.findViewById(R.id.submit);

        // With the title empty the page refuses at once with a toast, sending nothing.
        submit.performClick();
        assertEquals(contact.getString(R.string.toast_content_is_null), ShadowToast.getTextOfLatestToast());
        // only an empty field is refused here; a blank title goes out, the backend refuses it and the page stays
        title.setText("  ");
        submit.performClick();
        // The refusal comes back from the backend off the main thread, so its toast is waited for.
        TestBackend.waitFor("the refusal", () -> contact.getString(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(contact.isFinishing());

        // A random subject makes the feedback count for it exactly 1, whatever earlier runs left
        // on the backend.
        String subject = "Drops " + UUID.randomUUID();
        title.setText(subject);
        submit.performClick();
        TestBackend.waitFor("the answer", contact::isFinishing);
        assertEquals(contact.getString(R.string.request_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestBackend.get().count("feedback", subject));
    }

    @Test
    public void privacyPageShowsTheBundledPolicy() throws Exception {
        MenuActivity menu = start(MenuActivity.class, null);
        menu.findViewById(R.id.privacy).performClick();
        LocalWebviewActivity page = next(menu, LocalWebviewActivity.class);
        assertEquals("file:///android_asset/html/privacy.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Reads the asset itself to show the loaded file is bundled and is HTML.
        try (InputStream in = page.getAssets().open("html/privacy.html")) {
            assertTrue(new String(in.readAllBytes()).contains("<html"));
        }
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
        // without a url the page stays empty
        assertNull(shadowOf((WebView) start(LocalWebviewActivity.class, null).findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsVersionAndHiddenSwitches() {
        // A known user id, so the hidden toast can be compared with it.
        Configuration.getInstance().setUserId("10042");
        MenuActivity menu = start(MenuActivity.class, null);
        assertEquals("1.0.0", ((TextView) menu.findViewById(R.id.version).findViewById(R.id.tv_title)).getText().toString());
        menu.findViewById(R.id.version).performClick();
        AboutActivity about = next(menu, AboutActivity.class);
        TextView version = about.findViewById(R.id.appVersion);
        assertEquals("1.0.0", version.getText().toString());

        // five taps on the logo within 3 s show the user id
        idleFor(5);
        View logo = about.findViewById(R.id.appLogo);
        tap(logo, 4);
        idleFor(4);
        tap(logo, 4);
        assertNull(ShadowToast.getLatestToast());
        tap(logo, 1);
        assertEquals("10042", ShadowToast.getTextOfLatestToast());

        // a long press on the version opens all logging and lifts the country limit
        Logger root = (Logger) LoggerFactory.getLogger("ROOT");
        Level level = root.getLevel();
        try {
            version.performLongClick();
            assertEquals(Level.ALL, root.getLevel());
            assertTrue(VpnApplication.instance.allowAllCountry);
        } finally {
            root.setLevel(level);
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The screen the activity started (after its ad gate), made as Android would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // The looper runs first so a start that the ad gate posts has happened. A missing intent
        // compares as null, so the assertion names the expected class.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static boolean checked(Activity language, int row) {
        ImageView check = language.findViewById(row).findViewById(R.id.img_check);
        // A row is checked when its check image was made from the pickon image.
        return shadowOf(check.getDrawable()).getCreatedFromResId() == R.mipmap.pickon;
    }

    private static void tap(View view, int times) {
        // The clock does not move between these taps, so they all fall at the same instant.
        for (int i = 0; i < times; i++) view.performClick();
    }

    private static void idleFor(int seconds) {
        // Moves the main looper's clock and runs what falls due, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
