/*
 * Broadcast receiver that turns system intents into messages on a CoverUpdateMonitor's handler
 * instead of acting inside onReceive. The type passed to the constructor picks which actions it
 * handles. Type 0 covers locale, power-saving, emergency and service-state actions. Type 1, like
 * any other value, covers the delayed-timeout action. Under type 0, actions that match none of the
 * checks, such as theme apply, are only logged.
 */
package cover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import app.util.ClockLog;
import app.util.LogLevel;

import reflection.TelephonyIntentsHelper;

import util.StringUtils;

public final class CoverReceiver extends BroadcastReceiver {
	public final int type;
	public final CoverUpdateMonitor monitor;

	public CoverReceiver(CoverUpdateMonitor coverUpdateMonitor, int type) {
		this.type = type;
		this.monitor = coverUpdateMonitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (this.type) {
			case 0:
				String action = intent.getAction();
				ClockLog.logWithLevel("CoverUpdateMonitor", StringUtils.concat("received broadcast ", action),
						LogLevel.IMPORTANT);
				// A locale change posts code 320 with no payload.
				if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
					this.monitor.handler.sendEmptyMessage(320);
				} else if (!"android.settings.POWERSAVINGMODE_CHANGED".equals(action)
						&& !"android.settings.POWERSAVING_MODE_SWITCH_CHANGED".equals(action)) {
					// Reached only for actions that are not one of the two power-saving changes.
					// Those take the else branch below and post 321.
					if ("com.samsung.intent.action.EMERGENCY_STATE_CHANGED".equals(action)) {
						// The reason extra, 0 when absent, is attached to message 323.
						Message message = this.monitor.handler.obtainMessage(323, intent.getIntExtra("reason", 0));
						this.monitor.handler.sendMessage(message);
					} else if (TelephonyIntentsHelper.getInstance().actionServiceStateChanged.equals(action)) {
						this.monitor.handler.sendEmptyMessage(325);
					}
				} else {
					this.monitor.handler.sendEmptyMessage(321);
				}
				break;
			default:
			// default falls through to case 1, so any type other than 0 acts as the timeout
			// receiver.
			case 1:
				String timeoutAction = intent.getAction();
				ClockLog.logWithLevel("CoverUpdateMonitor",
						StringUtils.concat("received broadcast ", timeoutAction), LogLevel.IMPORTANT);
				if ("com.samsung.cover.DELAYED_TIMEOUT".equals(timeoutAction)) {
					// The seq extra, 0 when absent, goes in the first int argument, and the second
					// is 0.
					Message timeoutMessage = this.monitor.handler.obtainMessage(362,
							intent.getIntExtra("seq", 0), 0);
					this.monitor.handler.sendMessage(timeoutMessage);
				}
		}

	}
}
