package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import com.evrotia.goscreenlock.theme.pointer.getjar.weather.model.CityInfo;

/**
 * Pairs a chosen city with where it was picked: 1 local list, 2 server result.
 */
final class CityChoice {
    public CityInfo city;
    public int type;
}
