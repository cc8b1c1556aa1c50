// Stand-in for Meta Audience Network's AdSettings (not served).
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions = {};

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }
}
