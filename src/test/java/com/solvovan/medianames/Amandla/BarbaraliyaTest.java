/*
 * Robolectric tests of the home activity Brandi and its home fragment: the update dialog driven by
 * the stored base version, the common-apps grid filled after a delay, the AD button's video, store
 * or Toukie path, the option menu, rating, the publisher page, the privacy policy and the three
 * icons that open other activities. Each test launches a fresh Brandi; the setup resets Mercedes'
 * static app lists and Barbaraliya's menu flag because static fields outlive one activity. Started
 * intents are read from the activity's shadow rather than really launched.
 */
package com.solvovan.medianames.Amandla;

import static com.solvovan.medianames.TestFonts.launchAndTap;
import static com.solvovan.medianames.TestFonts.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvovan.medianames.Barbaraa.Janett.Jenniferre;
import com.solvovan.medianames.Bell.Baxter;
import com.solvovan.medianames.Berry.Bronfman.Mercedes;
import com.solvovan.medianames.Berry.Toukie;
import com.solvovan.medianames.Chanel.Anita;
import com.solvovan.medianames.Chanel.Brandi;
import com.solvovan.medianames.Ellis.Ross;
import com.solvovan.medianames.Janee.Nicki.Naima;
import com.solvovan.medianames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BarbaraliyaTest {

    /**
     * Store page of this app, which the update and rating dialogs' confirm buttons must open.
     */
    private static final String STORE_PAGE = "market://details?id=com.solvovan.medianames";
    /**
     * Publisher search page, opened by More Apps and by the AD button when no app list is known.
     */
    private static final String PUBLISHER_PAGE = "market://search?q=pub:solvovan";

    @Before
    public void noAppsKnownAndOptionMenuHidden() {
        // Empty lists mean no apps are known, so AD falls back to the publisher page unless a test
        // adds an app.
        Mercedes.allAppsArrayList = new ArrayList<>();
        Mercedes.withBannersArrayList = new ArrayList<>();
        Mercedes.commonAllAppsArrayList = new ArrayList<>();
        Mercedes.withoutBannersArrayList = new ArrayList<>();
        // Fixes the menu flag so the first imgMore tap in moreIconTogglesTheOptionMenu starts from
        // the same state in every run.
        Barbaraliya.imgMoreFlag = true;
    }

    /**
     * Robolectric hands out each started intent once, so a second call returns the following
     * intent, or null when there is none.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Brandi launchWithNewerVersion() {
        // Storing "2.0" as the base version makes the published version newer than the installed
        // one, which is what brings up the update dialog.
        new Baxter(RuntimeEnvironment.getApplication()).setbaseVersion("2.0");
        return Robolectric.setupActivity(Brandi.class);
    }

    @Test
    public void noUpdateDialogWhenTheVersionsAreEqualOrTheInstalledIsNewer() {
        // Neither the default stored version nor "0.9" leads to a dialog: only a newer base
        // version prompts.
        Robolectric.setupActivity(Brandi.class);
        assertNull(ShadowDialog.getLatestDialog());
        new Baxter(RuntimeEnvironment.getApplication()).setbaseVersion("0.9");
        Robolectric.setupActivity(Brandi.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void upgradeNowOpensTheStorePageAndEnds() {
        Brandi brandi = launchWithNewerVersion();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirm on the SweetAlert update dialog must both finish Brandi and open the store page.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(brandi.isFinishing());
        assertEquals(STORE_PAGE, nextStarted(brandi).getDataString());
    }

    @Test
    public void exitEnds() {
        Brandi brandi = launchWithNewerVersion();
        // Cancel only finishes Brandi; no intent is started.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(brandi.isFinishing());
        assertNull(nextStarted(brandi));
    }

    @Test
    public void gridShowsTheCommonAppsAfterFiveSeconds() {
        Mercedes.commonAllAppsArrayList.add(new Mercedes("One", "com.example.one", "icons/app1.png"));
        Mercedes.commonAllAppsArrayList.add(new Mercedes("Two", "com.example.two", "icons/app2.png"));
        Brandi brandi = Robolectric.setupActivity(Brandi.class);
        RecyclerView grid = brandi.findViewById(R.id.AppAddRecyclerView);
        // No adapter yet: the grid is filled by a task posted on the main looper.
        assertNull(grid.getAdapter());

        // Advancing the paused looper five seconds runs that task; the grid then has one cell per
        // common app in five columns, and the icon in row 1 opens that app's store page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        row(R.id.AppAddRecyclerView, 1, R.id.appIcon).performClick();
        assertEquals("market://details?id=com.example.two", nextStarted(brandi).getDataString());
    }

    @Test
    public void adPlaysALoadedVideoElseOpensThePublisherPageWhenNoAppsAreKnown() {
        Brandi brandi = Robolectric.setupActivity(Brandi.class);
        // Under Robolectric Ross.videoAd reports a loaded ad, so the first tap plays it, stops the
        // button's animation and starts no activity.
        assertTrue(Ross.videoAd.isAdLoaded());
        TextView ad = brandi.findViewById(R.id.AD);
        assertNotNull(ad.getAnimation());

        ad.performClick();
        assertNull(ad.getAnimation());
        assertNull(nextStarted(brandi));
        // The next video is not loaded yet.
        ad.performClick();
        // On the second tap no video is loaded and no apps are known, so the publisher page opens
        // and Brandi stays alive.
        assertEquals(PUBLISHER_PAGE, nextStarted(brandi).getDataString());
        assertFalse(brandi.isFinishing());
    }

    @Test
    public void adOpensToukieWhenAppsAreKnownAndLeavingItReturnsHome() {
        Mercedes.allAppsArrayList.add(new Mercedes("One", "com.example.one", "icons/app1.png"));
        Brandi brandi = Robolectric.setupActivity(Brandi.class);
        // The first tap uses up the video; the second, with one app known, goes to Toukie and
        // finishes Brandi.
        brandi.findViewById(R.id.AD).performClick();
        brandi.findViewById(R.id.AD).performClick();
        Intent toToukie = nextStarted(brandi);
        assertEquals(Toukie.class.getName(), toToukie.getComponent().getClassName());
        assertTrue(brandi.isFinishing());

        // Toukie is built from the very intent Brandi sent so it sees the Exit Dialog extra; its
        // grid shows the single app and back restarts Brandi.
        Toukie toukie = Robolectric.buildActivity(Toukie.class, toToukie).setup().get();
        assertEquals(1, ((RecyclerView) toukie.findViewById(R.id.appsRecycler)).getAdapter().getItemCount());
        toukie.onBackPressed();
        assertTrue(toukie.isFinishing());
        assertEquals(Brandi.class.getName(), nextStarted(toukie).getComponent().getClassName());
    }

    @Test
    public void moreIconTogglesTheOptionMenu() {
        Brandi brandi = launchAndTap(R.id.imgMore);
        View menu = brandi.findViewById(R.id.RL_OptionMenu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        brandi.findViewById(R.id.imgMore).performClick();
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void rateUsAsksForARatingWhoseConfirmOpensTheStorePage() {
        // The rating prompt's confirm button must lead to the store page.
        Brandi brandi = launchAndTap(R.id.rateUs);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(STORE_PAGE, nextStarted(brandi).getDataString());
    }

    @Test
    public void moreAppsOpensThePublisherPage() {
        Brandi brandi = launchAndTap(R.id.MoreApp);
        Intent page = nextStarted(brandi);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(PUBLISHER_PAGE, page.getDataString());
    }

    @Test
    public void privacyShowsThePolicyAndBackReturnsHome() {
        Brandi brandi = launchAndTap(R.id.privacy);
        // Privacy puts Tika into RL_main; back pops it, and the main looper is idled before
        // checking because the pop does not finish inside onBackPressed.
        assertTrue(brandi.getSupportFragmentManager().findFragmentById(R.id.RL_main) instanceof Tika);
        TextView policy = brandi.findViewById(R.id.privacyText);
        assertEquals(brandi.getString(R.string.privacy_policy), policy.getText().toString());
        brandi.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(brandi.getSupportFragmentManager().findFragmentById(R.id.RL_main) instanceof Barbaraliya);
    }

    @Test
    public void nameNameFontsAndAtoZOpenTheirScreens() {
        int[] icons = {R.id.name, R.id.name_fonts, R.id.atoz};
        Class<?>[] screens = {Jenniferre.class, Naima.class, Anita.class};
        // Name and name fonts must store "TabMain" under the "fragment" key, while A to Z leaves
        // it unset.
        String[] stored = {"TabMain", "TabMain", null};
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        for (int i = 0; i < icons.length; i++) {
            // Clearing the preferences each round keeps a value written by the previous icon from
            // passing the check.
            prefs.edit().clear().commit();
            Brandi brandi = launchAndTap(icons[i]);
            assertTrue(brandi.isFinishing());
            Intent started = nextStarted(brandi);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(stored[i], prefs.getString("fragment", null));
            // Building the started activity from its intent shows that each target can actually
            // start.
            assertNotNull(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get());
        }
    }
}
