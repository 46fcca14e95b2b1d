/*
 * Robolectric tests of the message center against the stub store. The first test loads 24 messages
 * plus one replied feedback item and pages through them. It then opens details, checks that
 * opening a message marks it read, clears the list and checks the finish event sent when the
 * screen is destroyed. The second test has an owner share two houses with another user, who then
 * accepts one invitation and refuses the other. RxBus subscribers record the agree, reject and
 * finish events in one string, which is compared as a whole.
 */
package com.veldefen.smart.heatpump.view.activity.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.event.AgreeInviteEvent;
import com.veldefen.smart.heatpump.model.event.MessageCenterActivityFinishEvent;
import com.veldefen.smart.heatpump.model.event.RejectInviteEvent;
import com.veldefen.smart.heatpump.view.adapter.MessageCenterAdapter;
import com.veldefen.smart.heatpump.vm.house.HouseMemberManagerViewModel;
import com.veldefen.smart.heatpump.vm.settings.FeedbackViewModel;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.veldefen.smart.heatpump.R.id.*;
import static com.veldefen.smart.heatpump.TestSupport.waitFor;
import static com.veldefen.smart.heatpump.view.activity.me.MeSteps.row;
import static com.veldefen.smart.heatpump.TestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    private static Store store;
    /**
     * Each subscriber appends its word and a space, so the expected order is checked exactly, for
     * example "agree reject ".
     */
    private String events = "";

    @BeforeClass
    public static void startServer() {
        store = TestSupport.server().store;
    }

    @Before
    public void register() {
        RxBus.get().register(this);
    }

    @Subscribe public void onAgree(AgreeInviteEvent e) { events += "agree "; }
    @Subscribe public void onReject(RejectInviteEvent e) { events += "reject "; }
    @Subscribe public void onFinish(MessageCenterActivityFinishEvent e) { events += "finish "; }

    @Test
    public void pagesOpenMarksReadClearsAndFinishes() {
        long userId = MeSteps.login("13900050003").getLongValue("userId");
        // The messages use type "publish" and status 0. extAttr is stored as a JSON string, not a
        // nested object.
        for (int i = 1; i <= 24; i++) {
            JSONObject extAttr = new JSONObject().fluentPut("id", store.nextId()).fluentPut("type", "publish").fluentPut("status", 0);
            store.messages.add(new JSONObject().fluentPut("userId", userId).fluentPut("content", "内容" + i)
                    .fluentPut("extAttr", extAttr.toJSONString()));
        }
        // The feedback goes through the view model into store.complaints; giving it a replyContent
        // makes it show as a replied item.
        FeedbackViewModel feedback = new FeedbackViewModel(ApplicationProvider.getApplicationContext());
        feedback.submitSuggestion("太吵了");
        waitFor("feedback", () -> feedback.getSubmitSuggestionLiveData().getValue() != null);
        store.complaints.get(store.complaints.size() - 1).put("replyContent", "已处理");

        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        MessageCenterActivity activity = controller.get();
        // The first page holds 20 items; after loading more there are 25, the 24 messages plus the
        // replied feedback.
        waitFor("page 1", () -> count(activity) == 20);
        ((SmartRefreshLayout) activity.findViewById(smart_refresh_layout)).autoLoadMore();
        waitFor("page 2", () -> count(activity) == 25);

        // Row 0 is the feedback reply and row 1 is the newest message, "内容24"; each is checked in
        // its own detail view.
        String[] shown = {"已处理", "内容24"};
        int[] views = {tv_replay_content, tv_content};
        for (int i = 0; i < 2; i++) {
            MeSteps.click(activity, recycler_view, i);
            View detail = Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(activity).getNextStartedActivity())
                    .setup().get().getWindow().getDecorView();
            // A copy of the loop index is made because the lambda needs an effectively final
            // variable.
            int at = i;
            waitFor("detail", () -> shown[at].equals(text(detail, views[at])));
        }
        // A missing read flag counts as false, so all 24 start unread; opening "内容24" leaves 23.
        waitFor("read", () -> Store.all(store.messages, m -> m.getLongValue("userId") == userId && !m.getBooleanValue("read")).size() == 23);

        // The clear action is called directly with a null view, then confirmed in the dialog.
        activity.onRightTitleClick(null);
        ShadowDialog.getLatestDialog().findViewById(tv_sure).performClick();
        waitFor("cleared", () -> count(activity) == 0);
        // Destroying the screen sends the finish event, and no invitation events occurred, so the
        // string must be exactly "finish ".
        controller.pause().stop().destroy();
        waitFor("finish event", () -> events.equals("finish "));
    }

    @Test
    public void invitationIsAcceptedOrRefused() {
        // The invitee logs in first so that an account exists for the share by phone; the owner
        // then logs in to do the sharing.
        long inviteeId = MeSteps.login("13900050005").getLongValue("userId");
        long ownerId = MeSteps.login("13900050004").getLongValue("userId");
        JSONObject[] houses = {store.createHouse(ownerId, "山里的家"), store.createHouse(ownerId, "海边的家")};
        HouseMemberManagerViewModel share = new HouseMemberManagerViewModel(ApplicationProvider.getApplicationContext());
        for (JSONObject house : houses) {
            share.shareHouseName(house.getLongValue("houseId"), house.getString("houseName"), "13900050005");
            // Each share is waited on until a message carrying that houseId appears.
            waitFor("invited", () -> Store.first(store.messages, m -> house.get("houseId").equals(m.get("houseId"))) != null);
        }
        // Logging back in as the invitee makes the message center load that user's invitations.
        MeSteps.login("13900050005");
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        waitFor("invitations", () -> count(activity) == 2);
        row(activity, recycler_view, 0).findViewById(btn_join).performClick();
        waitFor("joined", () -> "已加入".equals(text(row(activity, recycler_view, 0), btn_join)));
        RecyclerView list = activity.findViewById(recycler_view);
        // Rebinding the joined holder with item 1's data checks that the button state comes from
        // the item, so a reused row shows "加入" again.
        BaseViewHolder recycled = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
        ((MessageCenterAdapter) list.getAdapter()).onBindViewHolder(recycled, 1);
        assertEquals("加入", text(recycled.itemView, btn_join));
        // This restores row 0 to its own data before row 1 is used.
        list.getAdapter().notifyItemChanged(0);
        row(activity, recycler_view, 1).findViewById(btn_reject).performClick();
        waitFor("refused", () -> "已拒绝".equals(text(row(activity, recycler_view, 1), btn_reject)));
        waitFor("events", () -> events.equals("agree reject "));
        // Row 0, joined, is the second house created and row 1, refused, is the first, so only
        // houses[1] lists the invitee.
        assertTrue(houses[1].getJSONArray("members").contains(inviteeId) && !houses[0].getJSONArray("members").contains(inviteeId));
    }

    private static int count(MessageCenterActivity activity) {
        return ((RecyclerView) activity.findViewById(recycler_view)).getAdapter().getItemCount();
    }
}
