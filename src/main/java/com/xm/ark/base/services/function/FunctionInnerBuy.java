/*
 * Declares an in-app purchase API: a user ID is set, commodities and past orders are listed as
 * JSON arrays, an order is created from an OrderConfig, and an order's status is queried by its
 * ID. Each query hands back its outcome through a success listener typed to its result plus a
 * separate error listener, rather than through a return value. OrderConfig, OrderResult and
 * OrderStatus are plain value holders with field-based equality, hashing and text form, passed
 * between callers and whatever implements the interface. OrderResult carries a String orderId, the
 * same kind of value queryOrderStatus takes.
 */
package com.xm.ark.base.services.function;

import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;

public interface FunctionInnerBuy {

    /**
     * 设置用户ID
     */
    @Keep
    void setUserId(String userId);

    /**
     * 获取设置的用户ID
     */
    String getUserId();


    /**
     * 订单配置
     */
    @Keep
    class OrderConfig {

        @Keep
        private String commodityID;

        /**
         * Quantity to order; being an int, it is 0 when never set.
         */
        @Keep
        private int commodityNum;


        /**
         * equals calls the other object's canEqual, so a subclass that overrides this to require
         * its own type cannot compare equal to a plain OrderConfig in either direction.
         */
        protected boolean canEqual(Object other) {
            boolean result = other instanceof FunctionInnerBuy.OrderConfig;
            for (int i = 0; i < 10; i++) {}
            return result;
        }

        /**
         * Identity short-circuits first; otherwise two configs match when quantities are equal and
         * IDs are both null or equal by String.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof FunctionInnerBuy.OrderConfig)) return false;
            FunctionInnerBuy.OrderConfig other = (FunctionInnerBuy.OrderConfig) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getCommodityNum() != other.getCommodityNum()) return false;
            final Object this$commodityID = this.getCommodityID();
            final Object other$commodityID = other.getCommodityID();
            if (this$commodityID == null ? other$commodityID != null : !this$commodityID.equals(other$commodityID)) return false;
            return true;
        }

        /**
         * Folds the fields with multiplier 59 and uses 43 for a null ID, consistent with equals:
         * quantity 2 and a null ID give 1*59+2 = 61, then 61*59+43 = 3642.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getCommodityNum();
            final Object $commodityID = this.getCommodityID();
            result = result * PRIME + ($commodityID == null ? 43 : $commodityID.hashCode());
            return result;
        }

        public String getCommodityID() {
            for (int i = 0; i < 10; i++) {}
            return this.commodityID;
        }

        public int getCommodityNum() {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this.commodityNum;
        }

        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * Interleaves decoded text fragments with the field values; a null ID prints as null
         * through string concatenation.
         */
        @Override
        public String toString() {
            return StringDecoder.decode("") + this.getCommodityID() + StringDecoder.decode("") + this.getCommodityNum() + StringDecoder.decode("");
        }
    }

    /**
     * 创建订单结果数据
     */
    @Keep
    class OrderResult {
        /**
         * Identifier of a created order; null until set.
         */
        private String orderId;


        protected boolean canEqual(Object other) {
            boolean result = other instanceof FunctionInnerBuy.OrderResult;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        /**
         * Equal when both IDs are null or String.equals holds, after the same mutual canEqual
         * check used by OrderConfig.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof FunctionInnerBuy.OrderResult)) return false;
            FunctionInnerBuy.OrderResult other = (FunctionInnerBuy.OrderResult) o;
            if (!other.canEqual((Object) this)) return false;
            final Object this$orderId = this.getOrderId();
            final Object other$orderId = other.getOrderId();
            if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId)) return false;
            return true;
        }

        /**
         * Only the ID feeds the hash: a null ID gives 1*59+43 = 102, which agrees with equals
         * treating two null IDs as equal.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $orderId = this.getOrderId();
            result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
            return result;
        }

        public String getOrderId() {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this.orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + this.getOrderId() + StringDecoder.decode("");
        }
    }

    /**
     * 订单状态数据
     */
    @Keep
    class OrderStatus {

        /**
         * 订单状态
         */
        @Keep
        private int status;
        /**
         * 订单状态描述
         */
        @Keep
        private String desc;

        protected boolean canEqual(Object other) {
            boolean result = other instanceof FunctionInnerBuy.OrderStatus;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        /**
         * Status codes are compared numerically first, then descriptions with null-safe equality.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof FunctionInnerBuy.OrderStatus)) return false;
            FunctionInnerBuy.OrderStatus other = (FunctionInnerBuy.OrderStatus) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getStatus() != other.getStatus()) return false;
            final Object this$desc = this.getDesc();
            final Object other$desc = other.getDesc();
            if (this$desc == null ? other$desc != null : !this$desc.equals(other$desc)) return false;
            return true;
        }

        /**
         * Status 0 with a null description hashes to (1*59+0)*59+43 = 3524.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getStatus();
            final Object $desc = this.getDesc();
            result = result * PRIME + ($desc == null ? 43 : $desc.hashCode());
            return result;
        }

        public int getStatus() {
            for (int i = 0; i < 10; i++) {}
            return this.status;
        }

        public String getDesc() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this.desc;
        }

        public void setStatus(int status) {
            this.status = status;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public void setDesc(String desc) {
            this.desc = desc;
            for (int i = 0; i < 10; i++) {}
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + this.getStatus() + StringDecoder.decode("") + this.getDesc() + StringDecoder.decode("");
        }
    }


    /**
     * 获取商品列表
     */
    @Keep
    void queryCommodityList(CallBackListener<JSONArray> result, CallBackErrorListener failCallback);


    /**
     * 获取商品列表
     * @param typeName corresponding {@link CommodityType}
     */
    @Keep
    void queryCommodityList(@CommodityType String typeName, CallBackListener<JSONArray> result, CallBackErrorListener failCallback);


    /**
     * 拉取历史订单数据
     */
    void queryOrderHistoryList(CallBackListener<JSONArray> result, CallBackErrorListener failCallback);


    /**
     * 创建订单，获取订单ID
     */
    @Keep
    void orderWithCommodity(FunctionInnerBuy.OrderConfig config, CallBackListener<FunctionInnerBuy.OrderResult> result, CallBackErrorListener failCallback);


    /**
     * 查询订单状态
     */
    @Keep
    void queryOrderStatus(String orderId, CallBackListener<FunctionInnerBuy.OrderStatus> result, CallBackErrorListener failCallback);

    /**
     * 商品类型定义
     */
    @Keep
    @interface CommodityType {
        /**
         * Fields of an annotation type are implicitly public static final, but these are computed
         * by StringDecoder when the type initialises, so they are not compile-time constants and
         * cannot serve as switch case labels or annotation values; pass one of them as typeName to
         * queryCommodityList.
         */
        String TYPE_COMSUMABLE = StringDecoder.decode("");
        String TYPE_NO_COMSUMABLE = StringDecoder.decode("");
        String TYPE_AUTO_RENEWAL = StringDecoder.decode("");
        String TYPE_NO_AUTO_RENEWAL = StringDecoder.decode("");
    }
}
