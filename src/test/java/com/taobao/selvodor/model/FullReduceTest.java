package com.taobao.selvodor.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The full-reduce rule the cart totals rest on: once, every time, and the shortfall below it. */
public class FullReduceTest {

    @Test
    public void discountOnceOrPerMultipleAndShortfallBelowTheThreshold() {
        FullReduce rule = new FullReduce();
        rule.fullAmount = 50000;
        rule.reduceAmount = 2000;
        rule.type = FullReduce.Type.FULL_REDUCE;
        assertEquals(2000, rule.calculationDiscount(120000));
        assertEquals(-1000, rule.calculationDiscount(49000));
        assertEquals(0, rule.calculationDiscount(0));
        rule.type = FullReduce.Type.EVERY_FULL_REDUCE;
        assertEquals(4000, rule.calculationDiscount(120000));
    }
}
