/*
 * Declares an activity with no members of its own; all of its behavior comes from BaseActivity.
 */
package com.ralrano.android;

public class LoginRegActivity extends BaseActivity{
}
