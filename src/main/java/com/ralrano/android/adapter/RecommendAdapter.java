package com.ralrano.android.adapter;

/**
 * Type of an unused field of SideDealActivity.
 */
public class RecommendAdapter {
}
