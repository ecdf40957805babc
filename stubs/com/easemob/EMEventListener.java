// Stand-in for the Easemob chat SDK's EMEventListener: chat events.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
