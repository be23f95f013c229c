package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push (its AAR needs Umeng's common SDK, which no registry here serves).
 * Push is driven by the vendor's server, so this only keeps whether push is on.
 */
public class PushAgent {
    private static PushAgent instance;
    private boolean enabled = true;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * The real agent reports the app start to the vendor's statistics; nothing to report here.
     */
    public void onAppStart() {
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
