/*
 * Tests the house member screen as seen by an owner and by a member: listing members and inviting
 * by phone, refusing invalid invites, an owner removing a member, and a member quitting. Houses
 * and membership are set up directly in the server's store. houseOf logs a user in and takes that
 * user's first house; join logs another user in and appends their id to the house's members array.
 * open logs in as the acting user, loads the house list through the view model, and launches the
 * screen for the given houseId. Afterwards, membership is checked by reading the same JSON
 * objects, which the server changes in place.
 */
package com.veldefen.smart.heatpump.view.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.vm.house.HouseManagerViewModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static com.veldefen.smart.heatpump.TestSupport.row;
import static com.veldefen.smart.heatpump.TestSupport.text;
import static com.veldefen.smart.heatpump.TestSupport.typeInDialog;
import static com.veldefen.smart.heatpump.TestSupport.waitFor;
import static com.veldefen.smart.heatpump.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseMemberManagerActivityTest {
    private static Store store;
    /**
     * Reassigned on every open call; close closes every launched activity after each test.
     */
    private HouseMemberManagerActivity activity;
    private RecyclerView members;

    @BeforeClass
    public static void startServer() {
        store = TestSupport.server().store;
    }

    @After
    public void close() {
        TestSupport.closeActivities();
    }

    /** Logs in, loads the house list as the home tab does, and opens the members of the house. */
    private void open(String phone, JSONObject house) {
        TestSupport.login(phone);
        HouseManagerViewModel houses = new HouseManagerViewModel(ApplicationProvider.getApplicationContext());
        houses.getHouseList(false);
        // The screen is launched only after the house list has arrived, so the launch does not
        // race that request.
        waitFor("the house list", () -> houses.getHouseListLiveData().getValue() != null);
        activity = TestSupport.launch(HouseMemberManagerActivity.class, new Intent().putExtra("houseId", house.getLongValue("houseId")));
        members = activity.findViewById(R.id.recycler_view);
    }

    private JSONObject houseOf(String phone) {
        // get(0) assumes the user already owns at least one house after logging in.
        return store.housesOf(TestSupport.login(phone).getLongValue("userId")).get(0);
    }

    private long join(JSONObject house, String phone) {
        long userId = TestSupport.login(phone).getLongValue("userId");
        // Adding the id to the store's members array makes the user a member without going through
        // an invite.
        house.getJSONArray("members").add(userId);
        return userId;
    }

    private void pressButtonAndConfirm() {
        // For an owner this button invites; for a member it quits, as the last test checks. Either
        // way, tv_sure confirms the dialog it opens.
        activity.findViewById(R.id.btn_invite_member).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void listsMembersAndInvitesARegisteredPhone() {
        // The invitee logs in first so that this phone is registered before the owner invites it.
        long invitee = TestSupport.login("13900120002").getLongValue("userId");
        JSONObject house = houseOf("13900120001");
        open("13900120001", house);
        waitFor("the members", () -> members.getAdapter().getItemCount() == 1);
        assertEquals("13900120001", text(row(members, 0), R.id.tv_user_phone));

        activity.findViewById(R.id.btn_invite_member).performClick();
        typeInDialog("13900120002");
        waitForToast("邀请成功");
        // A successful invite shows up as a message record for the invitee that carries the house
        // id. Store.first yields the first match, or null if there is none.
        JSONObject message = Store.first(store.messages, m -> m.getLongValue("userId") == invitee);
        assertEquals(house.getLongValue("houseId"), message.getLongValue("houseId"));
    }

    @Test
    public void inviteRefusesEmptyUnregisteredAndMemberPhones() {
        JSONObject house = houseOf("13900120003");
        open("13900120003", house);
        // The three refusals are an empty phone, a phone never logged in, and the owner's own
        // phone, which is already a member.
        String[][] cases = {{"", "请输入邀请用户账号"}, {"13900129999", "该账号未注册"}, {"13900120003", "该用户已是家庭成员"}};
        for (String[] c : cases) {
            activity.findViewById(R.id.btn_invite_member).performClick();
            typeInDialog(c[0]);
            waitForToast(c[1]);
        }
        // Null here means that no refused invite created a message for this house.
        assertNull(Store.first(store.messages, m -> m.getLongValue("houseId") == house.getLongValue("houseId")));
    }

    @Test
    public void ownerRemovesAMember() {
        JSONObject house = houseOf("13900120004");
        join(house, "13900120005");
        open("13900120004", house);
        waitFor("the members", () -> members.getAdapter().getItemCount() == 2);
        // tv_sort puts the rows into edit mode, which must make the delete control on row 1
        // visible.
        activity.findViewById(R.id.tv_sort).performClick();
        View delete = row(members, 1).findViewById(R.id.fl_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor("the list without the member", () -> members.getAdapter().getItemCount() == 1);
        // Removal must leave one member in the house's members array.
        assertEquals(1, house.getJSONArray("members").size());
    }

    @Test
    public void memberQuitsWithResultOkElseBackHomeForTheCurrentHouse() {
        JSONObject current = houseOf("13900120007");
        JSONObject other = houseOf("13900120008");
        // User 13900120006 joins two houses owned by different users, so the quit can be tried
        // once from a house that is not current and once from the current house.
        long userId = join(current, "13900120006");
        join(other, "13900120006");
        open("13900120006", other);
        // For a non-owner the bottom button reads the quit text, and the no-permission notice is
        // shown.
        assertEquals("退出家庭", text(activity.findViewById(android.R.id.content), R.id.btn_invite_member));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_auth).getVisibility());
        pressButtonAndConfirm();
        waitFor("the screen closed", activity::isFinishing);
        // Quitting a house that is not the current one closes the screen with RESULT_OK and starts
        // no other screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(other.getJSONArray("members").contains(userId));

        // Making this house current before the second open switches the quit path: leaving the
        // current house must start the main screen instead.
        UserCacheBean.HouseListBean.getInstance().setCurrentHouseId(current.getLongValue("houseId"));
        open("13900120006", current);
        pressButtonAndConfirm();
        waitFor("the screen closed", activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VeldefenMainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(current.getJSONArray("members").contains(userId));
    }
}
