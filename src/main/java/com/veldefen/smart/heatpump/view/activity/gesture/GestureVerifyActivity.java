package com.veldefen.smart.heatpump.view.activity.gesture;

import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;

/**
 * Uses BaseVMActivity without type arguments and declares no members.
 */
public class GestureVerifyActivity extends BaseVMActivity {

}
