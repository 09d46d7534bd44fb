/*
 * Collects the details of a new contract and sends them to the server. onEvent sets the title,
 * unticks the five checkboxes and attaches listeners that mirror each box into a "0"/"1" string
 * field. The start-date picker fills three date-part strings and the date label. initiate() checks
 * the required inputs in order and, only when all pass, posts every value with the stored user id
 * and closes the screen on success. The flag and date fields are the state shared between these
 * listeners and initiate().
 */
package lande.com.hxsjw.view.center.contract;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import lande.com.hxsjw.utils.L;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.login.LoginActivity;

//发起合同
public class InitiateContractActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.party_b_account)
    EditText partyBAccount;
    @BindView(R.id.party_a_name)
    EditText partyAName;
    @BindView(R.id.id_card)
    EditText idCard;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.company)
    EditText company;
    @BindView(R.id.wage)
    EditText wage;
    @BindView(R.id.mortgageTime)
    EditText mortgageTime;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.isMortgage)
    CheckBox isMortgage;
    @BindView(R.id.isEat)
    CheckBox isEat;
    @BindView(R.id.isSmoke)
    CheckBox isSmoke;
    @BindView(R.id.isLive)
    CheckBox isLive;
    @BindView(R.id.isInsurance)
    CheckBox isInsurance;
    /**
     * Each flag holds "1" while its checkbox is ticked and "0" otherwise. They start at "0" to
     * match the unticked boxes and are sent to the server unchanged.
     */
    private String isMortgageStr = "0", isEatStr = "0", isSmokeStr = "0", isLiveStr = "0", isInsuranceStr = "0";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_initiate_contract;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onEvent() {
        title.setText("发起合同");
        // The boxes are unticked before any listener is attached, so these calls never run a
        // listener and the flags keep their initial "0".
        isMortgage.setChecked(false);
        isEat.setChecked(false);
        isSmoke.setChecked(false);
        isLive.setChecked(false);
        isInsurance.setChecked(false);
        isMortgage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the mortgage box shows the days field and unticking hides it with GONE,
                // so it takes no space. Its text is kept and still sent by initiate(), which
                // requires it only while the flag is "1".
                if (isChecked) {
                    isMortgageStr = "1";
                    mortgageTime.setVisibility(View.VISIBLE);
                } else {
                    isMortgageStr = "0";
                    mortgageTime.setVisibility(View.GONE);
                }
            }
        });
        isEat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isEatStr = "1";
                } else {
                    isEatStr = "0";
                }
            }
        });
        isSmoke.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSmokeStr = "1";
                } else {
                    isSmokeStr = "0";
                }
            }
        });
        isLive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isLiveStr = "1";
                } else {
                    isLiveStr = "0";
                }
            }
        });
        isInsurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isInsuranceStr = "1";
                } else {
                    isInsuranceStr = "0";
                }
            }
        });
    }

    /**
     * One handler serves all three clickable views, told apart by id; the binding class routes
     * each click here through a debouncing listener.
     */
    @OnClick({R.id.back, R.id.initiate, R.id.start_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.initiate://发起合同
                initiate();
                break;
            case R.id.start_date://开始日期
                // The picker range runs from now to 100 years ahead, so earlier dates cannot be
                // chosen; opened in year Y, it allows dates up to the same day in Y+100.
                Calendar selectedDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.YEAR, 100);
                L.e("1111", selectedDate.get(Calendar.YEAR) + "年" + (selectedDate.get(Calendar.MONTH) + 1) + "月" + selectedDate.get(Calendar.DAY_OF_MONTH) + "日");
                TimePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Calendar.MONTH is zero based, hence the +1: picking the 5th of March
                        // gives startMonth "3" and startDay "5", and the label reads year年3月5日.
                        // The parts are stored without zero padding.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        startYear = "" + calendar.get(Calendar.YEAR);
                        startMonth = "" + (calendar.get(Calendar.MONTH) + 1);
                        startDay = "" + calendar.get(Calendar.DAY_OF_MONTH);
                        startDate.setText(startYear + "年" + startMonth + "月" + startDay + "日");
                    }
                })
                        .setRangDate(selectedDate, endDate)
                        .build();
                pvTime.show();

                break;
        }
    }

    /**
     * These hold the parts of the picked start date and stay empty until the picker returns a
     * date; initiate() treats any empty part as no date chosen.
     */
    private String startYear = "", startMonth = "", startDay = "";

    //发起的合同
    private void initiate() {
        // Checks run top to bottom and stop at the first failure, so only one toast shows per tap.
        // With no stored user id, the login screen opens before any field is checked. A field
        // counts as empty only when its text equals "", so whitespace passes. Company is not
        // checked and is sent as typed.
        if (isEmpty("userId"))
            startActivity(LoginActivity.class);
        else if ("".equals(partyBAccount.getText().toString()))
            ToastUtils.ToastInfo("请输入乙方账号");
        else if ("".equals(partyAName.getText().toString()))
            ToastUtils.ToastInfo("请输入甲方名称");
        else if ("".equals(idCard.getText().toString()))
            ToastUtils.ToastInfo("请输入甲方身份证号");
        else if ("".equals(mobile.getText().toString()))
            ToastUtils.ToastInfo("请输入甲方手机号");
        else if ("".equals(wage.getText().toString()))
            ToastUtils.ToastInfo("请输入工资");
        else if ("1".equals(isMortgageStr) && "".equals(mortgageTime.getText().toString()))
            ToastUtils.ToastInfo("请输入押工资天数");
        else if ("".equals(startYear))
            ToastUtils.ToastInfo("请选择起始日期");
        else if ("".equals(startMonth))
            ToastUtils.ToastInfo("请选择起始日期");
        else if ("".equals(startDay))
            ToastUtils.ToastInfo("请选择起始日期");
        else
            RetrofitFactory.getInstance()
                    .API()
                    .initiateContract("initiateContract",
                            getString("userId"),
                            partyBAccount.getText().toString(),//乙方账号
                            partyAName.getText().toString(),//甲方姓名
                            idCard.getText().toString(),//甲方身份证号
                            mobile.getText().toString(),//电话
                            company.getText().toString(),//公司
                            wage.getText().toString(),//工资
                            mortgageTime.getText().toString(),//押工资天数
                            isMortgageStr,//是否押工资
                            isEatStr,//是否包吃
                            isSmokeStr,//是否包烟
                            isLiveStr,//是否包住
                            isInsuranceStr,//是否上保险
                            startYear,startMonth,startDay)
                    .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                    .compose(Scheduler.switcher())
                    .compose(this.bindToLifecycle())
                    .subscribe(new ObserverService<SuccessBean>(this) {
                        // Before subscribing, the request goes through a loading wrapper, a
                        // scheduler switch and a binding to this activity's lifecycle. Only the
                        // success callback is overridden here.
                        @Override
                        public void onSuccess(BaseResponse<SuccessBean> responseBaseResponse) {
                            ToastUtils.ToastSuccess(responseBaseResponse.getMsg());
                            // The server's message is shown first, then the screen closes.
                            finish();
                        }
                    });
    }

}
