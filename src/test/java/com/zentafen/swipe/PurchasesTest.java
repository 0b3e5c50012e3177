package com.zentafen.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.flows.discount.DiscountActivity;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.matchtalk.MatchTalkActivity;
import com.zentafen.matchlocal.flows.newdiscover.search.SearchFeedFragment;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.flows.settings.PrivateModeSettingsActivity;
import com.zentafen.matchlocal.flows.settings.SettingsActivity;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.PrivateModePurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.ProfileProPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.RFFPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.flows.subscription.UpgradeSixMonthsActivity;
import com.zentafen.matchlocal.flows.subscription.matchme.MatchMePurchaseActivity;
import com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsActivity;
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeActivity;
import com.zentafen.matchlocal.prefs.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The purchase jobs from the app's start, signed in: each purchase screen opens its rate
 * card from the server with the member's token, a finished purchase posts the receipt (or asks the
 * status) and shows what the code shows for the unpaid answer billing gives; the discount offer,
 * subscriber benefits, Profile Pro Lite, boost and who viewed me.
 *
 * Robolectric's WebView has no web engine: where a purchase screen shows a page, the test plays the
 * browser's part — it fetches the URL the screen loaded from the server, tells the screen's
 * WebViewClient that the page started and finished, and follows the page's own links the same way.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PurchasesTest {

    /**
     * Job 36: Me tab, Upgrade: the rate card with the token; buying posts the receipt; the dialog
     * shows billing's unpaid answer. Job 43: the inbox's discount offer leads to the rate card.
     */
    @Test
    public void upgradeFromMeTabPostsTheReceiptAndShowsTheUnpaidResult() throws Exception {
        AppRun run = signedIn("alex@example.com");
        Activity landing = meTab(run);
        landing.findViewById(R.id.upgradeToPremium).performClick();
        Activity sub = next(landing);
        assertEquals(SubscriptionActivity.class, sub.getClass());

        WebView web = sub.findViewById(R.id.rateWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(run.server.host() + "/subscribe/subscribe.aspx?"));
        assertTrue(url, url.contains("MobileToken=" + CurrentUser.getAboutMe()));
        String card = browse(web, url);
        assertTrue(card, card.contains("Premium membership"));
        // the rate card applies the promo the server holds for Alex
        assertTrue(card, card.contains("25% off with promo 1217") && card.contains("6 months at $17.99/month"));

        buy(web, url, card, "6 months");
        AlertDialog receipt = receiptDialog("Payment for Premium membership");
        String message = shadowOf(receipt).getMessage().toString();
        assertTrue(message, message.startsWith("Payment for Premium membership (6 months) was not completed. You have not been charged."));
        assertTrue(message, message.contains(sub.getString(R.string.confirmation_number)));

        receipt.dismiss();
        AppRun.settle();
        assertTrue(sub.isFinishing());
        assertFalse(CurrentUser.isPremium());

        // Job 43: the server holds a discount promo for Alex, so his inbox has its discount row,
        // which opens the offer; the offer's Upgrade now opens the rate card with the promo
        Activity discount = inboxRow(landing, 1);
        assertEquals(DiscountActivity.class, discount.getClass());
        assertTrue(AppRun.visibleTexts(discount).contains(String.format(discount.getString(R.string.communications_discount_text_1), "Teacher")));
        discount.findViewById(R.id.upgrade_now).performClick();
        sub = next(discount);
        assertEquals(SubscriptionActivity.class, sub.getClass());
        url = shadowOf((WebView) sub.findViewById(R.id.rateWebView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("&promoid=1217"));
        card = browse(sub.findViewById(R.id.rateWebView), url);
        assertTrue(card, card.contains("Premium membership") && card.contains("25% off with promo 1217"));
    }

    /**
     * Jobs 42, 37, 41, 38, for a subscriber (set paid by the test): Jordan is in the server's
     * six-month upgrade test group, so the landing screen offers it; the inbox offers Reply for Free
     * (he hasn't bought it); Me, Match Phone offers it to a subscriber without it. The six months
     * and Reply for Free post the receipt and show the unpaid answer; Match Phone closes after its
     * confirmation; Profile Pro (no screen offers it) asks its status, which stays unpaid. Job 44:
     * with no benefit, the benefits screen says so.
     */
    @Test
    public void offersToASubscriberEndUnpaid() throws Exception {
        AppRun run = signedIn("jordan@example.com", true);
        // the launcher screen (the tabs), whose first own profile raises the landing's prompt
        Context app = AppRun.app();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LandingActivity.class.getName(), launcher.getComponent().getClassName());
        Activity landing = Robolectric.buildActivity(LandingActivity.class, launcher).setup().get();
        AppRun.settle();
        Activity upgrade = next(landing);
        assertEquals(UpgradeSixMonthsActivity.class, upgrade.getClass());
        WebView web = upgrade.findViewById(R.id.rateWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(run.server.host() + "/subscribe/upsell/memberUpgrade/?MobileToken=" + CurrentUser.getAboutMe()));
        String card = browse(web, url);
        buy(web, url, card, "6 months");
        AlertDialog receipt = receiptDialog("Payment for Upgrade to 6 months");
        assertTrue(shadowOf(receipt).getMessage().toString().startsWith("Payment for Upgrade to 6 months (6 months) was not completed."));
        receipt.dismiss();
        AppRun.settle();
        assertTrue(upgrade.isFinishing());

        Activity rff = inboxRow(landing, 3);
        assertEquals(RFFPurchaseActivity.class, rff.getClass());
        web = rff.findViewById(R.id.rateWebView);
        url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(run.server.host() + "/subscribe/offers/replyforfreeratecardmobile/"));
        card = browse(web, url);
        assertTrue(card, card.contains("Reply for Free") && card.contains("3 months at $7.99/month"));
        buy(web, url, card, "1 month");
        receipt = receiptDialog("Payment for Reply for Free");
        assertTrue(shadowOf(receipt).getMessage().toString().startsWith("Payment for Reply for Free (1 month) was not completed."));
        receipt.dismiss();
        AppRun.settle();
        assertTrue(rff.isFinishing());

        ((ViewGroup) landing.findViewById(R.id.landing_bottom_bar)).getChildAt(4).performClick();
        AppRun.settle();
        landing.findViewById(R.id.matchPhone).performClick();
        Activity contacts = next(landing);
        assertEquals(MatchTalkActivity.class, contacts.getClass());
        TextView buyNow = contacts.findViewById(R.id.actionButton);
        assertEquals(contacts.getString(R.string.mtalk_button_sub_nophone), buyNow.getText().toString());
        buyNow.performClick();
        Activity addOn = next(contacts);
        assertEquals(MatchTalkPurchaseActivity.class, addOn.getClass());
        addOnPurchase(run, addOn, "matchPhone", "Match Phone");

        Activity pro = open(landing, ProfileProPurchaseActivity.class);
        web = pro.findViewById(R.id.rateWebView);
        url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(run.server.host() + "/subscribe/offers/profilepromobile/?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken="));
        card = browse(web, url);
        String confirm = buy(web, url, card, "1 month");
        settleUntil(() -> AppPreferences.getProPurchasesStatus() != null && "PaymentNotReceived".equals(AppPreferences.getProPurchasesStatus().getStatus()));
        assertEquals("PaymentNotReceived", AppPreferences.getProPurchasesStatus().getStatus());
        assertFalse(AppPreferences.getProPurchasesStatus().hasProfilePro());
        follow(web, confirm, "Done");
        assertTrue(pro.isFinishing());

        // Job 44: the server lists Jordan no benefit, so the benefits screen says there is none
        ((ViewGroup) landing.findViewById(R.id.landing_bottom_bar)).getChildAt(4).performClick();
        AppRun.settle();
        landing.findViewById(R.id.subscription_benefits).performClick();
        Activity benefits = next(landing);
        assertEquals(SubscriptionBenefitsActivity.class, benefits.getClass());
        assertTrue(benefits.findViewById(R.id.zero_state_layout).isShown());
        assertTrue(AppRun.visibleTexts(benefits).contains(benefits.getString(R.string.sub_benefits_zero_state_title)));
    }

    /**
     * Jobs 40, 39: a subscriber (set paid by the test) is offered Private Mode by Settings' link
     * and the add-on cards on another member's profile (opened from the search feed), where Match
     * Me's card offers it for her; each purchase screen loads its card from the custom host with
     * the token, and the page after the add-on's confirmation closes it.
     */
    @Test
    public void addOnCardsCloseAfterTheirConfirmation() throws Exception {
        AppRun run = signedIn("alex@example.com", true);
        Activity landing = meTab(run);

        landing.findViewById(R.id.settings).performClick();
        Activity settings = next(landing);
        assertEquals(SettingsActivity.class, settings.getClass());
        assertTrue(settings.findViewById(R.id.learn_about_private_mode_text_view).isShown());
        settings.findViewById(R.id.learn_about_private_mode_text_view).performClick();
        Activity privateMode = next(settings);
        assertEquals(PrivateModeSettingsActivity.class, privateMode.getClass());
        privateMode.findViewById(R.id.settings_private_mode_activate).performClick();
        Activity addOn = next(privateMode);
        assertEquals(PrivateModePurchaseActivity.class, addOn.getClass());
        addOnPurchase(run, addOn, "privateMode", "Private Mode");

        ((ViewGroup) landing.findViewById(R.id.landing_bottom_bar)).getChildAt(1).performClick();
        AppRun.settle();
        AppRun.withText(landing.getWindow().getDecorView(), landing.getString(R.string.discover_search_cta)).performClick();
        AppRun.settle();
        androidx.recyclerview.widget.RecyclerView feed = AppRun.fragment(landing, f -> f instanceof SearchFeedFragment && f.isAdded())
                .requireView().findViewById(R.id.searchFeedRecyclerView);
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity profile = next(landing);
        assertEquals(ProfileG4Activity.class, profile.getClass());
        android.view.View cards = profile.findViewById(R.id.profileG4AddOns);
        assertTrue(cards.isShown());
        String titles = texts(cards);
        assertTrue(titles, titles.contains(profile.getString(R.string.match_phone)) && titles.contains(profile.getString(R.string.match_private_mode)));
        // the Match Me card opens on a tap; a second tap offers it and closes the card on its title
        android.view.View matchMe = (android.view.View) AppRun.withText(cards, profile.getString(R.string.match_me)).getParent();
        matchMe.performClick();
        AppRun.settle();
        matchMe.performClick();
        addOn = next(profile);
        assertFalse(matchMe.isSelected());
        assertNotNull(AppRun.withText(cards, profile.getString(R.string.match_me)));
        assertEquals(MatchMePurchaseActivity.class, addOn.getClass());
        String card = addOnPurchase(run, addOn, "matchMe", "Match Me");
        assertTrue(card, card.contains("For member 1004"));
    }

    /**
     * Jobs 45, 46: Me tab, Profile Pro Lite: the offer redeems once on the server, and its
     * confirmation shows even when the answer came while the app was in the background; the Boost row
     * shows the boost status the server holds, and tapping it with a boost left starts one. A hidden
     * profile can't be boosted: the server's profile says so and Boost tells the member.
     */
    @Test
    public void profileProLiteAndBoostFromTheMeTab() throws Exception {
        AppRun run = signedIn("alex@example.com");
        run.server.members().byId(1001).hidden = true;
        Activity landing = meTab(run);
        landing.findViewById(R.id.getBoost).performClick();
        AppRun.settle();
        assertTrue(dialogShows("Top Spot isn't available"));
        run.server.members().byId(1001).hidden = false;
        landing = meTab(run);
        settleUntil(AppPreferences::canRedeemProfileProLite);
        String me = AppRun.visibleTexts(landing);
        assertTrue(me, me.contains(landing.getString(R.string.me_profilepro_lite_title)));
        assertTrue(me, me.contains("Boost your profile"));

        landing.findViewById(R.id.profilePro).performClick();
        AppRun.settle();
        DialogFragment offer = (DialogFragment) ((FragmentActivity) landing).getSupportFragmentManager().findFragmentByTag("ProfileProLiteDialog");
        assertNotNull(offer);
        offer.getDialog().findViewById(R.id.actionButton).performClick();
        // the member sends the app to the background before the server's answer comes, then returns
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(landing);
        device.callActivityOnStop(landing);
        settleUntil(() -> !AppPreferences.canRedeemProfileProLite());
        assertFalse(AppPreferences.canRedeemProfileProLite());
        device.callActivityOnRestart(landing);
        device.callActivityOnStart(landing);
        device.callActivityOnResume(landing);
        AppRun.settle();
        DialogFragment confirmed = (DialogFragment) ((FragmentActivity) landing).getSupportFragmentManager().findFragmentByTag("ProfileProLiteDialog");
        assertTrue(texts(confirmed.getDialog().getWindow().getDecorView()).contains(landing.getString(R.string.me_dashboard_profile_pro_lite_confirm_title)));
        // the server holds the redemption: a second one is refused; only the member himself is answered
        assertTrue(get(run.server.host() + "/api/profile/1001/prolite/redemptions", CurrentUser.getAboutMe()).contains("\"isRedeemable\":false"));
        assertTrue(get(run.server.host() + "/api/profile/1001/prolite/redemptions").contains("Unauthorized"));
        assertTrue(get(run.server.host() + "/api/subscription/discount/1001").contains("Unauthorized"));

        landing.findViewById(R.id.getBoost).performClick();
        settleUntil(() -> get(run.server.host() + "/api/topspot/status", CurrentUser.getAboutMe()).contains("Active"));
        assertTrue(dialogShows("Your Boost is on"));
    }

    /**
     * Jobs 47, 44, 46: who viewed me gives a free member the upsell; a member the test set paid sees
     * the viewers, the benefits the server lists, and starts a boost from them, which the Me tab
     * then shows as on; a member with no boost left isn't offered one.
     */
    @Test
    public void whoViewedMeBenefitsAndBoostForAPaidMember() throws Exception {
        AppRun run = signedIn("alex@example.com");
        Activity landing = meTab(run);
        landing.findViewById(R.id.profileViews).performClick();
        Activity viewed = next(landing);
        assertTrue(viewed.isFinishing());
        Activity upsell = next(viewed);
        assertEquals(SubscriptionActivity.class, upsell.getClass());

        // only a test sets a member paid: the server's member flag, then the app's own sign-in
        run.server.members().byId(1001).premium = true;
        run.signIn("alex@example.com", "swipe123");
        settleUntil(CurrentUser::isPremium);
        assertTrue(CurrentUser.isPremium());
        landing = meTab(run);
        landing.findViewById(R.id.profileViews).performClick();
        viewed = next(landing);
        assertEquals(ViewedMeActivity.class, viewed.getClass());
        Activity viewers = viewed;
        settleUntil(() -> AppRun.visibleTexts(viewers).contains("jordan"));
        String texts = AppRun.visibleTexts(viewed);
        assertTrue(texts, texts.contains("sam") && texts.contains("jordan"));

        landing.findViewById(R.id.subscription_benefits).performClick();
        Activity benefits = next(landing);
        assertEquals(SubscriptionBenefitsActivity.class, benefits.getClass());
        settleUntil(() -> AppRun.visibleTexts(benefits).contains("Boost now"));
        androidx.recyclerview.widget.RecyclerView list = benefits.findViewById(R.id.subscriptionBenefitsRecyclerView);
        // the header and the three benefits the server lists for the member
        assertEquals(4, list.getAdapter().getItemCount());
        texts = texts(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(texts, texts.contains("Your subscriber benefits (alex)") && !texts.contains("Subtitle"));
        texts = texts(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(texts, texts.contains("Boost") && texts.contains("Be the top profile in your area for 30 minutes"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.settle();
        DialogFragment offer = (DialogFragment) ((FragmentActivity) benefits).getSupportFragmentManager()
                .findFragmentByTag(com.zentafen.matchlocal.flows.topspot.BoostDialogFragment.TAG);
        ((androidx.appcompat.app.AlertDialog) offer.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> get(run.server.host() + "/api/topspot/status", CurrentUser.getAboutMe()).contains("Active"));
        assertTrue(dialogShows("Boost started"));

        landing = meTab(run);
        Activity me = landing;
        settleUntil(() -> AppRun.visibleTexts(me).contains("Your Boost is on"));
        assertTrue(AppRun.visibleTexts(me), AppRun.visibleTexts(me).contains("min left"));

        // Sam's benefits list a boost, but he has none left: it is listed, not offered
        run.server.members().byId(1002).premium = true;
        run.signIn("sam@example.com", "swipe123");
        settleUntil(() -> "sam".equals(CurrentUser.getCurrentUser().getUsername()) && CurrentUser.isPremium());
        landing = meTab(run);
        landing.findViewById(R.id.subscription_benefits).performClick();
        Activity samsBenefits = next(landing);
        settleUntil(() -> AppRun.visibleTexts(samsBenefits).contains("Be the top profile in your area for 30 minutes"));
        texts = AppRun.visibleTexts(samsBenefits);
        assertTrue(texts, texts.contains("Be the top profile in your area for 30 minutes") && !texts.contains("Boost now"));
    }

    // --- the app's screens ---

    private static AppRun signedIn(String email) throws Exception {
        return signedIn(email, false);
    }

    /** Signs in through the app's own request; only a test sets a member paid (the server's flag) first. */
    private static AppRun signedIn(String email, boolean paid) throws Exception {
        // Butter Knife's click debounce is one process-wide switch, turned back on by a message the
        // main looper of an earlier test may never have run.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        AppRun run = new AppRun();
        run.server.members().byLogin(email).premium = paid;
        run.signIn(email, "swipe123");
        assertNotNull(CurrentUser.getCurrentUser());
        return run;
    }

    private static Activity meTab(AppRun run) throws Exception {
        Activity landing = run.launch();
        assertEquals(LandingActivity.class, landing.getClass());
        ((ViewGroup) landing.findViewById(R.id.landing_bottom_bar)).getChildAt(4).performClick();
        AppRun.settle();
        return landing;
    }

    /** Messages tab: taps the inbox's row of this kind (1 discount, 3 Reply for Free); returns the screen it opens. */
    private static Activity inboxRow(Activity landing, int kind) {
        ((ViewGroup) landing.findViewById(R.id.landing_bottom_bar)).getChildAt(3).performClick();
        AppRun.settle();
        androidx.recyclerview.widget.RecyclerView inbox = landing.findViewById(R.id.conversations_list_view);
        for (int i = 0; i < inbox.getAdapter().getItemCount(); i++) {
            if (inbox.getAdapter().getItemViewType(i) == kind) {
                inbox.scrollToPosition(i);
                AppRun.settle();
                inbox.findViewHolderForAdapterPosition(i).itemView.performClick();
                return next(landing);
            }
        }
        throw new AssertionError("no inbox row of kind " + kind);
    }

    /** An add-on screen: its card from the server, Buy, the confirmation page, then the next page closes it. */
    private static String addOnPurchase(AppRun run, Activity addOn, String name, String title) throws Exception {
        WebView web = addOn.findViewById(R.id.rateWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(run.server.host() + "/subscribe/addon/index/" + name + "/?"));
        assertTrue(url, url.endsWith("mobileToken=" + CurrentUser.getCurrentUser().getMobileToken()));
        String card = browse(web, url);
        assertTrue(card, card.contains("<h1>" + title + "</h1>"));
        String confirm = buy(web, url, card, "1 month");
        assertTrue(confirm, confirm.contains("Payment for " + title + " (1 month) was not completed."));
        assertFalse(addOn.isFinishing());
        follow(web, confirm, "Done");
        assertTrue(addOn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addOn).getResultCode());
        return card;
    }

    private static Activity open(Activity from, Class<? extends Activity> type) {
        from.startActivity(new Intent(from, type));
        return next(from);
    }

    /** Starts the screen the activity asked for, as the system would. */
    private static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            AppRun.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a dialog showing this text is up. */
    private static boolean dialogShows(String text) {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains(text));
    }

    /** The texts shown in a view tree, one a line. */
    private static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    // --- the browser's part ---

    /** Loads a page as the web view would: the client hears it start, the server answers, it finishes. */
    private static String browse(WebView web, String url) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        String html = get(url);
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        AppRun.settle();
        return html;
    }

    /** Taps the page's Buy link of the plan named; returns the confirmation page. */
    private static String buy(WebView web, String pageUrl, String html, String plan) throws Exception {
        Matcher m = Pattern.compile("<li>" + Pattern.quote(plan) + " at [^<]*<a class=\"buy\" href=\"([^\"]+)\"").matcher(html);
        assertTrue("no " + plan + " plan in " + html, m.find());
        return browse(web, new URL(new URL(pageUrl), m.group(1)).toString());
    }

    private static String follow(WebView web, String html, String text) throws Exception {
        Matcher m = Pattern.compile("<a [^>]*href=\"([^\"]+)\">" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue("no " + text + " link in " + html, m.find());
        String base = shadowOf(web).getLastLoadedUrl();
        return browse(web, new URL(new URL(base), m.group(1)).toString());
    }

    /** The receipt dialog the screen shows once the server answered the receipt. */
    private static AlertDialog receiptDialog(String start) {
        settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith(start));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no receipt dialog", dialog);
        return dialog;
    }

    /** Lets the app run until the condition holds, for up to about half a minute. */
    private static void settleUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        AppRun.settle();
    }

    private static String get(String url) {
        return get(url, null);
    }

    /** What the server answers, with the member's token when one is given. */
    private static String get(String url, String token) {
        try {
            return fetch(url, token);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fetch(String url, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
