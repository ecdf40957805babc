// Stand-in for the Easemob chat SDK's EMMessage: one chat message.
package com.easemob.chat;

public class EMMessage {
}
