/*
 * Plain holder of one payment's order identifiers, token, product name and integer amount.
 */
package com.c3733.sdk.params;

public class PayParams {
    public String order_id;
    public String pay_id;
    public String pay_token;
    public String pay_params;
    public String product_name;
    public String cp_order_id;
    public int amount;
}
