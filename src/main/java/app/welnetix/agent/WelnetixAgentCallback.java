/*
 * Marker binder interface that the agent stub tests callback objects against.
 */
package app.welnetix.agent;

import android.os.IInterface;

public interface WelnetixAgentCallback extends IInterface {
}
