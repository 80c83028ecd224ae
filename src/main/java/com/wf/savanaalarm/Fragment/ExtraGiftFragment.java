package com.wf.savanaalarm.Fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.wf.savanaalarm.R;
import com.wf.savanaalarm.Util.CommonUtil;
import com.wf.savanaalarm.Util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ExtraGiftFragment extends Fragment {

    View mainView;
    /**
     * Receives the cards and dividers; setWrapperView only appends to it and never clears it.
     */
    LinearLayout giftContainer;

    public static ExtraGiftFragment newInstance() {
        return new ExtraGiftFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.extra_gift_item, container, false);
        giftContainer = (LinearLayout) mainView.findViewById(R.id.giftContainer);
        setData();
        return mainView;
    }

    private void setData() {
        String url = "http://appapi.example/familly/applist";
        // The region code of the default locale, e.g. "US" for en_US, is the only request
        // parameter.
        String country = Locale.getDefault().getCountry();
        Map<String, Object> map = new HashMap<>();
        map.put("country", country);
        HttpUtil.getHttpJson(url, map, JSONObject.class, new HttpUtil.OnResultListener<JSONObject>() {
            @Override
            public void onResult(JSONObject json, int code) {
                // A null result changes nothing, so the container stays empty.
                if (json != null) {

                    try {
                        // Entries come from the "list" key. Any exception while parsing or
                        // building cards lands in the catch below, and cards already added stay in
                        // place.
                        ArrayList<ContentValues> giftList = CommonUtil.getListDic(json, "list");
                        setWrapperView(giftList);
                    } catch (Exception e) {
                        e.getMessage();
                    }


                }
            }
        });
    }


    private void setWrapperView(final ArrayList<ContentValues> giftList) {
        // 페이서를 가져옴
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Each entry adds one card and then one divider, in list order; an empty list adds
        // nothing.
        for (int i = 0; i < giftList.size(); i++) {

            // Item View 불러오기(XML)
            View wrapperView = inflater.inflate(R.layout.extra_gift_list_item, null, true);
            // Final so the click listener below can read this entry's PACKAGE_NAME when the card
            // is tapped.
            final ContentValues values = giftList.get(i);
            String imgUrl = values.getAsString("IMG_URL_HORIZONTAL");


            // Final because the Glide callback resizes and fills this view after the bitmap
            // arrives.
            final ImageView imgLarge = (ImageView) wrapperView.findViewById(R.id.imgLarge);

            // Loading into a SimpleTarget instead of straight into the view makes the bitmap's
            // size available, so the view height can be set to keep the image's aspect ratio.
            Glide.with(getActivity().getApplicationContext())
                    .load(imgUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            if (resource != null) {
                                // Set the Bitmap data to the ImageView here
                                int viewW = imgLarge.getWidth();

                                int bmW = resource.getWidth();
                                int bmH = resource.getHeight();

                                // Scale from bitmap width to the view's current width. For
                                // example, a 1080px view and a 540x300 bitmap give a rate of 2.0
                                // and a height of 600px. A view width of 0 gives a height of 0.
                                float rate = (float) viewW / bmW;

                                float reSizeHeight = bmH * rate;

                                // Width fills the parent, and the height is the scaled value
                                // truncated to whole pixels.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) reSizeHeight);
                                imgLarge.setLayoutParams(params);
                                imgLarge.setImageBitmap(resource);
                            }
                        }
                    });

            giftContainer.addView(wrapperView);

            // 6dp converted for the screen density, e.g. 18px at density 3.0; the cast truncates.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getActivity().getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) px);

            View divider = new View(getActivity());
            divider.setBackgroundColor(getActivity().getResources().getColor(R.color.colorDivider));
            divider.setLayoutParams(params);
            giftContainer.addView(divider);

            wrapperView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String strPackage = values.getAsString("PACKAGE_NAME");

                    if(CommonUtil.isPackageInstalled(getActivity(),strPackage)){
                        try{
                            Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(strPackage);
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            getContext().startActivity(launchIntent);
                        }

                        catch (Exception e){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + strPackage));
                            getContext().startActivity(intent);
                        }


                    }else{
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + strPackage));
                        getContext().startActivity(intent);
                    }

                }
            });
        }
    }
}
