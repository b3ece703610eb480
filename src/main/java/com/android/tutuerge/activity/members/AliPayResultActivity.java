/*
 * Shows a payment result screen whose image and texts depend on the result code passed in the
 * intent's result extra. The done text and the back layout both close the screen through onClick,
 * and a long click on the QR code area goes to AliPayLongClickListener. authorizePlatform starts a
 * new platform authorization whose callbacks arrive at AliPayPlatformListener.
 */
package com.android.tutuerge.activity.members;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.android.tutuerge.R;

public class AliPayResultActivity extends Activity implements android.view.View.OnClickListener
{

    private LinearLayout backLayout;
    private TextView doneButton;
    private String payResult;
    private LinearLayout qrCodeLayout;
    private TextView resultHintText;
    private ImageView resultImage;
    private TextView resultText;
    private final int requestCode = 33;
    String platformUserIcon;
    String platformUserName;
    int platformType;
    String platformUserId;

    public AliPayResultActivity()
    {
        platformType = -1;
        platformUserId = "";
    }

    final void authorizePlatform(Platform platform)
    {
        // A still-valid authorization is removed with its cookies before showUser, so the stored
        // login is not reused.
        if(platform.isAuthValid())
        {
            platform.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
        platform.setPlatformActionListener(new AliPayPlatformListener(this));
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    public void onClick(View view)
    {
        // Both ids share one branch that finishes the screen; clicks from any other view are
        // ignored.
        switch(view.getId())
        {
        case R.id.layout_back: 
        case R.id.tv_done: 
            finish();
            break;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.pay_result);
        resultImage = (ImageView)findViewById(R.id.img_pay_result);
        resultText = (TextView)findViewById(R.id.tv_pay_result);
        resultHintText = (TextView)findViewById(R.id.tv_pay_result_hint);
        doneButton = (TextView)findViewById(R.id.tv_done);
        backLayout = (LinearLayout)findViewById(R.id.layout_back);
        qrCodeLayout = (LinearLayout)findViewById(R.id.layout_qr_code);
        qrCodeLayout.setOnLongClickListener(new AliPayLongClickListener(this));
        doneButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // getStringExtra returns null when the extra is missing, and TextUtils.equals accepts
        // null, so a missing result takes the failure branch.
        payResult = getIntent().getStringExtra("result");
        if(TextUtils.equals(payResult, "9000"))
        {
            resultImage.setBackgroundResource(R.drawable.img_pay_success);
            resultText.setText("\u652F\u4ED8\u6210\u529F");
            resultHintText.setText(getString(R.string.hint_pay_result_success));
            return;
        }
        // Any code other than "9000" and "8000" shows the failure image and texts; "8000" returns
        // with the layout's own image and texts untouched.
        if(!TextUtils.equals(payResult, "8000"))
        {
            resultImage.setBackgroundResource(R.drawable.img_pay_fail);
            resultText.setText("\u652F\u4ED8\u5931\u8D25");
            resultHintText.setText(getString(R.string.hint_pay_result_fail));
            return;
        } else
        {
            return;
        }
    }
}
