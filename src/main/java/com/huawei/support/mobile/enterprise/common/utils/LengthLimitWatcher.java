/*
 * Keeps an EditText to at most maxLength characters during editing. beforeTextChanged saves the
 * text. afterTextChanged updates a remaining-character counter, can enable the confirm button only
 * for non-empty text, and cuts back any overflow. The rating field of the owning FeedbackDialogs
 * is shared state that limits the overflow warning to one showing.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class LengthLimitWatcher implements TextWatcher
{
  private EditText editText;
  private Context context;
  final FeedbackDialogs listener;

  public LengthLimitWatcher(FeedbackDialogs feedbackDialogs, Context context, int maxLen, EditText editText, TextView tv, boolean editableButton, Button confirmButton)
  {
	this.listener= feedbackDialogs;
    this.maxLength=maxLen;
    this.editText= editText;
    this.countView= tv;
    this.context= context;
    this.highlightEnabled= editableButton;
    this.button= confirmButton;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    if (this.highlightEnabled)
    {
      // Empty text disables the button and switches its text colour resource; any text enables it
      // again.
      if (editable.length() == 0)
      {
        this.button.setEnabled(false);
        this.button.setTextColor(this.context.getResources().getColor(2131165267));
        this.button.setEnabled(false);
      }
      else
      {
        this.button.setEnabled(true);
        this.button.setTextColor(this.context.getResources().getColor(2131165203));
        this.button.setEnabled(true);
      }
    }
    // With maxLength 200 and 5 characters, the counter shows 195.
    int i = this.maxLength - editable.length();
    this.countView.setText("" + i);
    this.selectionEnd = this.editText.getSelectionEnd();
    int j;
    // Trim the text back to the maximum length and warn once
    if (this.previousText.length() > this.maxLength)
    {
      // Removes the characters just before the cursor that exceed the limit. With maxLength 10, 13
      // saved characters and the cursor at 13, the range 10 to 13 is deleted.
      editable.delete(this.selectionEnd - this.previousText.length() + this.maxLength, this.selectionEnd);
      j = this.selectionEnd;
      this.editText.setText(editable);
      this.editText.setSelection(j);
      // rating acts as a once-only gate here. The first overflow raises it from 0 and shows the
      // message, and later overflows stay silent.
      if(this.listener.rating==0){
      	this.listener.rating++;
      	new FeedbackDialogs().showMessage(this.context, 2131296457, 2131296272);
      }
    }

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    this.previousText = s;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  private int maxLength;
  private int selectionEnd;
  private CharSequence previousText;
  private Button button;
  private boolean highlightEnabled;
  private TextView countView;
}
