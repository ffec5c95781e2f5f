// Stand-in for the clock-face app's bound service (com.samsung.android.app.clockface, absent here), which
// ClockFaceMessenger binds through config_clock_face_component and asks getClockFaceInfo(bundle). It reads the
// ClockFaceRequest in the bundle and answers with the face's views (RemoteViews) and the rules that keep them
// current: hour and minute always; when the request carries battery data, the battery level and a new request
// once charging starts or stops. A face of 41001-41999 is a watch-face document instead (HoneyFaceRule).
package com.samsung.android.app.clockface.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.sdk.clockface.ClockFaceAttributesConverter;
import com.samsung.android.sdk.clockface.ClockFaceRequest;
import com.samsung.android.sdk.clockface.IClockFace;
import com.samsung.android.sdk.clockface.request.BaseRequestData;
import com.samsung.android.sdk.clockface.request.BatteryRequestData;
import com.samsung.android.sdk.clockface.rule.ClockFaceUpdateRequestBatteryRule;
import com.samsung.android.sdk.clockface.rule.HoneyFaceRule;
import com.samsung.android.sdk.clockface.rule.RuleSet;
import com.samsung.android.sdk.clockface.rule.ViewTextBatteryRule;
import com.samsung.android.sdk.clockface.rule.ViewTimeRule;
import com.samsung.android.sdk.clockface.rule.action.BatteryAction;
import com.samsung.android.sdk.clockface.rule.action.TimeAction;

public class ClockFaceService extends Service {
    /** The watch-face package the faces 41001-41499 show; face 41001 + n picks its style n % 3. */
    public static final String WATCH_FACE = "com.samsung.android.watchface.studio.basic";
    /** The downloadable watch-face package (in the watch-face format) the faces 41501-41999 show. */
    public static final String WATCH_FACE_FORMAT = "com.samsung.android.watchface.format.basic";

    @Override
    public IBinder onBind(Intent intent) {
        return new IClockFace.Stub() {
            @Override
            public Bundle getClockFaceInfo(Bundle request) {
                return answer(request);
            }
        };
    }

    /** Null when the bundle holds no request with base data. */
    Bundle answer(Bundle bundle) {
        String encoded = bundle == null ? null : bundle.getString(ClockFaceRequest.BUNDLE_RAW_DATE_KEY);
        if (encoded == null) {
            return null;
        }
        ClockFaceRequest request = new ClockFaceRequest(encoded);
        BaseRequestData base = request.getBaseRequestData();
        if (base == null) {
            return null;
        }
        int type = base.getClockFaceType();
        if (type >= 41001 && type <= 41999) {
            return honeyFace(type);
        }
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.clockface_app_face);
        views.setContentDescription(R.id.clockface_app_hour, "clock face " + base.getClockFaceType());
        RuleSet rules = new RuleSet();
        rules.addRule(new ViewTimeRule(R.id.clockface_app_hour, TimeAction.TimeFormatType.Hour));
        rules.addRule(new ViewTimeRule(R.id.clockface_app_minute, TimeAction.TimeFormatType.Min));
        BatteryRequestData battery = request.getBatteryRequestData();
        if (battery != null) {
            views.setViewVisibility(R.id.clockface_app_battery, View.VISIBLE);
            rules.addRule(new ViewTextBatteryRule(BatteryAction.BatteryTextType.LEVEL, R.id.clockface_app_battery));
            // Asks again once charging starts or stops: it starts from the state this answer was made for.
            ClockFaceUpdateRequestBatteryRule update = new ClockFaceUpdateRequestBatteryRule(ClockFaceUpdateRequestBatteryRule.TYPE_STATUS);
            update.setCurrentBatteryInfo(battery.getCurrentStatus(), battery.getCurrentPlugType(), battery.getCurrentLevel(),
                    battery.getCurrentChargingTime(), battery.getCurrentChargingType());
            rules.addRule(update);
        }
        return info(views, rules);
    }

    /** A face that shows a watch-face package in the view tagged "honeyface", with its style. */
    private Bundle honeyFace(int type) {
        RuleSet rules = new RuleSet();
        rules.addRule(new HoneyFaceRule(type > 41500 ? WATCH_FACE_FORMAT : WATCH_FACE, 1, "honeyface",
                "style=" + (type - 41001) % 3));
        return info(new RemoteViews(getPackageName(), R.layout.clockface_app_honeyface), rules);
    }

    private static Bundle info(RemoteViews views, RuleSet rules) {
        Bundle attributes = new Bundle();
        attributes.putString(ClockFaceAttributesConverter.KEY_RULE_SET, rules.getEncodedData());
        Bundle info = new Bundle();
        info.putParcelable("remoteViews", views);
        info.putParcelable("attributes", attributes);
        return info;
    }
}
