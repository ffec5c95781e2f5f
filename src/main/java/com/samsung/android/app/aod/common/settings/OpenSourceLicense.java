/*
 * Displays the bundled text/NOTICE.txt asset, choosing the view by FeatureFlags.IS_NSR. With the
 * flag set, onCreate reads the asset line by line into a TextView. Otherwise it wraps the result
 * of readNoticeText in an HTML page, percent-encodes it and loads it into a WebView with zoom
 * enabled. The up arrow enabled in onCreate is handled in onOptionsItemSelected by finishing the
 * activity, and onDestroy releases the WebView when one was created.
 */
package com.samsung.android.app.aod.common.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.util.ClockLog;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.samsung.android.app.clockpack.R;

import app.callbacks.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.samsung.android.uniform.feature.FeatureFlags;

public class OpenSourceLicense extends BaseActivity {

    private static final String TAG = "OpenSourceLicense";
    /**
     * Set only in the non-NSR branch of onCreate, and destroyed and cleared in onDestroy.
     */
    public WebView mWebView;
    /**
     * Holds the license_text_view TextView that receives the whole notice text in the NSR branch,
     * and stays null otherwise.
     */
    public TextView mTextViewTitle;

    /**
     * Reads the whole "text/NOTICE.txt" asset as UTF-8 in one read sized by available(). If the asset
     * cannot be opened or read, the error is logged and an empty string is returned.
     */
    public final String readNoticeText() {
        String text = "";
        try (InputStream is = this.getAssets().open("text/NOTICE.txt")) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer, 0, size);
            text = new String(buffer, "UTF-8");
        } catch (IOException e) {
            ClockLog.logError(TAG, "readTextFromAsset : " + e.getMessage());
        }
        return text;
    }

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);

        ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

        if (FeatureFlags.IS_NSR) {
            setContentView(R.layout.open_source_license_nsr);

            mTextViewTitle = (TextView) findViewById(R.id.license_text_view);
            String text = "";
            // InputStreamReader without a charset uses the default, which is UTF-8 on Android. If
            // opening or reading fails, text stays empty and the TextView is set to an empty
            // string.
            try (final InputStream is = this.getAssets().open("text/NOTICE.txt");
                final BufferedReader rd = new BufferedReader(new InputStreamReader(is))) {
                // Joins the lines with '\n', without a trailing one
                StringBuilder builder = new StringBuilder();
                boolean first = true;
                String temp;
                // For asset lines "A" and "B" the result is "A\nB", and an empty asset gives an
                // empty string.
                while ((temp = rd.readLine()) != null) {
                    if (first) {
                        first = false;
                    } else {
                        builder.append('\n');
                    }
                    builder.append(temp);
                }
                text = builder.toString();
            } catch (IOException e) {
                ClockLog.logError(TAG, "loadAssetTextAsString: " + e.toString());
            }
            if (mTextViewTitle != null) {
                mTextViewTitle.setText(text);
            }
        } else {
            setContentView(R.layout.open_source_license);

            mWebView = (WebView) findViewById(R.id.license_web_view);
            if (mWebView != null) {
                try {
                    // Masking with 0x00FFFFFF drops the alpha byte so only RGB goes into the CSS
                    // color, for example 0xFF333333 becomes 0x333333 and strHex "#333333".
                    int color = (ContextCompat.getColor(this, R.color.open_source_licenses_text_color)) & 0x00FFFFFF;
			        String strHex = "#" + Integer.toHexString(color);
                    // htmlEncode escapes characters such as <, > and & in the notice so they show
                    // as text inside the pre block instead of being parsed as markup. The notice
                    // is a format argument, so a % inside it is not read as a format specifier.
                    String noticeText = String.format(
                            "<html><head></head>" +
                                    "<meta name='viewport' content='width=device-width, user-scalable=yes'/>" +
                                    "<body style='color:" + strHex + ";text-align:center;'>" +
                                    "<div style='display: inline-block; text-align:left;'>" +
                                    "<br></br>" +
                                    "<pre>%s</pre><br></br></div></body></html>",
                            TextUtils.htmlEncode(readNoticeText()));
                    // loadData takes percent-encoded content, and URLEncoder turns spaces into
                    // '+', which would show literally, so each '+' is rewritten as %20. Real plus
                    // signs were already encoded as %2B, so only spaces are affected.
                    noticeText = URLEncoder.encode(noticeText, "utf-8");
                    noticeText = noticeText.replaceAll("\\+", "%20");
                    mWebView.loadData(noticeText, "text/html", "utf-8");
                    mWebView.setBackgroundColor(this.getColor(R.color.status_bar_color));
                } catch (UnsupportedEncodingException e) {
                    ClockLog.logError(TAG, "initWebView : " + e.toString());
                }

                // A wide viewport with overview mode fits the page to the screen width. Pinch zoom
                // stays available while the on-screen zoom controls are hidden.
                WebSettings settings = mWebView.getSettings();
                settings.setDefaultTextEncodingName("UTF-8");
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setDefaultFontSize(13);

            }
        }

    }

    @Override
    public final void onDestroy() {
        if (mWebView != null) {
            // Only non-null when the WebView branch ran. The WebView is destroyed before
            // super.onDestroy and the reference is dropped.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home is the up arrow enabled in onCreate, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
