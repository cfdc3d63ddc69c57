/*
 * Holds the province, city, area and town lists for a cascading region picker and converts between
 * list positions and division codes. resetProvinces clears cities and areas, and resetCities
 * clears areas, so lower levels are never left over from an older parent; none of the reset
 * methods clears towns. The get methods return null for a missing list or an out-of-range
 * position. Each indexOf method matches a fixed-length prefix of the code (2 characters for
 * provinces, 4 for cities, 6 for areas, 9 for towns) and returns 0 when nothing matches, so a miss
 * looks the same as the first entry.
 */
package com.tmall.wireless.address.core;

import android.text.TextUtils;

import com.tmall.wireless.address.db.Division;

import java.util.List;

class DivisionsHolder {
    public List<Division> provinces;
    public List<Division> cities;
    public List<Division> areas;
    public List<Division> towns;

    void resetProvinces(List<Division> divisions) {
        provinces = divisions;
        cities = null;
        areas = null;
    }

    void resetCities(List<Division> divisions) {
        cities = divisions;
        areas = null;
    }

    void resetAreas(List<Division> divisions) {
        areas = divisions;
    }

    void resetTowns(List<Division> divisions) {
        towns = divisions;
    }

    Division getProvince(int position) {
        return legalProvincePosition(position) ? provinces.get(position) : null;
    }

    Division getCity(int position) {
        return legalCityPosition(position) ? cities.get(position) : null;
    }

    Division getArea(int position) {
        return legalAreaPosition(position) ? areas.get(position) : null;
    }

    Division getTown(int position) {
        return legalTownPosition(position) ? towns.get(position) : null;
    }

    int indexOfProvince(String divisionCode) {
        int index = 0;
        if (!TextUtils.isEmpty(divisionCode) && provinces != null && provinces.size() != 0) {
            for (index = 0; index < provinces.size(); ++index) {
                Division province = this.provinces.get(index);
                // short codes map to the last province entry
                if (divisionCode.length() <= 3) {
                    index = this.provinces.size() - 1;
                    return index;
                }
                // Example: code "123456" matches the first province whose code starts with "12",
                // such as "120000".
                if (province.divisionCode.length() >= 2 && divisionCode.length() >= 2 && province.divisionCode.substring(0, 2).equals(divisionCode.substring(0, 2))) {
                    return index;
                }
            }
        }
        return 0;
    }

    int indexOfCity(String divisionCode) {
        int index = 0;
        if (!TextUtils.isEmpty(divisionCode) && cities != null && cities.size() != 0) {
            for (index = 0; index < cities.size(); ++index) {
                Division city = cities.get(index);
                // Codes of at most 3 characters must match exactly, because they have no
                // 4-character prefix to compare.
                if (city.divisionCode.length() <= 3 && divisionCode.length() <= 3 && city.divisionCode.equals(divisionCode)) {
                    return index;
                }
                if (city.divisionCode.length() >= 4 && divisionCode.length() >= 4 && city.divisionCode.substring(0, 4).equals(divisionCode.substring(0, 4))) {
                    return index;
                }
            }
        }
        return 0;
    }

    int indexOfArea(String divisionCode) {
        int index = 0;
        if (!TextUtils.isEmpty(divisionCode) && areas != null && areas.size() != 0) {
            for (index = 0; index < areas.size(); ++index) {
                Division area = areas.get(index);
                if (area.divisionCode.length() >= 6 && divisionCode.length() >= 6 && area.divisionCode.substring(0, 6).equals(divisionCode.substring(0, 6))) {
                    return index;
                }
            }
        }
        return 0;
    }

    /**
     * Uses the same 9-character prefix rule as isValidTownDivisionCode but returns a position, and
     * returns 0 on a miss.
     */
    int indexOfTown(String divisionCode) {
        int index = 0;
        if (!TextUtils.isEmpty(divisionCode) && towns != null && towns.size() != 0) {
            for (index = 0; index < towns.size(); ++index) {
                Division town = towns.get(index);
                if (town.divisionCode.length() >= 9 && divisionCode.length() >= 9 && town.divisionCode.substring(0, 9).equals(divisionCode.substring(0, 9))) {
                    return index;
                }
            }
        }
        return 0;
    }

    /**
     * Applies the same matching as indexOfTown but reports whether any town matched, which tells a
     * real miss apart from a match at index 0.
     */
    boolean isValidTownDivisionCode(String divisionCode) {
        int index = 0;
        if (!TextUtils.isEmpty(divisionCode) && towns != null && towns.size() != 0) {
            for (index = 0; index < towns.size(); ++index) {
                Division town = towns.get(index);
                if (town.divisionCode.length() >= 9 && divisionCode.length() >= 9 && town.divisionCode.substring(0, 9).equals(divisionCode.substring(0, 9))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Positions outside 0 to size-1, or a level that has not been loaded, make the matching getter
     * return null instead of throwing.
     */
    private boolean legalProvincePosition(int position) {
        return provinces != null && position > -1 && position < provinces.size();
    }

    private boolean legalCityPosition(int position) {
        return cities != null && position > -1 && position < cities.size();
    }

    private boolean legalAreaPosition(int position) {
        return areas != null && position > -1 && position < areas.size();
    }

    private boolean legalTownPosition(int position) {
        return towns != null && position > -1 && position < towns.size();
    }
}
