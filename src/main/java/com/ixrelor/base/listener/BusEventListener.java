/*
 * A single-method callback that a screen implements to receive a BusEvent.
 */
package com.ixrelor.base.listener;

import com.ixrelor.base.event.BusEvent;

/**
 * A screen that handles bus events itself.
 */
public interface BusEventListener {

    void onEvent(BusEvent event);
}
