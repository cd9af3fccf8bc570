package com.app.glocalflowerdelivery.shared;

/**
 * Callback carrying the search text and an int action code.
 */
public interface SearchEventListener {
    void searchEvent(String str, int action);
}
