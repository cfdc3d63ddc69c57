/*
 * Bean with public fields. calculationDiscount holds the only logic, and Type maps a type code to
 * its label.
 */
package com.taobao.selvodor.model;

/**
 * 店铺满减活动：满fullAmount分减reduceAmount分；每满减(Type.EVERY_FULL_REDUCE)按满的倍数累减
 */
public class FullReduce {
    public String name;
    public String tip;
    public String remark;
    public long discountRealAmount;
    public int type;
    public long fullAmount;
    public long reduceAmount;

    /**
     * 按参加活动商品的总价(分)计算优惠金额(分)；未达门槛时为负数，其绝对值是还差的金额；总价为0或无门槛时为0
     */
    public long calculationDiscount(long totalPrice) {
        if (fullAmount <= 0 || totalPrice <= 0) {
            return 0L;
        }
        if (totalPrice < fullAmount) {
            // Example: fullAmount 10000 and total 8000 give -2000, meaning 2000 more is needed.
            return totalPrice - fullAmount;
        }
        if (type == Type.EVERY_FULL_REDUCE) {
            // Integer division counts whole thresholds: total 25000, fullAmount 10000 and
            // reduceAmount 1000 give 2 × 1000 = 2000.
            return totalPrice / fullAmount * reduceAmount;
        }
        // Any other type, FULL_REDUCE included, reduces once: the same 25000 total gives 1000.
        return reduceAmount;
    }

    public static class Type {
        public static final int FULL_REDUCE = 1;
        public static final int EVERY_FULL_REDUCE = 2;

        /**
         * 活动类型的标签文字，未参加活动时为null
         */
        public static String getName(int type) {
            if (type == FULL_REDUCE) {
                return "满减";
            } else if (type == EVERY_FULL_REDUCE) {
                return "每满减";
            }
            return null;
        }
    }
}
