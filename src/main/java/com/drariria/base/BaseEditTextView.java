/*
 * Rewrites the content of an EditText as it is typed, so that characters fall into four-character
 * groups. Each constructor installs a TextWatcher. Its onTextChanged strips all spaces, rebuilds
 * the grouped string, writes it back with setText and then places the cursor. The isRun flag lets
 * the change caused by that setText pass through without reformatting, so formatting and
 * pass-through calls alternate.
 */
package com.drariria.base;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class BaseEditTextView extends EditText {
	
	/**
	 * True only during the nested onTextChanged that the watcher's own setText triggers; that call
	 * resets the flag and returns.
	 */
	private boolean isRun = false;
    /**
     * Rebuilt from empty on each user edit.
     */
    private String formattedText = "";

	
	public BaseEditTextView(Context context) {
		super(context);
		setBankCardTypeOn();
	}
	public BaseEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBankCardTypeOn();
	}

	public BaseEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setBankCardTypeOn();
	}

	// Groups the input into blocks of four characters separated by spaces
	private void setBankCardTypeOn() {
		
		this.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				 if (isRun) {
		                isRun = false;
		            } else {
		                isRun = true;
		                formattedText = "";
		                String newStr = s.toString().replace(" ", "");
		                int i = 0;
		                // Loops while more than four characters remain, so the last group gets no
		                // trailing space; for example, "12345678" adds "1234 " and then the tail
		                // "5678", giving "1234 5678".
		                for (; i + 4 < newStr.length(); i += 4) {
		                	formattedText = formattedText
		                            + newStr.substring(i, i + 4) + " ";
		                }
		                formattedText += newStr.substring(i, newStr.length());
		                // Read before setText, which replaces the content and can move the cursor.
		                int selectionStart = getSelectionStart();
		                setText(formattedText);
		                try {
		                    // After an insertion, a cursor at a multiple of five sits where a
		                    // space was just added, so it moves one step past it; typing a fifth
		                    // digit turns "12345" with the cursor at 5 into "1234 5" with the
		                    // cursor at 6.
		                    if (selectionStart % 5 == 0 && before == 0) {
		                        if (selectionStart + 1 <= formattedText.length()) {
		                            setSelection(selectionStart + 1);
		                        } else {
		                            setSelection(formattedText.length());
		                        }
		                    } else if (before == 1
		                            && selectionStart < formattedText.length()) {
		                        setSelection(selectionStart);
		                    } else if (before == 0
		                            && selectionStart < formattedText.length()) {
		                        setSelection(selectionStart);
		                    } else {
		                        setSelection(formattedText.length());
		                    }
		                } catch (Exception ex) {
		                }
		            }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

}
