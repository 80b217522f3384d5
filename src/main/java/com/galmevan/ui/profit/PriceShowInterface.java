package com.galmevan.ui.profit;

import android.view.View;

/**
 * Callback for a receive action on a price, passing two price strings, a type code and the view
 * that fired it.
 */
public interface PriceShowInterface {
    void Receive(String accurateType, String accuretPrice, int type,View view);
}
