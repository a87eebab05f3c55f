package com.zenvivel.views;

/**
 * Callback interface with one method, onTrigger, that takes no arguments.
 */
public interface PullCallback { 
    void onTrigger(); 
}
