/*
 * Callers pass the index of the tab to show.
 */
package com.ixrelor.base.listener;

/**
 * A page with tabs that others can switch.
 */
public interface TabSwitchListener {

    void switchTab(int position);
}
