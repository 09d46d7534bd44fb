/*
 * Shows a fixed contract template image from the app's resources and lets the user either go back
 * or continue to InitiateContractActivity.
 */
package lande.com.hxsjw.view.center.contract;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shizhefei.view.largeimage.LargeImageView;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;

public class ContractTemplateActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img)
    LargeImageView img;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_template;
    }

    @Override
    protected void init(Bundle savedInstanceState) {


    }

    @Override
    protected void onEvent() {
        title.setText("合同模板");

        img.setImage(R.mipmap.mm);
    }

    @OnClick({R.id.back, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:

                startActivity(InitiateContractActivity.class);
                // Finishing after starting InitiateContractActivity removes the template from the
                // back stack, so backing out of the new screen skips past it.
                finish();
                break;

        }
    }
}
