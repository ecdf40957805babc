/*
 * Implemented by tab pages. Callers pass the index of the child page to open and the action to
 * forward to it.
 */
package com.ixrelor.base.jump;

/**
 * A tab page with pages of its own that a deep link or tab switch can open directly.
 */
public interface ChildTabJumpable {

    void jumpToChild(int childIndex);

    /** The action that came with the jump, passed on to the child page. */
    void setJumpAction(String action);
}
