/*
 * Robolectric tests of the browsing path: CategoryPage tabs and category lists, MessagePage's
 * message list, StatusMainPage's pager actions, and the overflow items shared by the first two
 * screens. Each test drives the screen through real views or menu items. It then checks the Intent
 * that was started, including the extras the next screen depends on. For MessagePage these are
 * catId, tableName and catTitle; for StatusMainPage they are position and messageList.
 */
package com.dralavia.allstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dralavia.allstatus.config.RateActivity;
import com.dralavia.allstatus.config.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

/** Categories, messages, the status pager and the overflow menu. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private static Intent next(Activity from) throws InterruptedException {
        // peek leaves the intent queued so that get can remove it, and the next call then sees
        // only newer starts.
        Ui.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Sends a raw touch to the parent RecyclerView instead of calling performClick on the row.
     * CategoryAdapter gives rows a click listener only after prepare, so a category tap has to
     * pass through the list's own touch handling.
     */
    private static void tap(View view) {
        RecyclerView list = (RecyclerView) view.getParent();
        // The touch point is 5 px inside the row's top-left corner, in the list's coordinates, so
        // it lands on that row.
        float x = view.getLeft() + 5, y = view.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up share one down time and come 50 ms apart, which reads as a short tap rather
        // than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void eachTabListsItsOwnCategoriesAndATapOpensTheirMessages() throws Exception {
        CategoryPage page = Robolectric.buildActivity(CategoryPage.class).setup().get();
        TabLayout tabs = page.findViewById(R.id.tabs);
        ViewPager pager = page.findViewById(R.id.viewpager);
        assertEquals(9, tabs.getChildCount());
        assertEquals("ENGLISH", Ui.texts(tabs).get(0));

        // Clicking the second tab must move the pager to page 1 and log a select_content event
        // naming HINDI, which the test checks in Robolectric's captured log.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.contains("select_content") && l.msg.contains("HINDI")));
        // The pager keeps neighbouring pages alive, so several children can hold a
        // recyclerviewTab; the loop picks the one whose rows include the Hindi entry.
        Ui.waitFor(() -> pager.findViewById(R.id.recyclerviewTab) != null);
        RecyclerView hindi = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recyclerviewTab);
            if (Ui.texts(list).contains("दोस्ती")) {
                hindi = list;
            }
        }
        // The Hindi table must give exactly these three categories in this order.
        assertEquals(Arrays.asList("प्यार", "दोस्ती", "प्रेरणा"), Ui.texts(hindi));

        // Tapping the second row must start MessagePage for cat_id 2 in hindi_status, titled with
        // the tapped label.
        tap(hindi.getChildAt(1));
        Intent opened = next(page);
        assertEquals(MessagePage.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("catId", 0));
        assertEquals("hindi_status", opened.getStringExtra("tableName"));
        assertEquals("दोस्ती", opened.getStringExtra("catTitle"));
    }

    @Test
    public void aCategoryListsItsMessagesAndATapOpensThePagerAtIt() throws Exception {
        Intent intent = new Intent().putExtra("catId", 2).putExtra("tableName", "english_status")
                .putExtra("catTitle", "Friendship");
        MessagePage page = Robolectric.buildActivity(MessagePage.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerviewTab);
        assertEquals(Arrays.asList("A true friend is the best gift of life.",
                "Friends make the good times better."), Ui.texts(list));
        assertEquals("Friendship", page.getTitle());

        // Clicking the second message must open StatusMainPage at index 1 and pass the whole shown
        // list, so the pager can move across every message.
        list.getChildAt(1).performClick();
        Intent opened = next(page);
        assertEquals(StatusMainPage.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("position", -1));
        assertEquals(Ui.texts(list), opened.getStringArrayListExtra("messageList"));
    }

    @Test
    public void thePagerCopiesAndSharesTheShownMessageAndBackFinishes() throws Exception {
        Intent intent = new Intent()
                .putStringArrayListExtra("messageList", new ArrayList<>(Arrays.asList("one", "two", "three")))
                .putExtra("position", 1);
        StatusMainPage page = Robolectric.buildActivity(StatusMainPage.class, intent).setup().get();
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Moving to page 2 shows that the actions use the page now on screen, not the starting
        // position 1.
        pager.setCurrentItem(2);

        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_copy));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("three", clipboard.getText().toString());

        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text begins with a newline before the message.
        assertEquals("\nthree", shared.getStringExtra(Intent.EXTRA_TEXT));

        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Home must finish the activity.
        Ui.waitFor(page::isFinishing);
    }

    @Test
    public void overflowItemsOpenTheirScreens() throws Exception {
        // For this test MessagePage needs only tableName.
        Intent intent = new Intent().putExtra("tableName", "english_status");
        // The same three overflow items are checked on both screens.
        for (Activity page : new Activity[]{Robolectric.buildActivity(CategoryPage.class).setup().get(),
                Robolectric.buildActivity(MessagePage.class, intent).setup().get()}) {
            page.onOptionsItemSelected(new RoboMenuItem(R.id.more_apps));
            assertEquals(MoreApplicationListActivity.class.getName(), next(page).getComponent().getClassName());
            page.onOptionsItemSelected(new RoboMenuItem(R.id.rate_app));
            assertEquals(RateActivity.class.getName(), next(page).getComponent().getClassName());
            page.onOptionsItemSelected(new RoboMenuItem(R.id.share_app));
            assertEquals(ShareActivity.class.getName(), next(page).getComponent().getClassName());
        }

        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        // Robolectric records the start without resolving it, so the market intent stands and the
        // https fallback is not used; the activity must also be finishing right after.
        assertEquals("market://details?id=com.dralavia.allstatus", next(rate).getDataString());
        assertTrue(rate.isFinishing());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Intent shared = next(share).getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end is checked: the shared text must end with this package's store query.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.dralavia.allstatus"));
        assertTrue(share.isFinishing());
    }
}
