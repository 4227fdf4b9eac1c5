/*
 * Keeps an input box within a maximum character count and shows how many characters are still
 * allowed. The constructor stores the limit and a tip template, then registers a watcher on the
 * box, so limiting starts at once. After each edit the watcher removes the excess characters just
 * before the cursor and calls showTipCount. showTipCount puts the remaining count into the
 * template's ${maxLength} mark and shows it only once a label has been bound through
 * bindTipTextView.
 */
package com.huawei.hedex.mobile.enterprise.bbs.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;

/**
 * 
 * Description:字数计算、输入框监控器
 */
public class TextCounterHelper {

	/**
	 * 当前光标的EndPos
	 */
	protected int editEnd;

	/**
	 * 提示文本字数上下文
	 */
	private Context context;

	/**
	 * 输入框
	 */
	EditText inputBox;

	/**
	 * 提示文本
	 */
	private TextView tipLable;
	/**
	 * 提示语
	 */
	private String tipString;
	/**
	 * 允许的最大字数
	 */
	int maxCount;

	/**
	 * 字数替换标记
	 */
	private static final String replaceMark = "${maxLength}";

	/**
	 * 构造器
	 * 
	 * @param edit
	 *            输入框
	 * @param maxCount
	 *            最大字数
	 */
	public TextCounterHelper(Context context, EditText edit, int maxCount) {
		this(context, edit, maxCount, null);
	}

	/**
	 * 构造器
	 * 
	 * @param edit
	 *            输入框
	 * @param maxCount
	 *            最大字数
	 * @param toastStr
	 *            提示语
	 */
	public TextCounterHelper(Context context, EditText edit, int maxCount, String toastStr) {
		this.context = context;
		this.inputBox = edit;
		this.maxCount = maxCount;
		if (StringUtils.isEmpty(toastStr)) {
			// A null or empty toastStr falls back to this resource string; if the template has no
			// ${maxLength} mark, replace leaves it unchanged and no count appears.
			tipString = this.context.getResources().getString(R.string.bbs_input_more);
		} else {
			tipString = toastStr;
		}

		edit.addTextChangedListener(textCountWatcher);
	}

	/**
	 * 计算字符串长度
	 * 
	 * @param c
	 *            字符串
	 * @return 长度值
	 */
	private long calculateLength(CharSequence c) {
		long len = 0;
		// Counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts as two.
		len = c.length();
		return len;
	}

	/**
	 * 显示提示的TextView
	 * 
	 * @param lable
	 */
	public void bindTipTextView(TextView lable) {
		this.tipLable = lable;
		// Uses the context given to the constructor.
		tipLable.setTextColor(context.getResources().getColor(R.color.common_input_suggest));
	}

	/**
	 * TextWatcher 监视文字变化，动态更新显示
	 */
	private TextWatcher textCountWatcher = new TextWatcher() {
		public void afterTextChanged(Editable editable) {
			editEnd = inputBox.getSelectionEnd();
			int length = editable.toString().length();
			// Worked example: maxCount 10, 8 chars typed, then 5 pasted at the end gives length 13
			// and cursor 13, so dValue 3 and leftEnd 10, and [10,13) is deleted, leaving exactly
			// 10 chars.
			int dValue = length - maxCount;
			int leftEnd = editEnd - dValue;
			// The leftEnd >= 0 check skips trimming when the excess is larger than the cursor
			// position, so delete never gets a negative start.
			if (length > 0 && dValue > 0 && leftEnd >= 0) {
				// Changing the Editable here fires afterTextChanged again, but on that pass length
				// equals maxCount, dValue is 0 and nothing more is deleted.
				editable.delete(leftEnd, editEnd);
				inputBox.setSelection(leftEnd);
			}
			showTipCount();
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	/**
	 * 获取输入框输入的字数
	 * 
	 * @return long 字数
	 */
	private long getInputCount() {
		return calculateLength(inputBox.getText().toString());
	}

	/**
	 * 显示统计信息
	 */
	public void showTipCount() {
		String message = tipString.replace(replaceMark, "" + (maxCount - getInputCount()));
		if (tipLable != null) {
			tipLable.setText(message);
		}
	}
}
