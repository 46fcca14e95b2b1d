/*
 * Binds the home page layout. inflate turns fragment_home_page into a view tree and passes its
 * root to bind, which looks up twenty views by ID in a fixed order and stores each in a public
 * final field. A bound object always holds a non-null reference for every listed view, because
 * bind returns only after all twenty lookups succeed. If any ID is absent from the tree, bind
 * throws naming the first one missing in that order. A layout edit that drops or renames a view
 * therefore fails at binding time, not later as a null when a field is used.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldefen.smart.heatpump.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind, since the constructor is private. The fields are final, so a
 * binding keeps pointing at the same views for its whole life, even if those views are later
 * removed from the tree.
 */
public final class FragmentHomePageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so bind accepts any view class under fake_title_bar, and callers get
     * only View methods without a cast.
     */
    @NonNull
    public final View fakeTitleBar;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivAirHumidity;

    @NonNull
    public final ImageView ivAirQuality;

    @NonNull
    public final ImageView ivLocation;

    @NonNull
    public final ImageView ivRoomSettings;

    @NonNull
    public final ImageView ivTempIcon;

    @NonNull
    public final ImageView ivTitleExpand;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final SmartTabLayout smartTabLayout;

    @NonNull
    public final TextView tvAirHumidityValue;

    @NonNull
    public final TextView tvAirQualityDesc;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvTemp;

    @NonNull
    public final TextView tvTempDesc;

    @NonNull
    public final TextView tvTimePeriod;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWelcomeHome;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Only stores its arguments. The argument order must match the call in bind, because many
     * parameters share a type: swapping two ImageView or TextView arguments would compile but wire
     * the wrong view to a field.
     */
    private FragmentHomePageBinding(@NonNull FrameLayout rootView, @NonNull View fakeTitleBar,
            @NonNull ImageView ivAdd, @NonNull ImageView ivAirHumidity,
            @NonNull ImageView ivAirQuality, @NonNull ImageView ivLocation,
            @NonNull ImageView ivRoomSettings, @NonNull ImageView ivTempIcon,
            @NonNull ImageView ivTitleExpand, @NonNull LinearLayout llTitle,
            @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull SmartTabLayout smartTabLayout,
            @NonNull TextView tvAirHumidityValue, @NonNull TextView tvAirQualityDesc,
            @NonNull TextView tvLocation, @NonNull TextView tvTemp, @NonNull TextView tvTempDesc,
            @NonNull TextView tvTimePeriod, @NonNull TextView tvTitle,
            @NonNull TextView tvWelcomeHome, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.fakeTitleBar = fakeTitleBar;
        this.ivAdd = ivAdd;
        this.ivAirHumidity = ivAirHumidity;
        this.ivAirQuality = ivAirQuality;
        this.ivLocation = ivLocation;
        this.ivRoomSettings = ivRoomSettings;
        this.ivTempIcon = ivTempIcon;
        this.ivTitleExpand = ivTitleExpand;
        this.llTitle = llTitle;
        this.smartRefreshLayout = smartRefreshLayout;
        this.smartTabLayout = smartTabLayout;
        this.tvAirHumidityValue = tvAirHumidityValue;
        this.tvAirQualityDesc = tvAirQualityDesc;
        this.tvLocation = tvLocation;
        this.tvTemp = tvTemp;
        this.tvTempDesc = tvTempDesc;
        this.tvTimePeriod = tvTimePeriod;
        this.tvTitle = tvTitle;
        this.tvWelcomeHome = tvWelcomeHome;
        this.viewPager = viewPager;
    }

    /**
     * Narrows ViewBinding's View return type to FrameLayout, so callers can use the root as a
     * FrameLayout without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent. The root then gets no layout params from a parent
     * until it is added somewhere.
     */
    @NonNull
    public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given so its layout params are generated for the root, while attachment is
        // deferred to addView. Passing attachToParent true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also wrap a tree inflated elsewhere, as long as all twenty IDs are found at or beneath
     * rootView. findViewById searches the root itself and all its descendants.
     */
    @NonNull
    public static FragmentHomePageBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // The checks run in field order, and that order decides which ID is reported. If both
            // fake_title_bar and view_pager were absent, the exception would name fake_title_bar
            // and never reach the later lookup.
            id = R.id.fake_title_bar;
            View fakeTitleBar = rootView.findViewById(id);
            if (fakeTitleBar == null) {
                break missingId;
            }

            id = R.id.iv_add;
            // findViewById is generic, so its result is cast to the declared type on assignment.
            // An ID that matches a view of another class throws ClassCastException here instead of
            // reaching the null check.
            ImageView ivAdd = rootView.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.iv_air_humidity;
            ImageView ivAirHumidity = rootView.findViewById(id);
            if (ivAirHumidity == null) {
                break missingId;
            }

            id = R.id.iv_air_quality;
            ImageView ivAirQuality = rootView.findViewById(id);
            if (ivAirQuality == null) {
                break missingId;
            }

            id = R.id.iv_location;
            ImageView ivLocation = rootView.findViewById(id);
            if (ivLocation == null) {
                break missingId;
            }

            id = R.id.iv_room_settings;
            ImageView ivRoomSettings = rootView.findViewById(id);
            if (ivRoomSettings == null) {
                break missingId;
            }

            id = R.id.iv_temp_icon;
            ImageView ivTempIcon = rootView.findViewById(id);
            if (ivTempIcon == null) {
                break missingId;
            }

            id = R.id.iv_title_expand;
            ImageView ivTitleExpand = rootView.findViewById(id);
            if (ivTitleExpand == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = rootView.findViewById(id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.smart_refresh_layout;
            // The refresh and tab layouts come from external libraries, but the lookup and the
            // missing-view handling are the same as for platform widgets.
            SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.smart_tab_layout;
            SmartTabLayout smartTabLayout = rootView.findViewById(id);
            if (smartTabLayout == null) {
                break missingId;
            }

            id = R.id.tv_air_humidity_value;
            TextView tvAirHumidityValue = rootView.findViewById(id);
            if (tvAirHumidityValue == null) {
                break missingId;
            }

            id = R.id.tv_air_quality_desc;
            TextView tvAirQualityDesc = rootView.findViewById(id);
            if (tvAirQualityDesc == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = rootView.findViewById(id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tv_temp;
            TextView tvTemp = rootView.findViewById(id);
            if (tvTemp == null) {
                break missingId;
            }

            id = R.id.tv_temp_desc;
            TextView tvTempDesc = rootView.findViewById(id);
            if (tvTempDesc == null) {
                break missingId;
            }

            id = R.id.tv_time_period;
            TextView tvTimePeriod = rootView.findViewById(id);
            if (tvTimePeriod == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_welcome_home;
            TextView tvWelcomeHome = rootView.findViewById(id);
            if (tvWelcomeHome == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout. A different root type throws
            // ClassCastException even after every child was found.
            return new FragmentHomePageBinding((FrameLayout) rootView, fakeTitleBar, ivAdd,
                    ivAirHumidity, ivAirQuality, ivLocation, ivRoomSettings, ivTempIcon,
                    ivTitleExpand, llTitle, smartRefreshLayout, smartTabLayout, tvAirHumidityValue,
                    tvAirQualityDesc, tvLocation, tvTemp, tvTempDesc, tvTimePeriod, tvTitle,
                    tvWelcomeHome, viewPager);
        }
        // Reached only through a break, so id still holds the first missing view's ID.
        // getResourceName gives the full name, e.g. "com.veldefen.smart.heatpump:id/iv_add".
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is signalled with a NullPointerException, so code that catches exceptions
        // around binding must expect that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
