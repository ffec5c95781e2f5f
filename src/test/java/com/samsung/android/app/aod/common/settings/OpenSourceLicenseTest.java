/*
 * Starts OpenSourceLicense through Robolectric and checks the HTML last loaded into its WebView.
 * The data is URL-decoded before the checks, which expect it to start with <html> and contain the
 * Apache License text.
 */
package com.samsung.android.app.aod.common.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class OpenSourceLicenseTest {

    @Test
    public void showsTheNoticeInTheWebView() {
        OpenSourceLicense activity = Robolectric.buildActivity(OpenSourceLicense.class).setup().get();
        WebView webView = activity.mWebView;
        assertNotNull(webView);
        String html = Uri.decode(Shadows.shadowOf(webView).getLastLoadData().data);
        assertTrue(html.startsWith("<html>"));
        assertTrue(html, html.contains("Licensed under the Apache License"));
    }
}
