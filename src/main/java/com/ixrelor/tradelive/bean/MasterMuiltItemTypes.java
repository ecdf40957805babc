/*
 * Four distinct int constants, 1 to 4, implicitly public static final.
 */
package com.ixrelor.tradelive.bean;

public interface MasterMuiltItemTypes {
    int USER_MARGIN_INFO = 1;
    int HOLDING_TITLE = 2;
    int HOLDING_DATA = 3;
    int PENDING_DATA = 4;
}
