package com.galmevan.common.views.wheelview.weight.wheel;

/**
 * Callback fired with the selected province, city and district ids.
 */
public interface OnAddressChangeListener {
    /**
     * The three ids are passed as strings, in province, city, district order.
     */
    void onAddressChange(String provider_id, String city_id, String district_id);
}
