/*
 * Dialog callback that runs when deletion of a saved account row is confirmed. It reads the stored
 * login from the owning activity's preferences and clears those preferences when both stored
 * values equal the row's user and password text. It then deletes the database record whose id is
 * the number shown in the third text view and refreshes the list. Once no rows remain, it closes
 * the activity and opens MainActivity.
 */
package com.zenvivel.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.telbetro.android.MainActivity;

class ForumThreadListDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final LogoutClickListener listener;
  private final TextView usernameView;
  private final TextView passwordView;
  private final TextView pageView;
  
  ForumThreadListDeleteConfirmListener(LogoutClickListener paramAccountDeleteClickListener, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3)
  {
    this.listener = paramAccountDeleteClickListener;
    this.usernameView = paramTextView1;
    this.passwordView = paramTextView2;
    this.pageView = paramTextView3;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str1 = this.listener.owner.activity.loginPrefs.getString("username", "");
    String str2 = this.listener.owner.activity.loginPrefs.getString("password", "");
    // forget the remembered login when the deleted entry is that account
    if ((str1.equals(this.usernameView.getText())) && (str2.equals(this.passwordView.getText()))) {
      this.listener.owner.activity.loginPrefs.edit().clear().commit();
    }
    // Integer.parseInt throws NumberFormatException if the id text is not a whole number, and then
    // none of the steps below run.
    this.listener.owner.activity.accountDb.deleteRecord(Integer.parseInt(this.pageView.getText().toString()));
    // The cursor is requeried and the adapter notified so the deleted row disappears from the
    // list.
    this.listener.owner.cursor.requery();
    this.listener.owner.notifyDataSetChanged();
    if (this.listener.owner.cursor.getCount() == 0)
    {
      this.listener.owner.activity.finish();
      Intent localIntent = new Intent(this.listener.owner.activity, MainActivity.class);
      this.listener.owner.activity.startActivity(localIntent);
    }
  }
}
