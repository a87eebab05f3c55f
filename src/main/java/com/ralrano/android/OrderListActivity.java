package com.ralrano.android;

/**
 * My coupons ("type" "nouse") or my orders of one status, for the user "uid". Its list, paging
 * and row actions are written with the order screens (OrderListHandler and the other helpers).
 */
public class OrderListActivity extends BaseActivity {
}
