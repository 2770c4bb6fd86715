/*
 * Checks that SpanUtils turns two ranges of an agreement text into links that draw in the link
 * colour and, when clicked or run, start a screen whose "linkurl" extra is the page address. Each
 * test gets a fresh activity and TextView. The ApiConstants fields a test changes are static, so
 * they are put back after every test.
 */
package com.netease.ccrlsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.netease.cc.constants.ApiConstants;
import com.netease.cc.utils.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpanUtilsTest {
    private Activity screen;
    private TextView text;
    /**
     * Read when the test object is created, before any test changes ApiConstants.pageUrl, so
     * restoreTheUrls can restore the starting value.
     */
    private final String pageUrl = ApiConstants.pageUrl;

    @Before
    public void showTheAgreement() {
        AppContext.init(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        text = new TextView(screen);
    }

    @After
    public void restoreTheUrls() {
        ApiConstants.pageUrl = pageUrl;
        ApiConstants.debug = false;
    }

    private String openedUrl() {
        // Takes the next activity start that Robolectric recorded for screen. Each call uses up
        // one start, so clicks and reads must come in the same order.
        return shadowOf(screen).getNextStartedActivity().getStringExtra("linkurl");
    }

    @Test
    public void bothRangesShowInTheLinkColourAndOpenTheAgreementPages() {
        SpannableString agreement = new SpannableString("同意《用户协议》和《隐私政策》");
        // Offsets include the start and exclude the end: 2..8 covers 《用户协议》 and 9..15 covers
        // 《隐私政策》, which leaves 和 at index 8 outside both links.
        SpanUtils.setLinkSpan(agreement, 2, 8, new SpanUtils$2(text));
        SpanUtils.setLinkSpan(agreement, 9, 15, new SpanUtils$3(text));

        TextPaint paint = new TextPaint();
        // Applies every style on the privacy range to the same paint, so the colour check covers
        // whichever span sets the colour.
        for (CharacterStyle style : agreement.getSpans(9, 15, CharacterStyle.class)) {
            style.updateDrawState(paint);
        }
        assertEquals(0xff0093fb, paint.getColor());
        ClickableSpan terms = agreement.getSpans(2, 8, ClickableSpan.class)[0];
        ClickableSpan privacy = agreement.getSpans(9, 15, ClickableSpan.class)[0];
        // An end of 8 and a start of 9 show that the two links do not overlap.
        assertEquals(8, agreement.getSpanEnd(terms));
        assertEquals(9, agreement.getSpanStart(privacy));

        terms.onClick(text);
        assertEquals(ApiConstants.linkUrl, openedUrl());
        privacy.onClick(text);
        assertEquals("https://stream.example/privacy.html", openedUrl());
    }

    @Test
    public void aRelativePageUrlGetsTheDebugHostInDebugAndAFullOneStaysAsItIs() {
        ApiConstants.debug = true;
        // In debug mode the default pageUrl is joined to the debug host. Once pageUrl is replaced
        // by a full address, the same runnable opens that address unchanged.
        new SpanUtils$3(text).run();
        assertEquals("https://fe.dev.stream.example/privacy.html", openedUrl());
        ApiConstants.pageUrl = "https://pages.example/privacy.html";
        new SpanUtils$3(text).run();
        assertEquals("https://pages.example/privacy.html", openedUrl());
    }
}
