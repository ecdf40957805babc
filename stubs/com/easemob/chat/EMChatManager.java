// Stand-in for the Easemob chat SDK's EMChatManager: there is no chat server, so it never connects.
package com.easemob.chat;

import com.easemob.EMConnectionListener;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void addConnectionListener(EMConnectionListener listener) {
    }

    public void removeConnectionListener(EMConnectionListener listener) {
    }
}
