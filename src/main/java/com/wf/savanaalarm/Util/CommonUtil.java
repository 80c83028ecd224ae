/*
 * Static helpers for dp/pixel conversion, for flattening a JSON array of objects into
 * ContentValues rows, and for checking whether a package is installed.
 */
package com.wf.savanaalarm.Util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the density factor, so at 480 dpi, 10dp gives 30px;
        // convertPixelsToDp divides by the same factor.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float dpFromPixel(int pixel) {
        // Reads the system Resources rather than an app Context, so it uses the default display
        // metrics.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return pixel / metrics.density;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Returns one ContentValues per array element, in array order. If name is missing or is not an
     * array, the list is empty. An element that is not an object still adds an empty
     * ContentValues.
     */
    public static ArrayList<ContentValues> getListDic(JSONObject obj, String name) {
        JSONArray obj_arr;
        try {
            obj_arr = obj.getJSONArray(name);
        } catch (JSONException e1) {
            return new ArrayList<>();
        }
        ArrayList<ContentValues> ret = new ArrayList<>();
        int count = obj_arr.length();
        for (int i = 0; i < count; i++) {
            ContentValues tempHash = new ContentValues();

            JSONObject imageDic = null;
            try {
                imageDic = obj_arr.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            for (int j = 0; imageDic != null && j < imageDic.length(); j++) {
                // A key that fails to read is skipped, and the rest of the object is still copied.
                try {
                    String detailName = imageDic.names().getString(j);
                    Object typeCheck = imageDic.get(detailName);
                    if (typeCheck instanceof JSONArray) {
                        // A nested array is stored as JSON text wrapped under its own key, e.g.
                        // "tags":[1,2] becomes {"tags" : [1,2]}. Nested objects become their JSON
                        // text, and other values their string form.
                        tempHash.put(detailName, "{\"" + detailName + "\" : " + imageDic.getJSONArray(detailName).toString() + "}");
                    } else if (typeCheck instanceof JSONObject) {
                        tempHash.put(detailName, imageDic.getJSONObject(detailName).toString());
                    } else {
                        tempHash.put(detailName, imageDic.getString(detailName));
                    }
                } catch (JSONException e) {
                }
            }
            ret.add(tempHash);
        }
        return ret;
    }

    /**
     * Same check as WhaffSlideBanner.isPackageInstalled: false only on NameNotFoundException.
     */
    public static boolean isPackageInstalled(Context ctx, String pkgName) {
        try {
            ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

}
