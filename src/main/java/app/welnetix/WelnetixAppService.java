package app.welnetix;

import android.content.Intent;
import android.os.IBinder;

import com.samsung.android.sdk.bixby.BixbyAppService;

/**
 * The service the assistant app binds to: it answers with the agent binder that takes the
 * assistant's callback and commands.
 */
public class WelnetixAppService extends BixbyAppService {

    @Override
    public IBinder onBind(Intent intent) {
        return new WelnetixServiceHolder(this);
    }
}
