/*
 * Keeps three wheels in step with a province list. Turning the province wheel rebuilds the city
 * wheel from the chosen province, which in turn rebuilds the area wheel from the chosen city, and
 * each rebuilt wheel starts at its first entry. setProvince must be called before the wheels have
 * anything to show, and defaultValue then turns them in that same order. On confirm, the names at
 * the three current positions are read from the same list, with "" for a missing city or area
 * level.
 */
package com.galmevan.common.views.wheelview.weight.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.galmevan.R;
import com.galmevan.common.views.wheelview.adapter.BaseWheelAdapter;
import com.galmevan.common.views.wheelview.bean.AddressDetailsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with province, city and area wheels. Turning a wheel refills the wheels to its
 * right; "确定" reports the three chosen names to the OnAddressChangeListener.
 */
public class ChooseAddressWheel extends PopupWindow {

    private final Activity activity;
    private final MyWheelView provinceWheel;
    private final MyWheelView cityWheel;
    private final MyWheelView areaWheel;
    private List<AddressDetailsEntity.ProvinceEntity> provinces = new ArrayList<>();
    private OnAddressChangeListener onAddressChangeListener;

    public ChooseAddressWheel(Activity activity) {
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_choose_address, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        provinceWheel = view.findViewById(R.id.wheel_province);
        cityWheel = view.findViewById(R.id.wheel_city);
        areaWheel = view.findViewById(R.id.wheel_area);
        // A background is set along with outside touchability so that a touch outside the popup
        // can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        // MyWheelView fires this for every row crossed while dragging, so cities and areas are
        // rebuilt as the province wheel moves, not only when it settles.
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> updateCities());
        cityWheel.addChangingListener((wheel, oldValue, newValue) -> updateAreas());
        view.findViewById(R.id.tv_address_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_address_ok).setOnClickListener(v -> {
            // With no provinces set there is nothing to report, but the popup still closes.
            if (onAddressChangeListener != null && !provinces.isEmpty()) {
                onAddressChangeListener.onAddressChange(provinces.get(provinceWheel.getCurrentItem()).Name,
                        cities().isEmpty() ? "" : cities().get(cityWheel.getCurrentItem()).Name,
                        areas().isEmpty() ? "" : areas().get(areaWheel.getCurrentItem()).Name);
            }
            dismiss();
        });
    }

    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }

    /**
     * Fills the wheels with the given provinces, the first one chosen.
     */
    public void setProvince(List<AddressDetailsEntity.ProvinceEntity> provinces) {
        // The list is kept as given, not copied; cities() and areas() index into it by the wheels'
        // current positions.
        this.provinces = provinces;
        provinceWheel.setViewAdapter(new NameAdapter<>(activity, provinces, p -> p.Name));
        // setViewAdapter tells no listener, so the city and area wheels are refilled here by hand.
        updateCities();
    }

    /**
     * Turns the wheels to the named province, city and area; names not found leave that wheel as it
     * is.
     */
    public void defaultValue(String province, String city, String area) {
        // Order matters: moving the province wheel fires its listener, which refills the city
        // wheel before the city name is searched, and likewise for areas. If the province is not
        // found, the city is looked up among the current province's cities.
        turnTo(provinceWheel, provinces, province, p -> p.Name);
        turnTo(cityWheel, cities(), city, c -> c.Name);
        turnTo(areaWheel, areas(), area, a -> a.Name);
    }

    /**
     * Hides the soft keyboard and shows the popup at the bottom of the anchor's window.
     */
    public void show(View anchor) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void updateCities() {
        cityWheel.setViewAdapter(new NameAdapter<>(activity, cities(), c -> c.Name));
        updateAreas();
    }

    private void updateAreas() {
        areaWheel.setViewAdapter(new NameAdapter<>(activity, areas(), a -> a.Name));
    }

    private List<AddressDetailsEntity.CityEntity> cities() {
        // An empty province list or a province with a null City list yields a fresh empty list, so
        // callers need no null checks and the city wheel gets no items.
        if (provinces.isEmpty() || provinces.get(provinceWheel.getCurrentItem()).City == null) {
            return new ArrayList<>();
        }
        return provinces.get(provinceWheel.getCurrentItem()).City;
    }

    private List<AddressDetailsEntity.AreaEntity> areas() {
        List<AddressDetailsEntity.CityEntity> cities = cities();
        if (cities.isEmpty() || cities.get(cityWheel.getCurrentItem()).Area == null) {
            return new ArrayList<>();
        }
        return cities.get(cityWheel.getCurrentItem()).Area;
    }

    /**
     * Linear search where the first entry with an equal name wins, so a duplicate name always
     * lands on the earlier one. A name not found leaves the wheel and its listeners untouched.
     */
    private static <T> void turnTo(MyWheelView wheel, List<T> list, String name, Name<T> nameOf) {
        for (int i = 0; i < list.size(); i++) {
            if (nameOf.of(list.get(i)).equals(name)) {
                wheel.setCurrentItem(i);
                return;
            }
        }
    }

    private interface Name<T> {
        String of(T item);
    }

    /**
     * Wheel adapter that shows any entry by the name the given function reads from it.
     */
    private static class NameAdapter<T> extends BaseWheelAdapter<T> {
        private final Name<T> nameOf;

        NameAdapter(Context context, List<T> list, Name<T> nameOf) {
            super(context, list);
            this.nameOf = nameOf;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return nameOf.of(getItemData(index));
        }
    }
}
