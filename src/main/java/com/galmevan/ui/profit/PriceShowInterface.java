package com.galmevan.ui.profit;

import android.view.View;

/**
 * Callback for collecting one reward drop, passing its amount, its reward id, its index in the
 * list and the view that fired it.
 */
public interface PriceShowInterface {
    void Receive(String amount, String id, int index,View view);
}
