/*
 * Shows an email form whose receiver field is prefilled from the "receiver_email" intent extra.
 * onCreate inflates the layout, configures the shared header, looks up the three text fields and
 * then fills the receiver. The lookup in initViews must run before initData, or setText would be
 * called on a null field. The header's left container closes the screen, and its right button is
 * labelled with the send string.
 */
package com.huawei.echannel.ui.activity.isupply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.huawei.echannel.R;
import com.huawei.echannel.ui.activity.BasicIsupplyActivity;
import com.huawei.echannel.ui.widget.HeadView;

/**
 * EMAIL发送类
 * @ClassName com.huawei.echannel.ui.activity.isupply.EmailSendActivity
 *
 */
@SuppressLint("HandlerLeak")
public class EmailSendActivity extends BasicIsupplyActivity{
	
	private EditText editTextReceiver;
	private EditText editTextTitile; 
	private EditText editTextContent;
	private String emailReceiver;
	private Context mContext;
	private Gson gson = new Gson();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_profile_send_email);
		mContext = this;
		// headView is inherited from BasicIsupplyActivity; the override below sets its back
		// button, title and right button.
		initHeadView(headView);
		initViews();
		initData();
	}
	
	private void initViews(){
		editTextReceiver = (EditText) findViewById(R.id.editText_receiver);
		editTextTitile = (EditText) findViewById(R.id.editText_titile);
		editTextContent = (EditText) findViewById(R.id.editText_content);
		
	}
	private void initData(){
		// If the extra is absent, this is null, and setText then leaves the receiver field empty.
		emailReceiver = getIntent().getStringExtra("receiver_email");
		editTextReceiver.setText(emailReceiver);
	}
	
	
	
    @Override
    protected void initHeadView(HeadView headView) {  
        headView.setLeftFirstButtonVisibility(View.VISIBLE);
        headView.setLeftFirstButtonImageResource(R.drawable.head_left);
        headView.setLeftContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        
        headView.setTitleText(R.string.email);
        
        // The value passed is the localized send label read from resources.
        headView.setRightFirstButtonTextCorlor(getResources().getString(R.string.feed_back_send));
        headView.setRightFirstButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
      
    }

}
