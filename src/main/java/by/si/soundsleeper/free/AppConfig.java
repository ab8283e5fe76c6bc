/*
 * Holds the Flurry API key that App passes to the Flurry agent builder.
 */
package by.si.soundsleeper.free;

public class AppConfig {

    public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

}
