/*
 * Loads the "screenConfig" asset as one string by appending its lines with the line breaks
 * dropped, so lines "a" and "b" yield "ab". An empty asset gives "", and any failure, including a
 * missing asset, gives null.
 */
package app.model;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ScreenConfigReader {

    public static String readScreenConfig() {
        String screenConfig =null;
        try {
            InputStream is = AppContext.getContext().getResources().getAssets().open("screenConfig");
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            screenConfig="";
            String line;
            while ((line = bufferedReader.readLine()) != null)
                screenConfig += line;
        } catch (Exception e) {
            e.printStackTrace();
            screenConfig = null;
        }
        return screenConfig;
    }
}
