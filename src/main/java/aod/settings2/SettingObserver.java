/*
 * Reacts to changes of a system setting chosen by the host activity. Each change is read as a
 * boolean, with a missing value counting as on. Unless the host is pending finish, the state goes
 * through the host's exclusive-feature check and its state callback; otherwise it is held back on
 * a main-looper handler.
 */
package aod.settings2;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import app.messages.MessageHandler;
import com.samsung.android.util.SemLog;

public final class SettingObserver extends ContentObserver 
{
    public final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper(), 6);
    public final AodBaseActivity host;

    public SettingObserver(AodBaseActivity host, Handler handler) 
    {
        super(handler);
        this.host = host;
    }


    @Override
    public final void onChange(boolean selfChange) 
    {
        boolean state = Settings.System.getInt(host.getContentResolver(), AodBaseActivity.getObservationTarget(host).getKey(), 1) == 1;
        SemLog.secD(AodBaseActivity.getTag(host), "target state changed : " + AodBaseActivity.getObservationTarget(host).name() + " : " + state + " SkipCheckExclusiveFeatures : " + AodBaseActivity.isPendingFinish(host));

        if (!AodBaseActivity.isPendingFinish(host)) 
        {
            AodBaseActivity.checkExclusiveFeatures(host);
            host.onTargetStateChanged(state);
            AodBaseActivity.clearPendingFinish(host);
            super.onChange(selfChange);
        } 
        else 
        {
            Message msg = Message.obtain(handler);
            // Removing queued what=0 messages first keeps only the latest state, so rapid changes
            // while pending finish collapse into one delivery 500 ms after the last one.
            handler.removeMessages(0);
            msg.what = 0;
            msg.obj = state;
            handler.sendMessageDelayed(msg, 500L);
        }
    }
}
