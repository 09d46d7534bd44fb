/*
 * Static customer service page; it only sets the title and a back button.
 */
package lande.com.hxsjw.view.center;

import android.os.Bundle;
import android.widget.TextView;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;

/**
 * 客服中心：联系方式见字符串 customer_service_text
 */
public class CustomerServiceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onEvent() {
        ((TextView) findViewById(R.id.title)).setText("客服中心");
        // Back simply finishes the activity; the page makes no network calls.
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
