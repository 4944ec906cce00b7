/*
 * Immutable event that splits a price change into a direction and an amount. It reads as plus the
 * amount when priceRises is true and minus it otherwise, so (false, 12.5) takes a total of 100.0
 * down to 87.5.
 */
package com.lannetor.wnhz.lannetor.bean;

/**
 * 订单里勾选或取消一项配套资料时，总价的变化
 */
public class LessonPriceChangeBean {

    private final boolean priceRises;
    private final double priceChangeVolume;

    public LessonPriceChangeBean(boolean priceRises, double priceChangeVolume) {
        this.priceRises = priceRises;
        this.priceChangeVolume = priceChangeVolume;
    }

    public boolean isPriceRises() {
        return priceRises;
    }

    public double getPriceChangeVolume() {
        return priceChangeVolume;
    }
}
