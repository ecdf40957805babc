// Stand-in for the Easemob chat SDK's EMConnectionListener: chat connection changes.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
