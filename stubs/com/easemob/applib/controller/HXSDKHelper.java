// Stand-in for the Easemob helper's HXSDKHelper: chat sign-out and new-message notices, nothing to do here.
package com.easemob.applib.controller;

import com.easemob.chat.EMMessage;

import java.util.List;

public class HXSDKHelper {
    private static final HXSDKHelper INSTANCE = new HXSDKHelper();
    private final Notifier notifier = new Notifier();

    public static HXSDKHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Never calls the callback back, while the SDK reports the sign-out result through it.
     */
    public void logout(Object callback) {
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public static class Notifier {
        public void onNewMsg(EMMessage message) {
        }

        public void onNewMesg(List<EMMessage> messages) {
        }
    }
}
