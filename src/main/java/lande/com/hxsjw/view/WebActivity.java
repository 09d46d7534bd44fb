/*
 * Shows a web page inside the layout's linearLayout through AgentWeb, under a title bar with a
 * back button. init reads "title" and "webUrl" from the intent extras; without extras nothing is
 * set and no page loads. Activity results go to MyWebChromeClient's static handler before the
 * default handling.
 */
package lande.com.hxsjw.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.utils.web.MyWebChromeClient;

public class WebActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @Override
    protected void onEvent() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Callers may pass only "webUrl", as AdvertisingActivity does. name is then null, and
            // TextView shows null as empty text.
            String name = bundle.getString("title");
            title.setText(name);
            String webUrl = bundle.getString("webUrl");
            //加载执行h5的网页加载方法
            initWeb(webUrl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    private void initWeb(String url) {
        // The chrome client is built around this activity; results returning to it are passed to
        // the client's static onActivityResult below.
        MyWebChromeClient myWebChromeClient = new MyWebChromeClient(this);
        // The web view fills linearLayout with MATCH_PARENT in both directions, and go(url) starts
        // loading the page.
        AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()//使用默认进度条
                .setWebChromeClient(myWebChromeClient)
                .createAgentWeb().ready().go(url);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        MyWebChromeClient.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
