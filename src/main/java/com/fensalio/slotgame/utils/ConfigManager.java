/*
 * Holds fixed configuration: the Adjust app token, the start URL, and a table that maps web event
 * names to Adjust event tokens. The table is filled once in a static initializer and is only read
 * afterwards.
 */
package com.fensalio.slotgame.utils;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    public static final String appToken = "YOUR_ADJUST_APP_TOKEN";
    public static final String url = "https://www.slots.example/m/index.html?affiliateCode=code86&fbPixelId=YOUR_FB_PIXEL_ID";

    private static final Map<String, String> configMap = new HashMap<String, String>();

    static {
        configMap.put("firstOpen", "YOUR_FIRST_OPEN_EVENT_TOKEN");
        configMap.put("registerSubmit", "YOUR_REGISTER_SUBMIT_EVENT_TOKEN");
        configMap.put("register", "YOUR_REGISTER_EVENT_TOKEN");
        configMap.put("depositSubmit", "YOUR_DEPOSIT_SUBMIT_EVENT_TOKEN");
        configMap.put("firstDeposit", "YOUR_FIRST_DEPOSIT_EVENT_TOKEN");
        configMap.put("withdraw", "YOUR_WITHDRAW_EVENT_TOKEN");
        configMap.put("firstDepositArrival", "YOUR_FIRST_DEPOSIT_ARRIVAL_EVENT_TOKEN");
        configMap.put("deposit", "YOUR_DEPOSIT_EVENT_TOKEN");
    }

    public static String getValue(String key) {
        // Unknown names, null included, return an empty string, which JSAndroid treats as an event
        // not to send.
        return configMap.getOrDefault(key, "");
    }
}
