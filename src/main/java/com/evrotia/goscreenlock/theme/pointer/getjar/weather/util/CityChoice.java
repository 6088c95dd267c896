package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.bean.CityInfo;

/**
 * Pairs a chosen city with its list position.
 */
final class CityChoice {
    public CityInfo city;
    public int position;
}
