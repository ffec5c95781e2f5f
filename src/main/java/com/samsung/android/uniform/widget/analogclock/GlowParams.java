package com.samsung.android.uniform.widget.analogclock;

import app.messages.WelvaVikWindowState;

/**
 * WelvaVikWindowState with an added enabled flag.
 */
public final class GlowParams extends WelvaVikWindowState
{
    public boolean enabled;
}
