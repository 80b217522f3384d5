package com.galmevan.common.views.wheelview.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Region tree of asset address.txt: the default province, city and area names, and every province
 * with its cities and their areas. Field names match the JSON keys.
 */
public class AddressDetailsEntity implements Serializable {

    public String Province;
    public String City;
    public String Area;
    public ProvinceItemsEntity ProvinceItems;

    public static class ProvinceItemsEntity implements Serializable {
        /**
         * This list holds every province. The top-level Province field above is only the default
         * province's name.
         */
        public List<ProvinceEntity> Province;
    }

    public static class ProvinceEntity implements Serializable {
        public String Name;
        public List<CityEntity> City;
    }

    public static class CityEntity implements Serializable {
        public String Name;
        public List<AreaEntity> Area;
    }

    public static class AreaEntity implements Serializable {
        public String Name;
    }
}
