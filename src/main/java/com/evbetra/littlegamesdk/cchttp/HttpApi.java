/*
 * Holds the API base address; PAY_ORDER is concatenated once at class load, so reassigning the
 * non-final BASE_URL later leaves it unchanged.
 */
package com.evbetra.littlegamesdk.cchttp;

public class HttpApi {

    public static String BASE_URL = "https://api.gameservice.example/";

    public static final String PAY_ORDER = BASE_URL + "uc/pay/getOrder.do";
}
