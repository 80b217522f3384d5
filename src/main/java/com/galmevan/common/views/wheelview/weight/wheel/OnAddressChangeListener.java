package com.galmevan.common.views.wheelview.weight.wheel;

/**
 * Callback fired with the selected province, city and district names.
 */
public interface OnAddressChangeListener {
    /**
     * The three names are passed in province, city, district order; a city or district with no
     * entries is passed as "".
     */
    void onAddressChange(String province, String city, String district);
}
