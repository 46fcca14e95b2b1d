/*
 * Binds the "me" page layout. inflate turns fragment_me_page into a view tree and passes its root
 * to bind, which looks up twenty-one views by ID in a fixed order and stores each in a public
 * final field. Because the private constructor is reached only after every lookup succeeds, a
 * bound object never holds a null view. A missing ID makes bind throw, naming the first absent one
 * in check order, so a changed layout fails as soon as it is bound.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dd.ShadowLayout;
import com.veldefen.smart.heatpump.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Only bind creates instances, since the constructor is private. The final fields keep the same
 * view references for the object's whole life.
 */
public final class FragmentMePageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnUserLevel;

    @NonNull
    public final ConstraintLayout clAboutUs;

    @NonNull
    public final ConstraintLayout clFeedback;

    @NonNull
    public final ConstraintLayout clMyDevices;

    @NonNull
    public final ConstraintLayout clMyMessage;

    @NonNull
    public final ConstraintLayout clSetting;

    @NonNull
    public final FrameLayout flAvatar;

    @NonNull
    public final ImageView ivAboutUs;

    /**
     * Typed as CircleImageView, so the view under iv_avatar must be that class or a subclass; a
     * plain ImageView there fails the cast at bind.
     */
    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final ImageView ivFeedback;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final ImageView ivMeInfoIndicator;

    @NonNull
    public final ImageView ivMyDevices;

    @NonNull
    public final ImageView ivMyMessage;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final ShadowLayout panelLayout;

    /**
     * Holds a LinearLayout despite the field name. R.id.recycler_view is one constant shared by
     * the module's layouts, and FragmentDeviceScannedBinding expects a RecyclerView under it. Each
     * binding casts to its own declared type.
     */
    @NonNull
    public final LinearLayout recyclerView;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final TextView tvMeLabel;

    @NonNull
    public final TextView tvNickname;

    /**
     * Typed as plain View, so any view class under v_stub_bar is accepted, and only View methods
     * are available without a cast.
     */
    @NonNull
    public final View vStubBar;

    /**
     * Only stores its arguments. The argument order must match the call in bind, because many
     * parameters share a type: two swapped ConstraintLayout or ImageView arguments would compile
     * and wire the wrong views.
     */
    private FragmentMePageBinding(@NonNull FrameLayout rootView, @NonNull Button btnUserLevel,
            @NonNull ConstraintLayout clAboutUs, @NonNull ConstraintLayout clFeedback,
            @NonNull ConstraintLayout clMyDevices, @NonNull ConstraintLayout clMyMessage,
            @NonNull ConstraintLayout clSetting, @NonNull FrameLayout flAvatar,
            @NonNull ImageView ivAboutUs, @NonNull CircleImageView ivAvatar,
            @NonNull ImageView ivFeedback, @NonNull ImageView ivHeader,
            @NonNull ImageView ivMeInfoIndicator, @NonNull ImageView ivMyDevices,
            @NonNull ImageView ivMyMessage, @NonNull ImageView ivSetting,
            @NonNull ShadowLayout panelLayout, @NonNull LinearLayout recyclerView,
            @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvMeLabel,
            @NonNull TextView tvNickname, @NonNull View vStubBar) {
        this.rootView = rootView;
        this.btnUserLevel = btnUserLevel;
        this.clAboutUs = clAboutUs;
        this.clFeedback = clFeedback;
        this.clMyDevices = clMyDevices;
        this.clMyMessage = clMyMessage;
        this.clSetting = clSetting;
        this.flAvatar = flAvatar;
        this.ivAboutUs = ivAboutUs;
        this.ivAvatar = ivAvatar;
        this.ivFeedback = ivFeedback;
        this.ivHeader = ivHeader;
        this.ivMeInfoIndicator = ivMeInfoIndicator;
        this.ivMyDevices = ivMyDevices;
        this.ivMyMessage = ivMyMessage;
        this.ivSetting = ivSetting;
        this.panelLayout = panelLayout;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvMeLabel = tvMeLabel;
        this.tvNickname = tvNickname;
        this.vStubBar = vStubBar;
    }

    /**
     * Narrows ViewBinding's View return type to FrameLayout, so the root can be used as one
     * without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMePageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMePageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params are taken from the parent while attaching is left to addView below.
        // attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.fragment_me_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also wraps trees inflated elsewhere, provided all twenty-one IDs are found at or beneath
     * rootView, which findViewById searches along with its descendants.
     */
    @NonNull
    public static FragmentMePageBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // The checks follow field order. If btn_user_level and v_stub_bar were both absent,
            // the exception would name btn_user_level, since the lookups stop at the first missing
            // view.
            id = R.id.btn_user_level;
            Button btnUserLevel = rootView.findViewById(id);
            if (btnUserLevel == null) {
                break missingId;
            }

            id = R.id.cl_about_us;
            ConstraintLayout clAboutUs = rootView.findViewById(id);
            if (clAboutUs == null) {
                break missingId;
            }

            id = R.id.cl_feedback;
            ConstraintLayout clFeedback = rootView.findViewById(id);
            if (clFeedback == null) {
                break missingId;
            }

            id = R.id.cl_my_devices;
            ConstraintLayout clMyDevices = rootView.findViewById(id);
            if (clMyDevices == null) {
                break missingId;
            }

            id = R.id.cl_my_message;
            ConstraintLayout clMyMessage = rootView.findViewById(id);
            if (clMyMessage == null) {
                break missingId;
            }

            id = R.id.cl_setting;
            ConstraintLayout clSetting = rootView.findViewById(id);
            if (clSetting == null) {
                break missingId;
            }

            id = R.id.fl_avatar;
            FrameLayout flAvatar = rootView.findViewById(id);
            if (flAvatar == null) {
                break missingId;
            }

            id = R.id.iv_about_us;
            ImageView ivAboutUs = rootView.findViewById(id);
            if (ivAboutUs == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            // findViewById casts its result to the declared type on assignment. A view of another
            // class under this ID throws ClassCastException instead of reaching the null check.
            CircleImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_feedback;
            ImageView ivFeedback = rootView.findViewById(id);
            if (ivFeedback == null) {
                break missingId;
            }

            id = R.id.iv_header;
            ImageView ivHeader = rootView.findViewById(id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.iv_me_info_indicator;
            ImageView ivMeInfoIndicator = rootView.findViewById(id);
            if (ivMeInfoIndicator == null) {
                break missingId;
            }

            id = R.id.iv_my_devices;
            ImageView ivMyDevices = rootView.findViewById(id);
            if (ivMyDevices == null) {
                break missingId;
            }

            id = R.id.iv_my_message;
            ImageView ivMyMessage = rootView.findViewById(id);
            if (ivMyMessage == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            ImageView ivSetting = rootView.findViewById(id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.panel_layout;
            ShadowLayout panelLayout = rootView.findViewById(id);
            if (panelLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            LinearLayout recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.smart_refresh_layout;
            SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_me_label;
            TextView tvMeLabel = rootView.findViewById(id);
            if (tvMeLabel == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.v_stub_bar;
            View vStubBar = rootView.findViewById(id);
            if (vStubBar == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout. Any other root type throws
            // ClassCastException after all children were found.
            return new FragmentMePageBinding((FrameLayout) rootView, btnUserLevel, clAboutUs,
                    clFeedback, clMyDevices, clMyMessage, clSetting, flAvatar, ivAboutUs, ivAvatar,
                    ivFeedback, ivHeader, ivMeInfoIndicator, ivMyDevices, ivMyMessage, ivSetting,
                    panelLayout, recyclerView, smartRefreshLayout, tvMeLabel, tvNickname, vStubBar);
        }
        // Reached only through a break, so id holds the first missing view's ID. getResourceName
        // gives the full name, e.g. "com.veldefen.smart.heatpump:id/btn_user_level".
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is signalled with a NullPointerException carrying its resource name, so
        // callers that catch binding failures must expect that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
