/*
 * Lets the second party complete a contract. The date picker fills three date-part fields and the
 * date label. On submit, perfectContract reads the contract Id from the launching intent, checks
 * the name, the id card and the date in order, then posts them with the mobile number and closes
 * on success. init and onEvent do nothing, so the title keeps whatever text the layout gives it.
 */
package lande.com.hxsjw.view.center.contract;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;

//完善合同
public class PerfectContractActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.second_party_name)
    EditText secondPartyName;
    @BindView(R.id.id_card)
    EditText idCard;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.perfect_date)
    TextView perfectDate;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_contract;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onEvent() {

    }

    @OnClick({R.id.back, R.id.perfect_date, R.id.perfect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.perfect_date:
                // The picker range runs from now to 100 years ahead, so earlier dates cannot be
                // picked.
                Calendar selectedDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.YEAR, 100);
                TimePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Calendar.MONTH is zero based, hence the +1: picking the 5th of March
                        // sets perfectMonth "3" and perfectDay "5", and the label reads year年3月5日.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        perfectYear = "" + calendar.get(Calendar.YEAR);
                        perfectMonth = "" + (calendar.get(Calendar.MONTH) + 1);
                        perfectDay = "" + calendar.get(Calendar.DAY_OF_MONTH);
                        perfectDate.setText(perfectYear + "年" + perfectMonth + "月" + perfectDay + "日");
                    }
                })
                        .setRangDate(selectedDate, endDate)
                        .build();
                pvTime.show();
                break;
            case R.id.perfect:
                perfectContract();
                break;
        }
    }

    /**
     * The date parts stay null until a date is picked. Id is read again from the intent extras on
     * every submit.
     */
    private String perfectYear, perfectMonth, perfectDay, Id;

    //完善合同信息
    private void perfectContract() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Without extras, Id keeps its earlier value, which is null on the first tap.
            Id = bundle.getString("Id");
        }
        // Checks stop at the first empty field and show one toast. Only the name, the id card and
        // the date label are checked; mobile is sent as typed, empty or not.
        if ("".equals(secondPartyName.getText().toString()))
            ToastUtils.ToastInfo("请输入乙方姓名");
        else if ("".equals(idCard.getText().toString()))
            ToastUtils.ToastInfo("请输入身份证号");
        else if ("".equals(perfectDate.getText().toString()))
            ToastUtils.ToastInfo("请选择完善日期");
        else
            RetrofitFactory.getInstance()
                    .API()
                    .perfectContract("perfectContract",
                            Id,
                            secondPartyName.getText().toString(),
                            idCard.getText().toString(),
                            mobile.getText().toString(),
                            perfectYear, perfectMonth, perfectDay)
                    .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                    .compose(Scheduler.switcher())
                    .compose(this.bindToLifecycle())
                    .subscribe(new ObserverService<SuccessBean>(this) {
                        // The server's message is shown, then the screen closes. This is the only
                        // callback overridden here.
                        @Override
                        public void onSuccess(BaseResponse<SuccessBean> responseBaseResponse) {
                            ToastUtils.ToastSuccess(responseBaseResponse.getMsg());
                            finish();
                        }
                    });


    }
}
