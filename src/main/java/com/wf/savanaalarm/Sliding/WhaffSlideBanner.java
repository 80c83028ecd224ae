/*
 * Builds a promotional slide-out banner at runtime and attaches it to an activity's window, but
 * only when a specific other package is not installed. init sets a private offset field on the
 * SlidingDrawer superclass by reflection. It then wraps this drawer in a 100dp-tall RelativeLayout
 * centred vertically in the activity's content FrameLayout. Inside it places an icon, a two-line
 * text column and a button that opens the store page for that package. The static helpers supply
 * the package check, view ids for the RelativeLayout rules, and dp-to-pixel conversion.
 */
package com.wf.savanaalarm.Sliding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wf.savanaalarm.R;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

public class WhaffSlideBanner extends SlidingDrawer {

    /**
     * Height of the wrapper in dp, converted to pixels when the wrapper is sized.
     */
    private static final int BANNER_HEIGHT = 100;
    /**
     * This dp value is used as the button's right margin and as both side margins of the text
     * column.
     */
    private static final int BANNER_WIDTH_LEFT_MARGIN = 10;
    private static final int HINT_MARGIN = 5;

    public WhaffSlideBanner(Context context) {
        super(context);
    }

    public WhaffSlideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhaffSlideBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Call once, after the activity's content is set: the drawer is added to a new parent here,
     * and a view that already has a parent cannot be added again. If the package is installed,
     * nothing is built and the drawer stays detached.
     */
    public void init(final Activity activity) {
        if (!isPackageInstalled(getContext(), "com.whaff.whaffapp")) {
            try {
                // Reflection reaches the superclass's private mOffsetDistance and sets it to 30dp
                // in pixels. If the field cannot be found or set, the error is only logged and the
                // banner is still built.
                Field field = SlidingDrawer.class.getDeclaredField("mOffsetDistance");
                field.setAccessible(true);
                field.set(this, (int) pxFromDp(getContext(), 30));
            } catch (Exception e) {
                Log.e("bannertag", " Field error-" + e.toString());
            }

            final FrameLayout root = (FrameLayout) activity.findViewById(android.R.id.content);

            RelativeLayout root2 = new RelativeLayout(getContext());
            FrameLayout.LayoutParams root2Lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) pxFromDp(getContext(), BANNER_HEIGHT));
            root2Lp.gravity = Gravity.CENTER_VERTICAL;
            // Added after the existing content, so the FrameLayout draws the wrapper on top of it.
            root.addView(root2, root2Lp);

            root2.addView(this, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            RelativeLayout content = new RelativeLayout(getContext());
            content.setBackgroundResource(R.drawable.banner_bg);
            content.setPadding(0, 0, 0, 0);

            FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentLp.gravity = Gravity.RIGHT;
            contentLp.leftMargin = 0;
            addView(content, contentLp);

            View icon = new View(getContext());
            // Ids are needed because the text column's RIGHT_OF and LEFT_OF rules refer to the
            // icon and the button by id.
            icon.setId(generateViewId());
            icon.setBackgroundResource(R.drawable.icon);
            RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams((int) pxFromDp(getContext(), 56), (int) pxFromDp(getContext(), 56));
            iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
            iconLp.leftMargin = (int) pxFromDp(getContext(), 24);
            content.addView(icon, iconLp);

            final Button btn = new Button(getContext());
            btn.setText(R.string.whaff_banner_btn);
            btn.setId(generateViewId());
            // A null transformation method shows the label's case as written instead of the
            // button's default all-caps.
            btn.setTransformationMethod(null);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            btn.setTextColor(Color.parseColor("#2f2b8a"));
            btn.setBackgroundResource(R.drawable.btn_whaff_go);
            btn.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams((int) pxFromDp(getContext(), 70), (int) pxFromDp(getContext(), 35));
            btnLp.addRule(RelativeLayout.CENTER_VERTICAL);
            btnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btnLp.rightMargin = (int) pxFromDp(getContext(), BANNER_WIDTH_LEFT_MARGIN);
            content.addView(btn, btnLp);

            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens the store details page for the same package checked above through the
                    // market: scheme. If no app handles that scheme, startActivity throws
                    // ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.whaff.whaffapp"));
                    activity.startActivity(intent);
                }
            });

            LinearLayout textContainer = new LinearLayout(getContext());
            RelativeLayout.LayoutParams textContainerLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            textContainer.setOrientation(LinearLayout.VERTICAL);
            textContainerLp.addRule(RelativeLayout.CENTER_VERTICAL);
            // The column fills the space between icon and button, and both lines are single-line,
            // so long text is cut rather than wrapped.
            textContainerLp.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            textContainerLp.addRule(RelativeLayout.LEFT_OF, btn.getId());
            textContainerLp.leftMargin = (int) pxFromDp(getContext(), BANNER_WIDTH_LEFT_MARGIN);
            textContainerLp.rightMargin = (int) pxFromDp(getContext(), BANNER_WIDTH_LEFT_MARGIN);
            content.addView(textContainer, textContainerLp);
            {
                TextView title = new TextView(getContext());
                title.setText(R.string.whaff_banner_title);
                title.setTypeface(null, Typeface.BOLD);
                title.setSingleLine();
                title.setTextColor(Color.parseColor("#2f2b8a"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textContainer.addView(title, titleLp);

                TextView description = new TextView(getContext());
                description.setText(R.string.whaff_banner_desc);
                description.setTypeface(null, Typeface.BOLD);
                description.setSingleLine();
                description.setTextColor(Color.parseColor("#111111"));
                description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                LinearLayout.LayoutParams descriptionLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                descriptionLp.topMargin = (int) pxFromDp(getContext(), 4);
                textContainer.addView(description, descriptionLp);
            }
        }
    }


        /**
         * NameNotFoundException from PackageManager means the package is absent and gives false;
         * any successful lookup counts as installed.
         */
        public static boolean isPackageInstalled (Context ctx, String pkgName){
            try {
                ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return true;
        }

        private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

        /**
         * Generate a value suitable for use in {@link #setId(int)}.
         * This value will not collide with ID values generated at build time by aapt for R.id.
         *
         * @return a generated ID value
         */
        public static int generateViewId () {
            // View.generateViewId exists only from API 17, so older versions use a local counter.
            // compareAndSet retries if another thread changed the counter between get and set, so
            // concurrent callers never receive the same value.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                for (; ; ) {
                    final int result = sNextGeneratedId.get();
                    // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                    int newValue = result + 1;
                    // Example: when the counter holds 0x00FFFFFF, this call returns that value and
                    // stores 1.
                    if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                    if (sNextGeneratedId.compareAndSet(result, newValue)) {
                        return result;
                    }
                }
            } else {
                return View.generateViewId();
            }
        }

        public static float dpFromPx ( final Context context, final float px){
            return px / context.getResources().getDisplayMetrics().density;
        }

        /**
         * Multiplies by the display density factor, so 30dp on a density-2.0 screen gives 60px;
         * callers cast to int, dropping any fraction. dpFromPx divides by the same factor.
         */
        public static float pxFromDp ( final Context context, final float dp){
            return dp * context.getResources().getDisplayMetrics().density;
        }
    }
