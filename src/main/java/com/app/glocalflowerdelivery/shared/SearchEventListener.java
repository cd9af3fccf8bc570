package com.app.glocalflowerdelivery.shared;

/**
 * Callback of the search overlay: the picked name and its index in the list it was offered from.
 */
public interface SearchEventListener {
    void searchEvent(String name, int position);
}
