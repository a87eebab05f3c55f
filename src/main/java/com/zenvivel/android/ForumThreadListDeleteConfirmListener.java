package com.zenvivel.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.telbetro.android.MainActivity;

/**
 * Dialog confirm action that deletes the stored account record shown in the adapter row's text
 * views.
 */
class ForumThreadListDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final AccountDeleteClickListener listener;
  private final TextView usernameView;
  private final TextView passwordView;
  private final TextView pageView;
  
  ForumThreadListDeleteConfirmListener(AccountDeleteClickListener paramAccountDeleteClickListener, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3)
  {
    this.listener = paramAccountDeleteClickListener;
    this.usernameView = paramTextView1;
    this.passwordView = paramTextView2;
    this.pageView = paramTextView3;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str1 = this.listener.adapter.activity.loginPrefs.getString("username", "");
    String str2 = this.listener.adapter.activity.loginPrefs.getString("password", "");
    // forget the remembered login when the deleted entry is that account
    if ((str1.equals(this.usernameView.getText())) && (str2.equals(this.passwordView.getText()))) {
      this.listener.adapter.activity.loginPrefs.edit().clear().commit();
    }
    // pageView's text is parsed as the record id, so non-numeric text throws NumberFormatException
    // before anything is deleted.
    this.listener.adapter.activity.dbHelper.deleteRecord(Integer.parseInt(this.pageView.getText().toString()));
    // The cursor is requeried and the views invalidated so the deleted row disappears from the
    // list.
    this.listener.adapter.cursor.requery();
    this.listener.adapter.activity.listView.invalidateViews();
    // Deleting the last record closes this screen and opens MainActivity.
    if (this.listener.adapter.cursor.getCount() == 0)
    {
      this.listener.adapter.activity.finish();
      Intent localIntent = new Intent(this.listener.adapter.activity, MainActivity.class);
      this.listener.adapter.activity.startActivity(localIntent);
    }
  }
}
