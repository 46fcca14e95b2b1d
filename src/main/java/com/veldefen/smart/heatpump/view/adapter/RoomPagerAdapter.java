/*
 * Pages through a list of rooms, one DeviceListFragment per room, each given that room's id.
 * setData reuses fragments by index: pages that already exist keep their instances and only get a
 * new room id. Fragments are created only for extra rooms. The fragment shown as primary is
 * tracked for callers that act on the visible room.
 */
package com.veldefen.smart.heatpump.view.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.fragment.device.DeviceListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class RoomPagerAdapter extends FragmentStatePagerAdapter {

    private List<HashMap<String, Object>> roomList;

    private DeviceListFragment currentFragment;

    /**
     * Never shrunk by setData, so it can hold more fragments than getCount reports after the room
     * list gets shorter.
     */
    private List<DeviceListFragment> fragments = new ArrayList<>();


    public RoomPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setData(List<HashMap<String, Object>> dataList) {
        if (dataList == null) {
            // A null list is treated as empty, so getCount returns 0.
            dataList = new ArrayList<>();
        }
        roomList = dataList;

        if (roomList != null && !roomList.isEmpty()) {
            for (int i = 0; i < roomList.size(); i++) {
                DeviceListFragment deviceListFragment;
                if (i >= fragments.size()) {
                    deviceListFragment = new DeviceListFragment();
                    fragments.add(deviceListFragment);
                } else {
                    deviceListFragment = fragments.get(i);
                    if (deviceListFragment == null) {
                        deviceListFragment = new DeviceListFragment();
                        fragments.add(deviceListFragment);
                    }
                }

                Timber.d("set data domainId = %s", MapUtils.getLong("id", roomList.get(i)));

                // Each room's "id" becomes its fragment's room id. For example, rooms
                // [{id:5},{id:9}] set ids 5 and 9 on fragments 0 and 1.
                deviceListFragment.setRoomId(MapUtils.getLong("id", roomList.get(i)));
            }
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return roomList == null ? 0 : roomList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Page titles come from each room's "name" value.
        return (String) roomList.get(position).get("name");
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Updated each time the pager sets a page as primary.
        currentFragment = (DeviceListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public DeviceListFragment getCurrentFragment() {
        return currentFragment;
    }

    public DeviceListFragment getFragmentByPosition(int position) {
        // Bounds-checked against the fragment list, not the room count.
        if (position < 0 || position >= fragments.size()) {
            return null;
        }

        return fragments.get(position);
    }
}
