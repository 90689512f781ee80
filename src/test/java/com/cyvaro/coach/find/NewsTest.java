package com.cyvaro.coach.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.find.ui.NewsActivity;
import com.cyvaro.coach.find.ui.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 24: the news list shows the server's news and opens a detail with its page and a share. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        // The reset has to come first: clearing the preferences after the login would wipe the
        // user it just stored.
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
    }

    @Test
    public void listsNewsAndOpensADetailToShare() {
        TestSupport.server().addNews("夜间驾驶要点", "灯光使用与会车", "夜间会车要提前切换近光灯。");
        NewsActivity list = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_news);
        // The list loads on a background thread, so the adapter fills only once idleUntil lets the
        // main looper deliver the result.
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 3);
        // With a null convertView the adapter builds a fresh row, so its title can be read without
        // the ListView laying anything out.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("夜间驾驶要点", ((TextView) first.findViewById(R.id.tv_news_title)).getText().toString());

        // The detail is not launched by Robolectric; the test takes the started intent from the
        // list's shadow and builds the detail from it.
        rows.performItemClick(first, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        WebView page = detail.findViewById(R.id.mWebview);
        // The page URL is set only after the detail's own request answers, so the wait is on the
        // WebView having loaded something.
        TestSupport.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        String id = open.getStringExtra("newsId");
        assertEquals(TestSupport.server().url() + "app/xc_news.html?newsId=" + id, shadowOf(page).getLastLoadedUrl());
        assertEquals("详情", ((TextView) detail.findViewById(R.id.titlebar_title)).getText().toString());

        // The shadow WebView never finishes a page by itself, so the client's onPageFinished is
        // called by hand to make the share panel appear.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_share_coach).getVisibility());
        detail.findViewById(R.id.ll_weixin).performClick();
        assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT, and that inner intent carries
        // the text.
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // Only the start of the text is checked: title, subtitle and link, each on its own line.
        assertTrue(shared, shared.startsWith("夜间驾驶要点\n灯光使用与会车\n" + TestSupport.server().url()
                + "mobile/coach-news.html?teacherId=1&newsId=" + id));
    }

    @Test
    public void leavingBeforeTheDetailArrivesLoadsNoPage() {
        // The detail is built from a plain intent with a fixed newsId, since no list screen is
        // involved.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsId", "1");
        WebView page;
        // The server stand-in answers under its lock, so holding it keeps the detail back until the screen is gone.
        synchronized (TestSupport.server()) {
            ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup();
            page = detail.get().findViewById(R.id.mWebview);
            // The screen is destroyed while the lock is still held, so any answer can only arrive
            // afterwards.
            detail.pause().stop().destroy();
        }
        long end = System.currentTimeMillis() + 2000;
        // The condition here depends only on the clock, so the main looper runs for two seconds
        // after the lock is released, giving a late answer time to land.
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(page).getLastLoadedUrl());
    }
}
