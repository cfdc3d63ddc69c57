/*
 * Holds a province, city, area and town selection made of Division entries. setProvince clears all
 * three lower levels, but setCity clears only area, so a town survives a city change. division()
 * returns the deepest of province, city and area that is set.
 */
package com.tmall.wireless.address.bean;

import com.tmall.wireless.address.db.Division;

/**
 * 区县
 * <p>
 * 区县往省级联动
 */
public class District {

    private Division province;

    private Division city;

    private Division area;

    private Division town;

    /**
     * A new province clears city, area and town so lower levels never belong to an old province.
     */
    public void setProvince(Division province) {
        this.province = province;
        city = null;
        area = null;
        town = null;
    }

    public void setCity(Division city) {
        this.city = city;
        area = null;
    }

    public void setArea(Division area) {
        this.area = area;
    }

    public void setTown(Division town) {
        this.town = town;
    }

    /**
     * Town is never returned; with nothing set the result is null.
     */
    public Division division() {
        return area != null ? area
                : city != null ? city
                : province;
    }

    public Division province() {
        return province;
    }

    public Division city() {
        return city;
    }

    public Division area() {
        return area;
    }

    public Division town() {
        return town;
    }

    public String name() {
        StringBuilder builder = new StringBuilder();
        Division[] divisions = {province, city, area};
        for (Division division : divisions) {
            // Stops at the first unset level, so an area set under a null city is left out of the
            // name.
            if (division == null) {
                break;
            }
            builder.append(division.divisionName);
        }
        return builder.toString();
    }

}
